package registrationcheck;

import account.AccountType;
import event.PlayerEvent;

import java.time.Instant;
import java.util.UUID;

/**
 * Dispatched before an account is created; a listener may block it with a reason.
 */
public final class RegistrationCheck implements PlayerEvent {
    private final UUID accountUuid;
    private final UUID playerUuid;
    private final Instant occurredTime;
    private final String name;
    private final AccountType type;
    private volatile boolean blocked;
    private volatile String reason = "";

    public RegistrationCheck(UUID accountUuid, UUID playerUuid, Instant occurredTime, String name, AccountType type) {
        this.accountUuid = accountUuid;
        this.playerUuid = playerUuid;
        this.occurredTime = occurredTime;
        this.name = name;
        this.type = type;
    }

    @Override
    public UUID accountUuid() {
        return accountUuid;
    }

    @Override
    public UUID playerUuid() {
        return playerUuid;
    }

    @Override
    public Instant occurredTime() {
        return occurredTime;
    }

    public String name() {
        return name;
    }

    public AccountType type() {
        return type;
    }

    public void block(String reason) {
        this.reason = reason == null ? "" : reason;
        this.blocked = true;
    }

    public boolean blocked() {
        return blocked;
    }

    public String reason() {
        return reason;
    }
}
