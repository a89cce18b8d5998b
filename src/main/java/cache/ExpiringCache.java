/*
 * Keeps values with a per-entry expiry time in an access-ordered LinkedHashMap. Reads and writes
 * are synchronized, because a read reorders the map.
 */
package cache;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Size-bounded map whose entries expire; the least recently used entry goes first when full.
 */
public final class ExpiringCache<K, V> {
    private final Clock clock;
    private final Map<K, Slot<V>> entries;

    public ExpiringCache(int maxEntries, Clock clock) {
        this.clock = clock;
        // The third argument true orders entries by access, so get moves an entry to the end and
        // the eldest entry is the least recently used.
        this.entries = new LinkedHashMap<>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, Slot<V>> eldest) {
                // Runs after each put; with maxEntries 2, a third key evicts whichever of the
                // first two was touched least recently.
                return size() > maxEntries;
            }
        };
    }

    public synchronized Optional<V> get(K key) {
        var entry = entries.get(key);
        if (entry == null) {
            return Optional.empty();
        }
        // An entry counts as expired once now is equal to or after expiresAt, so a zero ttl is
        // already gone on the next get. Expired entries are only removed here or by eviction.
        if (!clock.instant().isBefore(entry.expiresAt())) {
            entries.remove(key);
            return Optional.empty();
        }
        return Optional.of(entry.value());
    }

    public synchronized void put(K key, V value, Duration ttl) {
        // Putting an existing key replaces both its value and its expiry.
        entries.put(key, new Slot<>(value, clock.instant().plus(ttl)));
    }

    private record Slot<V>(V value, Instant expiresAt) {
    }
}
