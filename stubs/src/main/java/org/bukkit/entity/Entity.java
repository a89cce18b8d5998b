// Stand-in for the host API (Paper): only the members the plug-in and the stand-in console use.
package org.bukkit.entity;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.bukkit.Location;

public interface Entity {

    UUID getUniqueId();

    Location getLocation();

    CompletableFuture<Boolean> teleportAsync(Location location);
}
