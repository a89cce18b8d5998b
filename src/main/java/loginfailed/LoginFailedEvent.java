/*
 * Records one failed login for an account and player, with its reason and the attempts left.
 */
package loginfailed;

import event.PlayerEvent;

import java.time.Instant;
import java.util.UUID;

public record LoginFailedEvent(UUID accountUuid, UUID playerUuid, Instant occurredTime, String reason, int remainingAttempts) implements PlayerEvent {
}
