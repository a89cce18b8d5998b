/*
 * Keeps each player's last bypass flag in a concurrent map and turns every new reading into
 * GAINED, LOST or UNCHANGED.
 */
package bypass;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers each player's last bypass state and reports only changes.
 */
public final class BypassTracker {
    private final Map<UUID, Boolean> states = new ConcurrentHashMap<>();

    /**
     * A player with no stored state counts as not bypassed, so a first call with true gives GAINED
     * and a first call with false gives UNCHANGED.
     */
    public BypassChange update(UUID playerId, boolean bypassed) {
        Boolean previous = this.states.put(playerId, bypassed);
        boolean was = previous != null && previous;
        if (bypassed && !was) {
            return BypassChange.GAINED;
        }
        if (!bypassed && was) {
            return BypassChange.LOST;
        }
        return BypassChange.UNCHANGED;
    }

    /**
     * Forgets the player, so the next update with true reports GAINED again.
     */
    public void remove(UUID playerId) {
        this.states.remove(playerId);
    }

    public enum BypassChange {
        GAINED,
        LOST,
        UNCHANGED
    }
}
