// Stand-in for the host API (Paper): only the members the plug-in and the stand-in console use.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;

public interface CommandSender extends Audience {

    String getName();

    boolean hasPermission(String name);
}
