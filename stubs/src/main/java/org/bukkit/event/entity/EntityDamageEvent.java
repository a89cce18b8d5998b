// Stand-in for the host API (Paper): only the members the plug-in and the stand-in console use.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event implements Cancellable {

    private final Entity subject;

    public EntityDamageEvent(Entity subject) {
        this.subject = subject;
    }

    public Entity getEntity() {
        return subject;
    }
}
