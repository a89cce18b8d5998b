package limbo;

import java.time.Duration;

/**
 * Where the proxy holds players until they are authenticated.
 */
public record LimboSettings(
        boolean enabled,
        LimboMode mode,
        String authServer,
        String fallbackServer,
        Duration timeout,
        boolean restoreOriginalDestination) {
}
