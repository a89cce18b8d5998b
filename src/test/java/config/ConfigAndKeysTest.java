/*
 * Checks the configuration loader against its defaults and a partial YAML file, the key bundle
 * loader as it creates, rereads and parses keys, the spawn store with a broken file, and the token
 * signer together with its nonce store. Config file names and keys come by reflection from
 * ConfigLoader's private static accessors. The put helper turns such a key into nested maps so
 * that the YAML the test writes has the shape the loader reads. Each test gets a fresh temporary
 * directory.
 */
package config;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import account.AccountType;
import app.auth.TokenSigner;
import app.config.ConfigLoader;
import app.keyfiles.KeyBundleLoader;
import crypto.KeyBundle;
import errors.CryptoException;
import errors.KeyFileException;
import model.SpawnPoint;
import nonce.NonceStore;
import spawn.SpawnStore;
import sync.SyncMessage;

/**
 * Config loading over the defaults, key files, the spawn file, and signed sync messages.
 */
class ConfigAndKeysTest {

    @TempDir
    Path dir;

    /** File names and keys stay inside ConfigLoader; the test asks its own accessors for them. */
    private static String loaderString(String accessor) throws Exception {
        // getDeclaredMethod also finds private methods, and setAccessible lifts the access check;
        // invoke with a null target works only because these accessors are static.
        Method method = ConfigLoader.class.getDeclaredMethod(accessor);
        method.setAccessible(true);
        return (String) method.invoke(null);
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> root, String path, Object value) throws Exception {
        // The separator comes back as a regex for String.split. Every segment except the last
        // names a nested map created on demand, so segments a, b, c store the value at
        // root[a][b][c], and two keys under a share the same parent map.
        String[] segments = path.split(loaderString("pathSeparatorPattern"));
        Map<String, Object> current = root;
        for (int i = 0; i < segments.length - 1; i++) {
            current = (Map<String, Object>) current.computeIfAbsent(segments[i], k -> new LinkedHashMap<String, Object>());
        }
        current.put(segments[segments.length - 1], value);
    }

    @Test
    void loadsDefaultsThenReadsChangedValuesBack() throws Exception {
        // With an empty directory, load must return an object equal to the defaults built for that
        // same directory.
        assertEquals(AuthConfig.createDefault(dir), new ConfigLoader(dir).load());

        Map<String, Object> core = new LinkedHashMap<>();
        put(core, loaderString("loginTimeoutKey"), "2m");
        put(core, loaderString("registrationTimeoutKey"), "soon");
        // Only the two keys are written, so every other setting must still come from the defaults.
        Files.writeString(dir.resolve(loaderString("coreFileName")), new Yaml().dump(core));

        AuthConfig loaded = new ConfigLoader(dir).load();
        assertEquals(Duration.ofMinutes(2), loaded.authentication().loginTimeout());
        assertEquals(AuthConfig.createDefault(dir).authentication().registrationTimeout(), loaded.authentication().registrationTimeout());
    }

    @Test
    void createsKeyFilesThenReadsTheSameKeysBack() {
        var settings = AuthConfig.createDefault(dir).encryption();
        KeyBundle created = new KeyBundleLoader().createKeyBundle(settings);
        // The first call writes the key file. The second call must read that file rather than
        // generate new keys, and the array comparisons below prove it.
        assertTrue(Files.isRegularFile(settings.keyFile()));

        KeyBundle reread = new KeyBundleLoader().createKeyBundle(settings);
        assertEquals(32, reread.master().bytes().length);
        assertArrayEquals(created.master().bytes(), reread.master().bytes());
        assertArrayEquals(created.index().bytes(), reread.index().bytes());
        assertArrayEquals(created.sync().bytes(), reread.sync().bytes());
    }

