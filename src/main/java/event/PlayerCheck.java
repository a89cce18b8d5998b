/*
 * Base for events whose listeners can veto the action. The identity fields are fixed at
 * construction, and the block state lives in volatile fields so that a listener on any thread can
 * set it and the dispatcher can read it.
 */
package event;

import java.time.Instant;
import java.util.UUID;

/**
 * A player event dispatched before an action; a listener may block the action with a reason.
 */
public abstract class PlayerCheck implements PlayerEvent {
    private final UUID accountUuid;
    private final UUID playerUuid;
    private final Instant occurredTime;
    /**
     * Once set, it stays set; the class has no way to clear it.
     */
    private volatile boolean blocked;
    private volatile String reason = "";

    protected PlayerCheck(UUID accountUuid, UUID playerUuid, Instant occurredTime) {
        this.accountUuid = accountUuid;
        this.playerUuid = playerUuid;
        this.occurredTime = occurredTime;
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

    public void block(String reason) {
        // A null reason is stored as "", so reason() never returns null. The reason is written
        // before the volatile flag, so a reader that sees blocked() true also sees that reason.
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
