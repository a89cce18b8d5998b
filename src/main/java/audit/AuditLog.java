package audit;

import event.PlayerEvent;
import profile.ProfileKey;
import status.ProfileStatus;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * Hands each event to the listeners on the calling thread, so a check blocked by a listener
 * is blocked when {@link #record} returns.
 */
public final class AuditLog {
    private final List<Consumer<? super PlayerEvent>> listeners;
    private final Map<UUID, PlayerEvent> lastEvents = new ConcurrentHashMap<>();

    @SafeVarargs
    public AuditLog(Consumer<? super PlayerEvent>... listeners) {
        this.listeners = List.of(listeners);
    }

    public void record(PlayerEvent event) {
        if (event.playerUuid() != null) {
            lastEvents.put(event.playerUuid(), event);
        }
        for (var listener : listeners) {
            listener.accept(event);
        }
    }

    public ProfileStatus profileStatus(ProfileKey key) {
        return new ProfileStatus(Optional.ofNullable(lastEvents.get(key.playerUuid())));
    }
}
