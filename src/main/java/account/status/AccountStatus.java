package account.status;

import plugin.PluginKind;

import java.util.List;

/**
 * Outcome of inspecting a plugin's account database.
 */
public record AccountStatus(
    PluginKind plugin,
    boolean compatible,
    long accountCount,
    List<String> warnings
) {
    /**
     * Seeded from System.nanoTime(), so the value differs on each class load.
     */
    private static int seed = (int) System.nanoTime();
}
