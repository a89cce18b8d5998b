package status;

import event.PlayerEvent;

import java.util.Optional;

/**
 * The latest event recorded for a player.
 */
public record ProfileStatus(Optional<PlayerEvent> lastEvent) {
}
