/*
 * Contract for creating new password hashes and verifying passwords against stored hashes of any
 * supported algorithm. Implementers provide hash and verify; the two default methods only forward
 * to them.
 */
package hasher;

import crypto.HashAlgorithm;
import encoding.EncodedHash;
import verification.PasswordVerification;

/**
 * Hashes new passwords and checks passwords against stored hashes.
 */
public interface PasswordHashing {

    EncodedHash hash(char[] password);

    PasswordVerification verify(char[] password, String hash, HashAlgorithm algorithm, String params);

    /**
     * Same result as hash; it only delegates.
     */
    default EncodedHash hashPassword(char[] password) {
        return hash(password);
    }

    /**
     * Same result as verify with the same arguments.
     */
    default PasswordVerification verifyPassword(char[] password, String hash, HashAlgorithm algorithm, String params) {
        return verify(password, hash, algorithm, params);
    }
}
