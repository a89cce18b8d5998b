/*
 * Loads message templates from YAML, flattens nested sections into single keys, and turns a
 * template into an Adventure component for a Velocity command source. reload builds a table from a
 * bundled classpath resource, overlays an optional file under root, and merges it into the shared
 * concurrent map that component, buildComponent and the send methods read without locking. Fixed
 * strings such as path parts, placeholder markers and the key separator come from small static
 * accessors. Each accessor links a constant call site on first use through the bootstrap method a,
 * and caches that site, or its failure, in one slot of Linkage.cells.
 */
package app.i18n;

import com.velocitypowered.api.command.CommandSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.yaml.snakeyaml.Yaml;

/**
 * Localized message handler.
 */
public final class LocalizedMessages {

    /**
     * Base directory; reload looks for the override file at root/folderName()/locale+fileSuffix().
     */
    private final Path root;
    /**
     * Maps flattened keys to template text. It is a ConcurrentHashMap, so buildComponent can read
     * it without a lock while reload changes it. It rejects null values, and flattenInto never
     * produces one.
     */
    private final Map<String, String> messages = new ConcurrentHashMap<>();
    private volatile String locale;
    /**
     * Holds the prefixKey() entry and is refreshed at the end of each reload. It is empty when
     * that key is absent.
     */
    private volatile String prefix = "";
    private final MiniMessage miniMessage = MiniMessage.miniMessage();

    public LocalizedMessages(Path root, String initialLocale) throws IOException {
        this.root = root;
        this.locale = initialLocale;
        // Loads the tables here, so an I/O or YAML failure is thrown from the constructor instead
        // of on the first message.
        this.reload(initialLocale);
    }

    /**
     * synchronized keeps two reloads from interleaving their putAll and retainAll steps.
     */
    public synchronized void reload(String locale) throws IOException {
        this.locale = locale;
        // The defaults bundled in the jar are loaded first.
        Map<String, String> allMessages = new LinkedHashMap<>(loadYamlResource(locale));

        // Then the custom file on disk, if there is one (its values override the defaults).
        Path target = root.resolve(folderName()).resolve(locale + fileSuffix());
        // Without a file the table holds only the bundled entries. A file key that the resource
        // lacks is added, not ignored.
        if (Files.exists(target)) {
            allMessages.putAll(readYamlFile(target));
        }

        // The new entries go in before the stale keys are dropped, so a reader never finds a key
        // missing that both the old and the new messages hold.
        this.messages.putAll(allMessages);
        this.messages.keySet().retainAll(allMessages.keySet());
        // Read after the merge so the prefix matches the table just installed. A missing prefix
        // entry gives an empty prefix, not the key name.
        this.prefix = this.messages.getOrDefault(prefixKey(), "");
    }

    public Component component(String key) {
        return buildComponent(key, Map.of());
    }

    public Component buildComponent(String key, Map<String, String> variables) {
        // A missing key falls back to the key text itself, so an unknown key still yields a
        // visible component and never null.
        String message = messages.getOrDefault(key, key);
        // Replaces the prefix placeholder.
        message = message.replace(prefixPlaceholder(), prefix);
        // Replaces the custom variables.
        for (Map.Entry<String, String> entry : variables.entrySet()) {
            // Variables are replaced after the prefix, so placeholders inside the prefix text are
            // filled too. Each name matches placeholderStart()+name+placeholderEnd() literally.
            // The map's iteration order decides which entry runs first, so a value that itself
            // holds a placeholder may or may not be expanded.
            message = message.replace(placeholderStart() + entry.getKey() + placeholderEnd(), entry.getValue());
        }
        // Substitution works on the raw string before parsing, so MiniMessage tags inside variable
        // values are parsed as markup as well.
        return miniMessage.deserialize(message);
    }

    public void sendText(CommandSource source, String key) {
        source.sendMessage(component(key));
    }

    /**
     * Delegates unchanged to sendText.
     */
    public void send(CommandSource source, String key) {
        sendText(source, key);
    }

    /**
     * Like sendText, but the template's variables are filled by buildComponent first.
     */
    public void sendTextWith(CommandSource source, String key, Map<String, String> variables) {
        source.sendMessage(buildComponent(key, variables));
    }

