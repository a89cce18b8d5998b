/*
 * Player event for a newly opened session, carrying its expiry instant.
 */
package sessioncreated;

import event.PlayerEvent;

import java.time.Instant;
import java.util.UUID;

public record SessionCreatedEvent(UUID accountUuid, UUID playerUuid, Instant occurredTime, Instant expiresAt) implements PlayerEvent {
}
