/*
 * Builds a KeyBundle of three 32-byte keys, resolved one after another in master, index and sync
 * order from EncryptionSettings. Each key comes from the first source that yields one. The sources
 * are an environment variable, then a configured string, then an existing key file. Failing those,
 * fresh SecureRandom bytes are stored, either as an entry in a shared key file or in a newly
 * created owner-only file, before being returned. Decoding accepts hex or Base64 and rejects any
 * result that is not exactly 32 bytes. Every text constant is produced at first use by a private
 * accessor that unmasks a character sequence through the static method a and caches the linked
 * call site in one CallSiteCache cell.
 */
package app.keyfiles;

import config.EncryptionSettings;

import errors.KeyFileException;

import crypto.KeyBundle;

import secrets.KeyMaterial;

import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Holds no instance state. All shared state is static, so separate instances share the random
 * generator, the cell cache and the class lock taken by upsertKeyEntry.
 */
public final class KeyBundleLoader {

    /**
     * Used three ways: as the size of each generated key, as the only accepted decoded length,
     * and, doubled to 64, as the text length that decodeKey tries as hex first.
     */
    private static final int KEY_LENGTH = 32;
    // Owner read and write only, for key files.
    private static final Set<PosixFilePermission> OWNER_ONLY = Set.of(PosixFilePermission.OWNER_READ, PosixFilePermission.OWNER_WRITE);
    /**
     * One generator, shared by resolveKey and generateKeyFile across all instances.
     */
    private static final SecureRandom secureRandom = new SecureRandom();
    private static int loadTime;
    /**
     * Key mixed into every character that a unmasks. Addition binds tighter than ^, so this is
     * 41791 ^ 0xc5136225 ^ the class-name hash. Because it depends on the fully qualified class
     * name, renaming or moving the class changes every unmasked constant.
     */
    private static final int stringKey = 25503 + 16288 ^ 0xc5136225 ^ KeyBundleLoader.class.getName().hashCode();

    static {
        loadTime = (int) System.nanoTime();
        // Never true
        if (Integer.highestOneBit(0) != 0) {
            // assertionMessage is evaluated only if this branch runs, so loading the class does
            // not link cell 0.
            throw new AssertionError(assertionMessage());
        }
    }

    /**
     * Same as createKeyBundleAt with no shared file, so each generated key is written to its own
     * file derived from the configured key file.
     */
    public KeyBundle createKeyBundle(EncryptionSettings encryptionSettings) {
        return createKeyBundleAt(encryptionSettings, null);
    }

    /**
     * Resolves the three keys in sequence. If a later key throws, files already written for
     * earlier generated keys stay on disk and are read back by the next call.
     */
    public KeyBundle createKeyBundleAt(EncryptionSettings encryptionSettings, Path sharedKeyFilePath) {
        // The master key reads and writes the configured key file itself.
        byte[] masterKey = resolveKey(
                masterEnvName(),
                encryptionSettings.masterKey(),
                encryptionSettings.keyFile(),
                sharedKeyFilePath,
                masterLabel()
        );
        // Index and sync keys use sibling files of that key file, named by indexFileName() and
        // syncFileName(), while sharing the same shared-file path under their own labels.
        byte[] indexKey = resolveKey(
                indexEnvName(),
                encryptionSettings.indexKey(),
                resolveKeyPath(encryptionSettings.keyFile(), indexFileName()),
                sharedKeyFilePath,
                indexLabel()
        );
        byte[] syncKey = resolveKey(
                syncEnvName(),
                encryptionSettings.syncKey(),
                resolveKeyPath(encryptionSettings.keyFile(), syncFileName()),
                sharedKeyFilePath,
                syncLabel()
        );
        return new KeyBundle(
                encryptionSettings.activeKeyId(),
                new KeyMaterial(masterKey),
                new KeyMaterial(indexKey),
                new KeyMaterial(syncKey)
        );
    }

