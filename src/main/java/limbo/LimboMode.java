package limbo;

/**
 * How the proxy holds unauthenticated players: on the auth server, or not at all.
 */
public enum LimboMode {
    AUTH_SERVER,
    NONE
}
