/*
 * Player event carrying the premium UUID newly linked to an account.
 */
package premiumlinked;

import event.PlayerEvent;

import java.time.Instant;
import java.util.UUID;

public record PremiumLinkedEvent(UUID accountUuid, UUID playerUuid, Instant occurredTime, UUID premiumUuid) implements PlayerEvent {
}
