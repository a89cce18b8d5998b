/*
 * Keeps the named spawn points of an auth flow, stores them in a YAML file under the data
 * directory, and teleports players between them around login. The constructor and updateConfig
 * call loadSpawns, which fills the spawns map from the file; setSpawn and removeSpawn change that
 * map and then call saveSpawns to rewrite the whole file. findSpawn layers fallbacks over
 * getSpawn, and sendToLogin, sendToAuthSpawn and sendAfterLogin pick a point from the current
 * AuthConfig and hand it to teleportPlayer. sendToLogin can record a player's position in
 * returnLocations, which sendAfterLogin or forgetReturnLocation later removes. File names, YAML
 * keys and log texts come from small methods that decode a string once through a bootstrap method
 * and cache the linked call site in CallSiteCache.
 */
package spawn;

import config.AuthConfig;

import model.SpawnPoint;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Logger;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Changes to spawns and all file reads and writes happen inside synchronized instance methods, so
 * a reload, a set and a save never interleave on one store; returnLocations and teleporting are
 * concurrent collections used without that lock.
 */
public final class SpawnStore {

    private final Path path;
    /**
     * volatile so threads that call isSpawnEnabled or the send methods without the lock see the
     * AuthConfig most recently passed to updateConfig.
     */
    private volatile AuthConfig config;
    private final Logger logger;
    /**
     * EnumMap keeps entries in SpawnPoint declaration order, which is also the order saveSpawns
     * writes them to the file.
     */
    private final Map<SpawnPoint, SavedLocation> spawns = new EnumMap<>(SpawnPoint.class);
    /**
     * Positions captured by sendToLogin, keyed by player UUID; an entry lives until sendAfterLogin
     * consumes it or forgetReturnLocation drops it.
     */
    private final Map<UUID, Location> returnLocations = new ConcurrentHashMap<>();
    /**
     * Holds a player's UUID from the start of teleportPlayer until its asynchronous teleport
     * completes, whether it succeeded or failed.
     */
    private final Set<UUID> teleporting = ConcurrentHashMap.newKeySet();
    private static int seed;
    /**
     * Java binds + tighter than ^, so this is (7846 + 1932) = 9778, XORed with 0x44d56227 and the
     * class name's hash; a() mixes it into every decoded character, and the char cast there keeps
     * only its low 16 bits.
     */
    private static int key = 7846 + 1932 ^ 0x44d56227 ^ SpawnStore.class.getName().hashCode();

    static {
        seed = (int) System.nanoTime();
    }

    /**
     * The file path is fixed here from fileName() and the data directory; updateConfig swaps the
     * config but never the path. A missing file leaves the store empty.
     */
    public SpawnStore(Path dataDirectory, AuthConfig config, Logger logger) {
        this.path = dataDirectory.resolve(fileName());
        this.config = config;
        this.logger = logger;
        loadSpawns();
    }

    /**
     * Reloading runs after the new config is set; since loadSpawns returns early when the file is
     * missing, spawns set in memory earlier survive that case.
     */
    public synchronized void updateConfig(AuthConfig config) {
        this.config = config;
        loadSpawns();
    }

    public boolean isSpawnEnabled() {
        return config.spawn().enabled();
    }

    public boolean isTeleporting(UUID uuid) {
        return teleporting.contains(uuid);
    }

    /**
     * Stores a snapshot of the location rather than the Location object, so later changes to the
     * caller's Location don't alter the spawn; the whole file is then rewritten.
     */
    public synchronized void setSpawn(SpawnPoint point, Location location) {
        spawns.put(point, SavedLocation.fromLocation(location));
        saveSpawns();
    }

    /**
     * Returns false and skips the write when the point was not set, so removing an absent point
     * leaves the file untouched.
     */
    public synchronized boolean removeSpawn(SpawnPoint point) {
        if (spawns.remove(point) == null)
            return false;
        saveSpawns();
        return true;
    }

    /**
     * Empty both when the point was never set and when its world is not loaded right now, since
     * SavedLocation.resolve looks the world up by name on every call.
     */
    public Optional<Location> getSpawn(SpawnPoint point) {
        SavedLocation saved = spawns.get(point);
        if (saved == null)
            return Optional.empty();
        return saved.resolve();
    }