    /**
     * Sources are tried in a fixed order and the first hit wins: a non-blank environment variable
     * named environmentKey, then a non-blank configuredKey, then an existing regular file at
     * keyFilePath. A new key is generated only when all three miss. Blank values count as absent,
     * so an empty variable falls through to the configuration.
     */
    private byte[] resolveKey(String environmentKey, String configuredKey, Path keyFilePath, Path sharedKeyFilePath, String keyLabel) {
        String environmentValue = System.getenv(environmentKey);
        if (environmentValue != null && !environmentValue.isBlank()) {
            // The error source is the variable name, so a decode error names the variable rather
            // than its value.
            return decodeKey(environmentValue, environmentKey);
        }
        if (configuredKey != null && !configuredKey.isBlank()) {
            // Errors for a configured key identify it by labelPrefix() followed by the key label.
            return decodeKey(configuredKey, labelPrefix() + keyLabel);
        }
        // A missing path or a directory does not count as a key file here. With a directory in its
        // place, creating the file below fails and the call throws KeyFileException.
        if (keyFilePath != null && Files.isRegularFile(keyFilePath)) {
            return readKeyFile(keyFilePath);
        }
        // A generated key is 32 random bytes, stored as standard Base64 text of 44 characters in
        // whichever destination is used.
        byte[] generatedKey = new byte[KEY_LENGTH];
        secureRandom.nextBytes(generatedKey);
        String encoded = Base64.getEncoder().encodeToString(generatedKey);
        // A shared file takes precedence, but only if it already exists as a regular file;
        // otherwise the key gets its own new file. When there is no regular shared file and
        // keyFilePath is null, the key is returned without being stored.
        if (sharedKeyFilePath != null && Files.isRegularFile(sharedKeyFilePath)) {
            upsertKeyEntry(sharedKeyFilePath, keyLabel, encoded);
        } else if (keyFilePath != null) {
            writeNewKeyFile(keyFilePath, generatedKey, encoded);
        }
        return generatedKey;
    }

