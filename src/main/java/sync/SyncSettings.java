package sync;

import java.time.Duration;

/**
 * Proxy/backend sync channel, this backend's name and the accepted message age.
 */
public record SyncSettings(String channel, String backendName, Duration maximumAge) {
}
