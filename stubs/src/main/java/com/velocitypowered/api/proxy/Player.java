// Stand-in for the host API (Velocity): only the members the plug-in and the stand-in console use.
package com.velocitypowered.api.proxy;

import java.net.InetSocketAddress;
import java.util.UUID;

import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.proxy.messages.ChannelMessageSink;
import com.velocitypowered.api.proxy.messages.ChannelMessageSource;
import com.velocitypowered.api.proxy.server.RegisteredServer;

public interface Player extends CommandSource, ChannelMessageSource, ChannelMessageSink {

    String getUsername();

    UUID getUniqueId();

    InetSocketAddress getRemoteAddress();

    ConnectionRequestBuilder createConnectionRequest(RegisteredServer server);
}
