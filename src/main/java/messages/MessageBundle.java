/*
 * Loads chat messages from YAML into a flat key-to-text map and renders them as Adventure
 * components. reload reads the classpath resource for the locale, or a fallback resource, overlays
 * a file from the data directory if present, then moves the result into the shared concurrent map
 * and recomputes the prefix. formatMessage looks a key up, inserts the prefix and escaped
 * placeholder values, and deserializes with MiniMessage; send and sendMessage deliver the result
 * to a CommandSender. Path pieces, keys and delimiters come from private accessors that each build
 * a constant call site once and cache it in its own slot of an eleven-slot static array.
 */
package messages;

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
import org.bukkit.command.CommandSender;

public final class MessageBundle {

  private final MiniMessage miniMessage = MiniMessage.miniMessage();
  private final Path dataDir;
  /**
   * Concurrent so formatMessage can read while the synchronized reload writes; a read during
   * reload may see new text for some keys and old text for others.
   */
  private final Map<String, String> messages = new ConcurrentHashMap<>();
  /**
   * Starts empty so formatting before the first reload inserts nothing for the prefix.
   */
  private volatile String prefix = "";
  private volatile String locale;
  private static int seed;
  // The last term is the fixed name hash the encoded strings were made with.
  private static int xorKey = 13900 + 19179 ^ 0x591ebff7 ^ 97225741;

  static {
    seed = (int) System.nanoTime();
  }

  /**
   * Loading happens here, so an I/O or YAML failure surfaces from the constructor.
   */
  public MessageBundle(Path dataDir, String locale) throws IOException {
    this.dataDir = dataDir;
    this.locale = locale;
    reload(locale);
  }

  /**
   * synchronized keeps two reloads from interleaving their putAll and retainAll steps.
   */
  public synchronized void reload(String locale) throws IOException {
    this.locale = locale;
    // Bundled defaults come first; putAll then lets file entries replace keys with the same
    // flattened name, and keys found in only one source are kept.
    Map<String, String> bundle = loadBundle(locale);
    // Resolves to dataDir/folder/locale+suffix, using the cached folder and suffix strings.
    Path localePath = dataDir.resolve(localeFolder()).resolve(locale + localeFileSuffix());
    // A missing override file is not an error; only the bundled entries are used.
    if (Files.exists(localePath)) {
      bundle.putAll(readFile(localePath));
    }
    // Filled before the stale keys are dropped, so a reader never finds a kept key missing.
    messages.putAll(bundle);
    // If the new bundle is empty, every message is dropped and formatMessage falls back to showing
    // raw keys.
    messages.keySet().retainAll(bundle.keySet());
    // Re-read after the swap so the prefix always matches the current messages; empty if the key
    // is absent.
    prefix = messages.getOrDefault(prefixKey(), "");
  }

  public Component formatMessage(String key, Map<String, String> placeholders) {
    // An unknown key returns the key text itself, so a missing message shows its key instead of
    // failing.
    String raw = messages.getOrDefault(key, key);
    // The prefix is inserted unescaped before placeholders, so its MiniMessage tags still apply,
    // while placeholder values are escaped.
    String message = raw.replace(prefixPlaceholder(), prefix);
    for (Map.Entry<String, String> entry : placeholders.entrySet()) {
      // Each value replaces every occurrence of open delimiter, key and close delimiter;
      // escapeTags makes any tags in the value render as plain text.
      message = message.replace(placeholderOpen() + entry.getKey() + placeholderClose(), miniMessage.escapeTags(entry.getValue()));
    }
    return miniMessage.deserialize(message);
  }

  public void send(CommandSender sender, String key) {
    // With an empty map only the prefix is substituted.
    sendMessage(sender, key, Map.of());
  }

  public void sendMessage(CommandSender sender, String key, Map<String, String> placeholders) {
    sender.sendMessage(formatMessage(key, placeholders));
  }