    /**
     * Creates missing parent directories, then a new owner-only file, then writes the encoded key.
     * On any IOException it zeroes the caller's key array, which is the array resolveKey would
     * have returned, and throws KeyFileException naming only the file name.
     */
    private static void writeNewKeyFile(Path keyFilePath, byte[] generatedKey, String encoded) {
        try {
            Path parent = keyFilePath.getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }
            // createKeyFile never overwrites a key that already exists. If the file appeared in the
            // meantime, the IOException becomes a KeyFileException, so the key is not returned.
            createKeyFile(keyFilePath);
            // WRITE without CREATE relies on the file made just above. That file is empty, so no
            // truncation is needed.
            Files.writeString(keyFilePath, encoded, StandardCharsets.UTF_8, StandardOpenOption.WRITE);
        } catch (IOException e) {
            Arrays.fill(generatedKey, (byte) 0);
            throw new KeyFileException(writeErrorPrefix() + keyFilePath.getFileName(), e);
        }
    }

    // Replaces, inserts or appends the key entry in the shared key file; a read or write failure throws
    private static synchronized void upsertKeyEntry(Path sharedKeyFilePath, String keyLabel, String encoded) {
        // All upserts in this JVM serialize on the class lock because the method is static
        // synchronized. The read, edit and write below happen under that lock.
        try {
            String content = Files.readString(sharedKeyFilePath, StandardCharsets.UTF_8);
            String marker = entryMarker();
            // With the marker present, an existing block for this label (entryPrefix, label,
            // entrySuffix) is rewritten to hold the new key. String.replace changes every
            // occurrence, not just the first.
            if (content.contains(marker)) {
                String entryBlock = entryPrefix() + keyLabel + entrySuffix();
                String newBlock = replacePrefix() + keyLabel + replaceMiddle() + encoded + replaceSuffix();
                if (content.contains(entryBlock)) {
                    content = content.replace(entryBlock, newBlock);
                } else if (!content.contains(findPrefix() + keyLabel + findSuffix())) {
                    content = content.replace(legacyMarker(), insertPrefix() + keyLabel + insertMiddle() + encoded + insertSuffix());
                }
            } else {
                // Without the marker, the new block is appended at the end of the existing text.
                content = content + appendPrefix() + keyLabel + appendMiddle() + encoded + appendSuffix();
            }
            // Default options create or truncate, so the whole file is rewritten in place with the
            // updated text.
            Files.writeString(sharedKeyFilePath, content, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // The generated key is not kept anywhere else, so it must not be used unsaved.
            throw new KeyFileException(writeErrorPrefix() + sharedKeyFilePath.getFileName(), e);
        }
    }

    /**
     * Tightens the file to owner-only on every read as a best effort, then decodes its trimmed
     * text. Errors name the file by its file name only, not its full path.
     */
    private static byte[] readKeyFile(Path keyFilePath) {
        restrictFilePermissions(keyFilePath);
        try {
            String encoded = Files.readString(keyFilePath, StandardCharsets.UTF_8).trim();
            return decodeKey(encoded, keyFilePath.getFileName().toString());
        } catch (IOException e) {
            throw new KeyFileException(readErrorPrefix() + keyFilePath.getFileName(), e);
        }
    }

    /**
     * Generates and stores a key the way writeNewKeyFile does. If the file already exists, it
     * drops its own bytes and returns the key read from that file instead of failing.
     */
    private static byte[] generateKeyFile(Path keyFilePath) {
        byte[] generatedKey = new byte[KEY_LENGTH];
        secureRandom.nextBytes(generatedKey);
        String encoded = Base64.getEncoder().encodeToString(generatedKey);
        try {
            Path parent = keyFilePath.getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }
            createKeyFile(keyFilePath);
            Files.writeString(keyFilePath, encoded, StandardCharsets.UTF_8, StandardOpenOption.WRITE);
            return generatedKey;
        } catch (FileAlreadyExistsException e) {
            // Zeroing before the read keeps the discarded generated bytes from lingering in
            // memory.
            Arrays.fill(generatedKey, (byte) 0);
            return readKeyFile(keyFilePath);
        } catch (IOException e) {
            Arrays.fill(generatedKey, (byte) 0);
            throw new KeyFileException(generateErrorPrefix() + keyFilePath.getFileName(), e);
        }
    }

    /**
     * Places relativeFileName in the same directory as baseKeyFilePath. For Path.of("d/k") the
     * result is d resolved with the name. For a bare Path.of("k") getParent is null, so the plain
     * relative name is returned and the file system resolves it against the working directory.
     */
    private static Path resolveKeyPath(Path baseKeyFilePath, String relativeFileName) {
        Path parent = baseKeyFilePath.getParent();
        return parent == null ? Path.of(relativeFileName) : parent.resolve(relativeFileName);
    }

    // Accepts Base64 or hex; the decoded key must be exactly 32 bytes
    private static byte[] decodeKey(String encodedKey, String source) {
        // Surrounding whitespace is dropped first, so values ending in a newline, as from files or
        // variables, still decode.
        String trimmed = encodedKey.trim();
        byte[] decoded;
        try {
            // A 32-byte key is 64 hex chars, or 44 Base64 chars ending in a single '='. Hex of that
            // length is also valid Base64, so it is parsed as hex; for other text the hex parser
            // is tried only when the Base64 decoder throws.
            decoded = trimmed.length() == KEY_LENGTH * 2 && trimmed.chars().allMatch(HexFormat::isHexDigit)
                    ? HexFormat.of().parseHex(trimmed.toLowerCase(Locale.ROOT))
                    : Base64.getDecoder().decode(trimmed);
        } catch (IllegalArgumentException e) {
            // Reached only when the Base64 decoder rejected the text, for example because of
            // characters outside its alphabet. A result from here must still pass the length check
            // below.
            try {
                decoded = HexFormat.of().parseHex(trimmed.toLowerCase(Locale.ROOT));
            } catch (IllegalArgumentException ignored) {
                // The original exception is not attached, so the message carries only the prefix,
                // the source and the suffix.
                throw new KeyFileException(decodeErrorPrefix() + source + decodeErrorSuffix());
            }
        }
        // Example: 24 Base64 characters decode to 16 bytes and fail here, while 64 hex characters
        // give 32 bytes and pass. Rejected bytes are zeroed before throwing.
        if (decoded.length != KEY_LENGTH) {
            Arrays.fill(decoded, (byte) 0);
            throw new KeyFileException(lengthErrorPrefix() + source + lengthErrorSuffix());
        }
        return decoded;
    }

    /**
     * Creates the empty key file with owner read and write only from the start, so the key is
     * never readable by others. Where POSIX permissions are unsupported, the file system's default
     * permissions apply. Like CREATE_NEW, it fails if the file already exists.
     */
    private static void createKeyFile(Path keyFilePath) throws IOException {
        try {
            Files.createFile(keyFilePath, PosixFilePermissions.asFileAttribute(OWNER_ONLY));
        } catch (UnsupportedOperationException e) {
            Files.createFile(keyFilePath);
        }
    }

    /**
     * Failures are ignored both where POSIX permissions are unsupported and on IOException, so
     * reading continues with whatever permissions the file has.
     */
    private static void restrictFilePermissions(Path keyFilePath) {
        try {
            Files.setPosixFilePermissions(keyFilePath, OWNER_ONLY);
        } catch (UnsupportedOperationException | IOException ignored) {
        }
    }

    // Bootstrap that unmasks an XOR-encoded string into a constant call site; looked up by name
    private static CallSite a(MethodHandles.Lookup lookup, String name, MethodType type, String encoded, int multiplier, int shift, int lengthFactor) {
        // XOR is its own inverse, so each encoded sequence unmasks correctly only with the same
        // key, multiplier, shift and lengthFactor that the accessor passes here.
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int lengthMask = length * lengthFactor;
        for (int index = 0; index < length; index++) {
            // The compound assignment narrows the int mask to the low 16 bits of the char. Example
            // with multiplier 12, shift 3, lengthFactor 25 and 19 characters: at index 3 the mask
            // is stringKey ^ 36 ^ 0 ^ 475.
            chars[index] ^= stringKey ^ (index * multiplier) ^ (index >> shift) ^ lengthMask;
        }
        String decoded = new String(chars);
        // The constant handle has type ()String, which matches stringType(), so the target-type
        // check in CallSiteCache.site passes.
        return new ConstantCallSite(MethodHandles.constant(String.class, decoded));
    }

    /**
     * Cell 0 holds the message text for the static initializer's AssertionError.
     */
    private static String assertionMessage() {
        CallSiteCache linked = CallSiteCache.cells.get(0);
        // Links the call site once. site() builds it from the encoded text, and keep() stores
        // either the site or the LinkageError, so later calls reuse the same outcome without
        // linking again.
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(0,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ub2da\ub2ca\ub2cc\ub2d8\ub2c1\ub2c5\ub2de\ub2da\ub2c5\ub289\ub2c9\ub2cc\ub2ca\ub2cd\ub2c2\ub2c1",
                        2, 6, 5), null);
            } catch (LinkageError error) {
                // A failure is cached too, so every later call to this accessor rethrows this same
                // error.
                linked = CallSiteCache.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call type to be exactly ()String. The (String) cast supplies
            // that; without it the call would be typed ()Object and fail with
            // WrongMethodTypeException.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            // pass rethrows the Throwable unchanged, including a cached LinkageError coming from
            // get().
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 1 holds the MethodHandle for a rather than a CallSite. Each accessor calls this inside
     * its own try block, so a lookup failure surfaces there as a LinkageError and is cached in
     * that accessor's cell as well.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteCache linked = CallSiteCache.cells.get(1);
        if (linked == null) {
            try {
                // findStatic needs the method name a and exactly the type from bootstrapType, so
                // renaming a or changing its parameters makes this lookup fail.
                linked = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(KeyBundleLoader.class, "a", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are converted to matching LinkageError subclasses so they
                // fit the cache.
                linked = CallSiteCache.keep(1, null, CallSiteCache.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // The order must match a: lookup, name, type, encoded text, multiplier, shift,
        // lengthFactor. site passes its arguments positionally in this order.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class, int.class,
                int.class, int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType stringType() {
        Class<?>[] parameters = {};
        // No parameters and a String result: every constant call site here must have this type.
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 2: the environment variable name that resolveKey checks first for the master key.
     */
    private static String masterEnvName() {
        CallSiteCache linked = CallSiteCache.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(2,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ub371\ub364\ub367\ub358\ub34f\ub34b\ub331\ub32a\ub30e\ub310\ub308\ub3e6\ub3f5\ub3e8\ub3cb\ub3da\ub3b9\ub3bb\ub3b3",
                        12, 3, 25), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(2, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 3: the master key label, used in configured-key error sources and as the entry label in
     * the shared file.
     */
    private static String masterLabel() {
        CallSiteCache linked = CallSiteCache.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(3,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ub2e2\ub2e2\ub2e5\ub2de\ub2d8\ub2c3\ub2e9\ub2b3\ub28e\ub29e", 12, 1, 10), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 4: the environment variable name checked first for the index key.
     */
    private static String indexEnvName() {
        CallSiteCache linked = CallSiteCache.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(4,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ub334\ub329\ub332\ub335\ub32a\ub326\ub324\ub327\ub30a\ub318\ub313\ub31d\ub300\ub319\ub312\ub302\ub371\ub369",
                        4, 4, 23), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 5: the name of the index key file, resolved beside the master key file.
     */
    private static String indexFileName() {
        CallSiteCache linked = CallSiteCache.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(5,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ub387\ub38c\ub392\ub3af\ub3a6\ub3fc\ub3cd\ub3df\ub3f6", 12, 3, 29), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(5, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 6: the index key label.
     */
    private static String indexLabel() {
        CallSiteCache linked = CallSiteCache.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(6,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ub2e1\ub2eb\ub2f6\ub2ca\ub2c5\ub2e5\ub2ac\ub2b7\ub29b", 13, 2, 11), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(6, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 7: the environment variable name checked first for the sync key.
     */
    private static String syncEnvName() {
        CallSiteCache linked = CallSiteCache.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(7,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ub3ba\ub3af\ub3ad\ub392\ub386\ub382\ub3f9\ub3e2\ub3c0\ub3c0\ub3df\ub334\ub32e\ub33e\ub31f\ub30d\ub36a",
                        12, 1, 16), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(7, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 8: the name of the sync key file, resolved beside the master key file.
     */
    private static String syncFileName() {
        CallSiteCache linked = CallSiteCache.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(8,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ub288\ub28a\ub285\ub280\ub2f4\ub2b9\ub2af\ub2bb", 8, 2, 2), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(8, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 9: the sync key label.
     */
    private static String syncLabel() {
        CallSiteCache linked = CallSiteCache.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(9,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ub270\ub273\ub27e\ub27a\ub208\ub247\ub253\ub246", 9, 1, 29), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(9, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 10: the text placed before the label in errors about a configured key.
     */
    private static String labelPrefix() {
        CallSiteCache linked = CallSiteCache.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(10,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ub240\ub24a\ub241\ub257\ub252\ub25a\ub229\ub270\ub27e\ub279\ub23f\ub24c\ub255\ub24d\ub212\ub217\ub220\ub237\ub236\ub221\ub22f\ub234\ub2c8\ub2c7\ub29d",
                        6, 6, 8), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 11: the message prefix for failures while storing a generated key, used by
     * writeNewKeyFile and upsertKeyEntry.
     */
    private static String writeErrorPrefix() {
        CallSiteCache linked = CallSiteCache.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(11,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ub067\ub055\ub041\ub04b\ub07a\ub07a\ub024\ub079\ub014\ub042\ub00a\ub022\ub03a\ub027\ub039\ub0d1\ub080\ub0c2\ub0f7\ub0e2\ub0a4\ub0eb\ub09f\ub093\ub08c\ub0ea\ub0fb",
                        9, 3, 27), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(11, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 12: text whose presence in the shared file selects replace or insert instead of append.
     */
    private static String entryMarker() {
        CallSiteCache linked = CallSiteCache.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(12,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ub2a2\ub2ac\ub2ae\ub2ba\ub2aa\ub2ae\ub2ad\ub28d\ub280\ub284\ub2cf", 5, 5, 4), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(12, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 13: the text after the label in the block that identifies an existing entry to rewrite.
     */
    private static String entrySuffix() {
        CallSiteCache linked = CallSiteCache.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(13,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ub281\ub29e\ub293\ub296", 5,
                        2, 20), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(13, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 14: the text before the label in that same block.
     */
    private static String entryPrefix() {
        CallSiteCache linked = CallSiteCache.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(14,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ub2d3\ub2df", 12, 6, 12),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(14, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 15: the text that closes a replacement block after the key.
     */
    private static String replaceSuffix() {
        CallSiteCache linked = CallSiteCache.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(15,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ub2c2", 2, 1, 11), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(15, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 16: the text between label and key in a replacement block.
     */
    private static String replaceMiddle() {
        CallSiteCache linked = CallSiteCache.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(16,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ub2ee\ub2f8\ub2ee", 12, 4,
                        21), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(16, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 17: the text that opens a replacement block before the label.
     */
    private static String replacePrefix() {
        CallSiteCache linked = CallSiteCache.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(17,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ub2ed\ub2e0", 13, 1, 19),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(17, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 18: the text after the label in the second form searched for before inserting.
     */
    private static String findSuffix() {
        CallSiteCache linked = CallSiteCache.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(18,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ub2c6", 4, 5, 23), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(18, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 19: the text before the label in that second form.
     */
    private static String findPrefix() {
        CallSiteCache linked = CallSiteCache.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(19,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ub2cd\ub2c8", 5, 2, 3), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(19, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 20: the text in the shared file that an inserted block replaces.
     */
    private static String legacyMarker() {
        CallSiteCache linked = CallSiteCache.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(20,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ub27c\ub27c\ub26c\ub24a\ub24c\ub25e\ub22f\ub23d\ub22f\ub215\ub24c", 11, 3, 22), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(20, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 21: the text that closes an inserted block after the key.
     */
    private static String insertSuffix() {
        CallSiteCache linked = CallSiteCache.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(21,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ub2d8", 2, 5, 17), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(21, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 22: the text between label and key in an inserted block.
     */
    private static String insertMiddle() {
        CallSiteCache linked = CallSiteCache.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(22,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ub2d2\ub2c9\ub2c8", 1, 4, 1),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(22, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 23: the text that opens an inserted block before the label.
     */
    private static String insertPrefix() {
        CallSiteCache linked = CallSiteCache.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(23,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ub292\ub298\ub296\ub286\ub28a\ub282\ub285\ub299\ub291\ub291\ub2c6\ub2f7\ub2da\ub2db", 1, 3, 2),
                        null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(23, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 24: the text that closes an appended block after the key.
     */
    private static String appendSuffix() {
        CallSiteCache linked = CallSiteCache.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(24,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ub2cf\ub2e6", 1, 1, 3), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(24, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 25: the text between label and key in an appended block.
     */
    private static String appendMiddle() {
        CallSiteCache linked = CallSiteCache.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(25,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), "\ub2fc\ub2e8\ub2f8", 14, 5,
                        15), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(25, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 26: the text that opens an appended block before the label.
     */
    private static String appendPrefix() {
        CallSiteCache linked = CallSiteCache.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(26,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ub367\ub301\ub311\ub315\ub33b\ub339\ub32b\ub326\ub34d\ub352\ub358\ub335\ub30a\ub339\ub332", 9,
                        3, 26), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(26, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 27: the message prefix when an existing key file cannot be read.
     */
    private static String readErrorPrefix() {
        CallSiteCache linked = CallSiteCache.cells.get(27);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(27,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ub012\ub02d\ub02f\ub028\ub039\ub034\ub07c\ub02c\ub00c\ub047\ub018\ub00b\ub010\ub011\ub058\ub01f\ub060\ub065\ub060\ub06b\ub07a\ub06c\ub066\ub075\ub04f\ub00f\ub049\ub043\ub040\ub01d\ub056\ub05d\ub0bb\ub0b6\ub0e4\ub0fa",
                        4, 1, 19), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(27, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 28: the message prefix used by generateKeyFile when it cannot create or write its file.
     */
    private static String generateErrorPrefix() {
        CallSiteCache linked = CallSiteCache.cells.get(28);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(28,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ub358\ub36f\ub374\ub34b\ub351\ub354\ub365\ub32d\ub302\ub341\ub316\ub3fb\ub3f8\ub3f0\ub3d1\ub3dc\ub3ed\ub3aa\ub3b0\ub390\ub3dd\ub397\ub26c\ub275\ub248\ub21b\ub215",
                        12, 6, 18), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(28, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 29: the text after the source in a decode error.
     */
    private static String decodeErrorSuffix() {
        CallSiteCache linked = CallSiteCache.cells.get(29);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(29,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ub3a9\ub3ab\ub3ca\ub3d0\ub3d2\ub39b\ub38d\ub3b2\ub394\ub38e\ub3c9\ub337\ub337\ub374\ub35d\ub313\ub32f\ub32e\ub327\ub302\ub313\ub31e\ub2ec\ub2fa\ub2ca\ub2ca\ub2d3\ub2ed",
                        12, 5, 13), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(29, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 30: the text before the source in a decode error.
     */
    private static String decodeErrorPrefix() {
        CallSiteCache linked = CallSiteCache.cells.get(30);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(30,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ub2d1\ub2ff\ub2fc\ub2e2\ub2d0\ub2dc\ub2ca\ub287\ub2bb\ub2ac\ub2bb\ub2db\ub292\ub282\ub294\ub272\ub269\ub275\ub21a\ub255\ub243\ub257\ub27e",
                        9, 6, 5), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(30, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 31: the text after the source in a wrong-length error.
     */
    private static String lengthErrorSuffix() {
        CallSiteCache linked = CallSiteCache.cells.get(31);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(31,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ub235\ub23f\ub256\ub26f\ub27b\ub26a\ub260\ub273\ub25f\ub25a\ub212\ub205\ub218\ub20e\ub240\ub25f\ub22d\ub238\ub222\ub27b",
                        4, 3, 12), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(31, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    /**
     * Cell 32: the text before the source in a wrong-length error.
     */
    private static String lengthErrorPrefix() {
        CallSiteCache linked = CallSiteCache.cells.get(32);
        if (linked == null) {
            try {
                linked = CallSiteCache.keep(32,
                        CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ub28c\ub2a2\ub2a0\ub2be\ub28f\ub283\ub294\ub2d9\ub2e2\ub2f5\ub2e3\ub283\ub2c3\ub2d3\ub2d2\ub222\ub229\ub23c\ub24e\ub201\ub214\ub200\ub228",
                        9, 1, 2), null);
            } catch (LinkageError error) {
                linked = CallSiteCache.keep(32, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteCache.pass(thrown);
        }
    }

    // Lazily linked call sites, one cell per string constant
    private static final class CallSiteCache {
        /**
         * One slot per accessor, indices 0 to 32. A slot stays null until its first use and is
         * then set at most once by compareAndSet.
         */
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(33);
        /**
         * The linked object: a CallSite, or the MethodHandle in cell 1. It is null when error is
         * set.
         */
        final Object value;
        final LinkageError error;

        CallSiteCache(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Concurrent first calls may each build an entry, but compareAndSet keeps only the first.
         * Every caller gets back the stored entry, so all threads share one outcome per cell.
         */
        static CallSiteCache keep(int index, Object created, LinkageError error) {
            cells.compareAndSet(index, null, new CallSiteCache(created, error));
            return cells.get(index);
        }

        /**
         * Throws the stored LinkageError on every call, so a failed link is not retried for that
         * cell.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Invokes the bootstrap with arguments ordered lookup, name, type, then the extra values,
         * and requires a CallSite whose target type equals arguments[2]. Errors pass through
         * unchanged. Any other Throwable, including the two thrown here, becomes a
         * BootstrapMethodError, which is a LinkageError and so is cached by the accessors.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Calls a bootstrap whose first parameter is a Lookup and passes its result through an
         * identity handle for the Class in arguments[2]. invoke converts the value to that type or
         * throws. Failures are reported as in site.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective failure to a LinkageError. A cause that is already a LinkageError is
         * returned as is. Otherwise IllegalAccessException, NoSuchMethodException and
         * NoSuchFieldException get their matching errors, and anything else becomes
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException error) {
            if (error.getCause() instanceof LinkageError) {
                return (LinkageError) error.getCause();
            }
            LinkageError out = new IncompatibleClassChangeError(error.getMessage());
            if (error instanceof IllegalAccessException) {
                out = new IllegalAccessError(error.getMessage());
            }
            if (error instanceof NoSuchMethodException) {
                out = new NoSuchMethodError(error.getMessage());
            }
            if (error instanceof NoSuchFieldException) {
                out = new NoSuchFieldError(error.getMessage());
            }
            // The new error was created without a cause, so initCause succeeds. It records the
            // original cause, or the exception itself when there is none.
            out.initCause(error.getCause() == null ? error : error.getCause());
            return out;
        }

        /**
         * T is erased, so the cast checks nothing and the original Throwable, checked or not, is
         * thrown unwrapped. The RuntimeException return type lets callers write throw pass(x), so
         * the compiler sees that path end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
            throw (T) error;
        }
    }
}
