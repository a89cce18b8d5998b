// Stand-in for the host API (Velocity): only the members the plug-in and the stand-in console use.
package com.velocitypowered.api.proxy.messages;

/**
 * Checks only for a namespace before a colon; Velocity also rejects empty names and invalid
 * characters.
 */
public final class MinecraftChannelIdentifier implements ChannelIdentifier {

    private final String id;

    private MinecraftChannelIdentifier(final String id) {
        this.id = id;
    }

    public static MinecraftChannelIdentifier from(final String identifier) {
        if (identifier.indexOf(":") <= 0) {
            throw new IllegalArgumentException("identifier must be namespace:name");
        }
        return new MinecraftChannelIdentifier(identifier);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof MinecraftChannelIdentifier that && id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
