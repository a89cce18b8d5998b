/*
 * Builds an AuthConfig by reading five YAML files from one directory and laying each value found
 * there over the matching field of AuthConfig.createDefault. load() parses every file into a map,
 * stores the core map in a per-thread slot, then asks typed getters to walk a key path first in
 * the file that owns a setting and then in the core map, converting text, numbers and lists and
 * falling back to the default when a key is absent or cannot be used. No file name, key path or
 * path separator is a literal: each comes from a private accessor that, on first use, calls method
 * a through a method handle to XOR-decode a char string into a constant call site. That site, or
 * the linkage error building it failed with, is kept in a shared 123-slot array, so every later
 * call returns the same decoded string or rethrows the same error. Because a mixes in a key
 * derived from the class name's hash, the decoded strings depend on the fully qualified name this
 * class has.
 */
package app.config;

import settings.AuthenticationSettings;

import config.AuthConfig;

import bruteforce.BruteForceSettings;

import captcha.CaptchaSettings;

import dialog.DialogSettings;

import discord.DiscordSettings;

import duration.DurationParser;

import email.EmailSettings;

import keysource.KeySource;

import config.EncryptionSettings;

import config.HashingSettings;

import limbo.LimboMode;

import limbo.LimboSettings;

import premium.PremiumMode;

import config.PremiumSettings;

import policy.UnavailablePolicy;

import privacy.PrivacySettings;

import protection.ProtectionSettings;

import session.SessionSettings;

import spawn.SpawnSettings;

import database.DatabaseConfig;

import databasetype.DatabaseType;

import sync.SyncSettings;

import settings.UsernameAppenderSettings;

import crypto.HashAlgorithm;

import java.io.IOException;
import java.io.Reader;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.yaml.snakeyaml.Yaml;

/**
 * Reads the split YAML configuration files of a directory and lays their values over the default settings.
 */
public final class ConfigLoader {

    /**
     * Base directory for all five configuration files and also the directory that the configured
     * SQLite file and key file names are resolved against in load().
     */
    private final Path directory;
    /**
     * Each thread keeps its own, so the most recent load() on the same thread decides which core
     * map findValue falls back to, and loads running at the same time never see each other's. It
     * starts as an empty map, so lookups made before any load fall straight through to their
     * fallback.
     */
    private static final ThreadLocal<Map<String, Object>> coreValues = ThreadLocal.withInitial(Map::of);
    private static int startTime;
    /**
     * Evaluated once at class initialisation, before any accessor can run: + binds tighter than ^,
     * so 15830 + 9236 = 25066 is XORed with 0xdc07a750 and then with the hash of the fully
     * qualified class name. Method a uses it as the seed for every decoded string, so moving or
     * renaming the class changes every file name and key path this loader produces.
     */
    private static int key = 15830 + 9236 ^ 0xdc07a750 ^ ConfigLoader.class.getName().hashCode();

    static {
        startTime = (int) System.nanoTime();
        Integer.signum(0);
    }

    /**
     * Only stores the directory; nothing is read until load() is called, and each call re-reads
     * the files from disk.
     */
    public ConfigLoader(Path directory) {
        this.directory = directory;
    }

    /**
     * Builds a fresh AuthConfig on every call; no result is cached. An IOException from any file
     * propagates, and if it comes after the core file was read, this thread's core map has already
     * been replaced by the new one. Every setting falls back to the field of the same name in the
     * default config, so an empty directory yields a config equal in values to the defaults.
     */
    public AuthConfig load() throws IOException {
        // Defaults come from the same directory so their file-based paths (the SQLite file and key
        // file) are already located there; only their file names are reused below.
        AuthConfig defaultConfig = AuthConfig.createDefault(directory);
        // coreValues must be assigned before any other file is read through getX. findValue uses it
        // as the second place to look, so until this assignment runs, lookups against the other
        // maps see this thread's previous load's core map, or the initial empty map.
        Map<String, Object> core = readYaml(directory.resolve(coreFileName())); coreValues.set(core);
        // A missing file or a file whose root is not a YAML mapping becomes an empty map, so every
        // key the settings below expect from it is then looked for in the core map and, failing
        // that, taken from the defaults.
        Map<String, Object> storage = readYaml(directory.resolve(storageFileName()));
        Map<String, Object> security = readYaml(directory.resolve(securityFileName()));
        Map<String, Object> premium = readYaml(directory.resolve(premiumFileName()));
        Map<String, Object> velocity = readYaml(directory.resolve(velocityFileName()));
        AuthenticationSettings au = defaultConfig.authentication();
        // Arguments must follow the AuthenticationSettings constructor order; each pairs a key
        // accessor, the map expected to hold that key and the default field. Only the
        // forbidden-password set is read from the security map, so it may also be supplied by the
        // core file; the rest come from core, where findValue makes a single lookup.
        AuthenticationSettings authentication = new AuthenticationSettings(getDuration(core, loginTimeoutKey(), au.loginTimeout()), getDuration(core, registrationTimeoutKey(), au.registrationTimeout()), getInt(core, minimumPasswordLengthKey(), au.minimumPasswordLength()), getInt(core, maximumPasswordLengthKey(), au.maximumPasswordLength()), getInt(core, authMaximumAttemptsKey(), au.maximumAttempts()), getBoolean(core, requirePasswordConfirmationKey(), au.requirePasswordConfirmation()), getBoolean(core, blockPasswordEqualToNameKey(), au.blockPasswordEqualToName()), getInt(core, maximumRegistrationsPerIpKey(), au.maximumRegistrationsPerIp()), getDuration(core, commandCooldownKey(), au.commandCooldown()), getStringSet(security, forbiddenPasswordsKey(), au.forbiddenPasswords()));
        HashingSettings h = defaultConfig.hashing();
        // All five hashing values are looked up in the security map first, so a core file can
        // still provide any of them when the security file leaves them out. An algorithm name that
        // matches no HashAlgorithm constant keeps the default algorithm rather than failing.
        HashingSettings hashing = new HashingSettings(getEnum(security, hashAlgorithmKey(), HashAlgorithm.class, h.algorithm()), getInt(security, memoryKiBKey(), h.memoryKiB()), getInt(security, iterationsKey(), h.iterations()), getInt(security, parallelismKey(), h.parallelism()), getBoolean(security, automaticRehashKey(), h.automaticRehash()));
        SessionSettings s = defaultConfig.sessions();
        // Every session value is read from the core map, so the security, storage, premium and
        // velocity files have no effect on these fields.
        SessionSettings sessions = new SessionSettings(getBoolean(core, sessionsEnabledKey(), s.enabled()), getDuration(core, sessionDurationKey(), s.duration()), getBoolean(core, bindIpKey(), s.bindIp()), getBoolean(core, bindAccountTypeKey(), s.bindAccountType()), getBoolean(core, invalidateOnPasswordChangeKey(), s.invalidateOnPasswordChange()), getInt(core, maximumSessionsPerAccountKey(), s.maximumPerAccount()));
        BruteForceSettings bf = defaultConfig.bruteForce();
        // Brute-force values come from the security map with core as second place; the three
        // durations go through DurationParser with the default durations as fallbacks.
        BruteForceSettings bruteForce = new BruteForceSettings(getBoolean(security, bruteForceEnabledKey(), bf.enabled()), getInt(security, bruteForceMaximumAttemptsKey(), bf.maximumAttempts()), getDuration(security, attemptWindowKey(), bf.attemptWindow()), getDuration(security, initialLockoutKey(), bf.initialLockout()), getDuration(security, maximumLockoutKey(), bf.maximumLockout()), getBoolean(security, exponentialBackoffKey(), bf.exponentialBackoff()), getString(security, notifyPermissionKey(), bf.notifyPermission()));
        PremiumSettings pr = defaultConfig.premium();
        // Premium values are read from the premium map; the two enums fall back to the default
        // mode and policy when the text is absent or names no constant.
        PremiumSettings premiumSettings = new PremiumSettings(getEnum(premium, premiumModeKey(), PremiumMode.class, pr.mode()), getBoolean(premium, resolverEnabledKey(), pr.resolverEnabled()), getBoolean(premium, protectPremiumNamesKey(), pr.protectPremiumNames()), getBoolean(premium, autoLoginKey(), pr.autoLogin()), getDuration(premium, positiveCacheKey(), pr.positiveCache()), getDuration(premium, negativeCacheKey(), pr.negativeCache()), getDuration(premium, resolverTimeoutKey(), pr.resolverTimeout()), getBoolean(premium, verifyClientIpKey(), pr.verifyClientIp()), getEnum(premium, unavailablePolicyKey(), UnavailablePolicy.class, pr.unavailablePolicy()), getString(premium, offlineNamePrefixKey(), pr.offlineNamePrefix()), getString(premium, offlineNameSuffixKey(), pr.offlineNameSuffix()));
        LimboSettings lb = defaultConfig.limbo();
        // Limbo values come from the velocity map, with the core map consulted for any key the
        // velocity file lacks.
        LimboSettings limbo = new LimboSettings(getBoolean(velocity, limboEnabledKey(), lb.enabled()), getEnum(velocity, limboModeKey(), LimboMode.class, lb.mode()), getString(velocity, authServerKey(), lb.authServer()), getString(velocity, fallbackServerKey(), lb.fallbackServer()), getDuration(velocity, limboTimeoutKey(), lb.timeout()), getBoolean(velocity, restoreOriginalDestinationKey(), lb.restoreOriginalDestination()));
        SyncSettings sy = defaultConfig.sync();
        // Sync values share the velocity map with limbo, so both groups of keys live in the same
        // file.
        SyncSettings sync = new SyncSettings(getString(velocity, syncChannelKey(), sy.channel()), getString(velocity, backendNameKey(), sy.backendName()), getDuration(velocity, syncMaximumAgeKey(), sy.maximumAge()));
        EncryptionSettings e = defaultConfig.encryption();
        // The key file setting is a name, not a path: the default's file name is the fallback, and
        // the result is resolved against the directory, so an absolute path in the file replaces
        // the directory entirely (Path.resolve). The last three values have no default field; when
        // absent they become empty strings.
        EncryptionSettings encryption = new EncryptionSettings(getBoolean(security, encryptionEnabledKey(), e.enabled()), getEnum(security, keySourceKey(), KeySource.class, e.keySource()), directory.resolve(getString(security, keyFileKey(), e.keyFile().getFileName().toString())), getString(security, activeKeyIdKey(), e.activeKeyId()), getBoolean(security, strictIdentifierEncryptionKey(), e.strictIdentifierEncryption()), getString(security, encryptionSixthValueKey(), ""), getString(security, encryptionSeventhValueKey(), ""), getString(security, encryptionEighthValueKey(), ""));
        DatabaseConfig d = defaultConfig.storage();
        // Same resolve rule as the key file: a relative SQLite file name lands inside the
        // configuration directory. The port and pool size go through getInt, so unparsable text
        // keeps the default number.
        DatabaseConfig storageConfig = new DatabaseConfig(getEnum(storage, storageTypeKey(), DatabaseType.class, d.type()), directory.resolve(getString(storage, sqliteFileKey(), d.sqliteFile().getFileName().toString())), getBoolean(storage, sqliteWalKey(), d.sqliteWal()), getDuration(storage, sqliteBusyTimeoutKey(), d.sqliteBusyTimeout()), getString(storage, databaseHostKey(), d.host()), getInt(storage, databasePortKey(), d.port()), getString(storage, databaseNameKey(), d.database()), getString(storage, databaseUsernameKey(), d.username()), getString(storage, databasePasswordKey(), d.password()), getBoolean(storage, databaseTlsKey(), d.tls()), getBoolean(storage, verifyServerCertificateKey(), d.verifyServerCertificate()), getInt(storage, maximumPoolSizeKey(), d.maximumPoolSize()), getDuration(storage, connectionTimeoutKey(), d.connectionTimeout()));
        PrivacySettings p = defaultConfig.privacy();
        // Privacy flags and the retention day count are read only from the core map.
        PrivacySettings privacy = new PrivacySettings(getBoolean(core, storeRawIpKey(), p.storeRawIp()), getBoolean(core, encryptIdentifiersKey(), p.encryptIdentifiers()), getInt(core, auditRetentionDaysKey(), p.auditRetentionDays()));
        UsernameAppenderSettings u = defaultConfig.usernameAppender();
        // Username appender values are read only from the core map; prefix and suffix strings are
        // taken as written, with numbers turned into their text form.
        UsernameAppenderSettings usernameAppender = new UsernameAppenderSettings(getBoolean(core, usernameAppenderEnabledKey(), u.enabled()), getString(core, bedrockPrefixKey(), u.bedrockPrefix()), getString(core, bedrockSuffixKey(), u.bedrockSuffix()), getBoolean(core, stripForDatabaseKey(), u.stripForDatabase()), getBoolean(core, caseInsensitiveKey(), u.caseInsensitive()));
        DiscordSettings di = defaultConfig.discord();
        // Discord values are read from the security map first, then the core map.
        DiscordSettings discord = new DiscordSettings(getBoolean(security, discordEnabledKey(), di.enabled()), getString(security, webhookUrlKey(), di.webhookUrl()), getString(security, discordUsernameKey(), di.username()), getString(security, avatarUrlKey(), di.avatarUrl()), getBoolean(security, notifyLoginsKey(), di.notifyLogins()), getBoolean(security, notify2faKey(), di.notify2fa()), getBoolean(security, notifyAdminKey(), di.notifyAdmin()));
        EmailSettings em = defaultConfig.email();
        // Email values are read from the security map first, then the core map; the port follows
        // getInt's rules.
        EmailSettings email = new EmailSettings(getBoolean(security, emailEnabledKey(), em.enabled()), getString(security, emailHostKey(), em.host()), getInt(security, emailPortKey(), em.port()), getString(security, emailUsernameKey(), em.username()), getString(security, emailPasswordKey(), em.password()), getString(security, fromAddressKey(), em.fromAddress()), getBoolean(security, emailTlsKey(), em.tls()));
        ProtectionSettings pt = defaultConfig.protection();
        // All eight protection flags are core-only booleans, so a quoted text such as "yes" reads
        // as false rather than the default.
        ProtectionSettings protection = new ProtectionSettings(getBoolean(core, blockMovementKey(), pt.blockMovement()), getBoolean(core, blockChatKey(), pt.blockChat()), getBoolean(core, blockCommandsKey(), pt.blockCommands()), getBoolean(core, blockInteractionsKey(), pt.blockInteractions()), getBoolean(core, blockDamageKey(), pt.blockDamage()), getBoolean(core, blockInventoriesKey(), pt.blockInventories()), getBoolean(core, hideOtherPlayersKey(), pt.hideOtherPlayers()), getBoolean(core, preventOtherLocationKey(), pt.preventOtherLocation()));
        CaptchaSettings c = defaultConfig.captcha();
        // Captcha counts go through getInt and flags through getBoolean, all from the core map.
        CaptchaSettings captcha = new CaptchaSettings(getBoolean(core, captchaEnabledKey(), c.enabled()), getInt(core, captchaLengthKey(), c.length()), getInt(core, captchaMaximumAttemptsKey(), c.maximumAttempts()), getBoolean(core, captchaOnRegisterKey(), c.onRegister()), getInt(core, captchaOnFailedAttemptsKey(), c.onFailedAttempts()));
        DialogSettings dl = defaultConfig.dialog();
        // Dialog flags and widths are core-only; a width such as 2.9 in YAML is a Double and is
        // truncated to 2 by intValue.
        DialogSettings dialog = new DialogSettings(getBoolean(core, dialogEnabledKey(), dl.enabled()), getBoolean(core, canCloseWithEscapeKey(), dl.canCloseWithEscape()), getBoolean(core, solidBackgroundKey(), dl.solidBackground()), getInt(core, inputWidthKey(), dl.inputWidth()), getInt(core, buttonWidthKey(), dl.buttonWidth()));
        SpawnSettings sp = defaultConfig.spawn();
        // Spawn flags are core-only booleans.
        SpawnSettings spawn = new SpawnSettings(getBoolean(core, spawnEnabledKey(), sp.enabled()), getBoolean(core, teleportUnauthedToSpawnKey(), sp.teleportUnauthedToSpawn()), getBoolean(core, restorePreviousLocationKey(), sp.restorePreviousLocation()), getBoolean(core, teleportToLobbyOnLoginKey(), sp.teleportToLobbyOnLogin()));
        // The three top-level values are core-only too, and the argument order here must match
        // AuthConfig's constructor, which also receives the settings groups in a different order
        // than they were built.
        return new AuthConfig(getString(core, languageKey(), defaultConfig.language()), getBoolean(core, debugKey(), defaultConfig.debug()), getBoolean(core, networkModeKey(), defaultConfig.networkMode()), authentication, hashing, sessions, bruteForce, protection, premiumSettings, limbo, sync, encryption, storageConfig, privacy, usernameAppender, discord, email, captcha, dialog, spawn);
    }

