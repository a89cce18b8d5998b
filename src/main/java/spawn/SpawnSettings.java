package spawn;

/**
 * Spawn teleports before and after login.
 */
public record SpawnSettings(
        boolean enabled,
        boolean teleportUnauthedToSpawn,
        boolean restorePreviousLocation,
        boolean teleportToLobbyOnLogin) {
}
