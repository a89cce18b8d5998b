package settings;

import java.time.Duration;
import java.util.Set;

/**
 * Login and registration rules.
 */
public record AuthenticationSettings(
        Duration loginTimeout,
        Duration registrationTimeout,
        int minimumPasswordLength,
        int maximumPasswordLength,
        int maximumAttempts,
        boolean requirePasswordConfirmation,
        boolean blockPasswordEqualToName,
        int maximumRegistrationsPerIp,
        Duration commandCooldown,
        Set<String> forbiddenPasswords) {
}