    /**
     * Returns a mutable LinkedHashMap for a readable mapping and the shared immutable empty map
     * otherwise, so callers must not write into the result.
     */
    private Map<String, Object> readYaml(Path path) throws IOException {
        // A missing path or a directory yields an empty map instead of an exception, which is how
        // an absent optional file is tolerated.
        if (!Files.isRegularFile(path)) {
            return Map.of();
        }
        // Files.newBufferedReader decodes as UTF-8; a fresh Yaml instance is made per file, and
        // malformed YAML surfaces as SnakeYAML's own runtime exception out of load().
        try (Reader reader = Files.newBufferedReader(path)) {
            // An empty document loads as null and a top-level list or scalar is not a Map; both
            // fall through to the empty map below.
            if (new Yaml().load(reader) instanceof Map<?, ?> loaded) {
                var converted = new LinkedHashMap<String, Object>();
                // Only top-level keys are turned into strings (a YAML key 8080 becomes "8080");
                // nested maps keep SnakeYAML's key objects, so inside them only keys that load as
                // strings match the String segments findPath looks up.
                loaded.forEach((key, value) -> converted.put(String.valueOf(key), value));
                return converted;
            }
        }
        return Map.of();
    }

    // Looks in the given file first, then in the core file.
    private static Object findValue(Map<String, Object> source, String path) {
        // A key present in the file with a null value, such as an empty YAML entry, counts as
        // missing here and lets the core map answer.
        var local = findPath(source, path);
        if (local != null) {
            return local;
        }
        // Reads this thread's core map, which load() sets before any getter runs.
        Map<String, Object> core = coreValues.get();
        // The identity check skips a second, identical walk when the caller is already reading the
        // core map itself.
        if (core != null && source != core) {
            return findPath(core, path);
        }
        return null;
    }

    /**
     * Walks nested maps one path segment at a time and returns whatever value sits at the end,
     * which may itself be a map or a list.
     */
    private static Object findPath(Map<String, Object> source, String path) {
        if (source == null) {
            return null;
        }
        Object current = source;
        // The separator is a regular expression handed to String.split; a path with three segments
        // walks source, then its child map, then that map's child, and returns the last lookup's
        // value.
        for (var segment : path.split(pathSeparatorPattern())) {
            // A missing key makes the next step see null, and a scalar in the middle of the path
            // is not a map; both end the walk with null, so callers cannot tell absence from a
            // non-map in the way.
            if (!(current instanceof Map<?, ?> map)) {
                return null;
            }
            current = map.get(segment);
        }
        return current;
    }

    /**
     * Any non-null value becomes text through String.valueOf, so YAML 25565 gives "25565" and true
     * gives "true"; only absence returns the fallback, which getDuration and getEnum rely on by
     * passing null.
     */
    private static String getString(Map<String, Object> source, String path, String fallback) {
        var value = findValue(source, path);
        return value == null ? fallback : String.valueOf(value);
    }

    /**
     * A YAML boolean is returned as is; for anything else present, Boolean.parseBoolean gives true
     * only for the text "true" in any case, so "1", "on" or a number yields false rather than the
     * fallback.
     */
    private static boolean getBoolean(Map<String, Object> source, String path, boolean fallback) {
        var value = findValue(source, path);
        if (value instanceof Boolean bool) {
            return bool;
        }
        return value == null ? fallback : Boolean.parseBoolean(String.valueOf(value));
    }

