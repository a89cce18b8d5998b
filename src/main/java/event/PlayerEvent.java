/*
 * The common shape of player events: account UUID, player UUID and time of occurrence.
 */
package event;

import java.time.Instant;
import java.util.UUID;

public interface PlayerEvent {
    UUID accountUuid();

    UUID playerUuid();

    Instant occurredTime();
}