  private Map<String, String> readFile(Path path) throws IOException {
    // UTF-8 is forced whatever the platform default; try-with-resources closes the file even if
    // parsing throws.
    try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
      return parseYaml(reader);
    }
  }

  private Map<String, String> loadBundle(String locale) throws IOException {
    String resourcePath = resourcePrefix() + locale + resourceSuffix();
    // getResourceAsStream returns null when the resource is absent, which the null checks below
    // rely on.
    InputStream stream = MessageBundle.class.getClassLoader().getResourceAsStream(resourcePath);
    if (stream == null) {
      stream = MessageBundle.class.getClassLoader().getResourceAsStream(fallbackResource());
    }
    if (stream == null) {
      // With neither resource present the defaults are empty, so only the data-directory file can
      // supply messages.
      return new LinkedHashMap<>();
    }
    // Closing the reader also closes the underlying stream.
    try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
      return parseYaml(reader);
    }
  }

  private Map<String, String> parseYaml(Reader reader) {
    Yaml yaml = new Yaml();
    // An empty document loads as null, which flatten skips, giving an empty map.
    Object data = yaml.load(reader);
    Map<String, String> result = new LinkedHashMap<>();
    flatten("", data, result);
    return result;
  }

  /**
   * Nested maps are joined with the separator, e.g. {a: {b: x}} yields key "a"+separator+"b"
   * mapped to "x"; null leaves are skipped.
   */
  private void flatten(String prefix, Object value, Map<String, String> target) {
    if (value instanceof Map<?, ?> map) {
      for (Map.Entry<?, ?> entry : map.entrySet()) {
        // At the top level the prefix is blank, so the key is used alone without a leading
        // separator.
        String key = prefix.isBlank() ? String.valueOf(entry.getKey()) : prefix + keySeparator() + entry.getKey();
        flatten(key, entry.getValue(), target);
      }
    } else if (value != null) {
      // Scalars and lists are stored through String.valueOf, e.g. 5 becomes "5"; a non-map
      // document root is stored under the empty key.
      target.put(prefix, String.valueOf(value));
    }
  }

  // Decodes an encoded string constant into a constant call site.
  private static CallSite a(MethodHandles.Lookup lookup, String siteName, MethodType siteType, String payload, int stride, int rotation, int chunks) {
    char[] source = payload.toCharArray();
    int count = source.length;
    int patch = count * chunks;
    for (int i = 0; i < count; i++) {
      // Each char is XORed with the class key, i*stride, i>>rotation and count*chunks; XOR undoes
      // itself, so this restores the text. Example with stride 2 and rotation 1 at i=3: the terms
      // are 6 and 1.
      source[i] = (char) (source[i] ^ xorKey ^ i * stride ^ (i >> rotation) ^ patch);
    }
    String value = new String(source);
    // The target of a ConstantCallSite never changes, so the string is fixed after the first
    // build.
    return new ConstantCallSite(MethodHandles.constant(String.class, value));
  }

  /**
   * Slot 0, filled lazily like every accessor here: if empty, the site is built through
   * bootstrapHandle, or the LinkageError is kept; then a kept error is rethrown or the site's
   * target is invoked.
   */
  private static String localeFileSuffix() {
    BootstrapCell cell = BootstrapCell.cells.get(0);
    if (cell == null) {
      try {
        MethodHandle guard = bootstrapHandle();
        // keep uses compare-and-set, so under a race every thread uses the first stored cell.
        cell = BootstrapCell.keep(0, BootstrapCell.site(guard, MethodHandles.lookup(), "_", stringSiteType(), "\ub2bf\ub2ea\ub2f9\ub2fa", 2, 1, 23), null);
      } catch (LinkageError failure) {
        cell = BootstrapCell.keep(0, null, failure);
      }
    }
    try {
      CallSite site = (CallSite) cell.get();
      MethodHandle handle = site.getTarget();
      // invokeExact needs exactly ()String; stringSiteType and the cast together give that type.
      return (String) handle.invokeExact();
    } catch (Throwable thrown) {
      // pass rethrows the original throwable unchanged, so a kept LinkageError reaches reload or
      // formatMessage unwrapped.
      throw BootstrapCell.pass(thrown);
    }
  }

  /**
   * Slot 1 caches the handle to a, or its lookup failure, which every accessor reuses; a failure
   * is rethrown each time rather than retried.
   */
  private static MethodHandle bootstrapHandle() {
    BootstrapCell cell = BootstrapCell.cells.get(1);
    if (cell == null) {
      try {
        // The class's own lookup can reach the private a; bootstrapType must match its signature
        // exactly.
        MethodHandle found = MethodHandles.lookup().findStatic(MessageBundle.class, "a", bootstrapType());
        cell = BootstrapCell.keep(1, found, null);
      } catch (ReflectiveOperationException failure) {
        // The reflective exception becomes the matching LinkageError before caching.
        cell = BootstrapCell.keep(1, null, BootstrapCell.failure(failure));
      } catch (LinkageError failure) {
        cell = BootstrapCell.keep(1, null, failure);
      }
    }
    return (MethodHandle) cell.get();
  }

  private static MethodType bootstrapType() {
    // Lookup, name and type, then payload and three int parameters, returning CallSite.
    Class<?>[] params = new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class, String.class, int.class, int.class, int.class};return MethodType.methodType(CallSite.class, params);
  }

  private static MethodType stringSiteType() {
    Class<?>[] params = new Class<?>[] {};
    return MethodType.methodType(String.class, params);
  }

  /**
   * Slot 2, used by reload when building the path of the override file.
   */
  private static String localeFolder() {
    BootstrapCell cell = BootstrapCell.cells.get(2);
    if (cell == null) {
      try {
        MethodHandle guard = bootstrapHandle();
        cell = BootstrapCell.keep(2, BootstrapCell.site(guard, MethodHandles.lookup(), "_", stringSiteType(), "\ub240\ub24d\ub254\ub251\ub258\ub253\ub256\ub27d", 5, 4, 28), null);
      } catch (LinkageError failure) {
        cell = BootstrapCell.keep(2, null, failure);
      }
    }
    try {
      CallSite site = (CallSite) cell.get();
      MethodHandle handle = site.getTarget();
      return (String) handle.invokeExact();
    } catch (Throwable thrown) {
      throw BootstrapCell.pass(thrown);
    }
  }

  /**
   * Slot 3, the key whose message value becomes the prefix.
   */
  private static String prefixKey() {
    BootstrapCell cell = BootstrapCell.cells.get(3);
    if (cell == null) {
      try {
        MethodHandle guard = bootstrapHandle();
        cell = BootstrapCell.keep(3, BootstrapCell.site(guard, MethodHandles.lookup(), "_", stringSiteType(), "\ub239\ub233\ub23c\ub237\ub201\ub218", 8, 2, 22), null);
      } catch (LinkageError failure) {
        cell = BootstrapCell.keep(3, null, failure);
      }
    }
    try {
      CallSite site = (CallSite) cell.get();
      MethodHandle handle = site.getTarget();
      return (String) handle.invokeExact();
    } catch (Throwable thrown) {
      throw BootstrapCell.pass(thrown);
    }
  }

  /**
   * Slot 4, the token formatMessage replaces with the prefix.
   */
  private static String prefixPlaceholder() {
    BootstrapCell cell = BootstrapCell.cells.get(4);
    if (cell == null) {
      try {
        MethodHandle guard = bootstrapHandle();
        cell = BootstrapCell.keep(4, BootstrapCell.site(guard, MethodHandles.lookup(), "_", stringSiteType(), "\ub298\ub2cf\ub2cb\ub2de\ub2d3\ub2de\ub2c9\ub296", 2, 6, 14), null);
      } catch (LinkageError failure) {
        cell = BootstrapCell.keep(4, null, failure);
      }
    }
    try {
      CallSite site = (CallSite) cell.get();
      MethodHandle handle = site.getTarget();
      return (String) handle.invokeExact();
    } catch (Throwable thrown) {
      throw BootstrapCell.pass(thrown);
    }
  }

  /**
   * Slot 5, appended after each placeholder key when building its token.
   */
  private static String placeholderClose() {
    BootstrapCell cell = BootstrapCell.cells.get(5);
    if (cell == null) {
      try {
        MethodHandle guard = bootstrapHandle();
        cell = BootstrapCell.keep(5, BootstrapCell.site(guard, MethodHandles.lookup(), "_", stringSiteType(), "\ub2fe", 8, 1, 22), null);
      } catch (LinkageError failure) {
        cell = BootstrapCell.keep(5, null, failure);
      }
    }
    try {
      CallSite site = (CallSite) cell.get();
      MethodHandle handle = site.getTarget();
      return (String) handle.invokeExact();
    } catch (Throwable thrown) {
      throw BootstrapCell.pass(thrown);
    }
  }

  /**
   * Slot 6, placed before each placeholder key when building its token.
   */
  private static String placeholderOpen() {
    BootstrapCell cell = BootstrapCell.cells.get(6);
    if (cell == null) {
      try {
        MethodHandle guard = bootstrapHandle();
        cell = BootstrapCell.keep(6, BootstrapCell.site(guard, MethodHandles.lookup(), "_", stringSiteType(), "\ub2ed", 8, 1, 5), null);
      } catch (LinkageError failure) {
        cell = BootstrapCell.keep(6, null, failure);
      }
    }
    try {
      CallSite site = (CallSite) cell.get();
      MethodHandle handle = site.getTarget();
      return (String) handle.invokeExact();
    } catch (Throwable thrown) {
      throw BootstrapCell.pass(thrown);
    }
  }

  /**
   * Slot 7, appended after the locale in the classpath resource path.
   */
  private static String resourceSuffix() {
    BootstrapCell cell = BootstrapCell.cells.get(7);
    if (cell == null) {
      try {
        MethodHandle guard = bootstrapHandle();
        cell = BootstrapCell.keep(7, BootstrapCell.site(guard, MethodHandles.lookup(), "_", stringSiteType(), "\ub2ab\ub2f4\ub2f8\ub2f1", 8, 2, 18), null);
      } catch (LinkageError failure) {
        cell = BootstrapCell.keep(7, null, failure);
      }
    }
    try {
      CallSite site = (CallSite) cell.get();
      MethodHandle handle = site.getTarget();
      return (String) handle.invokeExact();
    } catch (Throwable thrown) {
      throw BootstrapCell.pass(thrown);
    }
  }

  /**
   * Slot 8, placed before the locale in the classpath resource path.
   */
  private static String resourcePrefix() {
    BootstrapCell cell = BootstrapCell.cells.get(8);
    if (cell == null) {
      try {
        MethodHandle guard = bootstrapHandle();
        cell = BootstrapCell.keep(8, BootstrapCell.site(guard, MethodHandles.lookup(), "_", stringSiteType(), "\ub239\ub236\ub229\ub232\ub229\ub210\ub21b\ub216\ub243", 7, 6, 17), null);
      } catch (LinkageError failure) {
        cell = BootstrapCell.keep(8, null, failure);
      }
    }
    try {
      CallSite site = (CallSite) cell.get();
      MethodHandle handle = site.getTarget();
      return (String) handle.invokeExact();
    } catch (Throwable thrown) {
      throw BootstrapCell.pass(thrown);
    }
  }

  /**
   * Slot 9, the classpath resource tried when the locale's own resource is absent.
   */
  private static String fallbackResource() {
    BootstrapCell cell = BootstrapCell.cells.get(9);
    if (cell == null) {
      try {
        MethodHandle guard = bootstrapHandle();
        cell = BootstrapCell.keep(9, BootstrapCell.site(guard, MethodHandles.lookup(), "_", stringSiteType(), "\ub214\ub217\ub21d\ub22a\ub236\ub22b\ub25d\ub244\ub20a\ub27b\ub27c\ub25a\ub2ae\ub2a3\ub2ca\ub2a2\ub2ac\ub2a6", 11, 1, 10), null);
      } catch (LinkageError failure) {
        cell = BootstrapCell.keep(9, null, failure);
      }
    }
    try {
      CallSite site = (CallSite) cell.get();
      MethodHandle handle = site.getTarget();
      return (String) handle.invokeExact();
    } catch (Throwable thrown) {
      throw BootstrapCell.pass(thrown);
    }
  }

  /**
   * Slot 10, the text flatten inserts between a parent key and its child key.
   */
  private static String keySeparator() {
    BootstrapCell cell = BootstrapCell.cells.get(10);
    if (cell == null) {
      try {
        MethodHandle guard = bootstrapHandle();
        cell = BootstrapCell.keep(10, BootstrapCell.site(guard, MethodHandles.lookup(), "_", stringSiteType(), "\ub2ec", 13, 2, 15), null);
      } catch (LinkageError failure) {
        cell = BootstrapCell.keep(10, null, failure);
      }
    }
    try {
      CallSite site = (CallSite) cell.get();
      MethodHandle handle = site.getTarget();
      return (String) handle.invokeExact();
    } catch (Throwable thrown) {
      throw BootstrapCell.pass(thrown);
    }
  }

  /**
   * Holds either a result or a LinkageError for one slot; the array has eleven slots, one per
   * index used by the accessors above.
   */
  private static final class BootstrapCell {
    final Object value;
    final LinkageError error;

    BootstrapCell(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static final AtomicReferenceArray<BootstrapCell> cells = new AtomicReferenceArray<>(11);

    /**
     * First writer wins; a losing thread's cell is discarded and the stored one is returned.
     */
    static BootstrapCell keep(int index, Object value, LinkageError error) {
      cells.compareAndSet(index, null, new BootstrapCell(value, error));
      return cells.get(index);
    }

    /**
     * A kept error is thrown again, as the same instance, on every access.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * args[2] must be the expected MethodType; the result must be a CallSite with a target of that
     * type. Errors pass through, other throwables are wrapped in BootstrapMethodError.
     */
    static Object site(MethodHandle guard, Object... args) {
      try {
        Object site = guard.invokeWithArguments(args);
        if (!(site instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) site).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        }
        return site;
      } catch (Error failure) {
        throw failure;
      } catch (Throwable failure) {
        throw new BootstrapMethodError(failure);
      }
    }

    static Object constant(MethodHandle guard, Object... args) {
      try {
        if (guard.type().parameterCount() < 2
            || guard.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        Object value = guard.invokeWithArguments(args);
        return MethodHandles.identity((Class<?>) args[2]).invoke(value);
      } catch (Error failure) {
        throw failure;
      } catch (Throwable failure) {
        throw new BootstrapMethodError(failure);
      }
    }

    /**
     * A LinkageError cause is returned as is; otherwise the exception type picks
     * IllegalAccessError, NoSuchMethodError or NoSuchFieldError, else
     * IncompatibleClassChangeError, with the cause set to the original cause or the exception.
     */
    static LinkageError failure(ReflectiveOperationException exception) {
      if (exception.getCause() instanceof LinkageError) {
        return (LinkageError) exception.getCause();
      }
      LinkageError failure = new IncompatibleClassChangeError(exception.getMessage());
      if (exception instanceof IllegalAccessException) {
        failure = new IllegalAccessError(exception.getMessage());
      }
      if (exception instanceof NoSuchMethodException) {
        failure = new NoSuchMethodError(exception.getMessage());
      }
      if (exception instanceof NoSuchFieldException) {
        failure = new NoSuchFieldError(exception.getMessage());
      }
      failure.initCause(exception.getCause() == null ? exception : exception.getCause());
      return failure;
    }

    /**
     * The erased cast throws the throwable unchanged without a throws clause; the return type lets
     * callers write throw pass(...) so the branch ends.
     */
    @SuppressWarnings("unchecked")
  static <T extends Throwable> RuntimeException pass(Throwable failure) throws T {
    throw (T) failure;
  }
  }

}
