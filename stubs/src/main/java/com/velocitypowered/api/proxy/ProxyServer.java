// Stand-in for the host API (Velocity): only the members the plug-in and the stand-in console use.
package com.velocitypowered.api.proxy;

import java.util.Optional;

import com.velocitypowered.api.event.EventManager;
import com.velocitypowered.api.proxy.messages.ChannelRegistrar;
import com.velocitypowered.api.proxy.server.RegisteredServer;

public interface ProxyServer {

    Optional<Player> getPlayer(String username);

    Optional<RegisteredServer> getServer(String name);

    EventManager getEventManager();

    ChannelRegistrar getChannelRegistrar();
}
