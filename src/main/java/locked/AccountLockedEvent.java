/*
 * Immutable event data for an account lockout, with its end time and reason.
 */
package locked;

import event.PlayerEvent;

import java.time.Instant;
import java.util.UUID;

public record AccountLockedEvent(UUID accountUuid, UUID playerUuid, Instant occurredTime, Instant lockedUntil, String reason) implements PlayerEvent {
}
