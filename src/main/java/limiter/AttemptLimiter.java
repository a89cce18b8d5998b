/*
 * Tracks failed attempts per string key in a concurrent map of per-key State objects, each guarded
 * by its own monitor. recordFailure adds a timestamp and locks the key once the in-window count
 * reaches the maximum. check reports the lock and count without recording anything, and reset
 * drops the key's history and lock count together.
 */
package limiter;

import bruteforce.BruteForceSettings;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Counts failures per key within the attempt window and locks the key once the maximum is
 * reached; with exponential backoff each further lockout doubles, up to the maximum lockout.
 */
public final class AttemptLimiter {
    private final BruteForceSettings settings;
    private final Clock clock;
    private final Map<String, State> states = new ConcurrentHashMap<>();

    public AttemptLimiter(BruteForceSettings settings, Clock clock) {
        this.settings = settings;
        this.clock = clock;
    }

    public Decision check(String key) {
        // check never creates state, so an unknown key is allowed with zero attempts and is not
        // added to the map.
        var state = states.get(key);
        if (state == null) {
            return decision(true, Optional.empty(), 0);
        }
        synchronized (state) {
            var now = clock.instant();
            // Pruning first means the reported count leaves out failures older than the window.
            state.prune(now.minus(settings.attemptWindow()));
            var locked = state.lockedUntil != null && now.isBefore(state.lockedUntil);
            return decision(!locked, locked ? Optional.of(state.lockedUntil) : Optional.empty(), state.failures.size());
        }
    }

    public Decision recordFailure(String key) {
        // While disabled nothing is stored, so a later check finds no state and allows the key.
        if (!settings.enabled()) {
            return decision(true, Optional.empty(), 0);
        }
        var state = states.computeIfAbsent(key, ignored -> new State());
        synchronized (state) {
            var now = clock.instant();
            state.prune(now.minus(settings.attemptWindow()));
            state.failures.addLast(now);
            var attempts = state.failures.size();
            if (attempts < settings.maximumAttempts()) {
                return decision(true, Optional.empty(), attempts);
            }
            // Clearing means counting restarts from zero after a lockout.
            state.failures.clear();
            // The post-increment passes the old count, so the first lockout gets zero doublings.
            state.lockedUntil = now.plus(lockout(state.lockCount++));
            return decision(false, Optional.of(state.lockedUntil), attempts);
        }
    }

    public void reset(String key) {
        states.remove(key);
    }

    private Duration lockout(int previousLocks) {
        var lockout = settings.initialLockout();
        if (settings.exponentialBackoff()) {
            for (int i = 0; i < previousLocks && lockout.compareTo(settings.maximumLockout()) < 0; i++) {
                lockout = lockout.multipliedBy(2);
            }
        }
        // Example: initial 30 s, maximum 300 s, previousLocks 4 gives 30, 60, 120, 240, 480; the
        // loop stops at 480, and this line clamps it to 300.
        return lockout.compareTo(settings.maximumLockout()) > 0 ? settings.maximumLockout() : lockout;
    }

    private Decision decision(boolean allowed, Optional<Instant> lockedUntil, int attempts) {
        return new Decision(allowed, lockedUntil, attempts, settings.maximumAttempts());
    }

    public record Decision(boolean allowed, Optional<Instant> lockedUntil, int attempts, int maximumAttempts) {
    }

    private static final class State {
        private final ArrayDeque<Instant> failures = new ArrayDeque<>();
        private Instant lockedUntil;
        private int lockCount;

        private void prune(Instant windowStart) {
            while (!failures.isEmpty() && failures.peekFirst().isBefore(windowStart)) {
                failures.removeFirst();
            }
        }
    }
}
