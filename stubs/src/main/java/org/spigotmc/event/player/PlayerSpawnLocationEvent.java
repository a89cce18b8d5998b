// Stand-in for the host API (Paper): only the members the plug-in and the stand-in console use.
package org.spigotmc.event.player;

import org.bukkit.Location;
import org.bukkit.event.Event;

public class PlayerSpawnLocationEvent extends Event {

    private Location spawnLocation;

    public PlayerSpawnLocationEvent(Location spawnLocation) {
        this.spawnLocation = spawnLocation;
    }

    public Location getSpawnLocation() {
        return spawnLocation;
    }

    public void setSpawnLocation(Location location) {
        this.spawnLocation = location;
    }
}
