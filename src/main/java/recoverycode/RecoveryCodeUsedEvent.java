/*
 * Player event for recovery code use, carrying a boolean recoveryCode flag.
 */
package recoverycode;

import event.PlayerEvent;

import java.time.Instant;
import java.util.UUID;

public record RecoveryCodeUsedEvent(UUID accountUuid, UUID playerUuid, Instant occurredTime, boolean recoveryCode) implements PlayerEvent {
}
