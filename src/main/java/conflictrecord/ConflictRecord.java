/*
 * A detected name conflict between an account and its premium or offline UUIDs, with a resolved
 * flag.
 */
package conflictrecord;

import java.time.Instant;
import java.util.Optional;
import java.util.UUID;

public record ConflictRecord(UUID conflictId, UUID accountId, String normalizedName, String reason, Optional<UUID> premiumUuid, Optional<UUID> offlineUuid, Instant detectedAt, boolean resolved) {
}
