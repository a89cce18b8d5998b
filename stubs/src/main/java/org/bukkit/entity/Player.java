// Stand-in for the host API (Paper): only the members the plug-in and the stand-in console use.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.messaging.PluginMessageRecipient;

public interface Player extends HumanEntity, CommandSender, PluginMessageRecipient {

    boolean isOnline();

    InetSocketAddress getAddress();

    void kick(Component message);

    void hidePlayer(Plugin plugin, Player player);

    void showPlayer(Plugin plugin, Player player);
}
