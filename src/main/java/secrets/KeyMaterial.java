package secrets;

/**
 * Raw bytes of one secret key.
 */
public record KeyMaterial(byte[] bytes) {
}