    /**
     * Falls back along a fixed chain: REGISTER tries LOGIN then LOBBY, LOBBY and LOGIN try each
     * other one level deep, and FIRST goes through the whole REGISTER chain. For example, with
     * only LOBBY set, findSpawn(FIRST) calls findSpawn(REGISTER), finds LOGIN empty and returns
     * LOBBY. Only FIRST recurses, and only into REGISTER, so the chain always ends.
     */
    public Optional<Location> findSpawn(SpawnPoint point) {
        Optional<Location> direct = getSpawn(point);
        if (direct.isPresent())
            return direct;
        if (point == SpawnPoint.REGISTER)
            return getSpawn(SpawnPoint.LOGIN).or(() -> getSpawn(SpawnPoint.LOBBY));
        if (point == SpawnPoint.LOBBY)
            return getSpawn(SpawnPoint.LOGIN);
        if (point == SpawnPoint.LOGIN)
            return getSpawn(SpawnPoint.LOBBY);
        if (point == SpawnPoint.FIRST)
            return findSpawn(SpawnPoint.REGISTER);
        // Any other point has no fallback.
        return Optional.empty();
    }

    /**
     * Returns a copy wrapped read-only, so the caller sees the spawns as of this call and cannot
     * change the store through it.
     */
    public Map<SpawnPoint, SavedLocation> getSpawns() {
        return Collections.unmodifiableMap(new EnumMap<>(spawns));
    }

    /**
     * An offline or missing player, or a location without a world, gets an already-completed false
     * without calling teleportAsync. Otherwise the returned future is the whenComplete stage, so
     * it carries the teleport's Boolean result or fails with the same error that was logged.
     */
    public CompletableFuture<Boolean> teleportPlayer(Player player, Location location) {
        if (player == null || !player.isOnline() || location == null || location.getWorld() == null) {
            return CompletableFuture.completedFuture(false);
        }
        UUID uuid = player.getUniqueId();
        // Added before the async call so isTeleporting is already true when the teleport starts;
        // the whenComplete callback removes it on both success and failure.
        teleporting.add(uuid);
        return player.teleportAsync(location).whenComplete((done, error) -> {
            teleporting.remove(uuid);
            if (error != null) {
                logger.warning(
                        teleportFailedPrefix() + player.getName()
                                + teleportFailedSeparator() + error.getMessage());
            }
        });
    }

    /**
     * Does nothing unless both spawn handling and the unauthenticated teleport are enabled in the
     * config.
     */
    public void sendToLogin(Player player) {
        if (!isSpawnEnabled() || !config.spawn().teleportUnauthedToSpawn())
            return;
        // A return position is only kept when login is not followed by a lobby teleport;
        // putIfAbsent keeps the first position recorded, so a second call while the player stands
        // at the login spawn doesn't overwrite the earlier place. The clone stores a separate
        // Location.
        if (config.spawn().restorePreviousLocation() && !config.spawn().teleportToLobbyOnLogin()) {
            returnLocations.putIfAbsent(player.getUniqueId(), player.getLocation().clone());
        }
        // Uses the LOGIN fallback chain; if neither LOGIN nor LOBBY is set, no teleport happens
        // and the player stays where they are.
        findSpawn(SpawnPoint.LOGIN).ifPresent(location -> teleportPlayer(player, location));
    }

    /**
     * Unlike sendToLogin, records no return position; a player who needs registration goes through
     * the REGISTER chain (REGISTER, LOGIN, LOBBY), others through the LOGIN chain.
     */
    public void sendToAuthSpawn(Player player, boolean needsRegistration) {
        if (!isSpawnEnabled() || !config.spawn().teleportUnauthedToSpawn())
            return;
        if (needsRegistration) {
            findSpawn(SpawnPoint.REGISTER).ifPresent(location -> teleportPlayer(player, location));
        } else {
            findSpawn(SpawnPoint.LOGIN).ifPresent(location -> teleportPlayer(player, location));
        }
    }

    /**
     * Checks only that spawn handling is enabled, not the unauthenticated-teleport flag. Order of
     * preference is FIRST on a first join, then LOBBY, then the saved return position; FIRST and
     * LOBBY are read with getSpawn, so findSpawn's fallbacks do not apply here.
     */
    public void sendAfterLogin(Player player, boolean firstJoin) {
        if (!isSpawnEnabled())
            return;
        if (firstJoin && getSpawn(SpawnPoint.FIRST).isPresent()) {
            // The saved position is dropped whenever a spawn teleport wins, so it cannot be
            // replayed on a later login.
            returnLocations.remove(player.getUniqueId());
            teleportPlayer(player, getSpawn(SpawnPoint.FIRST).get());
            return;
        }
        if (getSpawn(SpawnPoint.LOBBY).isPresent()) {
            returnLocations.remove(player.getUniqueId());
            teleportPlayer(player, getSpawn(SpawnPoint.LOBBY).get());
            return;
        }
        // When restoring is switched off, a stored entry stays in returnLocations until
        // forgetReturnLocation removes it.
        if (config.spawn().restorePreviousLocation()) {
            Location returnLocation = returnLocations.remove(player.getUniqueId());
            if (returnLocation != null) {
                teleportPlayer(player, returnLocation);
            }
        }
    }

