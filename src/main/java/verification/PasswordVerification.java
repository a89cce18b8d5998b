package verification;

/**
 * Outcome of a password check, and whether the hash should be upgraded.
 */
public record PasswordVerification(boolean verified, boolean needsRehash) {
}
