// Stand-in for the host API (Velocity): only the members the plug-in and the stand-in console use.
package com.velocitypowered.api.event.connection;

import java.util.Optional;
import java.util.UUID;

import com.velocitypowered.api.event.ResultedEvent;

import net.kyori.adventure.text.Component;

public final class PreLoginEvent implements ResultedEvent<PreLoginEvent.PreLoginComponentResult> {

    private final String username;
    private final UUID uniqueId;
    private PreLoginComponentResult result = PreLoginComponentResult.allowed();

    /**
     * This takes no inbound connection, unlike Velocity's constructors, so handlers get no
     * connection from the event.
     */
    public PreLoginEvent(final String username, final UUID uniqueId) {
        this.username = username;
        this.uniqueId = uniqueId;
    }

    public String getUsername() {
        return username;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public PreLoginComponentResult getResult() {
        return result;
    }

    @Override
    public void setResult(final PreLoginComponentResult result) {
        this.result = result;
    }

    public static final class PreLoginComponentResult implements ResultedEvent.Result {

        private enum Kind { ALLOWED, FORCE_ONLINE, FORCE_OFFLINE, DENIED }

        private final Kind kind;
        private final Component reason;

        private PreLoginComponentResult(final Kind kind, final Component reason) {
            this.kind = kind;
            this.reason = reason;
        }

        /**
         * A new instance is made on every call, whereas Velocity returns one shared result. This
         * matters only to identity comparisons.
         */
        public static PreLoginComponentResult allowed() {
            return new PreLoginComponentResult(Kind.ALLOWED, null);
        }

        public static PreLoginComponentResult forceOnlineMode() {
            return new PreLoginComponentResult(Kind.FORCE_ONLINE, null);
        }

        public static PreLoginComponentResult forceOfflineMode() {
            return new PreLoginComponentResult(Kind.FORCE_OFFLINE, null);
        }

        /**
         * A null reason is accepted here, giving a denied result with no reason. Velocity requires
         * a reason.
         */
        public static PreLoginComponentResult denied(final Component reason) {
            return new PreLoginComponentResult(Kind.DENIED, reason);
        }

        @Override
        public boolean isAllowed() {
            return kind != Kind.DENIED;
        }

        public boolean isOnlineModeAllowed() {
            return kind == Kind.FORCE_ONLINE;
        }

        public boolean isForceOfflineMode() {
            return kind == Kind.FORCE_OFFLINE;
        }

        public Optional<Component> getReasonComponent() {
            return Optional.ofNullable(reason);
        }
    }
}
