package registrationcheck;

import account.AccountType;
import event.PlayerCheck;

import java.time.Instant;
import java.util.UUID;

/**
 * Dispatched before an account is created; a listener may block it with a reason.
 */
public final class RegistrationCheck extends PlayerCheck {
    private final String name;
    private final AccountType type;

    public RegistrationCheck(UUID accountUuid, UUID playerUuid, Instant occurredTime, String name, AccountType type) {
        super(accountUuid, playerUuid, occurredTime);
        this.name = name;
        this.type = type;
    }

    public String name() {
        return name;
    }

    public AccountType type() {
        return type;
    }
}
