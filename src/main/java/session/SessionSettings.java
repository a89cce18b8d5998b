package session;

import java.time.Duration;

/**
 * Lifetime and binding of remembered login sessions.
 */
public record SessionSettings(
        boolean enabled,
        Duration duration,
        boolean bindIp,
        boolean bindAccountType,
        boolean invalidateOnPasswordChange,
        int maximumPerAccount) {
}
