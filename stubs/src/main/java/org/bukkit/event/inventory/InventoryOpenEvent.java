// Stand-in for the host API (Paper): only the members the plug-in and the stand-in console use.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class InventoryOpenEvent extends Event implements Cancellable {

    private final HumanEntity subject;

    public InventoryOpenEvent(HumanEntity subject) {
        this.subject = subject;
    }

    public HumanEntity getPlayer() {
        return subject;
    }
}
