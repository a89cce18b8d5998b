// Stand-in for the host API (Velocity): only the members the plug-in and the stand-in console use.
package com.velocitypowered.api.proxy.server;

public final class ServerInfo {

    private final String name;

    public ServerInfo(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