    private Map<String, String> readYamlFile(Path file) throws IOException {
        // Reads as UTF-8 whatever the platform charset is. The reader is closed even when parsing
        // throws.
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return parseYaml(reader);
        }
    }

    private Map<String, String> loadYamlResource(String locale) throws IOException {
        String resourcePath = resourcePrefix() + locale + resourceSuffix();
        // For example, locale "de" gives resourcePrefix()+"de"+resourceSuffix(), which is resolved
        // from the class loader's root.
        InputStream stream = getClass().getClassLoader().getResourceAsStream(resourcePath);
        if (stream == null) {
            // An unknown locale falls back to one shared bundled resource instead of failing.
            stream = getClass().getClassLoader().getResourceAsStream(fallbackResource());
        }
        // With neither resource present the defaults are empty, so each lookup returns its key
        // unless the disk file supplies it.
        if (stream == null) return new LinkedHashMap<>();
        // Closing the reader also closes the stream, including the fallback one.
        try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            return parseYaml(reader);
        }
    }

    private Map<String, String> parseYaml(Reader reader) {
        Yaml yaml = new Yaml();
        // An empty document loads as null, which flattenInto turns into an empty map.
        Object data = yaml.load(reader);
        Map<String, String> flattened = new LinkedHashMap<>();
        flattenInto("", data, flattened);
        return flattened;
    }

    private void flattenInto(String prefix, Object node, Map<String, String> target) {
        // Nested maps are walked depth first, with keys joined by keySeparator(). For example, {a:
        // {b: x}} yields the single entry a+sep+b mapped to x. A literal key equal to a joined one
        // overwrites whichever came earlier.
        if (node instanceof Map<?, ?> map) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                // At top level the raw key is used. Because the test is isBlank, the children of a
                // blank top-level key are also left unprefixed.
                String key = prefix.isBlank() ? String.valueOf(entry.getKey()) : prefix + keySeparator() + entry.getKey();
                flattenInto(key, entry.getValue(), target);
            }
        } else if (node != null) {
            // Scalars are stored with String.valueOf, so numbers and booleans become text and a
            // list becomes its toString form, such as [a, b]. Null leaves are skipped. A document
            // that is a single scalar is stored under the empty key.
            target.put(prefix, String.valueOf(node));
        }
    }

    private static int startTime;
    // 0x05CF2F14 is part of the key material for decoding the string table below
    private static int key = 31002 + 20927 ^ 0xdd3bbd2a ^ 0x05CF2F14;

    static {
        startTime = (int) System.nanoTime();
    }

    // Looked up reflectively by the name "a"; decodes an encoded string into a constant call site
    private static CallSite a(MethodHandles.Lookup lookup, String methodName, MethodType methodType, String value, int multiplier, int shift, int factor) {
        // Each character is XORed with key, i*multiplier, i>>shift and length*factor, so the mask
        // changes with position. For fileSuffix's four-character value (multiplier 1, shift 1,
        // factor 21), k3 is 84, and at i=1 the index terms are 1 and 0. The result is wrapped in a
        // constant handle of type ()String, which matches noArgsType() and passes the type check
        // in Linkage.site.
        char[] arr = value.toCharArray();
        int n = arr.length;
        int k3 = n * factor;

        for (int i = 0; i < n; i++) {
            arr[i] ^= key ^ (i * multiplier) ^ (i >> shift) ^ k3;
        }
        return new ConstantCallSite(MethodHandles.constant(String.class, new String(arr)));
    }

    private static String fileSuffix() {
        // Slot 0 caches the linked site. Two racing threads may both run the bootstrap, but keep
        // stores only the first result and both get it back. A LinkageError, including one cached
        // by bootstrapHandle, is stored the same way, so every later call rethrows it without
        // retrying.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u589d\u58cb\u58dd\u58dd", 1,
                        1, 21), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call typed exactly as ()String, and the cast to String
            // supplies that. pass rethrows whatever the call throws unchanged, checked or not.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // Resolves the private static a using the seven-parameter type from bootstrapType.
                // A lookup made inside this class can reach its private members.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(LocalizedMessages.class, "a", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Converts a reflective failure into the matching LinkageError so it can be cached
                // and rethrown like the others.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        // After a failed lookup this throws the cached error on every call.
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class, int.class,
                int.class, int.class};
        // Must match a's signature exactly, or findStatic fails with NoSuchMethodException.
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType noArgsType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(String.class, parameters);
    }

    private static String folderName() {
        // Same link-and-cache pattern as fileSuffix, in slot 2.
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(),
                        "\u58ea\u58ef\u58ee\u58d3\u58d2\u58a1\u58ac\u58af", 13, 3, 12), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String prefixKey() {
        // Same pattern in slot 3. Its result is read only by reload.
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(),
                        "\u58cd\u58c2\u58c3\u58fd\u58e2\u5886", 13, 1, 15), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String prefixPlaceholder() {
        // Same pattern in slot 4.
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(),
                        "\u5842\u5816\u5817\u5801\u5804\u580a\u5818\u5844", 1, 2, 16), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String placeholderEnd() {
        // Same pattern in slot 5, with a one-character value.
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u58dc", 2, 5, 30), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String placeholderStart() {
        // Same pattern in slot 6.
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u58c0", 10, 6, 2), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String resourceSuffix() {
        // Same pattern in slot 7.
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u58a5\u58f5\u58e8\u58f2", 7,
                        4, 27), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String resourcePrefix() {
        // Same pattern in slot 8.
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(),
                        "\u5828\u582a\u5822\u5828\u580c\u5810\u581c\u5870\u583a", 10, 5, 18), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String fallbackResource() {
        // Same pattern in slot 9. Its result is used only when the locale's own resource is
        // missing.
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(),
                        "\u59e2\u59e9\u59fa\u59f5\u59e2\u59e7\u59f8\u59e9\u59b8\u59f1\u59ff\u59f1\u59fe\u59fb\u598b\u59db\u59d2\u59d0",
                        3, 6, 20), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String keySeparator() {
        // Same pattern in slot 10, the last one in cells.
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", noArgsType(), "\u58d8", 12, 5, 17), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /** Caches the lazily linked call sites and any linkage failure per slot. */
    private static final class Linkage {
        /**
         * Eleven slots: 1 holds the bootstrap handle, and 0 and 2 to 10 hold one string site each.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(11);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // Only the first writer wins. A later value or error for the same slot is dropped, and
            // the caller gets whatever is stored.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                // A failed slot stays failed, because nothing ever clears a cell.
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // The arguments follow a's parameter order: lookup, name, type, then the string
                // and the three ints.
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the requested MethodType, so a site of any other type is refused
                // before it can be cached.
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

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError already carried as the cause is returned directly.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // IncompatibleClassChangeError is the default. The checks below replace it for access,
            // method and field failures, and since those exception classes are unrelated, at most
            // one of them matches.
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The new error's cause is the underlying cause when there is one, otherwise the
            // reflective exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

}
