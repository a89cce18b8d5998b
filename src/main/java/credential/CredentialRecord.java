/*
 * A stored password hash with its algorithm, parameters, update time and change flag.
 */
package credential;

import crypto.HashAlgorithm;

import java.time.Instant;
import java.util.UUID;

public record CredentialRecord(UUID accountId, String passwordHash, HashAlgorithm hashAlgorithm, String hashParameters, Instant updatedAt, boolean requiresPasswordChange) {
}
