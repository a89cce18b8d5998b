// Stand-in for the host API (Paper): only the members the plug-in and the stand-in console use.
package org.bukkit.event;

/** Holds the cancelled flag for the stand-in events that implement {@link Cancellable}. */
public abstract class Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
