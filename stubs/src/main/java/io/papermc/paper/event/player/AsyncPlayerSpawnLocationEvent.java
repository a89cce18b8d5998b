// Stand-in for the host API (Paper): only the members the plug-in and the stand-in console use.
package io.papermc.paper.event.player;

import org.bukkit.Location;
import org.bukkit.event.Event;

public class AsyncPlayerSpawnLocationEvent extends Event {

    private Location spawnLocation;

    public AsyncPlayerSpawnLocationEvent(Location spawnLocation) {
        this.spawnLocation = spawnLocation;
    }

    public Location getSpawnLocation() {
        return spawnLocation;
    }

    public void setSpawnLocation(Location location) {
        this.spawnLocation = location;
    }
}
