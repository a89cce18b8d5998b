// Stand-in for the host API (Paper): only the members the plug-in and the stand-in console use.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class VehicleEnterEvent extends Event implements Cancellable {

    private final Entity subject;

    public VehicleEnterEvent(Entity subject) {
        this.subject = subject;
    }

    public Entity getEntered() {
        return subject;
    }
}
