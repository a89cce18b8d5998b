package tokens;

/**
 * The parts of one encrypted token.
 */
public record Token(int version, String keyId, byte[] nonce, byte[] ciphertext, byte[] tag) {
}
