/*
 * Player event for an ended session, with a reason string.
 */
package sessionended;

import event.PlayerEvent;

import java.time.Instant;
import java.util.UUID;

public record SessionEndedEvent(UUID accountUuid, UUID playerUuid, Instant occurredTime, String reason) implements PlayerEvent {
}
