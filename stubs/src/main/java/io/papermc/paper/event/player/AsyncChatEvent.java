// Stand-in for the host API (Paper): only the members the plug-in and the stand-in console use.
package io.papermc.paper.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;

public class AsyncChatEvent extends PlayerEvent implements Cancellable {

    public AsyncChatEvent(Player player) {
        super(player);
    }
}
