/*
 * Reports that the server sits behind a proxy when either the BungeeCord flag in spigot.yml or the
 * Velocity flag in config/paper-global.yml is true. Both paths are relative to the working
 * directory. flag walks the YAML tree one key at a time and gives false whenever a file, a level
 * or a value is absent or unreadable.
 */
package network;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Tells whether the server sits behind a proxy, from the server's own forwarding settings.
 */
public final class NetworkEnvironment {

    private NetworkEnvironment() {
    }

    public static boolean isProxied() {
        return flag(Path.of("spigot.yml"), "settings", "bungeecord")
                || flag(Path.of("config", "paper-global.yml"), "proxies", "velocity", "enabled");
    }

    private static boolean flag(Path file, String... keys) {
        if (!Files.isRegularFile(file)) {
            return false;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            Object node = new Yaml().load(reader);
            for (String key : keys) {
                // Any level that is not a mapping stops the walk as false; for example, settings
                // written as a list gives false.
                if (!(node instanceof Map<?, ?> map)) {
                    return false;
                }
                node = map.get(key);
            }
            // Only a YAML boolean true counts, so a quoted "true" string or a missing last key
            // gives false.
            return Boolean.TRUE.equals(node);
        } catch (Exception e) {
            return false;
        }
    }
}
