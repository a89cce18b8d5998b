// Stand-in for the host API (Velocity): only the members the plug-in and the stand-in console use.
package com.velocitypowered.api.event.player;

import java.util.Optional;

import com.velocitypowered.api.event.ResultedEvent;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.server.RegisteredServer;

public final class ServerPreConnectEvent implements ResultedEvent<ServerPreConnectEvent.ServerResult> {

    private final Player player;
    private final RegisteredServer originalServer;
    private ServerResult result;

    /**
     * A null original server gives a denied starting result here. Velocity rejects a null server.
     */
    public ServerPreConnectEvent(final Player player, final RegisteredServer originalServer) {
        this.player = player;
        this.originalServer = originalServer;
        this.result = ServerResult.allowed(originalServer);
    }

    public Player getPlayer() {
        return player;
    }

    public RegisteredServer getOriginalServer() {
        return originalServer;
    }

    @Override
    public ServerResult getResult() {
        return result;
    }

    @Override
    public void setResult(final ServerResult result) {
        this.result = result;
    }

    public static final class ServerResult implements ResultedEvent.Result {

        private final RegisteredServer server;

        private ServerResult(final RegisteredServer server) {
            this.server = server;
        }

        /**
         * allowed(null) yields a denied result here, since isAllowed checks for a server.
         * Velocity's allowed rejects null.
         */
        public static ServerResult allowed(final RegisteredServer server) {
            return new ServerResult(server);
        }

        public static ServerResult denied() {
            return new ServerResult(null);
        }

        @Override
        public boolean isAllowed() {
            return server != null;
        }

        public Optional<RegisteredServer> getServer() {
            return Optional.ofNullable(server);
        }
    }
}