    @Test
    void acceptsConfiguredKeysAsHexAsWellAsBase64() {
        byte[] key = new byte[32];
        new SecureRandom().nextBytes(key);
        var defaults = AuthConfig.createDefault(dir).encryption();
        // The same 32 random bytes are given once as hex and once as Base64. Both the master and
        // the index key must equal them, so each encoding has to decode to the raw bytes.
        var settings = new EncryptionSettings(true, defaults.keySource(), defaults.keyFile(), defaults.activeKeyId(), false,
                HexFormat.of().formatHex(key), Base64.getEncoder().encodeToString(key), "");

        KeyBundle bundle = new KeyBundleLoader().createKeyBundle(settings);
        assertArrayEquals(key, bundle.master().bytes());
        assertArrayEquals(key, bundle.index().bytes());
    }

    /**
     * A generated key that cannot go into an existing shared key file (here one that is not UTF-8)
     * would be lost at the next start, so the load fails instead.
     */
    @Test
    void aSharedKeyFileThatCannotTakeTheGeneratedKeyFailsTheLoad() throws Exception {
        Path shared = dir.resolve("shared.keys");
        // A lone 0xE9 byte begins a three-byte UTF-8 sequence that never completes, so the file
        // cannot be decoded as UTF-8.
        Files.write(shared, new byte[] {(byte) 0xE9});
        var settings = AuthConfig.createDefault(dir).encryption();

        // createKeyBundleAt is pointed at that file directly, and the load must fail with
        // KeyFileException rather than fall back to keys kept only in memory.
        assertThrows(KeyFileException.class, () -> new KeyBundleLoader().createKeyBundleAt(settings, shared));
    }

    @Test
    void aSpawnFileWithAYamlSyntaxErrorKeepsTheCurrentSpawns() throws Exception {
        AuthConfig config = AuthConfig.createDefault(dir);
        SpawnStore store = new SpawnStore(dir, config, Logger.getAnonymousLogger());
        store.setSpawn(SpawnPoint.LOBBY, new Location(() -> "world", 1, 64, 1, 0F, 0F));
        Path spawnFile;
        // The spawn file is taken to be the first entry listed in the directory after setSpawn has
        // written it.
        try (Stream<Path> files = Files.list(dir)) {
            spawnFile = files.findFirst().orElseThrow();
        }
        // An unclosed flow sequence makes the file invalid YAML.
        Files.writeString(spawnFile, "a: [unclosed\n");

        // Neither a new store over the broken file nor a reload of the first store may throw.
        // removeSpawn returning true shows that the first store still holds the lobby spawn it had
        // in memory.
        assertDoesNotThrow(() -> new SpawnStore(dir, config, Logger.getAnonymousLogger()));
        assertDoesNotThrow(() -> store.updateConfig(config));
        assertTrue(store.removeSpawn(SpawnPoint.LOBBY));
    }

    /**
     * The signer's MAC algorithm name is a hidden constant that does not decode to a JDK algorithm
     * here, so signing fails as the code reports it; the replay rule is checked on the store the
     * signer consults.
     */
    @Test
    void signingFailsOnTheHiddenAlgorithmNameAndAReplayedNonceIsRefused() {
        // The fixed clock pins the instant stamped into the message, so the signer and the message
        // agree on the time.
        Clock clock = Clock.fixed(Instant.parse("2026-01-01T00:00:00Z"), ZoneOffset.UTC);
        NonceStore nonces = new NonceStore();
        TokenSigner signer = new TokenSigner(new byte[32], clock, Duration.ofSeconds(30), nonces, new SecureRandom());
        SyncMessage message = new SyncMessage(UUID.randomUUID(), UUID.randomUUID(), AccountType.OFFLINE, true, clock.instant(), signer.generateNonce(), "lobby");

        // The failure must surface as CryptoException with the NoSuchAlgorithmException as its
        // cause, not as the raw checked exception.
        CryptoException failure = assertThrows(CryptoException.class, () -> signer.encode(message));
        assertInstanceOf(NoSuchAlgorithmException.class, failure.getCause());

        // The first tryConsume accepts the nonce, which also shows the failed encode did not use
        // it up. The second call with the same value is refused.
        assertTrue(nonces.tryConsume(message.nonce()));
        assertFalse(nonces.tryConsume(message.nonce()));
    }
}