    /**
     * Drops the saved position so a later sendAfterLogin has nothing to restore for this player.
     */
    public void forgetReturnLocation(Player player) {
        returnLocations.remove(player.getUniqueId());
    }

    /**
     * A missing file, a root that is not a map, or no map under spawnsKey() each return before
     * clear, leaving the current spawns as they are; only a spawns section that is a map replaces
     * them.
     */
    public synchronized void loadSpawns() {
        if (!Files.isRegularFile(path))
            return;
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            Object data = new Yaml().load(reader);
            if (!(data instanceof Map<?, ?> root))
                return;
            Object rawSpawns = root.get(spawnsKey());
            if (!(rawSpawns instanceof Map<?, ?> spawnMap))
                return;
            // From here the map is rebuilt entry by entry, so spawns absent from the file are gone
            // after a successful read.
            spawns.clear();
            // The lambda's key is the YAML map key, not the static key field. Entries whose value
            // is not a map are skipped without a log line.
            spawnMap.forEach((key, value) -> {
                if (value instanceof Map<?, ?> map) {
                    // A bad entry is logged and skipped without stopping the others: for example
                    // whatever SpawnPoint.parse throws, a missing coordinate (null unboxed in
                    // fromMap) or a coordinate that is not a number (ClassCastException).
                    try {
                        SpawnPoint point = SpawnPoint.parse(String.valueOf(key));
                        spawns.put(point, SavedLocation.fromMap(map));
                    } catch (Exception entryError) {
                        logger.warning(
                                invalidSpawnPrefix() + key
                                        + invalidSpawnSeparator() + entryError.getMessage());
                    }
                }
            });
        } catch (IOException | YAMLException e) {
            // A read failure or YAML syntax error is logged and not passed on to the caller. It
            // comes before clear, so the current spawns stay.
            logger.warning(loadFailedPrefix() + e.getMessage());
        }
    }

    /**
     * Writes the whole map each time, keyed by the lowercased enum name in SpawnPoint order with
     * each value from SavedLocation.toMap; newBufferedWriter truncates an existing file, so after
     * a successful write the file mirrors memory.
     */
    public synchronized void saveSpawns() {
        Map<String, Object> root = new LinkedHashMap<>();
        Map<String, Object> spawnMap = new LinkedHashMap<>();
        spawns.forEach((point, location) -> spawnMap.put(
                point.name().toLowerCase(Locale.ROOT), location.toMap()));
        root.put(spawnsSaveKey(), spawnMap);
        try {
            // A bare file name has no parent, so directory creation is skipped then.
            if (path.getParent() != null) {
                Files.createDirectories(path.getParent());
            }
            try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                new Yaml().dump(root, writer);
            }
        } catch (IOException e) {
            // A failed write is only logged; the in-memory spawns keep the change even though the
            // file does not.
            logger.warning(saveFailedPrefix() + e.getMessage());
        }
    }

    // Bootstrap that XOR-decodes an encoded string into a constant call site; looked up by name.
    private static CallSite a(MethodHandles.Lookup lookup, String methodName, MethodType methodType,
            String value, int multiplier, int shift, int offset) {
        // The result depends on value, multiplier, shift and offset; lookup, methodName and
        // methodType are there so the signature matches bootstrapType. The character array is a
        // copy, so value itself is not changed.
        char[] chars = value.toCharArray();
        int length = chars.length;
        // base is the same for every position: for fileName's 9 characters with offset 16 it is
        // 144.
        int base = length * offset;
        for (int i = 0; i < length; i++) {
            // At i = 0 both index terms are 0, so the first character depends only on key and
            // base; with shift 5 and fewer than 32 characters the i >> shift term stays 0
            // throughout.
            chars[i] = (char) (chars[i] ^ key ^ (i * multiplier) ^ (i >> shift) ^ base);
        }
        String decoded = new String(chars);
        // The target takes no arguments and returns String, matching noArgType, which
        // CallSiteCache.site compares against; any other type would be rejected there.
        return new ConstantCallSite(MethodHandles.constant(String.class, decoded));
    }

    /**
     * Cell 0 holds this string's call site or its linkage failure. The first call decodes and
     * stores; later calls read the same cell, and if linking failed, get() throws the stored error
     * again each time.
     */
    private static String fileName() {
        CallSiteCache linked = CallSiteCache.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(0,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgType(),
                        "\u3038\u3036\u3030\u301b\u3011\u3024\u307c\u307d\u304f", 13, 5, 16), null);
            } catch (LinkageError error) {
                // CallSiteCache.site wraps non-Error failures in BootstrapMethodError, a
                // LinkageError, so any bootstrap failure lands here and is cached; other Errors
                // propagate without being cached.
                linked = CallSiteCache.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call shape ()String, which the (String) cast and the empty
            // argument list give; pass rethrows whatever comes out unchanged.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Cell 1 caches the handle to a(); bootstrapType must equal a's parameter list exactly, or
     * findStatic fails and the mapped NoSuchMethodError is cached and rethrown by get().
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache linked = CallSiteCache.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(SpawnStore.class, "a",
                        bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = CallSiteCache.keep(1, null, CallSiteCache.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Seven parameters in the order site passes its arguments: lookup, name, type, then the
     * encoded value and three ints.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class, int.class,
                int.class, int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType noArgType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Keeps a location by world name rather than by World, so it can be read from the file before
     * its world is loaded and resolved later.
     */
    public record SavedLocation(String worldName, double x, double y, double z, float yaw, float pitch) {

        /**
         * Returns empty while the named world is not loaded; a new Location is built on each call.
         */
        public Optional<Location> resolve() {
            World world = Bukkit.getWorld(worldName);
            if (world == null)
                return Optional.empty();
            return Optional.of(new Location(world, x, y, z, yaw, pitch));
        }

        /**
         * A location without a world is stored under fallbackWorldName(), so the record never
         * holds a null world name from this path.
         */
        public static SavedLocation fromLocation(Location location) {
            return new SavedLocation(
                    location.getWorld() != null ? location.getWorld().getName() : fallbackWorldName(),
                    location.getX(),
                    location.getY(),
                    location.getZ(),
                    location.getYaw(),
                    location.getPitch());
        }

        /**
         * yaw and pitch are widened to double before they go into the map; the map keeps insertion
         * order, so the YAML lists the world name, the three coordinates, then yaw and pitch.
         */
        public Map<String, Object> toMap() {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put(worldNameKey(), worldName);
            map.put(posXKey(), x);
            map.put(posYKey(), y);
            map.put(posZKey(), z);
            map.put(yawKey(), (double) yaw);
            map.put(pitchKey(), (double) pitch);
            return map;
        }

        /**
         * Coordinates are required: a missing one is null and fails on unboxing with
         * NullPointerException, a non-number fails the cast, and loadSpawns catches both. A
         * missing world becomes the text "null" through String.valueOf, which resolve looks up
         * like any other name. yaw and pitch default to 0 when their key is absent.
         */
        public static SavedLocation fromMap(Map<?, ?> map) {
            String world = String.valueOf(map.get(readWorldNameKey()));
            double x = ((Number) map.get(readPosXKey())).doubleValue();
            double y = ((Number) map.get(readPosYKey())).doubleValue();
            double z = ((Number) map.get(readPosZKey())).doubleValue();
            // The presence check and the read each use their own cell, hasYawKey (22) and
            // readYawKey (23).
            float yaw = map.containsKey(hasYawKey()) ? ((Number) map.get(readYawKey())).floatValue() : 0F;
            float pitch = map.containsKey(hasPitchKey()) ? ((Number) map.get(readPitchKey())).floatValue() : 0F;
            return new SavedLocation(world, x, y, z, yaw, pitch);
        }

        // Bootstrap that XOR-decodes an encoded string into a constant call site; looked up by name.
        private static CallSite a(MethodHandles.Lookup lookup,
                String methodName, MethodType methodType, String value, int multiplier, int shift, int offset) {
            // Same decoding as the outer a(), but key here is SavedLocation's own static field, so
            // the same encoded value gives a different result in each class.
            char[] chars = value.toCharArray();
            int length = chars.length;
            // For fallbackWorldName, 5 characters with offset 19 give base 95.
            int base = length * offset;
            for (int i = 0; i < length; i++) {
                chars[i] = (char) (chars[i] ^ key ^ (i * multiplier) ^ (i >> shift) ^ base);
            }
            String decoded = new String(chars);
            return new ConstantCallSite(MethodHandles.constant(String.class, decoded));
        }

        /**
         * Cells 10 to 25 belong to the record and 0 to 9 to the outer class; each index must stay
         * unique, since a shared cell would hand one method another's string.
         */
        private static String fallbackWorldName() {
            CallSiteCache linked = CallSiteCache.cells.get(10);
            if (linked == null) {
                try {
                    linked = CallSiteCache.keep(10,
                            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgType(),
                            "\ufbd7\ufbc8\ufbdc\ufbd9\ufbd8", 7, 4, 19), null);
                } catch (LinkageError error) {
                    linked = CallSiteCache.keep(10, null, error);
                }
            }
            try {
                return (String) ((CallSite) linked.get()).getTarget().invokeExact();
            } catch (Throwable t) {
                throw CallSiteCache.pass(t);
            }
        }

        /**
         * worldNameKey serves toMap; cell 12, base 5 × 12 = 60.
         */
        private static String worldNameKey() {
            CallSiteCache linked = CallSiteCache.cells.get(12);
            if (linked == null) {
                try {
                    linked = CallSiteCache.keep(12,
                            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgType(),
                            "\ufbb4\ufbae\ufbb5\ufba9\ufbaf", 2, 3, 12), null);
                } catch (LinkageError error) {
                    linked = CallSiteCache.keep(12, null, error);
                }
            }
            try {
                return (String) ((CallSite) linked.get()).getTarget().invokeExact();
            } catch (Throwable t) {
                throw CallSiteCache.pass(t);
            }
        }

        /**
         * A one-character value has only i = 0, so its single character is XORed with key and base
         * alone: here 1 × 3 = 3.
         */
        private static String posXKey() {
            CallSiteCache linked = CallSiteCache.cells.get(13);
            if (linked == null) {
                try {
                    linked = CallSiteCache.keep(13,
                            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgType(),
                            "\ufb84", 6, 4, 3), null);
                } catch (LinkageError error) {
                    linked = CallSiteCache.keep(13, null, error);
                }
            }
            try {
                return (String) ((CallSite) linked.get()).getTarget().invokeExact();
            } catch (Throwable t) {
                throw CallSiteCache.pass(t);
            }
        }

        /**
         * With one character, multiplier 14 and shift 3 never take effect; only key and base 15
         * do.
         */
        private static String posYKey() {
            CallSiteCache linked = CallSiteCache.cells.get(14);
            if (linked == null) {
                try {
                    linked = CallSiteCache.keep(14,
                            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgType(),
                            "\ufb89", 14, 3, 15), null);
                } catch (LinkageError error) {
                    linked = CallSiteCache.keep(14, null, error);
                }
            }
            try {
                return (String) ((CallSite) linked.get()).getTarget().invokeExact();
            } catch (Throwable t) {
                throw CallSiteCache.pass(t);
            }
        }

        /**
         * Cell 15; base 1 × 7 = 7.
         */
        private static String posZKey() {
            CallSiteCache linked = CallSiteCache.cells.get(15);
            if (linked == null) {
                try {
                    linked = CallSiteCache.keep(15,
                            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgType(),
                            "\ufb82", 3, 5, 7), null);
                } catch (LinkageError error) {
                    linked = CallSiteCache.keep(15, null, error);
                }
            }
            try {
                return (String) ((CallSite) linked.get()).getTarget().invokeExact();
            } catch (Throwable t) {
                throw CallSiteCache.pass(t);
            }
        }

        /**
         * Three characters with shift 6: i >> 6 is 0 for i = 0..2, and i × 9 gives 0, 9, 18.
         */
        private static String yawKey() {
            CallSiteCache linked = CallSiteCache.cells.get(16);
            if (linked == null) {
                try {
                    linked = CallSiteCache.keep(16,
                            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgType(),
                            "\ufba2\ufbb3\ufbbe", 9, 6, 12), null);
                } catch (LinkageError error) {
                    linked = CallSiteCache.keep(16, null, error);
                }
            }
            try {
                return (String) ((CallSite) linked.get()).getTarget().invokeExact();
            } catch (Throwable t) {
                throw CallSiteCache.pass(t);
            }
        }

        /**
         * Shift 1 makes the i >> shift term 0, 0, 1, 1, 2 across the five characters; base 5 × 18
         * = 90.
         */
        private static String pitchKey() {
            CallSiteCache linked = CallSiteCache.cells.get(17);
            if (linked == null) {
                try {
                    linked = CallSiteCache.keep(17,
                            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgType(),
                            "\ufbd5\ufbc1\ufbca\ufbe0\ufbfb", 13, 1, 18), null);
                } catch (LinkageError error) {
                    linked = CallSiteCache.keep(17, null, error);
                }
            }
            try {
                return (String) ((CallSite) linked.get()).getTarget().invokeExact();
            } catch (Throwable t) {
                throw CallSiteCache.pass(t);
            }
        }

        /**
         * Read by fromMap for the world name; cell 18, base 5 × 8 = 40.
         */
        private static String readWorldNameKey() {
            CallSiteCache linked = CallSiteCache.cells.get(18);
            if (linked == null) {
                try {
                    linked = CallSiteCache.keep(18,
                            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgType(),
                            "\ufba0\ufbba\ufba1\ufbbd\ufbbb", 2, 6, 8), null);
                } catch (LinkageError error) {
                    linked = CallSiteCache.keep(18, null, error);
                }
            }
            try {
                return (String) ((CallSite) linked.get()).getTarget().invokeExact();
            } catch (Throwable t) {
                throw CallSiteCache.pass(t);
            }
        }

        /**
         * Single character: base 1 × 6 = 6.
         */
        private static String readPosXKey() {
            CallSiteCache linked = CallSiteCache.cells.get(19);
            if (linked == null) {
                try {
                    linked = CallSiteCache.keep(19,
                            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgType(),
                            "\ufb81", 4, 6, 6), null);
                } catch (LinkageError error) {
                    linked = CallSiteCache.keep(19, null, error);
                }
            }
            try {
                return (String) ((CallSite) linked.get()).getTarget().invokeExact();
            } catch (Throwable t) {
                throw CallSiteCache.pass(t);
            }
        }

        /**
         * Cell 20; base 1 × 23 = 23.
         */
        private static String readPosYKey() {
            CallSiteCache linked = CallSiteCache.cells.get(20);
            if (linked == null) {
                try {
                    linked = CallSiteCache.keep(20,
                            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgType(),
                            "\ufb91", 11, 6, 23), null);
                } catch (LinkageError error) {
                    linked = CallSiteCache.keep(20, null, error);
                }
            }
            try {
                return (String) ((CallSite) linked.get()).getTarget().invokeExact();
            } catch (Throwable t) {
                throw CallSiteCache.pass(t);
            }
        }

        /**
         * Cell 21; base 1 × 19 = 19.
         */
        private static String readPosZKey() {
            CallSiteCache linked = CallSiteCache.cells.get(21);
            if (linked == null) {
                try {
                    linked = CallSiteCache.keep(21,
                            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgType(),
                            "\ufb96", 10, 1, 19), null);
                } catch (LinkageError error) {
                    linked = CallSiteCache.keep(21, null, error);
                }
            }
            try {
                return (String) ((CallSite) linked.get()).getTarget().invokeExact();
            } catch (Throwable t) {
                throw CallSiteCache.pass(t);
            }
        }

        /**
         * Used only to test whether yaw is present; base 3 × 10 = 30, index terms 0, 7, 14 from
         * multiplier 7.
         */
        private static String hasYawKey() {
            CallSiteCache linked = CallSiteCache.cells.get(22);
            if (linked == null) {
                try {
                    linked = CallSiteCache.keep(22,
                            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgType(),
                            "\ufb98\ufb87\ufb98", 7, 3, 10), null);
                } catch (LinkageError error) {
                    linked = CallSiteCache.keep(22, null, error);
                }
            }
            try {
                return (String) ((CallSite) linked.get()).getTarget().invokeExact();
            } catch (Throwable t) {
                throw CallSiteCache.pass(t);
            }
        }

        /**
         * Cell 23; base 3 × 29 = 87.
         */
        private static String readYawKey() {
            CallSiteCache linked = CallSiteCache.cells.get(23);
            if (linked == null) {
                try {
                    linked = CallSiteCache.keep(23,
                            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgType(),
                            "\ufbd1\ufbc7\ufbc3", 14, 4, 29), null);
                } catch (LinkageError error) {
                    linked = CallSiteCache.keep(23, null, error);
                }
            }
            try {
                return (String) ((CallSite) linked.get()).getTarget().invokeExact();
            } catch (Throwable t) {
                throw CallSiteCache.pass(t);
            }
        }

        /**
         * Presence test for pitch; cell 24, base 5 × 30 = 150.
         */
        private static String hasPitchKey() {
            CallSiteCache linked = CallSiteCache.cells.get(24);
            if (linked == null) {
                try {
                    linked = CallSiteCache.keep(24,
                            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgType(),
                            "\ufb19\ufb09\ufb0f\ufb11\ufb25", 9, 6, 30), null);
                } catch (LinkageError error) {
                    linked = CallSiteCache.keep(24, null, error);
                }
            }
            try {
                return (String) ((CallSite) linked.get()).getTarget().invokeExact();
            } catch (Throwable t) {
                throw CallSiteCache.pass(t);
            }
        }

        /**
         * Cell 25, the last slot of the 26-cell array; base 5 × 27 = 135.
         */
        private static String readPitchKey() {
            CallSiteCache linked = CallSiteCache.cells.get(25);
            if (linked == null) {
                try {
                    linked = CallSiteCache.keep(25,
                            CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgType(),
                            "\ufb08\ufb1f\ufb10\ufb31\ufb28", 14, 6, 27), null);
                } catch (LinkageError error) {
                    linked = CallSiteCache.keep(25, null, error);
                }
            }
            try {
                return (String) ((CallSite) linked.get()).getTarget().invokeExact();
            } catch (Throwable t) {
                throw CallSiteCache.pass(t);
            }
        }

        /**
         * Cell 11 holds the handle to the record's own a(); findStatic on SavedLocation finds that
         * one and not the outer class's.
         */
        private static MethodHandle bootstrapHandle() {
            CallSiteCache linked = CallSiteCache.cells.get(11);
            if (linked == null) {
                try {
                    linked = CallSiteCache.keep(11, MethodHandles.lookup().findStatic(SavedLocation.class, "a",
                            bootstrapType()), null);
                } catch (ReflectiveOperationException error) {
                    linked = CallSiteCache.keep(11, null, CallSiteCache.failure(error));
                } catch (LinkageError error) {
                    linked = CallSiteCache.keep(11, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Must match the record's a() parameter list exactly for findStatic to succeed.
         */
        private static MethodType bootstrapType() {
            Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class,
                    int.class, int.class, int.class};
            return MethodType.methodType(CallSite.class, parameters);
        }

        private static MethodType noArgType() {
            Class<?>[] parameters = {};
            return MethodType.methodType(String.class, parameters);
        }

        private static int seed;

        /**
         * Evaluates as (20922 + 2376) = 23298, XORed with 0x691ad430 and the record class name's
         * hash.
         */
        private static int key = 20922 + 2376 ^ 0x691ad430 ^ SavedLocation.class.getName().hashCode();

        static {
            seed = (int) System.nanoTime();
        }

    }

    // Per-slot cache of linked call sites and their linkage failures.
    private final static class CallSiteCache {
        /**
         * 26 slots, indices 0 to 25; an index outside that range throws IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(26);
        /**
         * Callers shown pass either a value or an error, never both.
         */
        final Object value;
        final LinkageError error;

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs only while the slot is still empty, and the slot is then reread,
         * so threads racing on first use all end up with the same cached entry and a loser's
         * result is discarded.
         */
        static CallSiteCache keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteCache(value, error));
            return cells.get(cell);
        }

        /**
         * Once linking has failed, rethrows the same LinkageError instance on every call.
         */
        Object get() {
            if (this.error != null)
                throw this.error;
            return this.value;
        }

        /**
         * Runs the bootstrap with arguments (lookup, name, type, value and three ints) and checks
         * that its result is a CallSite whose target type equals arguments[2]. Errors pass through
         * unchanged; anything else, including the ClassCastException and WrongMethodTypeException
         * thrown here, is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bsm, Object... arguments) {
            try {
                Object result = bsm.invokeWithArguments(arguments);
                if (!(result instanceof CallSite))
                    throw new ClassCastException();
                CallSite site = (CallSite) result;
                if (!site.getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Checks that the bootstrap has at least two parameters and a Lookup first, invokes it,
         * and passes the result through an identity handle for the class in arguments[2], which
         * casts it to that class.
         */
        static Object constant(MethodHandle bsm, Object... arguments) {
            try {
                MethodType bsmType = bsm.type();
                if (bsmType.parameterCount() < 2 || bsmType.parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bsm.invokeWithArguments(arguments));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Turns a reflective exception into a LinkageError: a LinkageError cause is returned as
         * is; otherwise the exception type picks IllegalAccessError, NoSuchMethodError or
         * NoSuchFieldError, defaulting to IncompatibleClassChangeError. For example, a
         * NoSuchMethodException without a cause becomes a NoSuchMethodError whose cause is that
         * exception.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError)
                return (LinkageError) thrown.getCause();
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException)
                error = new IllegalAccessError(thrown.getMessage());
            if (thrown instanceof NoSuchMethodException)
                error = new NoSuchMethodError(thrown.getMessage());
            if (thrown instanceof NoSuchFieldException)
                error = new NoSuchFieldError(thrown.getMessage());
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * T is inferred as RuntimeException at the call sites, so a checked Throwable escapes
         * without being declared or wrapped; the return type lets callers write throw, and the
         * method never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

    /**
     * Joins the player name and the error message in the teleport warning; 11 characters with
     * offset 24 give base 264.
     */
    private static String teleportFailedSeparator() {
        CallSiteCache linked = CallSiteCache.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(2,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgType(),
                        "\u31f3\u31ac\u31aa\u31d2\u318c\u3194\u31f0\u31e9\u31e5\u318a\u319d", 11, 5, 24), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(2, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Starts the teleport warning; shift 1 over 19 characters, base 19 × 19 = 361.
     */
    private static String teleportFailedPrefix() {
        CallSiteCache linked = CallSiteCache.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(3,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgType(),
                        "\u31f4\u31de\u31c0\u31f8\u31e1\u3195\u31df\u319e\u31b1\u31e3\u3141\u315d\u3144\u3178\u3173\u3119\u3118\u3113\u3171",
                        13, 1, 19), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Read by loadSpawns to find the spawns section in the YAML root; base 6 × 16 = 96.
     */
    private static String spawnsKey() {
        CallSiteCache linked = CallSiteCache.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(4,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgType(),
                        "\u30c8\u30cd\u30d6\u30de\u30cd\u30d6", 6, 3, 16), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Placed between the entry key and the error text in the invalid-entry warning; base 2 × 24 =
     * 48.
     */
    private static String invalidSpawnSeparator() {
        CallSiteCache linked = CallSiteCache.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(5,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgType(),
                        "\u30d1\u30c0", 11, 2, 24), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(5, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Begins the invalid-entry warning; 22 characters, base 22 × 18 = 396.
     */
    private static String invalidSpawnPrefix() {
        CallSiteCache linked = CallSiteCache.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(6,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgType(),
                        "\u3114\u313e\u312e\u3129\u312b\u3169\u311d\u3112\u3112\u3140\u311a\u3175\u316c\u316b\u3167\u312c\u3146\u3143\u3158\u3150\u3143\u310b",
                        6, 3, 18), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(6, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Prefix of the warning for a failed read or parse; 26 characters, base 26 × 9 = 234, and
     * shift 6 makes i >> 6 zero for every index up to 25.
     */
    private static String loadFailedPrefix() {
        CallSiteCache linked = CallSiteCache.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(7,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgType(),
                        "\u3072\u305d\u3042\u3054\u3059\u301e\u304d\u304b\u305d\u300a\u3043\u307f\u3074\u3072\u303b\u306f\u3071\u3063\u3070\u3066\u3023\u3077\u301e\u3018\u3043\u305a",
                        3, 6, 9), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(7, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Root key that saveSpawns writes the spawns map under; base 6 × 27 = 162.
     */
    private static String spawnsSaveKey() {
        CallSiteCache linked = CallSiteCache.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(8,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgType(),
                        "\u300a\u3005\u3000\u302a\u3027\u3036", 12, 5, 27), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(8, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Prefix of the warning for a failed write; 26 characters with offset 28 give base 728, which
     * fits in the char cast unchanged.
     */
    private static String saveFailedPrefix() {
        CallSiteCache linked = CallSiteCache.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(9,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgType(),
                        "\u3240\u3264\u3266\u3277\u3247\u320b\u325d\u3254\u3237\u326b\u3220\u323a\u3215\u320e\u3253\u3208\u32f3\u32ea\u32e4\u32f5\u328d\u32d2\u32de\u32d7\u32f9\u32eb",
                        8, 6, 28), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(9, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }
}
