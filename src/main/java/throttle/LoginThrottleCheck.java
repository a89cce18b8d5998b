package throttle;

import event.PlayerCheck;

import java.time.Instant;
import java.util.UUID;

/**
 * Dispatched before a password is verified; a listener may block the attempt with a reason.
 */
public final class LoginThrottleCheck extends PlayerCheck {
    public LoginThrottleCheck(UUID accountUuid, UUID playerUuid, Instant occurredTime) {
        super(accountUuid, playerUuid, occurredTime);
    }
}
