/*
 * Creates three directories under the plugin's data folder and copies three bundled resources
 * there when they are absent. The directory names and resource paths are not literals: each comes
 * from a private static method that, on its first call, runs the bootstrap method a on an encoded
 * string and keeps the resulting constant call site in a shared seven-slot atomic array. Later
 * calls read the stored link and invoke its constant target. A linkage failure is stored in the
 * same slot and rethrown on every later call, so one failed decode never retries.
 */
package app.setup;

import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin resource setup utility for first-time installation.
 *
 * <p>Handles creation of plugin data directories and copying
 * default files from plugin resources.</p>
 */
public final class ResourceInstaller {

    /**
     * Supplies both the data folder that every path is resolved against and the saveResource call
     * that copies bundled files.
     */
    private final JavaPlugin plugin;

    private static final int startTime = (int) System.nanoTime();
    /**
     * Addition binds tighter than XOR, so 24609 + 594 becomes 25203 before both XORs. Because the
     * class name's hash is mixed in, renaming or moving this class changes the key and every
     * string that a decodes.
     */
    private static final int decryptKey = 24609 + 594 ^ 0x3e307c94 ^ ResourceInstaller.class.getName().hashCode();

    /**
     * Creates a new resource installer for the given plugin.
     *
     * @param plugin The plugin instance.
     */
    public ResourceInstaller(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Creates required data directories if missing.
     *
     * @throws IOException If directory creation fails.
     */
    public void createDataFolders() throws IOException {
        // createDirectories also creates missing parents and does not fail when the directory
        // already exists, so repeated starts are harmless. The three directories are created
        // before any resource is copied.
        java.nio.file.Files.createDirectories(plugin.getDataFolder().toPath().resolve(firstDirectory()));
        java.nio.file.Files.createDirectories(plugin.getDataFolder().toPath().resolve(secondDirectory()));
        java.nio.file.Files.createDirectories(plugin.getDataFolder().toPath().resolve(thirdDirectory()));

        // On first start, copies each file into the data folder.
        saveResourceIfMissing(firstResource());
        saveResourceIfMissing(secondResource());
        saveResourceIfMissing(thirdResource());
    }

    /**
     * Saves resource from JAR to data folder if file doesn't exist.
     */
    private void saveResourceIfMissing(String resourcePath) {
        // The resource path is resolved against the data folder, so the target mirrors the
        // resource's relative path inside the plugin folder.
        java.io.File targetFile = plugin.getDataFolder().toPath().resolve(resourcePath).toFile();
        // Files that are already present, including ones the user edited, are left as they are;
        // only missing files are copied.
        if (!targetFile.exists()) {
            plugin.saveResource(resourcePath, false);
        }
    }

    /**
     * Runtime string decryption bootstrap method.
     *
     * @param lookup     Method handle lookup context.
     * @param name       Call site name.
     * @param type       Method type signature.
     * @param ciphertext Encrypted string data.
     * @param ik         Multiplier applied to the character index.
     * @param mod        Shift applied to the character index.
     * @param cm         Multiplier applied to the string length.
     * @return The decrypted string constant call site.
     */
    private static CallSite a(MethodHandles.Lookup lookup, String name, MethodType type,
                              String ciphertext, int ik, int mod, int cm) {
        // The decode works on a copy of the characters, so the ciphertext argument itself is not
        // modified.
        char[] data = ciphertext.toCharArray();
        for (int i = 0; i < data.length; ++i) {
            // Each character is XORed with a mask built from the key, the index times ik, the
            // index shifted right by mod, and the length times cm. The char assignment keeps only
            // the low 16 bits. For index 0 the two index terms are zero, so firstDirectory's
            // 8-character input with cm 3 uses the mask decryptKey ^ 24.
            data[i] ^= decryptKey ^ (i * ik) ^ (i >> mod) ^ (data.length * cm);
        }
        // A constant handle returns the same decoded String on every invocation, so decoding
        // happens only once per call site.
        return new ConstantCallSite(MethodHandles.constant(String.class, new String(data)));
    }

    /**
     * Lazily links and returns the name of the first data directory.
     */
    private static String firstDirectory() {
        // Slot 0 holds this directory's link. The check is unsynchronized, so concurrent first
        // calls may each decode, but keep stores only one result.
        var linked = CallSiteLink.cells.get(0);
        if (linked == null) {
            try {
                MethodHandle handle = bootstrapHandle();
                // The call passes the lookup, a name, the target type, the encoded text and the
                // three mixing integers, in the order that bootstrapType declares.
                Object site = CallSiteLink.site(handle, MethodHandles.lookup(), "_", stringType(),
                    "\u0914\u091a\u0906\u0918\u0900\u0900\u0938\u0920",
                    6, 3, 3);
                linked = CallSiteLink.keep(0, site, null);
            } catch (LinkageError error) {
                // BootstrapMethodError is a LinkageError, so failures wrapped by site, and
                // failures rethrown from bootstrapHandle, are stored here too.
                linked = CallSiteLink.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's static type to be exactly ()String, which the cast
            // supplies; site has already checked that the target has that type. If this slot holds
            // an error, get throws it instead.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            // pass rethrows the original throwable unchanged, so callers see the real error rather
            // than a wrapper.
            throw CallSiteLink.pass(throwable);
        }
    }

    /**
     * Lazily resolves the handle of the decryption bootstrap method.
     */
    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the bootstrap handle, which all six string methods share, so the
        // reflective lookup runs once.
        var linked = CallSiteLink.cells.get(1);
        if (linked == null) {
            try {
                MethodHandle handle = MethodHandles.lookup().findStatic(ResourceInstaller.class, "a", bootstrapType());
                linked = CallSiteLink.keep(1, handle, null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are turned into the matching LinkageError so that get can
                // rethrow them without a checked exception.
                linked = CallSiteLink.keep(1, null, CallSiteLink.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Matches a's parameter list exactly; any change to a's signature must be mirrored here or
     * findStatic fails.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, new Class<?>[]{
            MethodHandles.Lookup.class, String.class, MethodType.class, String.class, int.class, int.class, int.class
        });
    }

    private static MethodType stringType() {
        return MethodType.methodType(String.class, new Class<?>[]{});
    }

    /**
     * Lazily links and returns the name of the second data directory.
     */
    private static String secondDirectory() {
        // Same scheme as firstDirectory, using slot 2 and its own encoded text and integers.
        var linked = CallSiteLink.cells.get(2);
        if (linked == null) {
            try {
                MethodHandle handle = bootstrapHandle();
                Object site = CallSiteLink.site(handle, MethodHandles.lookup(), "_", stringType(),
                    "\u0986\u098f\u0993\u0991\u09b9\u09a6\u09ab",
                    10, 6, 19);
                linked = CallSiteLink.keep(2, site, null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(2, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteLink.pass(throwable);
        }
    }

    /**
     * Lazily links and returns the name of the third data directory.
     */
    private static String thirdDirectory() {
        // Same scheme using slot 3.
        var linked = CallSiteLink.cells.get(3);
        if (linked == null) {
            try {
                MethodHandle handle = bootstrapHandle();
                Object site = CallSiteLink.site(handle, MethodHandles.lookup(), "_", stringType(),
                    "\u0915\u0918\u0902\u0920",
                    14, 6, 6);
                linked = CallSiteLink.keep(3, site, null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteLink.pass(throwable);
        }
    }

    /**
     * Lazily links and returns the path of the first bundled resource.
     */
    private static String firstResource() {
        // Same scheme using slot 4, for the first resource path.
        var linked = CallSiteLink.cells.get(4);
        if (linked == null) {
            try {
                MethodHandle handle = bootstrapHandle();
                Object site = CallSiteLink.site(handle, MethodHandles.lookup(), "_", stringType(),
                    "\u0966\u096d\u0965\u0976\u0970\u0941\u0901\u094d\u0950\u0956",
                    7, 6, 10);
                linked = CallSiteLink.keep(4, site, null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteLink.pass(throwable);
        }
    }

    /**
     * Lazily links and returns the path of the second bundled resource.
     */
    private static String secondResource() {
        // Same scheme using slot 5.
        var linked = CallSiteLink.cells.get(5);
        if (linked == null) {
            try {
                MethodHandle handle = bootstrapHandle();
                Object site = CallSiteLink.site(handle, MethodHandles.lookup(), "_", stringType(),
                    "\u0880\u0883\u0888\u08bf\u08a0\u08bd\u08ca\u08d3\u089a\u08eb\u08f0\u08cb\u082c\u0831\u0859\u0831\u0830\u083a",
                    11, 6, 22);
                linked = CallSiteLink.keep(5, site, null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(5, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteLink.pass(throwable);
        }
    }

    /**
     * Lazily links and returns the path of the third bundled resource.
     */
    private static String thirdResource() {
        // Same scheme using slot 6, the last of the seven slots.
        var linked = CallSiteLink.cells.get(6);
        if (linked == null) {
            try {
                MethodHandle handle = bootstrapHandle();
                Object site = CallSiteLink.site(handle, MethodHandles.lookup(), "_", stringType(),
                    "\u0802\u080e\u0815\u0811\u081c\u081e\u0811\u0803\u0864\u082a\u082c\u0819\u080c\u080e\u087e\u082d\u084a\u084f",
                    4, 1, 15);
                linked = CallSiteLink.keep(6, site, null);
            } catch (LinkageError error) {
                linked = CallSiteLink.keep(6, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteLink.pass(throwable);
        }
    }

    /**
     * A stored link pairs either a value or an error. Only one of them is set, and it never
     * changes after creation.
     */
    private static final class CallSiteLink {
        /**
         * The seven slots map to: 0, 2 and 3 for directories, 1 for the bootstrap handle, and 4 to
         * 6 for resources. The size must grow if another slot is used.
         */
        static final AtomicReferenceArray<CallSiteLink> cells = new AtomicReferenceArray<>(7);

        final Object value;
        final LinkageError error;

        CallSiteLink(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteLink keep(int cell, Object value, LinkageError error) {
            var result = new CallSiteLink(value, error);
            // Only the first link stored in a slot wins; later callers get that winner back, even
            // one whose outcome differs from their own.
            cells.compareAndSet(cell, null, result);
            return cells.get(cell);
        }

        /**
         * Rethrows a stored linkage error each time, so a failed slot keeps failing rather than
         * retrying.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Runs the bootstrap handle with the given arguments and checks that the result is a
         * CallSite whose target type equals args[2], the requested type.
         */
        static Object site(MethodHandle factory, Object... args) {
            try {
                Object value = factory.invokeWithArguments(args);
                if (!(value instanceof CallSite)) {
                    throw new ClassCastException();
                }
                CallSite site = (CallSite) value;
                // This check is what makes the later invokeExact with the ()String type succeed.
                if (!site.getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return value;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                // Errors pass through unchanged; any other throwable, including the two checks
                // above, becomes a BootstrapMethodError.
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle factory, Object... args) {
            try {
                if (factory.type().parameterCount() < 2 || factory.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(factory.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Maps a reflective exception to the closest linkage error. An existing LinkageError cause
         * is returned as-is.
         */
        static LinkageError failure(ReflectiveOperationException error) {
            if (error.getCause() instanceof LinkageError) {
                return (LinkageError) error.getCause();
            }
            // Starts from IncompatibleClassChangeError and replaces it when a more specific
            // reflective type matches; the three checks are mutually exclusive.
            LinkageError result = new IncompatibleClassChangeError(error.getMessage());
            if (error instanceof IllegalAccessException) {
                result = new IllegalAccessError(error.getMessage());
            }
            if (error instanceof NoSuchMethodException) {
                result = new NoSuchMethodError(error.getMessage());
            }
            if (error instanceof NoSuchFieldException) {
                result = new NoSuchFieldError(error.getMessage());
            }
            // Chains the underlying cause when present, otherwise the reflective exception itself.
            result.initCause(error.getCause() == null ? error : error.getCause());
            return result;
        }

        /**
         * The unchecked cast lets any throwable, checked or not, escape without being declared.
         * Returning RuntimeException lets callers write throw pass(t) to satisfy the compiler,
         * though the method never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
