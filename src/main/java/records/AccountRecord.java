/*
 * Stored account row with its UUIDs, type, timestamps, lock and version.
 */
package records;

import account.AccountType;

import java.time.Instant;
import java.util.Optional;
import java.util.UUID;

public record AccountRecord(UUID accountId, String currentName, String normalizedName, UUID activeUuid, Optional<UUID> premiumUuid, Optional<UUID> offlineUuid, AccountType accountType, Instant registeredAt, Optional<Instant> lastLoginAt, Optional<Instant> lockedUntil, String serverName, int version) {

    /**
     * True only while instant is strictly before lockedUntil. It is false when there is no lock,
     * and also at the lock moment itself.
     */
    public boolean isLockedAt(Instant instant) {
        return lockedUntil.filter(instant::isBefore).isPresent();
    }
}
