// Stand-in for the host API (Paper): only the members the plug-in and the stand-in console use.
package org.bukkit.event;

public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancel);
}
