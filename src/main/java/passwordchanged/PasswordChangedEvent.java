/*
 * Records a password change for an account and player, noting whether its sessions were cleared.
 */
package passwordchanged;

import event.PlayerEvent;

import java.time.Instant;
import java.util.UUID;

public record PasswordChangedEvent(UUID accountUuid, UUID playerUuid, Instant occurredTime, boolean sessionsCleared) implements PlayerEvent {
}
