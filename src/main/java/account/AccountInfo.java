/*
 * Read-only view of one account, with optional premium and offline UUIDs, last login time and
 * lockout end.
 */
package account;

import java.time.Instant;
import java.util.Optional;
import java.util.UUID;

public record AccountInfo(UUID accountId, String currentName, UUID activeUuid, Optional<UUID> premiumUuid, Optional<UUID> offlineUuid, AccountType accountType, Instant registeredAt, Optional<Instant> lastLoginAt, Optional<Instant> lockedUntil, boolean twoFactorEnabled, boolean requiresPasswordChange) {
}
