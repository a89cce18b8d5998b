// Stand-in for the host API (Paper): only the members the plug-in and the stand-in console use.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityPickupItemEvent extends Event implements Cancellable {

    private final LivingEntity subject;

    public EntityPickupItemEvent(LivingEntity subject) {
        this.subject = subject;
    }

    public LivingEntity getEntity() {
        return subject;
    }
}
