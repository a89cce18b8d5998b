package bruteforce;

import java.time.Duration;

/**
 * Failed-attempt limits and lockout lengths.
 */
public record BruteForceSettings(
        boolean enabled,
        int maximumAttempts,
        Duration attemptWindow,
        Duration initialLockout,
        Duration maximumLockout,
        boolean exponentialBackoff,
        String notifyPermission) {
}