    /**
     * A YAML number is narrowed with intValue, so 3.7 becomes 3 and a Long beyond int range keeps
     * only its low 32 bits.
     */
    private static int getInt(Map<String, Object> source, String path, int fallback) {
        var value = findValue(source, path);
        if (value instanceof Number number) {
            return number.intValue();
        }
        if (value == null) {
            return fallback;
        }
        // Text such as "12" parses to 12; "12 " or "twelve" throws NumberFormatException and the
        // fallback is kept instead of false or zero.
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    /**
     * The raw value is first turned into text, so YAML 30 arrives as "30"; a missing key arrives
     * as null with the default, and how text and null are turned into a Duration is up to
     * DurationParser.parse.
     */
    private static Duration getDuration(Map<String, Object> source, String path, Duration fallback) {
        return DurationParser.parse(getString(source, path, null), fallback);
    }

    /**
     * Accepts any Iterable, normally a YAML list; a single scalar or a map is not one and returns
     * the fallback untouched.
     */
    private static Set<String> getStringSet(Map<String, Object> source, String path,
                                            Set<String> fallback) {
        if (findValue(source, path) instanceof Iterable<?> values) {
            var result = new LinkedHashSet<String>();
            // Each entry is lower-cased with Locale.ROOT so results do not depend on the platform
            // locale; a list of Password, PASSWORD and 1234 yields the two entries password and
            // 1234, and a null entry becomes the text "null".
            values.forEach(value -> result.add(String.valueOf(value).toLowerCase(Locale.ROOT)));
            // Set.copyOf returns an unmodifiable set with no guaranteed iteration order, so the
            // LinkedHashSet only removes duplicates here; the fallback is returned without being
            // lower-cased.
            return Set.copyOf(result);
        }
        return fallback;
    }

    /**
     * Enum lookup goes through getString, so a missing key returns the fallback before any
     * conversion is tried.
     */
    private static <E extends Enum<E>> E getEnum(Map<String, Object> source, String path,
                                                 Class<E> type, E fallback) {
        var value = getString(source, path, null);
        if (value == null) {
            return fallback;
        }
        try {
            // The text is upper-cased with Locale.ROOT and must then equal a constant name
            // exactly, so "some_mode" is looked up as SOME_MODE while a hyphen or surrounding
            // space makes valueOf throw and the fallback is returned.
            return Enum.valueOf(type, value.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ignored) {
            return fallback;
        }
    }

    // Decodes an encoded string constant into a constant call site.
    private static CallSite a(MethodHandles.Lookup lookup, String name, MethodType type, String encoded, int multiplier, int shift, int lengthFactor) {
        // Bootstrap-shaped method found through bootstrapHandle; the lookup and name arguments are
        // not used, and type is only checked later by CallSiteCache.site. The mask grows with the
        // encoded length: for the two-char separator string with lengthFactor 11, mask is 2 * 11 =
        // 22.
        char[] chars = encoded.toCharArray(); int length = chars.length, seed = key, mask = length * lengthFactor;
        // Compound ^= on a char narrows the int back to 16 bits, so only the low 16 bits of seed
        // and the other terms matter. For the separator string (multiplier 14, shift 5, mask 22),
        // char 0 is XORed with seed ^ 0 ^ 0 ^ 22 and char 1 with seed ^ 14 ^ 0 ^ 22.
        for (int i = 0; i < length; i++) { chars[i] ^= seed ^ (i * multiplier) ^ (i >> shift) ^ mask; }
        String decoded = new String(chars);
        // MethodHandles.constant gives a handle of type ()String that always returns the decoded
        // text, which is what each accessor's invokeExact expects.
        return new ConstantCallSite(MethodHandles.constant(String.class, decoded));
    }

    /**
     * Slot 0: on first use it builds the call site through a, stores it with keep and from then on
     * returns the cached site's constant string; a LinkageError is stored in the slot instead and
     * rethrown on every later call. invokeExact needs the target type to be exactly ()String,
     * matched by the (String) cast, and any throwable from it is rethrown unchanged through pass.
     * The result names the core file, resolved against the directory.
     */
    private static String coreFileName() { CallSiteCache cache = CallSiteCache.cells.get(0); if (cache == null) { try { cache = CallSiteCache.keep(0, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e40\u2e40\u2e55\u2e61\u2e7b\u2e79\u2e44\u2e0f\u2e2c\u2e21", 12, 2, 15), null); } catch (LinkageError error) { cache = CallSiteCache.keep(0, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 1: resolves the static method a with bootstrapType once and caches the handle. A
     * ReflectiveOperationException is turned into a LinkageError by failure and cached, and
     * because each string accessor catches LinkageError, that same error is then also stored in
     * every string slot that tries to link.
     */
    private static MethodHandle bootstrapHandle() { CallSiteCache cache = CallSiteCache.cells.get(1); if (cache == null) { try { cache = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(ConfigLoader.class, "a", bootstrapType()), null); } catch (ReflectiveOperationException error) { cache = CallSiteCache.keep(1, null, CallSiteCache.failure(error)); } catch (LinkageError error) { cache = CallSiteCache.keep(1, null, error); } } return (MethodHandle) cache.get(); }

    /**
     * Must list exactly the parameter types of a in order (Lookup, String, MethodType, String,
     * int, int, int) with CallSite as return; any change to a's signature without this one makes
     * findStatic fail and every accessor throw.
     */
    private static MethodType bootstrapType() { Class<?>[] p = { MethodHandles.Lookup.class, String.class, MethodType.class, String.class, int.class, int.class, int.class }; return MethodType.methodType(CallSite.class, p); }

    /**
     * A new MethodType is built on each call; it is equal to, though not the same object as, the
     * type of the constant handle, which is all site() compares.
     */
    private static MethodType stringType() { Class<?>[] p = { }; return MethodType.methodType(String.class, p); }

    /**
     * Slot 2: the storage file name, resolved against the directory in load(); the storage map
     * feeds only DatabaseConfig.
     */
    private static String storageFileName() { CallSiteCache cache = CallSiteCache.cells.get(2); if (cache == null) { try { cache = CallSiteCache.keep(2, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e34\u2e31\u2e2c\u2e33\u2e2e\u2e2a\u2e2e\u2e67\u2e2e\u2e38\u2e3f", 2, 5, 22), null); } catch (LinkageError error) { cache = CallSiteCache.keep(2, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 3: the security file name; that map supplies hashing, brute-force, encryption, Discord
     * and email values plus the forbidden-password list.
     */
    private static String securityFileName() { CallSiteCache cache = CallSiteCache.cells.get(3); if (cache == null) { try { cache = CallSiteCache.keep(3, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e72\u2e6c\u2e72\u2e6c\u2e52\u2e41\u2e44\u2e41\u2e6d\u2e32\u2e3e\u2e37", 8, 2, 15), null); } catch (LinkageError error) { cache = CallSiteCache.keep(3, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 4: the premium file name; that map is read only for PremiumSettings.
     */
    private static String premiumFileName() { CallSiteCache cache = CallSiteCache.cells.get(4); if (cache == null) { try { cache = CallSiteCache.keep(4, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e22\u2e23\u2e31\u2e36\u2e37\u2e28\u2e2d\u2e69\u2e32\u2e25\u2e21", 3, 3, 21), null); } catch (LinkageError error) { cache = CallSiteCache.keep(4, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 5: name of the file held in the velocity map, which supplies the limbo and sync
     * settings.
     */
    private static String velocityFileName() { CallSiteCache cache = CallSiteCache.cells.get(5); if (cache == null) { try { cache = CallSiteCache.keep(5, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e24\u2e24\u2e3f\u2e2a\u2e25\u2e70\u2e21\u2e37\u2e28", 2, 5, 25), null); } catch (LinkageError error) { cache = CallSiteCache.keep(5, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 6: key path for the login timeout, read from the core map and handed to DurationParser
     * with au.loginTimeout() as fallback.
     */
    private static String loginTimeoutKey() { CallSiteCache cache = CallSiteCache.cells.get(6); if (cache == null) { try { cache = CallSiteCache.keep(6, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2fcc\u2fd1\u2fcb\u2fde\u2fec\u2fee\u2fef\u2ffb\u2f87\u2f9c\u2f82\u2fa6\u2faf\u2fb7\u2ffc\u2f47\u2f50\u2f51\u2f64\u2f6a\u2f36\u2f66\u2f00\u2f0d\u2f13\u2f20\u2f31\u2f29", 9, 3, 10), null); } catch (LinkageError error) { cache = CallSiteCache.keep(6, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 7: key path for the registration timeout, a core-map duration.
     */
    private static String registrationTimeoutKey() { CallSiteCache cache = CallSiteCache.cells.get(7); if (cache == null) { try { cache = CallSiteCache.keep(7, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2c87\u2c94\u2c9c\u2c9b\u2c9f\u2cab\u2cb8\u2cbe\u2cbd\u2cb8\u2cd4\u2cc2\u2cdd\u2cd3\u2caa\u2cfd\u2cf3\u2cf6\u2cf1\u2c10\u2c1e\u2c07\u2c1d\u2c33\u2c27\u2c26\u2c3e\u2c76\u2c56\u2c44\u2c59\u2c5a\u2c68\u2c75\u2c7d", 7, 5, 17), null); } catch (LinkageError error) { cache = CallSiteCache.keep(7, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 8: key path for the minimum password length, a core-map int; unparsable text keeps the
     * default.
     */
    private static String minimumPasswordLengthKey() { CallSiteCache cache = CallSiteCache.cells.get(8); if (cache == null) { try { cache = CallSiteCache.keep(8, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e30\u2e25\u2e27\u2e3a\u2e30\u2e3a\u2e23\u2e3f\u2e3a\u2e39\u2e2f\u2e33\u2e32\u2e32\u2e71\u2e33\u2e28\u2e2e\u2e2a\u2e2f\u2e30\u2e29\u2e6a\u2e36\u2e28\u2e3b\u2e38\u2e3d\u2e22\u2e3e\u2e2b\u2e63\u2e1d\u2e15\u2e1d\u2e15\u2e01\u2e1c", 1, 6, 6), null); } catch (LinkageError error) { cache = CallSiteCache.keep(8, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 9: key path for the maximum password length, a core-map int read with the same rules as
     * the minimum.
     */
    private static String maximumPasswordLengthKey() { CallSiteCache cache = CallSiteCache.cells.get(9); if (cache == null) { try { cache = CallSiteCache.keep(9, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e4c\u2e5e\u2e55\u2e57\u2e50\u2e5d\u2e7d\u2e6e\u2e7f\u2e7b\u2e64\u2e07\u2e0b\u2e0c\u2e56\u2e1b\u2e2e\u2e31\u2e2a\u2e30\u2e22\u2e3c\u2e86\u2ed5\u2edf\u2ecb\u2ec1\u2efb\u2ee9\u2ef2\u2efe\u2eb9\u2e85\u2e8a\u2e8b\u2e9c\u2e85\u2e9f", 6, 3, 4), null); } catch (LinkageError error) { cache = CallSiteCache.keep(9, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 10: key path for the authentication attempt limit, a core-map int distinct from the
     * brute-force limit in slot 28.
     */
    private static String authMaximumAttemptsKey() { CallSiteCache cache = CallSiteCache.cells.get(10); if (cache == null) { try { cache = CallSiteCache.keep(10, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2d76\u2d60\u2d67\u2d79\u2d7a\u2d73\u2d6f\u2d70\u2d64\u2d64\u2d77\u2d68\u2d60\u2d63\u2d25\u2d64\u2d56\u2d4d\u2d5a\u2d5c\u2d4a\u2d50\u2d16\u2d58\u2d53\u2d51\u2d46\u2d4c\u2d5f\u2d59\u2d58", 2, 6, 30), null); } catch (LinkageError error) { cache = CallSiteCache.keep(10, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 11: key path for the password confirmation flag, a core-map boolean.
     */
    private static String requirePasswordConfirmationKey() { CallSiteCache cache = CallSiteCache.cells.get(11); if (cache == null) { try { cache = CallSiteCache.keep(11, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2fe0\u2ffc\u2fe5\u2ff1\u2fc4\u2fc7\u2fc5\u2fd0\u2fa2\u2fa8\u2fa5\u2fb0\u2f8e\u2f87\u2fdf\u2f8b\u2f64\u2f78\u2f64\u2f70\u2f53\u2f4c\u2f1c\u2f49\u2f20\u2f3a\u2f22\u2f2e\u2f0e\u2f1b\u2f15\u2f54\u2ee3\u2ee7\u2efe\u2efe\u2ec9\u2eda\u2edd\u2ed9\u2eb4\u2ea1\u2ebf\u2eb6", 8, 5, 7), null); } catch (LinkageError error) { cache = CallSiteCache.keep(11, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 12: key path for the password-equal-to-name flag, a core-map boolean.
     */
    private static String blockPasswordEqualToNameKey() { CallSiteCache cache = CallSiteCache.cells.get(12); if (cache == null) { try { cache = CallSiteCache.keep(12, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2c0f\u2c17\u2c02\u2c22\u2c3a\u2c3d\u2c53\u2c52\u2c6f\u2c61\u2c60\u2c81\u2c92\u2c9f\u2ceb\u2cbb\u2cc6\u2cc9\u2cd1\u2ce5\u2cb6\u2ce7\u2d02\u2d0c\u2d3b\u2d33\u2d3f\u2d5e\u2d5d\u2d18\u2d64\u2d6c\u2d93\u2d8b\u2d92\u2def\u2da3\u2db4\u2d82\u2ddd\u2de5\u2de5\u2df9", 12, 2, 17), null); } catch (LinkageError error) { cache = CallSiteCache.keep(12, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 13: key path for registrations per IP, a core-map int.
     */
    private static String maximumRegistrationsPerIpKey() { CallSiteCache cache = CallSiteCache.cells.get(13); if (cache == null) { try { cache = CallSiteCache.keep(13, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2f0d\u2f1a\u2f1e\u2f0d\u2f05\u2f0d\u2f0a\u2f10\u2f16\u2f17\u2f07\u2f25\u2f26\u2f24\u2f69\u2f2d\u2f3f\u2f25\u2f31\u2f3a\u2f27\u2f3c\u2f01\u2f59\u2f42\u2f43\u2f48\u2f4d\u2f4f\u2f4a\u2f54\u2f46\u2f61\u2f64\u2f60\u2f72\u2f29\u2f77\u2f7f\u2f6f\u2f3c\u2f7b\u2f67", 3, 3, 11), null); } catch (LinkageError error) { cache = CallSiteCache.keep(13, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 14: key path for the command cooldown, a core-map duration.
     */
    private static String commandCooldownKey() { CallSiteCache cache = CallSiteCache.cells.get(14); if (cache == null) { try { cache = CallSiteCache.keep(14, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2ecb\u2ed1\u2ec2\u2ee8\u2ef7\u2e82\u2e8a\u2ea1\u2eb9\u2eb5\u2e52\u2e59\u2e6d\u2e72\u2e40\u2e1b\u2e25\u2e29\u2e3b\u2fc1\u2fdc\u2fe8\u2fb3\u2f8b\u2f95\u2f9b\u2faa\u2fb4\u2f4d\u2f4b\u2f60", 14, 5, 1), null); } catch (LinkageError error) { cache = CallSiteCache.keep(14, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 15: key path for the forbidden password list, read from the security map with core as
     * second place; only a YAML list replaces the default set.
     */
    private static String forbiddenPasswordsKey() { CallSiteCache cache = CallSiteCache.cells.get(15); if (cache == null) { try { cache = CallSiteCache.keep(15, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2eb7\u2ead\u2ea2\u2e95\u2e9c\u2e9f\u2ef7\u2eee\u2eec\u2e8a\u2ecf\u2ed1\u2e31\u2e2a\u2e34\u2e06\u2e12\u2e18\u2e6e", 11, 4, 6), null); } catch (LinkageError error) { cache = CallSiteCache.keep(15, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 16: key path for the hash algorithm, read from the security map and matched in upper
     * case against HashAlgorithm.
     */
    private static String hashAlgorithmKey() { CallSiteCache cache = CallSiteCache.cells.get(16); if (cache == null) { try { cache = CallSiteCache.keep(16, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2f97\u2f8a\u2f8c\u2fb0\u2fa0\u2fb4\u2fdd\u2fd7\u2faa\u2fe3\u2ffe\u2f10\u2f1f\u2f12\u2f21\u2f34\u2f09\u2f4a\u2f53\u2f64\u2f78\u2f69\u2e86\u2e87\u2eaf\u2ea6", 12, 5, 13), null); } catch (LinkageError error) { cache = CallSiteCache.keep(16, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 17: key path for the memory amount in KiB, a security-map int.
     */
    private static String memoryKiBKey() { CallSiteCache cache = CallSiteCache.cells.get(17); if (cache == null) { try { cache = CallSiteCache.keep(17, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2cc4\u2cd4\u2cc5\u2cc4\u2cc7\u2cde\u2cc0\u2cd7\u2c91\u2cd5\u2cdf\u2ccc\u2cd0\u2cd0\u2cd4\u2cdc\u2c8a\u2cc8\u2cc3\u2cca\u2ccf\u2cd3\u2cdb\u2c8e\u2cc7\u2cc4\u2ccc", 1, 5, 19), null); } catch (LinkageError error) { cache = CallSiteCache.keep(17, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 18: key path for the iteration count, a security-map int.
     */
    private static String iterationsKey() { CallSiteCache cache = CallSiteCache.cells.get(18); if (cache == null) { try { cache = CallSiteCache.keep(18, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2ea9\u2eb2\u2ebe\u2eb4\u2e86\u2e84\u2e97\u2efb\u2ea5\u2eea\u2edd\u2ec5\u2ec8\u2e33\u2e3a\u2e29\u2e55\u2e18\u2e1b\u2e00\u2e61\u2e68\u2e73\u2e54\u2e45\u2e4e\u2fad", 10, 3, 4), null); } catch (LinkageError error) { cache = CallSiteCache.keep(18, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 19: key path for the parallelism value, a security-map int.
     */
    private static String parallelismKey() { CallSiteCache cache = CallSiteCache.cells.get(19); if (cache == null) { try { cache = CallSiteCache.keep(19, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e49\u2e5d\u2e40\u2e45\u2e5a\u2e4f\u2e55\u2e7e\u2e3c\u2e7c\u2e6a\u2e7d\u2e6d\u2e11\u2e11\u2e15\u2e46\u2e1d\u2e03\u2e15\u2e3d\u2e3d\u2e3a\u2e2e\u2e2c\u2e2c\u2ec9\u2ed2", 5, 4, 5), null); } catch (LinkageError error) { cache = CallSiteCache.keep(19, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 20: key path for the automatic rehash flag, a security-map boolean.
     */
    private static String automaticRehashKey() { CallSiteCache cache = CallSiteCache.cells.get(20); if (cache == null) { try { cache = CallSiteCache.keep(20, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e22\u2e35\u2e2d\u2e33\u2e3d\u2e23\u2e04\u2e1c\u2e4f\u2e0c\u2e0f\u2e63\u2e72\u2e75\u2e68\u2e6f\u2e1d\u2e54\u2e4a\u2e55\u2e44\u2e40\u2eb6\u2ead\u2eaa\u2ea6\u2ee2\u2e83\u2e9e\u2e95\u2e86\u2e9a\u2ef8", 6, 4, 7), null); } catch (LinkageError error) { cache = CallSiteCache.keep(20, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 21: key path for the sessions enabled flag, a core-map boolean.
     */
    private static String sessionsEnabledKey() { CallSiteCache cache = CallSiteCache.cells.get(21); if (cache == null) { try { cache = CallSiteCache.keep(21, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e76\u2e68\u2e66\u2e6e\u2e4c\u2e42\u2e5b\u2e4e\u2e6b\u2e28\u2e3b\u2e3c\u2e07\u2e01\u2e10\u2e19", 8, 4, 11), null); } catch (LinkageError error) { cache = CallSiteCache.keep(21, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 22: key path for the session duration, a core-map duration.
     */
    private static String sessionDurationKey() { CallSiteCache cache = CallSiteCache.cells.get(22); if (cache == null) { try { cache = CallSiteCache.keep(22, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e93\u2e82\u2e9d\u2e86\u2e94\u2ead\u2ea5\u2ea3\u2ef4\u2eb9\u2ed1\u2edd\u2ed6\u2ecc\u2ee8\u2ee5\u2efa", 7, 2, 5), null); } catch (LinkageError error) { cache = CallSiteCache.keep(22, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 23: key path for binding sessions to IP, a core-map boolean.
     */
    private static String bindIpKey() { CallSiteCache cache = CallSiteCache.cells.get(23); if (cache == null) { try { cache = CallSiteCache.keep(23, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2ef6\u2ee9\u2ee4\u2eed\u2ec9\u2ec6\u2edc\u2ec8\u2ee1\u2eb4\u2eb4\u2e8a\u2e8e\u2ede\u2e91\u2e71", 9, 2, 3), null); } catch (LinkageError error) { cache = CallSiteCache.keep(23, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 24: key path for binding sessions to account type, a core-map boolean.
     */
    private static String bindAccountTypeKey() { CallSiteCache cache = CallSiteCache.cells.get(24); if (cache == null) { try { cache = CallSiteCache.keep(24, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2ce4\u2cf6\u2ced\u2ce9\u2cec\u2cee\u2ce2\u2cfb\u2c9d\u2cd5\u2cd3\u2cd0\u2cc5\u2c88\u2cc9\u2ccf\u2cbc\u2cb4\u2ca3\u2cbc\u2cb9\u2ce4\u2cb0\u2cb9\u2c8b\u2c9a", 4, 1, 21), null); } catch (LinkageError error) { cache = CallSiteCache.keep(24, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 25: key path for invalidating sessions on password change, a core-map boolean.
     */
    private static String invalidateOnPasswordChangeKey() { CallSiteCache cache = CallSiteCache.cells.get(25); if (cache == null) { try { cache = CallSiteCache.keep(25, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2c40\u2c58\u2c5c\u2c6a\u2c62\u2c1a\u2c09\u2c22\u2c6d\u2c24\u2cd1\u2cdf\u2cfa\u2ce9\u2c9e\u2c85\u2cb2\u2ca9\u2caa\u2d14\u2d44\u2d7b\u2d2a\u2d01\u2d02\u2d1e\u2d2c\u2d3e\u2dd4\u2dd7\u2df3\u2dac\u2d91\u2d94\u2d8f\u2db6\u2dad\u2e51", 14, 5, 17), null); } catch (LinkageError error) { cache = CallSiteCache.keep(25, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 26: key path for the per-account session limit, a core-map int.
     */
    private static String maximumSessionsPerAccountKey() { CallSiteCache cache = CallSiteCache.cells.get(26); if (cache == null) { try { cache = CallSiteCache.keep(26, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e3a\u2e2a\u2e36\u2e28\u2e39\u2e39\u2e02\u2e11\u2e55\u2e10\u2e16\u2e71\u2e6b\u2e69\u2e6b\u2e7d\u2e00\u2e5b\u2e44\u2e4d\u2e19\u2e53\u2eab\u2ea5\u2eb0\u2eac\u2ebd\u2e99", 6, 2, 9), null); } catch (LinkageError error) { cache = CallSiteCache.keep(26, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 27: key path for the brute-force enabled flag, read from the security map first.
     */
    private static String bruteForceEnabledKey() { CallSiteCache cache = CallSiteCache.cells.get(27); if (cache == null) { try { cache = CallSiteCache.keep(27, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2f58\u2f42\u2f5b\u2f50\u2f77\u2f25\u2f60\u2f13\u2f18\u2f03\u2f3b\u2f7a\u2f27\u2fd6\u2fd7\u2fce\u2ff6\u2ff5\u2fea", 10, 5, 21), null); } catch (LinkageError error) { cache = CallSiteCache.keep(27, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 28: key path for the brute-force attempt limit, a security-map int.
     */
    private static String bruteForceMaximumAttemptsKey() { CallSiteCache cache = CallSiteCache.cells.get(28); if (cache == null) { try { cache = CallSiteCache.keep(28, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2fe3\u2ffa\u2fe6\u2fee\u2fc0\u2f81\u2fd1\u2fd1\u2fba\u2fb2\u2fbf\u2fcd\u2f81\u2f94\u2f86\u2f6e\u2f7e\u2f6f\u2f4c\u2f05\u2f56\u2f4a\u2f31\u2f29\u2f37\u2f13\u2f1c\u2f02", 9, 3, 11), null); } catch (LinkageError error) { cache = CallSiteCache.keep(28, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 29: key path for the brute-force attempt window, a security-map duration.
     */
    private static String attemptWindowKey() { CallSiteCache cache = CallSiteCache.cells.get(29); if (cache == null) { try { cache = CallSiteCache.keep(29, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2c5d\u2c48\u2c40\u2c44\u2c4e\u2c0b\u2c47\u2c73\u2c65\u2c71\u2c68\u2c26\u2c62\u2c0a\u2c0d\u2c11\u2c03\u2c1b\u2c10\u2c4c\u2c2d\u2c3e\u2c3e\u2c29\u2c29\u2c34", 5, 4, 25), null); } catch (LinkageError error) { cache = CallSiteCache.keep(29, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 30: key path for the initial lockout, a security-map duration.
     */
    private static String initialLockoutKey() { CallSiteCache cache = CallSiteCache.cells.get(30); if (cache == null) { try { cache = CallSiteCache.keep(30, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2ccb\u2cdd\u2cd0\u2ccf\u2cd4\u2c9a\u2ceb\u2cec\u2ceb\u2cfc\u2cf0\u2cc5\u2c88\u2c89\u2c94\u2c87\u2ca1\u2caf\u2ca8\u2cf7\u2cbc\u2cb9\u2c4f\u2c49\u2c57\u2c4b\u2c40", 6, 4, 20), null); } catch (LinkageError error) { cache = CallSiteCache.keep(30, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 31: key path for the maximum lockout, a security-map duration; nothing here checks it
     * against the initial lockout.
     */
    private static String maximumLockoutKey() { CallSiteCache cache = CallSiteCache.cells.get(31); if (cache == null) { try { cache = CallSiteCache.keep(31, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2f93\u2f87\u2f8c\u2f89\u2f84\u2fc8\u2f8f\u2f82\u2fa2\u2fb7\u2fbd\u2ff2\u2fad\u2fa5\u2fb0\u2fa5\u2fde\u2fc2\u2fd6\u2f92\u2fcf\u2fc8\u2fc8\u2fc4\u2ffd\u2fe3\u2fee", 4, 3, 12), null); } catch (LinkageError error) { cache = CallSiteCache.keep(31, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 32: key path for the exponential backoff flag, a security-map boolean.
     */
    private static String exponentialBackoffKey() { CallSiteCache cache = CallSiteCache.cells.get(32); if (cache == null) { try { cache = CallSiteCache.keep(32, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2ec8\u2edb\u2ed9\u2ed7\u2ec3\u2e88\u2ede\u2ed0\u2ec0\u2ed2\u2ed1\u2ea5\u2eeb\u2ef5\u2ef0\u2ee8\u2ef4\u2efc\u2ef2\u2ee7\u2eff\u2ef4\u2e84\u2ec2\u2e80\u2e80\u2e87\u2e90\u2e91\u2e9b\u2e96", 3, 5, 1), null); } catch (LinkageError error) { cache = CallSiteCache.keep(32, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 33: key path for the notify permission, a security-map string taken as written.
     */
    private static String notifyPermissionKey() { CallSiteCache cache = CallSiteCache.cells.get(33); if (cache == null) { try { cache = CallSiteCache.keep(33, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2f07\u2f14\u2f16\u2f18\u2f0c\u2f47\u2f11\u2f1f\u2f0e\u2f1c\u2f1f\u2f6b\u2f2e\u2f2c\u2f3a\u2f20\u2f31\u2f2d\u2f7c\u2f2e\u2f3e\u2f2a\u2f48\u2f4b\u2f5d\u2f5e\u2f41\u2f58\u2f5c", 3, 3, 16), null); } catch (LinkageError error) { cache = CallSiteCache.keep(33, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 34: key path for the premium mode, an enum from the premium map that keeps pr.mode()
     * when unknown.
     */
    private static String premiumModeKey() { CallSiteCache cache = CallSiteCache.cells.get(34); if (cache == null) { try { cache = CallSiteCache.keep(34, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2ffd\u2ffe\u2fea\u2fe3\u2fe0\u2ffd\u2fe6\u2fa4\u2fe9\u2fea\u2fe2\u2fe2", 1, 3, 26), null); } catch (LinkageError error) { cache = CallSiteCache.keep(34, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 35: key path for the resolver enabled flag, a premium-map boolean.
     */
    private static String resolverEnabledKey() { CallSiteCache cache = CallSiteCache.cells.get(35); if (cache == null) { try { cache = CallSiteCache.keep(35, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2c9d\u2c94\u2c9e\u2ca1\u2ca8\u2caf\u2cc2\u2c8e\u2cc7\u2ceb\u2cf0\u2cfb\u2c05\u2c14\u2c12\u2c3a\u2c71\u2c32\u2c44\u2c5c\u2c52\u2c67\u2c7b\u2c75", 11, 4, 25), null); } catch (LinkageError error) { cache = CallSiteCache.keep(35, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 36: key path for the premium name protection flag, a premium-map boolean.
     */
    private static String protectPremiumNamesKey() { CallSiteCache cache = CallSiteCache.cells.get(36); if (cache == null) { try { cache = CallSiteCache.keep(36, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2eb1\u2eb8\u2eb2\u2e8d\u2e84\u2e83\u2eee\u2ea2\u2ee9\u2ed0\u2ec0\u2ecc\u2e20\u2e2d\u2e2f\u2e49\u2e01\u2e08\u2e62\u2e7d\u2e74\u2e53\u2e5e\u2e11\u2fa7\u2fb3\u2fb2\u2f8d\u2f86", 11, 5, 4), null); } catch (LinkageError error) { cache = CallSiteCache.keep(36, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 37: key path for the auto-login flag, a premium-map boolean.
     */
    private static String autoLoginKey() { CallSiteCache cache = CallSiteCache.cells.get(37); if (cache == null) { try { cache = CallSiteCache.keep(37, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2ccf\u2ccc\u2cd8\u2cd1\u2cd2\u2ccf\u2cd4\u2c96\u2cd6\u2cc3\u2cc1\u2cdb\u2c9e\u2cde\u2cde\u2cd7\u2cc6\u2cc0", 1, 5, 29), null); } catch (LinkageError error) { cache = CallSiteCache.keep(37, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 38: key path for the positive cache duration, read from the premium map.
     */
    private static String positiveCacheKey() { CallSiteCache cache = CallSiteCache.cells.get(38); if (cache == null) { try { cache = CallSiteCache.keep(38, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2ff1\u2ff5\u2fe8\u2ffe\u2ff0\u2fea\u2fc8\u2f85\u2fc0\u2fd9\u2fcf\u2fab\u2fbc\u2fa7\u2fa2\u2fbf\u2fce\u2f86\u2f8e\u2f92\u2f93\u2f98", 6, 3, 14), null); } catch (LinkageError error) { cache = CallSiteCache.keep(38, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 39: key path for the negative cache duration, read from the premium map.
     */
    private static String negativeCacheKey() { CallSiteCache cache = CallSiteCache.cells.get(39); if (cache == null) { try { cache = CallSiteCache.keep(39, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2c97\u2c92\u2c8c\u2c9f\u2c92\u2cb1\u2ca0\u2cf8\u2cb0\u2cbc\u2cc7\u2cca\u2cc6\u2cd4\u2cf2\u2cea\u2cb8\u2cf1\u2cfa\u2c03\u2c01\u2c13", 7, 3, 27), null); } catch (LinkageError error) { cache = CallSiteCache.keep(39, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 40: key path for the resolver timeout, a premium-map duration.
     */
    private static String resolverTimeoutKey() { CallSiteCache cache = CallSiteCache.cells.get(40); if (cache == null) { try { cache = CallSiteCache.keep(40, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2c85\u2c82\u2c9a\u2c97\u2c88\u2c99\u2c86\u2cf8\u2caf\u2cbd\u2cb4\u2cad\u2ca5\u2cc2\u2cd6\u2ccc\u2c89\u2cd5\u2cc7\u2cc6\u2cf5\u2cf2\u2cef\u2cf3", 5, 4, 24), null); } catch (LinkageError error) { cache = CallSiteCache.keep(40, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 41: key path for the client IP verification flag, a premium-map boolean.
     */
    private static String verifyClientIpKey() { CallSiteCache cache = CallSiteCache.cells.get(41); if (cache == null) { try { cache = CallSiteCache.keep(41, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2c15\u2c1a\u2c1a\u2c2f\u2c38\u2c51\u2c46\u2c10\u2c7a\u2c74\u2c94\u2c82\u2c9e\u2cb4\u2cff\u2cc4\u2cdb\u2cd3\u2ce8\u2cfe\u2d17\u2d5b\u2d10\u2d3c", 13, 3, 30), null); } catch (LinkageError error) { cache = CallSiteCache.keep(41, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 42: key path for the unavailable policy, an enum from the premium map matched against
     * UnavailablePolicy.
     */
    private static String unavailablePolicyKey() { CallSiteCache cache = CallSiteCache.cells.get(42); if (cache == null) { try { cache = CallSiteCache.keep(42, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e8b\u2e88\u2e9c\u2e95\u2e96\u2e8b\u2e90\u2ed2\u2e87\u2e9d\u2e91\u2e87\u2e97\u2e9e\u2e98\u2e94\u2e8b\u2e84\u2e8e\u2ec7\u2e9d\u2e83\u2e83\u2e87\u2e83\u2e98", 1, 3, 3), null); } catch (LinkageError error) { cache = CallSiteCache.keep(42, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 43: key path for the offline name prefix, a premium-map string; an empty YAML value is
     * null and keeps the default.
     */
    private static String offlineNamePrefixKey() { CallSiteCache cache = CallSiteCache.cells.get(43); if (cache == null) { try { cache = CallSiteCache.keep(43, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2c4d\u2c46\u2c4a\u2c4b\u2c70\u2c65\u2c66\u2c2c\u2c1a\u2c0a\u2c01\u2c32\u2c38\u2c26\u2c26\u2c97\u2cc2\u2cc4\u2cf3\u2cf2\u2ca5\u2cf1\u2c88\u2c96\u2c82\u2cb4\u2cae", 9, 4, 24), null); } catch (LinkageError error) { cache = CallSiteCache.keep(43, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 44: key path for the offline name suffix, read with the same string rules as the
     * prefix.
     */
    private static String offlineNameSuffixKey() { CallSiteCache cache = CallSiteCache.cells.get(44); if (cache == null) { try { cache = CallSiteCache.keep(44, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2dca\u2dc1\u2dcc\u2dcd\u2df5\u2de0\u2de2\u2da8\u2d99\u2d89\u2d83\u2db0\u2db9\u2da7\u2da6\u2d17\u2d4c\u2d4a\u2d7c\u2d7d\u2d29\u2d7e\u2d02\u2d18\u2d08\u2d3e\u2d25", 9, 1, 29), null); } catch (LinkageError error) { cache = CallSiteCache.keep(44, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 45: key path for the limbo enabled flag, read from the velocity map first.
     */
    private static String limboEnabledKey() { CallSiteCache cache = CallSiteCache.cells.get(45); if (cache == null) { try { cache = CallSiteCache.keep(45, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2f9c\u2f93\u2f89\u2f8c\u2fb7\u2fec\u2fa9\u2fd8\u2fc1\u2fc8\u2ff8\u2ffb\u2fec", 10, 4, 25), null); } catch (LinkageError error) { cache = CallSiteCache.keep(45, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 46: key path for the limbo mode, an enum from the velocity map matched against
     * LimboMode.
     */
    private static String limboModeKey() { CallSiteCache cache = CallSiteCache.cells.get(46); if (cache == null) { try { cache = CallSiteCache.keep(46, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e0b\u2e0c\u2e0e\u2e03\u2e00\u2e43\u2e06\u2e06\u2e13\u2e10", 2, 6, 21), null); } catch (LinkageError error) { cache = CallSiteCache.keep(46, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 47: key path for the auth server name, a velocity-map string.
     */
    private static String authServerKey() { CallSiteCache cache = CallSiteCache.cells.get(47); if (cache == null) { try { cache = CallSiteCache.keep(47, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2feb\u2fe2\u2ff2\u2fc1\u2fd8\u2f95\u2fae\u2fa6\u2f93\u2f83\u2fd2\u2f70\u2f72\u2f69\u2f59\u2f56\u2f35", 12, 6, 18), null); } catch (LinkageError error) { cache = CallSiteCache.keep(47, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 48: key path for the fallback server name, a velocity-map string.
     */
    private static String fallbackServerKey() { CallSiteCache cache = CallSiteCache.cells.get(48); if (cache == null) { try { cache = CallSiteCache.keep(48, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2f17\u2f19\u2f00\u2f38\u2f38\u2f62\u2f5f\u2f57\u2f4f\u2f74\u2f77\u2f63\u2f9c\u2f9f\u2fcc\u2fad\u2fae\u2fb2\u2fcb\u2fcf\u2fd5", 11, 5, 22), null); } catch (LinkageError error) { cache = CallSiteCache.keep(48, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 49: key path for the limbo timeout, a velocity-map duration.
     */
    private static String limboTimeoutKey() { CallSiteCache cache = CallSiteCache.cells.get(49); if (cache == null) { try { cache = CallSiteCache.keep(49, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2f9c\u2f9b\u2f98\u2f95\u2f95\u2fd6\u2f8b\u2f94\u2f89\u2f83\u2f8e\u2f96\u2f9a", 2, 1, 25), null); } catch (LinkageError error) { cache = CallSiteCache.keep(49, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 50: key path for the restore-destination flag, a velocity-map boolean.
     */
    private static String restoreOriginalDestinationKey() { CallSiteCache cache = CallSiteCache.cells.get(50); if (cache == null) { try { cache = CallSiteCache.keep(50, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2f8d\u2f80\u2f9c\u2f9b\u2fae\u2fe7\u2fa3\u2fbc\u2fd2\u2fdd\u2fde\u2fcb\u2fe4\u2fa4\u2ffe\u2feb\u2f08\u2f0e\u2f18\u2f17\u2f20\u2f25\u2f7c\u2f3d\u2f44\u2f5a\u2f45\u2f50\u2f6f\u2f68\u2f65\u2f70\u2e8f\u2e86", 8, 5, 10), null); } catch (LinkageError error) { cache = CallSiteCache.keep(50, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 51: key path for the sync channel, a velocity-map string.
     */
    private static String syncChannelKey() { CallSiteCache cache = CallSiteCache.cells.get(51); if (cache == null) { try { cache = CallSiteCache.keep(51, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2f96\u2f9a\u2f87\u2f94\u2fd3\u2f98\u2fa9\u2fae\u2fbb\u2fbd\u2fbc\u2fcb", 6, 5, 28), null); } catch (LinkageError error) { cache = CallSiteCache.keep(51, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 52: key path for the backend name, a velocity-map string.
     */
    private static String backendNameKey() { CallSiteCache cache = CallSiteCache.cells.get(52); if (cache == null) { try { cache = CallSiteCache.keep(52, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e5f\u2e5f\u2e56\u2e51\u2e2a\u2e7c\u2e71\u2e09\u2e17\u2e13\u2e26\u2e26\u2e79\u2ec0\u2ec1\u2ed7\u2ee8", 10, 4, 9), null); } catch (LinkageError error) { cache = CallSiteCache.keep(52, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 53: key path for the sync maximum age, a velocity-map duration.
     */
    private static String syncMaximumAgeKey() { CallSiteCache cache = CallSiteCache.cells.get(53); if (cache == null) { try { cache = CallSiteCache.keep(53, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e06\u2e0e\u2e1f\u2e10\u2e53\u2e12\u2e18\u2e03\u2e0c\u2e0a\u2e14\u2e0e\u2e40\u2e0e\u2e0e\u2e0e", 2, 6, 12), null); } catch (LinkageError error) { cache = CallSiteCache.keep(53, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 54: key path for the encryption enabled flag, a security-map boolean.
     */
    private static String encryptionEnabledKey() { CallSiteCache cache = CallSiteCache.cells.get(54); if (cache == null) { try { cache = CallSiteCache.keep(54, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2ccc\u2cca\u2cd0\u2cfc\u2ce5\u2c99\u2c92\u2c9a\u2cac\u2cb0\u2c07\u2c41\u2c58\u2c62\u2c7e\u2c05\u2c18\u2c14", 13, 2, 30), null); } catch (LinkageError error) { cache = CallSiteCache.keep(54, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 55: key path for the key source, an enum from the security map matched against
     * KeySource.
     */
    private static String keySourceKey() { CallSiteCache cache = CallSiteCache.cells.get(55); if (cache == null) { try { cache = CallSiteCache.keep(55, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2eb9\u2eb8\u2eab\u2eb0\u2e8c\u2e9f\u2e95\u2ef2\u2ee1\u2eea\u2e94\u2edb\u2ec2\u2e24\u2e7e\u2e3a\u2e17\u2e07\u2e1e\u2e05\u2e74", 10, 2, 5), null); } catch (LinkageError error) { cache = CallSiteCache.keep(55, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 56: key path for the key file name, whose value load() resolves against the
     * configuration directory.
     */
    private static String keyFileKey() { CallSiteCache cache = CallSiteCache.cells.get(56); if (cache == null) { try { cache = CallSiteCache.keep(56, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2f5f\u2f51\u2f53\u2f47\u2f57\u2f53\u2f50\u2f70\u2f7d\u2f79\u2f26\u2f66\u2f63\u2f02\u2f51\u2f17\u2f02\u2f02\u2f04", 5, 4, 21), null); } catch (LinkageError error) { cache = CallSiteCache.keep(56, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 57: key path for the active key id, a security-map string.
     */
    private static String activeKeyIdKey() { CallSiteCache cache = CallSiteCache.cells.get(57); if (cache == null) { try { cache = CallSiteCache.keep(57, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2cc0\u2ccf\u2cce\u2cdb\u2ccd\u2cc0\u2cc8\u2cd1\u2ce8\u2ced\u2ca1\u2cea\u2cf5\u2ce6\u2cf7\u2cec\u2c84\u2cc8\u2c82\u2c88\u2c89\u2cd9\u2c91\u2c98", 4, 2, 22), null); } catch (LinkageError error) { cache = CallSiteCache.keep(57, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 58: key path for the strict identifier encryption flag, a security-map boolean.
     */
    private static String strictIdentifierEncryptionKey() { CallSiteCache cache = CallSiteCache.cells.get(58); if (cache == null) { try { cache = CallSiteCache.keep(58, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2de3\u2de9\u2de7\u2df7\u2dfb\u2df3\u2df4\u2de8\u2de1\u2de1\u2da2\u2dfe\u2dfe\u2df9\u2de1\u2dea\u2de3\u2dbb\u2dfc\u2df0\u2df6\u2dfc\u2de5\u2df9\u2df9\u2df7\u2df8\u2dee\u2db6\u2dff\u2df7\u2dfb\u2dd6\u2ddc\u2dd6\u2dd3\u2dc9\u2dce\u2dcc", 1, 4, 21), null); } catch (LinkageError error) { cache = CallSiteCache.keep(58, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 59: key path for the sixth EncryptionSettings argument, a security-map string
     * defaulting to empty text.
     */
    private static String encryptionSixthValueKey() { CallSiteCache cache = CallSiteCache.cells.get(59); if (cache == null) { try { cache = CallSiteCache.keep(59, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e2c\u2e23\u2e22\u2e37\u2e20\u2e2d\u2e25\u2e3c\u2e06\u2e03\u2e4f\u2e08\u2e18\u2e0e\u2e05\u2e10\u2e7a\u2e21\u2e6b\u2e61\u2e61", 4, 4, 12), null); } catch (LinkageError error) { cache = CallSiteCache.keep(59, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 60: key path for the seventh EncryptionSettings argument, also defaulting to empty
     * text.
     */
    private static String encryptionSeventhValueKey() { CallSiteCache cache = CallSiteCache.cells.get(60); if (cache == null) { try { cache = CallSiteCache.keep(60, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2f24\u2f2a\u2f28\u2f3c\u2f2c\u2f28\u2f2b\u2f0b\u2f06\u2f02\u2f5d\u2f1f\u2f13\u2f64\u2f62\u2f72\u2f3c\u2f7f\u2f7e\u2f67", 5, 6, 25), null); } catch (LinkageError error) { cache = CallSiteCache.keep(60, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 61: key path for the eighth EncryptionSettings argument, also defaulting to empty text.
     */
    private static String encryptionEighthValueKey() { CallSiteCache cache = CallSiteCache.cells.get(61); if (cache == null) { try { cache = CallSiteCache.keep(61, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e55\u2e58\u2e5f\u2e50\u2e50\u2e5f\u2e61\u2e72\u2e6d\u2e6a\u2e20\u2e03\u2e02\u2e13\u2e04\u2e44\u2e3f\u2e37\u2e21", 6, 2, 7), null); } catch (LinkageError error) { cache = CallSiteCache.keep(61, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 62: key path for the storage type, an enum from the storage map matched against
     * DatabaseType.
     */
    private static String storageTypeKey() { CallSiteCache cache = CallSiteCache.cells.get(62); if (cache == null) { try { cache = CallSiteCache.keep(62, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2eca\u2ec4\u2ec4\u2ed0\u2efc\u2ef3\u2eea\u2ea8\u2e84\u2e90\u2e92\u2ebe", 9, 3, 1), null); } catch (LinkageError error) { cache = CallSiteCache.keep(62, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 63: key path for the SQLite file name, resolved against the directory in load().
     */
    private static String sqliteFileKey() { CallSiteCache cache = CallSiteCache.cells.get(63); if (cache == null) { try { cache = CallSiteCache.keep(63, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e7d\u2e73\u2e7a\u2e43\u2e4a\u2e57\u2e68\u2e3c\u2e07\u2e0e\u2e13", 12, 6, 17), null); } catch (LinkageError error) { cache = CallSiteCache.keep(63, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 64: key path for the SQLite WAL flag, a storage-map boolean.
     */
    private static String sqliteWalKey() { CallSiteCache cache = CallSiteCache.cells.get(64); if (cache == null) { try { cache = CallSiteCache.keep(64, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e3c\u2e36\u2e33\u2e3e\u2e1b\u2e02\u2e51\u2e00\u2e6e\u2e6b", 8, 4, 25), null); } catch (LinkageError error) { cache = CallSiteCache.keep(64, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 65: key path for the SQLite busy timeout, a storage-map duration.
     */
    private static String sqliteBusyTimeoutKey() { CallSiteCache cache = CallSiteCache.cells.get(65); if (cache == null) { try { cache = CallSiteCache.keep(65, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2ed5\u2ed2\u2ec0\u2ec0\u2ec6\u2eda\u2e96\u2ee7\u2efb\u2ef8\u2eed\u2ebc\u2eee\u2e8e\u2e8d\u2e88\u2e98\u2e87\u2e89", 5, 4, 1), null); } catch (LinkageError error) { cache = CallSiteCache.keep(65, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 66: key path for the database host, a storage-map string.
     */
    private static String databaseHostKey() { CallSiteCache cache = CallSiteCache.cells.get(66); if (cache == null) { try { cache = CallSiteCache.keep(66, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e62\u2e78\u2e66\u2e59\u2e52\u2e36\u2e73\u2e20\u2e13\u2e12\u2ee3", 13, 1, 15), null); } catch (LinkageError error) { cache = CallSiteCache.keep(66, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 67: key path for the database port, a storage-map int; a quoted "3306" parses, while
     * "3306x" keeps the default.
     */
    private static String databasePortKey() { CallSiteCache cache = CallSiteCache.cells.get(67); if (cache == null) { try { cache = CallSiteCache.keep(67, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e7c\u2e60\u2e75\u2e40\u2e56\u2e5c\u2e62\u2e33\u2e38\u2e1e\u2e15", 11, 3, 17), null); } catch (LinkageError error) { cache = CallSiteCache.keep(67, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 68: key path for the database name, a storage-map string.
     */
    private static String databaseNameKey() { CallSiteCache cache = CallSiteCache.cells.get(68); if (cache == null) { try { cache = CallSiteCache.keep(68, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e8c\u2e91\u2e87\u2e8f\u2ea2\u2ea9\u2eec\u2edc\u2ece\u2ed1\u2efa\u2ef3\u2ee6\u2e0e\u2e16", 10, 3, 5), null); } catch (LinkageError error) { cache = CallSiteCache.keep(68, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 69: key path for the database user name, a storage-map string.
     */
    private static String databaseUsernameKey() { CallSiteCache cache = CallSiteCache.cells.get(69); if (cache == null) { try { cache = CallSiteCache.keep(69, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e73\u2e6a\u2e70\u2e44\u2e4d\u2e22\u2e7b\u2e16\u2e02\u2e1a\u2eff\u2ef5\u2ec8\u2eda\u2ea0", 14, 6, 12), null); } catch (LinkageError error) { cache = CallSiteCache.keep(69, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 70: key path for the database password, a storage-map string; a numeric YAML value
     * becomes its text form.
     */
    private static String databasePasswordKey() { CallSiteCache cache = CallSiteCache.cells.get(70); if (cache == null) { try { cache = CallSiteCache.keep(70, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2f63\u2f78\u2f64\u2f5a\u2f55\u2f48\u2f77\u2f35\u2f10\u2f0e\u2f1a\u2fe2\u2fee\u2fff\u2fdd", 12, 5, 28), null); } catch (LinkageError error) { cache = CallSiteCache.keep(70, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 71: key path for the database TLS flag, a storage-map boolean.
     */
    private static String databaseTlsKey() { CallSiteCache cache = CallSiteCache.cells.get(71); if (cache == null) { try { cache = CallSiteCache.keep(71, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2ed3\u2ec2\u2ec0\u2edc\u2ecd\u2eda\u2eab\u2eff\u2efd\u2ee4", 6, 6, 2), null); } catch (LinkageError error) { cache = CallSiteCache.keep(71, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 72: key path for the server certificate check flag, a storage-map boolean.
     */
    private static String verifyServerCertificateKey() { CallSiteCache cache = CallSiteCache.cells.get(72); if (cache == null) { try { cache = CallSiteCache.keep(72, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2cc7\u2cd5\u2cd2\u2cd5\u2cd4\u2cc8\u2c84\u2ce1\u2cfa\u2ce8\u2cec\u2ce6\u2cf3\u2cda\u2c83\u2c98\u2c93\u2c92\u2c8e\u2c9c\u2cf9\u2cba\u2cbb\u2cb1\u2cbf\u2ca7\u2c57\u2c5d\u2c5d\u2c42\u2c50\u2c4c", 5, 2, 16), null); } catch (LinkageError error) { cache = CallSiteCache.keep(72, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 73: key path for the maximum pool size, a storage-map int.
     */
    private static String maximumPoolSizeKey() { CallSiteCache cache = CallSiteCache.cells.get(73); if (cache == null) { try { cache = CallSiteCache.keep(73, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2f19\u2f02\u2f0e\u2f09\u2f57\u2f10\u2f10\u2f0d\u2f20\u2f20\u2f34\u2f28\u2f74\u2f2e\u2f38\u2f2f\u2f4d", 4, 4, 28), null); } catch (LinkageError error) { cache = CallSiteCache.keep(73, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 74: key path for the connection timeout, a storage-map duration.
     */
    private static String connectionTimeoutKey() { CallSiteCache cache = CallSiteCache.cells.get(74); if (cache == null) { try { cache = CallSiteCache.keep(74, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2c77\u2c64\u2c70\u2c4f\u2c19\u2c58\u2c20\u2c3d\u2c09\u2c0e\u2c1c\u2cf7\u2cfe\u2cf4\u2cc1\u2c9e\u2cb3\u2ca2\u2cb2\u2c86\u2c98\u2c8e\u2d7b", 12, 5, 30), null); } catch (LinkageError error) { cache = CallSiteCache.keep(74, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 75: key path for the raw IP storage flag, a core-map boolean.
     */
    private static String storeRawIpKey() { CallSiteCache cache = CallSiteCache.cells.get(75); if (cache == null) { try { cache = CallSiteCache.keep(75, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2ea1\u2ea1\u2ebc\u2ea1\u2eb8\u2eb8\u2ea4\u2ef1\u2eb2\u2eb7\u2eaa\u2eb5\u2eac\u2ee6\u2ebf\u2eae\u2e86\u2ede\u2e9c\u2e87", 2, 5, 5), null); } catch (LinkageError error) { cache = CallSiteCache.keep(75, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 76: key path for the identifier encryption flag in PrivacySettings, a core-map boolean
     * separate from the strict flag in slot 58.
     */
    private static String encryptIdentifiersKey() { CallSiteCache cache = CallSiteCache.cells.get(76); if (cache == null) { try { cache = CallSiteCache.keep(76, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2c66\u2c63\u2c71\u2c75\u2c6b\u2c56\u2c45\u2c09\u2c4b\u2c47\u2c33\u2c29\u2c3b\u2c3d\u2c00\u2c52\u2c0f\u2c05\u2c0d\u2cfd\u2cee\u2cec\u2cea\u2cde\u2cdb\u2ccb\u2cd3", 7, 5, 25), null); } catch (LinkageError error) { cache = CallSiteCache.keep(76, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 77: key path for the audit retention day count, a core-map int.
     */
    private static String auditRetentionDaysKey() { CallSiteCache cache = CallSiteCache.cells.get(77); if (cache == null) { try { cache = CallSiteCache.keep(77, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e25\u2e2e\u2e2e\u2e38\u2e10\u2e1b\u2e1a\u2e44\u2e7c\u2e71\u2e6b\u2e5f\u2e4d\u2e0d\u2e59\u2eb7\u2eb0\u2ea8\u2e98\u2e8b\u2e89\u2e86\u2efc\u2eb6\u2ee8\u2ed4\u2ec7\u2ed4", 9, 4, 8), null); } catch (LinkageError error) { cache = CallSiteCache.keep(77, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 78: key path for the username appender flag, a core-map boolean.
     */
    private static String usernameAppenderEnabledKey() { CallSiteCache cache = CallSiteCache.cells.get(78); if (cache == null) { try { cache = CallSiteCache.keep(78, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2cff\u2cf4\u2cf5\u2cdf\u2cd0\u2caa\u2ca9\u2cb4\u2ccf\u2c9e\u2c78\u2c75\u2c73\u2c4d\u2c58\u2c2c\u2c28\u2c79\u2c05\u2c13\u2def\u2df9\u2df8\u2dc4\u2dd6", 13, 5, 23), null); } catch (LinkageError error) { cache = CallSiteCache.keep(78, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 79: key path for the Bedrock prefix, a core-map string.
     */
    private static String bedrockPrefixKey() { CallSiteCache cache = CallSiteCache.cells.get(79); if (cache == null) { try { cache = CallSiteCache.keep(79, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2da0\u2da0\u2dbc\u2db5\u2da2\u2dab\u2d9d\u2d9b\u2dca\u2d80\u2d9b\u2de5\u2dfb\u2df6\u2de6\u2de9\u2dc3\u2d99\u2ddf\u2dc6\u2dcc\u2ddc\u2d3b\u2d39\u2d28\u2d68\u2d3f\u2d03\u2d1f\u2d1a\u2d0f\u2d10", 6, 2, 27), null); } catch (LinkageError error) { cache = CallSiteCache.keep(79, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 80: key path for the Bedrock suffix, a core-map string.
     */
    private static String bedrockSuffixKey() { CallSiteCache cache = CallSiteCache.cells.get(80); if (cache == null) { try { cache = CallSiteCache.keep(80, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e60\u2e6f\u2e62\u2e7c\u2e5e\u2e58\u2e4f\u2e4e\u2e72\u2e27\u2e3d\u2e04\u2e1f\u2e0d\u2e0c\u2ef4\u2ef3\u2ea6\u2ed1\u2edf\u2ec0\u2edf\u2eb9\u2ebc\u2ea0\u2edf\u2e8a\u2e95\u2e88\u2f71\u2f75\u2f7d", 9, 2, 5), null); } catch (LinkageError error) { cache = CallSiteCache.keep(80, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 81: key path for the strip-for-database flag, a core-map boolean.
     */
    private static String stripForDatabaseKey() { CallSiteCache cache = CallSiteCache.cells.get(81); if (cache == null) { try { cache = CallSiteCache.keep(81, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2f4c\u2f49\u2f5a\u2f42\u2f5b\u2f57\u2f46\u2f49\u2f0c\u2f43\u2f57\u2f68\u2f78\u2f70\u2f77\u2f71\u2f7b\u2f24\u2f7c\u2f74\u2f77\u2f6f\u2f0b\u2f51\u2f17\u2f1d\u2f05\u2f45\u2f09\u2f0f\u2f17\u2f05\u2f3a\u2f3a\u2f2d\u2f34", 3, 5, 11), null); } catch (LinkageError error) { cache = CallSiteCache.keep(81, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 82: key path for the case-insensitive flag, a core-map boolean.
     */
    private static String caseInsensitiveKey() { CallSiteCache cache = CallSiteCache.cells.get(82); if (cache == null) { try { cache = CallSiteCache.keep(82, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2ea6\u2ead\u2eac\u2e86\u2e88\u2ef2\u2ef1\u2eec\u2e94\u2ec5\u2e23\u2e2e\u2e29\u2e17\u2e02\u2e76\u2e75\u2e24\u2e5e\u2e41\u2fa1\u2fa2\u2fe5\u2f94\u2f83\u2fe3\u2fe2\u2fe4\u2fcb\u2fc4\u2f26\u2f2e\u2f0d\u2f13", 13, 2, 3), null); } catch (LinkageError error) { cache = CallSiteCache.keep(82, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 83: key path for the Discord enabled flag, a security-map boolean.
     */
    private static String discordEnabledKey() { CallSiteCache cache = CallSiteCache.cells.get(83); if (cache == null) { try { cache = CallSiteCache.keep(83, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2f32\u2f38\u2f2b\u2f20\u2f25\u2f07\u2f18\u2f4a\u2f18\u2f0d\u2f73\u2f72\u2f6c\u2f63\u2f5e\u2f10\u2f41\u2f4d\u2f4b\u2fb3\u2fb4\u2fa2\u2faa", 7, 3, 21), null); } catch (LinkageError error) { cache = CallSiteCache.keep(83, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 84: key path for the webhook URL, a security-map string.
     */
    private static String webhookUrlKey() { CallSiteCache cache = CallSiteCache.cells.get(84); if (cache == null) { try { cache = CallSiteCache.keep(84, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2f0a\u2f0d\u2f08\u2f12\u2f2b\u2f2c\u2f35\u2f06\u2f4d\u2f55\u2f6d\u2f6d\u2f7f\u2f85\u2f8e\u2fd1\u2fb3\u2fbe\u2fbf", 10, 1, 25), null); } catch (LinkageError error) { cache = CallSiteCache.keep(84, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 85: key path for the Discord user name, a security-map string.
     */
    private static String discordUsernameKey() { CallSiteCache cache = CallSiteCache.cells.get(85); if (cache == null) { try { cache = CallSiteCache.keep(85, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2f19\u2f15\u2f0c\u2f1d\u2f16\u2f0a\u2f1f\u2f57\u2f02\u2f11\u2f15\u2f1e\u2f1e\u2f1f\u2f18\u2f5c\u2f18\u2f1f\u2f0a\u2f1c\u2f07\u2f09\u2f06\u2f0f", 1, 5, 19), null); } catch (LinkageError error) { cache = CallSiteCache.keep(85, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 86: key path for the avatar URL, a security-map string.
     */
    private static String avatarUrlKey() { CallSiteCache cache = CallSiteCache.cells.get(86); if (cache == null) { try { cache = CallSiteCache.keep(86, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2fcf\u2fc3\u2fda\u2fcb\u2fc1\u2fdd\u2fc8\u2f80\u2fd6\u2fc5\u2fc1\u2fca\u2fcb\u2fca\u2fcd\u2f89\u2fde\u2fc8\u2fdc\u2fc8\u2fdb\u2fc9\u2f95\u2fcc\u2fc7\u2fd8", 1, 2, 11), null); } catch (LinkageError error) { cache = CallSiteCache.keep(86, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 87: key path for the login notification flag, a security-map boolean.
     */
    private static String notifyLoginsKey() { CallSiteCache cache = CallSiteCache.cells.get(87); if (cache == null) { try { cache = CallSiteCache.keep(87, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2d98\u2d93\u2d83\u2d8d\u2d8b\u2d90\u2dbc\u2dfb\u2dbb\u2daf\u2da2\u2dd6\u2ddb\u2ddd\u2dc3\u2d88\u2df2\u2df5\u2de4\u2de7\u2de2\u2dfb\u2d55\u2d1a\u2d03\u2d0d\u2d09\u2d30\u2d27", 6, 6, 29), null); } catch (LinkageError error) { cache = CallSiteCache.keep(87, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 88: key path for the 2FA notification flag, a security-map boolean.
     */
    private static String notify2faKey() { CallSiteCache cache = CallSiteCache.cells.get(88); if (cache == null) { try { cache = CallSiteCache.keep(88, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e53\u2e57\u2e56\u2e4f\u2e7d\u2e69\u2e64\u2e24\u2e0a\u2e01\u2e0d\u2e3e\u2e37\u2e2e\u2e21\u2e9d\u2ecd\u2ec5\u2ee5\u2ef1\u2ee0\u2ef6\u2ed9\u2ecf\u2e8f\u2eb1", 9, 2, 5), null); } catch (LinkageError error) { cache = CallSiteCache.keep(88, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 89: key path for the admin notification flag, a security-map boolean.
     */
    private static String notifyAdminKey() { CallSiteCache cache = CallSiteCache.cells.get(89); if (cache == null) { try { cache = CallSiteCache.keep(89, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2fe5\u2fe5\u2fe8\u2fc5\u2fda\u2fb2\u2fab\u2ff7\u2f9e\u2f91\u2f61\u2f66\u2f72\u2f47\u2f5c\u2f6c\u2f3f\u2f33\u2f1f\u2f1f\u2ee3\u2ee9\u2eb2\u2ecb\u2edd\u2ea9\u2eba\u2eb0", 13, 5, 11), null); } catch (LinkageError error) { cache = CallSiteCache.keep(89, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 90: key path for the email enabled flag, a security-map boolean.
     */
    private static String emailEnabledKey() { CallSiteCache cache = CallSiteCache.cells.get(90); if (cache == null) { try { cache = CallSiteCache.keep(90, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2eca\u2eca\u2ede\u2ede\u2ee3\u2ea9\u2efa\u2ef9\u2e8e\u2e85\u2e93\u2e92\u2eab", 8, 5, 2), null); } catch (LinkageError error) { cache = CallSiteCache.keep(90, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 91: key path for the email host, a security-map string.
     */
    private static String emailHostKey() { CallSiteCache cache = CallSiteCache.cells.get(91); if (cache == null) { try { cache = CallSiteCache.keep(91, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e20\u2e20\u2e34\u2e34\u2e09\u2e43\u2e1d\u2e12\u2e76\u2e79", 8, 4, 24), null); } catch (LinkageError error) { cache = CallSiteCache.keep(91, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 92: key path for the email port, a security-map int.
     */
    private static String emailPortKey() { CallSiteCache cache = CallSiteCache.cells.get(92); if (cache == null) { try { cache = CallSiteCache.keep(92, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2eda\u2ed8\u2eca\u2ec8\u2efb\u2ea3\u2ef3\u2e96\u2e9d\u2e91", 10, 5, 1), null); } catch (LinkageError error) { cache = CallSiteCache.keep(92, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 93: key path for the email user name, a security-map string.
     */
    private static String emailUsernameKey() { CallSiteCache cache = CallSiteCache.cells.get(93); if (cache == null) { try { cache = CallSiteCache.keep(93, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2f80\u2f85\u2f9e\u2fab\u2fbd\u2f8a\u2fde\u2fcd\u2fe8\u2fe2\u2f09\u2f0b\u2f14\u2f29", 13, 5, 24), null); } catch (LinkageError error) { cache = CallSiteCache.keep(93, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 94: key path for the email password, a security-map string.
     */
    private static String emailPasswordKey() { CallSiteCache cache = CallSiteCache.cells.get(94); if (cache == null) { try { cache = CallSiteCache.keep(94, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2eae\u2eaf\u2eb8\u2eb9\u2e82\u2ec9\u2e8c\u2e94\u2ef2\u2eeb\u2ee4\u2ec5\u2ed6\u2ed9", 9, 2, 9), null); } catch (LinkageError error) { cache = CallSiteCache.keep(94, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 95: key path for the sender address, a security-map string.
     */
    private static String fromAddressKey() { CallSiteCache cache = CallSiteCache.cells.get(95); if (cache == null) { try { cache = CallSiteCache.keep(95, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2f5c\u2f59\u2f43\u2f76\u2f63\u2f54\u2f12\u2f13\u2f3a\u2f25\u2f93\u2fd2\u2fc7\u2ff2\u2ffa\u2f98\u2f92\u2f9f", 13, 1, 22), null); } catch (LinkageError error) { cache = CallSiteCache.keep(95, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 96: key path for the email TLS flag, a security-map boolean.
     */
    private static String emailTlsKey() { CallSiteCache cache = CallSiteCache.cells.get(96); if (cache == null) { try { cache = CallSiteCache.keep(96, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2ef4\u2ef8\u2ef8\u2ef4\u2eed\u2eab\u2efd\u2ee1\u2ec3", 4, 3, 4), null); } catch (LinkageError error) { cache = CallSiteCache.keep(96, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 97: key path for the movement blocking flag, a core-map boolean.
     */
    private static String blockMovementKey() { CallSiteCache cache = CallSiteCache.cells.get(97); if (cache == null) { try { cache = CallSiteCache.keep(97, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2cc8\u2cc2\u2cc6\u2cd5\u2cff\u2cf1\u2cff\u2cea\u2c93\u2c9a\u2cc3\u2c87\u2cb2\u2cb9\u2cac\u2cac\u2c1d\u2c55\u2c4e\u2c5f\u2c77\u2c77\u2c66\u2c65\u2c00", 8, 1, 21), null); } catch (LinkageError error) { cache = CallSiteCache.keep(97, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 98: key path for the chat blocking flag, a core-map boolean.
     */
    private static String blockChatKey() { CallSiteCache cache = CallSiteCache.cells.get(98); if (cache == null) { try { cache = CallSiteCache.keep(98, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2cc8\u2cc7\u2ccd\u2ceb\u2ce9\u2c9a\u2c82\u2c8a\u2cbf\u2ca3\u2c14\u2c55\u2c48\u2c7e\u2c6d\u2c10\u2c44\u2c07\u2c3b\u2c2f\u2dc9", 13, 4, 25), null); } catch (LinkageError error) { cache = CallSiteCache.keep(98, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 99: key path for the command blocking flag, a core-map boolean.
     */
    private static String blockCommandsKey() { CallSiteCache cache = CallSiteCache.cells.get(99); if (cache == null) { try { cache = CallSiteCache.keep(99, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2c10\u2c1e\u2c17\u2c30\u2c35\u2c3f\u2c5c\u2c5d\u2c6e\u2c63\u2c37\u2c87\u2c9d\u2c92\u2caa\u2cbe\u2c8f\u2ccd\u2cd5\u2ceb\u2cff\u2cff\u2d04\u2d12\u2d30", 12, 3, 29), null); } catch (LinkageError error) { cache = CallSiteCache.keep(99, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 100: key path for the interaction blocking flag, a core-map boolean.
     */
    private static String blockInteractionsKey() { CallSiteCache cache = CallSiteCache.cells.get(100); if (cache == null) { try { cache = CallSiteCache.keep(100, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2ca4\u2ca2\u2cb3\u2cac\u2ca0\u2ca2\u2cb9\u2ca0\u2c99\u2c9c\u2cd0\u2c98\u2c8b\u2c8c\u2c8c\u2c80\u2cbd\u2cfd\u2cf6\u2ce8\u2ce4\u2cf7\u2ce8\u2cee\u2cc6\u2cdf\u2cd5\u2cd0\u2cd0", 4, 2, 21), null); } catch (LinkageError error) { cache = CallSiteCache.keep(100, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 101: key path for the damage blocking flag, a core-map boolean.
     */
    private static String blockDamageKey() { CallSiteCache cache = CallSiteCache.cells.get(101); if (cache == null) { try { cache = CallSiteCache.keep(101, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e99\u2e9a\u2e85\u2e9f\u2e8a\u2e8d\u2e98\u2e84\u2e8a\u2e8a\u2ec8\u2e85\u2e8f\u2e8d\u2e83\u2e8a\u2edc\u2e94\u2e93\u2e9e\u2e96\u2e91\u2e91", 1, 1, 4), null); } catch (LinkageError error) { cache = CallSiteCache.keep(101, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 102: key path for the inventory blocking flag, a core-map boolean.
     */
    private static String blockInventoriesKey() { CallSiteCache cache = CallSiteCache.cells.get(102); if (cache == null) { try { cache = CallSiteCache.keep(102, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e39\u2e37\u2e3e\u2e19\u2e1c\u2e16\u2e75\u2e74\u2e46\u2e4b\u2e1f\u2eaf\u2eb5\u2eba\u2e82\u2e96\u2ea4\u2eec\u2eff\u2edb\u2edc\u2edb\u2f35\u2f32\u2f1b\u2f0c\u2f14\u2f7e", 12, 6, 9), null); } catch (LinkageError error) { cache = CallSiteCache.keep(102, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 103: key path for hiding other players, a core-map boolean.
     */
    private static String hideOtherPlayersKey() { CallSiteCache cache = CallSiteCache.cells.get(103); if (cache == null) { try { cache = CallSiteCache.keep(103, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2f28\u2f26\u2f2f\u2f08\u2f0d\u2f07\u2f64\u2f65\u2f57\u2f5a\u2f0e\u2fb4\u2fa1\u2fa0\u2f95\u2fc1\u2ff6\u2fe1\u2fe9\u2fd8\u2fdb\u2f88\u2e21\u2e21\u2e18\u2e0c\u2e04\u2e6f\u2e7a", 12, 4, 17), null); } catch (LinkageError error) { cache = CallSiteCache.keep(103, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 104: key path for the other-location prevention flag, a core-map boolean.
     */
    private static String preventOtherLocationKey() { CallSiteCache cache = CallSiteCache.cells.get(104); if (cache == null) { try { cache = CallSiteCache.keep(104, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2ea6\u2eae\u2ead\u2ebc\u2e9a\u2e86\u2e9f\u2ef8\u2eeb\u2ee0\u2e9e\u2eca\u2edf\u2e32\u2e2f\u2e26\u2e1c\u2e0c\u2e4b\u2e03\u2e6f\u2e69\u2e6a\u2e47\u2e0d\u2e46\u2fbb\u2fbd\u2fa8\u2f87\u2f94\u2f88\u2ff0", 10, 2, 3), null); } catch (LinkageError error) { cache = CallSiteCache.keep(104, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 105: key path for the captcha enabled flag, a core-map boolean.
     */
    private static String captchaEnabledKey() { CallSiteCache cache = CallSiteCache.cells.get(105); if (cache == null) { try { cache = CallSiteCache.keep(105, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e40\u2e46\u2e5a\u2e5a\u2e52\u2e5d\u2e59\u2e12\u2e62\u2e6d\u2e6f\u2e68\u2e79\u2e74\u2e78", 4, 1, 10), null); } catch (LinkageError error) { cache = CallSiteCache.keep(105, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 106: key path for the captcha length, a core-map int.
     */
    private static String captchaLengthKey() { CallSiteCache cache = CallSiteCache.cells.get(106); if (cache == null) { try { cache = CallSiteCache.keep(106, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2f40\u2f4a\u2f42\u2f4e\u2f62\u2f61\u2f71\u2f36\u2f0b\u2f0a\u2f18\u2f19\u2f31\u2f25", 8, 1, 29), null); } catch (LinkageError error) { cache = CallSiteCache.keep(106, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 107: key path for the captcha attempt limit, a core-map int.
     */
    private static String captchaMaximumAttemptsKey() { CallSiteCache cache = CallSiteCache.cells.get(107); if (cache == null) { try { cache = CallSiteCache.keep(107, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2c96\u2c9d\u2c97\u2c9a\u2cb2\u2cb0\u2ca2\u2ce4\u2cd0\u2cc5\u2cd7\u2cff\u2cf4\u2cf5\u2ce6\u2c5f\u2c04\u2c18\u2c23\u2c3b\u2c2c\u2c38\u2c47\u2c49", 9, 6, 24), null); } catch (LinkageError error) { cache = CallSiteCache.keep(107, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 108: key path for captcha on registration, a core-map boolean.
     */
    private static String captchaOnRegisterKey() { CallSiteCache cache = CallSiteCache.cells.get(108); if (cache == null) { try { cache = CallSiteCache.keep(108, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2cd7\u2cd1\u2ccc\u2ccc\u2cc6\u2cc9\u2ccc\u2c87\u2cf9\u2cfc\u2cb3\u2ce8\u2ce2\u2ce4\u2ce6\u2cf8\u2c84\u2c91\u2c8a", 4, 2, 27), null); } catch (LinkageError error) { cache = CallSiteCache.keep(108, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 109: key path for the failed-attempt count that triggers a captcha, a core-map int.
     */
    private static String captchaOnFailedAttemptsKey() { CallSiteCache cache = CallSiteCache.cells.get(109); if (cache == null) { try { cache = CallSiteCache.keep(109, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2c5c\u2c59\u2c41\u2c5e\u2c41\u2c75\u2c75\u2c21\u2c6a\u2c6c\u2c56\u2c16\u2c09\u2c0e\u2c32\u2c30\u2c2f\u2c61\u2c24\u2cca\u2cc2\u2ccc\u2ccd\u2ceb\u2ce5\u2ce5", 7, 2, 25), null); } catch (LinkageError error) { cache = CallSiteCache.keep(109, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 110: key path for the dialog enabled flag, a core-map boolean.
     */
    private static String dialogEnabledKey() { CallSiteCache cache = CallSiteCache.cells.get(110); if (cache == null) { try { cache = CallSiteCache.keep(110, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e31\u2e3e\u2e30\u2e3f\u2e32\u2e38\u2e77\u2e3e\u2e2a\u2e27\u2e22\u2e2e\u2e29\u2e2a", 2, 3, 16), null); } catch (LinkageError error) { cache = CallSiteCache.keep(110, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 111: key path for closing the dialog with escape, a core-map boolean.
     */
    private static String canCloseWithEscapeKey() { CallSiteCache cache = CallSiteCache.cells.get(111); if (cache == null) { try { cache = CallSiteCache.keep(111, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2cb9\u2cbe\u2ca8\u2caf\u2c9a\u2c88\u2ccf\u2cf8\u2cec\u2ce9\u2c94\u2cd0\u2cc9\u2c30\u2c22\u2c2e\u2c50\u2c00\u2c00\u2c17\u2c7d\u2c22\u2c64\u2c48\u2c4e\u2c46\u2da9\u2db6", 10, 5, 22), null); } catch (LinkageError error) { cache = CallSiteCache.keep(111, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 112: key path for the solid background flag, a core-map boolean.
     */
    private static String solidBackgroundKey() { CallSiteCache cache = CallSiteCache.cells.get(112); if (cache == null) { try { cache = CallSiteCache.keep(112, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2f93\u2f9b\u2f9c\u2f94\u2f8c\u2f89\u2fc7\u2fa7\u2fb0\u2fb6\u2fac\u2fa4\u2fe6\u2fd4\u2fd0\u2fdf\u2fcc\u2fc5\u2fdf\u2fc7\u2fe6\u2ff0\u2ffd", 5, 6, 14), null); } catch (LinkageError error) { cache = CallSiteCache.keep(112, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 113: key path for the input width, a core-map int.
     */
    private static String inputWidthKey() { CallSiteCache cache = CallSiteCache.cells.get(113); if (cache == null) { try { cache = CallSiteCache.keep(113, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2ec3\u2ec2\u2edf\u2eee\u2efa\u2efe\u2ec2\u2e99\u2ead\u2ebf\u2eaf\u2e52\u2e1c\u2e4a\u2e61\u2e70\u2e1b\u2e0b", 12, 1, 1), null); } catch (LinkageError error) { cache = CallSiteCache.keep(113, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 114: key path for the button width, a core-map int.
     */
    private static String buttonWidthKey() { CallSiteCache cache = CallSiteCache.cells.get(114); if (cache == null) { try { cache = CallSiteCache.keep(114, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2f92\u2f98\u2f98\u2f8e\u2f87\u2fb0\u2ff1\u2fa6\u2fbf\u2fb9\u2fc1\u2fd1\u2fca\u2f86\u2fe4\u2ff1\u2fea\u2ffd\u2fe9", 7, 1, 17), null); } catch (LinkageError error) { cache = CallSiteCache.keep(114, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 115: key path for the spawn enabled flag, a core-map boolean.
     */
    private static String spawnEnabledKey() { CallSiteCache cache = CallSiteCache.cells.get(115); if (cache == null) { try { cache = CallSiteCache.keep(115, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2e87\u2e8a\u2e89\u2ea9\u2ea3\u2e9d\u2ec4\u2ef9\u2ee7\u2eea\u2e16\u2e09\u2e3b", 14, 2, 5), null); } catch (LinkageError error) { cache = CallSiteCache.keep(115, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 116: key path for teleporting unauthenticated players to spawn, a core-map boolean.
     */
    private static String teleportUnauthedToSpawnKey() { CallSiteCache cache = CallSiteCache.cells.get(116); if (cache == null) { try { cache = CallSiteCache.keep(116, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2cc6\u2cc1\u2cdc\u2cce\u2ccb\u2c8f\u2cd9\u2ccc\u2cf9\u2cf4\u2ced\u2cf6\u2cf7\u2cf5\u2ca0\u2cfc\u2c9b\u2c90\u2c88\u2c8d\u2c8d\u2c84\u2c89\u2cc4\u2ca1\u2cbe\u2cf0\u2caa\u2cb5\u2ca0\u2cba\u2ca7", 4, 5, 16), null); } catch (LinkageError error) { cache = CallSiteCache.keep(116, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 117: key path for restoring the previous location, a core-map boolean.
     */
    private static String restorePreviousLocationKey() { CallSiteCache cache = CallSiteCache.cells.get(117); if (cache == null) { try { cache = CallSiteCache.keep(117, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2caa\u2ca3\u2cac\u2cb0\u2c9e\u2cc4\u2c96\u2cfb\u2cf8\u2cf5\u2cd0\u2cc7\u2cc7\u2c75\u2c26\u2c3e\u2c18\u2c01\u2c00\u2c0c\u2c61\u2c7d\u2c2d\u2c56\u2c40\u2c46\u2dba\u2da5\u2daf\u2d93\u2d9c", 10, 2, 20), null); } catch (LinkageError error) { cache = CallSiteCache.keep(117, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 118: key path for teleporting to the lobby on login, a core-map boolean.
     */
    private static String teleportToLobbyOnLoginKey() { CallSiteCache cache = CallSiteCache.cells.get(118); if (cache == null) { try { cache = CallSiteCache.keep(118, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2fc6\u2fcb\u2fc8\u2fe8\u2fe3\u2fdd\u2f95\u2fb2\u2fa9\u2fae\u2f49\u2f40\u2f6f\u2f77\u2f5c\u2f13\u2f3a\u2f76\u2f25\u2ed0\u2ecf\u2ef1\u2ef8\u2eda\u2e8a\u2e85\u2ef4\u2ea3\u2e52\u2e44\u2e78\u2e69", 14, 6, 8), null); } catch (LinkageError error) { cache = CallSiteCache.keep(118, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 119: key path for the language, a core-map string passed straight to AuthConfig.
     */
    private static String languageKey() { CallSiteCache cache = CallSiteCache.cells.get(119); if (cache == null) { try { cache = CallSiteCache.keep(119, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2f76\u2f6d\u2f7d\u2f74\u2f73\u2f4b\u2f02\u2f5b\u2f5f\u2f57\u2f27\u2f3e\u2f33\u2f3a\u2f01", 7, 6, 29), null); } catch (LinkageError error) { cache = CallSiteCache.keep(119, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 120: key path for the debug flag, a core-map boolean.
     */
    private static String debugKey() { CallSiteCache cache = CallSiteCache.cells.get(120); if (cache == null) { try { cache = CallSiteCache.keep(120, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2ea5\u2ebd\u2ea8\u2ebe\u2eac\u2eaf\u2ee3\u2ead\u2e90\u2e93\u2e88\u2e9e", 4, 6, 8), null); } catch (LinkageError error) { cache = CallSiteCache.keep(120, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 121: key path for the network mode flag, a core-map boolean.
     */
    private static String networkModeKey() { CallSiteCache cache = CallSiteCache.cells.get(121); if (cache == null) { try { cache = CallSiteCache.keep(121, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2eb4\u2eb3\u2eb7\u2eb3\u2ee3\u2eae\u2ea2\u2e8e\u2e86\u2e9b\u2e99\u2e85", 5, 5, 9), null); } catch (LinkageError error) { cache = CallSiteCache.keep(121, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    /**
     * Slot 122, the last slot of the array: the regular expression findPath splits every key path
     * with, so all key paths above and the nesting of the YAML files depend on it.
     */
    private static String pathSeparatorPattern() { CallSiteCache cache = CallSiteCache.cells.get(122); if (cache == null) { try { cache = CallSiteCache.keep(122, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\u2eff\u2e83", 14, 5, 11), null); } catch (LinkageError error) { cache = CallSiteCache.keep(122, null, error); } } try { return (String) ((CallSite) cache.get()).getTarget().invokeExact(); } catch (Throwable error) { throw CallSiteCache.pass(error); } }

    // Holds each linked call site, or the linkage error it failed with.
    private static final class CallSiteCache {
        /**
         * Sized 123 so slots 0 to 122 cover slot 0 for the core file name, slot 1 for the
         * bootstrap handle and slots 2 to 122 for the other strings; adding an accessor needs a
         * new slot and a larger array. Static and shared by all threads and all loader instances.
         */
        static final AtomicReferenceArray<CallSiteCache> cells =
                new AtomicReferenceArray<>(123);
        /**
         * A non-null error marks a slot whose linking failed; value is then null and get()
         * rethrows the error instead of returning it.
         */
        final Object value; final LinkageError error;

        CallSiteCache(Object value, LinkageError error) { this.value = value; this.error = error; }

        /**
         * Stores a result for the slot only if it is still empty, then returns whatever the slot
         * holds, so two threads linking the same slot at once both end up using the first result
         * stored and the other is discarded.
         */
        static CallSiteCache keep(int slot, Object value, LinkageError error) {
            cells.compareAndSet(slot, null, new CallSiteCache(value, error));
            return cells.get(slot);
        }

        /**
         * Rethrows the very same LinkageError object on every call, so a failed slot keeps failing
         * for the life of the class and never retries.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap with the given arguments and checks its result; index 2 of arguments
         * is the expected MethodType, matching the order the accessors pass them in.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object site = bootstrap.invokeWithArguments(arguments);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target's type must equal the requested one, here ()String, otherwise the
                // later invokeExact would not match.
                if (!((CallSite) site).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error error) {
                throw error;
            } catch (Throwable cause) {
                // Anything else, including the ClassCastException and WrongMethodTypeException
                // thrown above, is wrapped in BootstrapMethodError, which the accessors catch as a
                // LinkageError and store in the slot.
                throw new BootstrapMethodError(cause);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2])
                        .invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
        }

        /**
         * Maps a failed reflective lookup to the LinkageError the JVM would raise for the same
         * failure, so bootstrapHandle can cache one error type.
         */
        static LinkageError failure(ReflectiveOperationException source) {
            // A cause that already is a LinkageError is returned as is, without a new wrapper.
            if (source.getCause() instanceof LinkageError cause) {
                return cause;
            }
            // Starts from IncompatibleClassChangeError and narrows to the matching subclass;
            // IllegalAccessError, NoSuchMethodError and NoSuchFieldError all extend it, so callers
            // catching the base type see every case.
            LinkageError result = new IncompatibleClassChangeError(source.getMessage());
            if (source instanceof IllegalAccessException) {
                result = new IllegalAccessError(source.getMessage());
            }
            if (source instanceof NoSuchMethodException) {
                result = new NoSuchMethodError(source.getMessage());
            }
            if (source instanceof NoSuchFieldException) {
                result = new NoSuchFieldError(source.getMessage());
            }
            // The new error is fresh from its message-only constructor, so initCause can still be
            // called once; it links the underlying cause, or the reflective exception itself when
            // it has none.
            result.initCause(source.getCause() == null ? source : source.getCause());
            return result;
        }

        /**
         * Throws any Throwable without wrapping; at call sites T is inferred as RuntimeException,
         * so checked exceptions escape methods that do not declare them. It never returns, and the
         * RuntimeException return type only lets callers write throw pass(error) so the compiler
         * sees the method end there.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
            throw (T) error;
        }
    }
}
