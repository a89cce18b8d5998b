package keysource;

/**
 * Where the encryption keys come from.
 */
public enum KeySource {
    FILE
}
