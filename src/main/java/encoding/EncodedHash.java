package encoding;

import crypto.HashAlgorithm;

/**
 * A stored password hash with its algorithm and parameters.
 */
public record EncodedHash(String encoded, HashAlgorithm algorithm, String parameters) {
}
