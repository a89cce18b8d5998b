// Stand-in for the host API (Paper): only the members the plug-in and the stand-in console use.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class VehicleEnterEvent extends Event implements Cancellable {

    private final Entity subject;
    private boolean cancelled;

    public VehicleEnterEvent(Entity subject) {
        this.subject = subject;
    }

    public Entity getEntered() {
        return subject;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
