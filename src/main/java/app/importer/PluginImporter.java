/*
 * Opens a database belonging to another login plugin and copies its accounts into the AccountStore
 * in the background. A plugin name is resolved to a PluginKind, which picks both a PluginSource
 * and the file names to look for. openConnection turns a location (blank, connection string,
 * directory or file) into a JDBC Connection, paired with that source in an ImportConnection.
 * importAsync hands the pair to AccountImporter and publishes each progress report as an immutable
 * ImportStatus in a volatile field, while an AtomicBoolean lets only one import run at a time.
 * Every literal text comes from a textN method that builds its String once through the bootstrap
 * method a and caches it in CallSiteCache.
 */
package app.importer;

import importsettings.ImportSettings;

import store.AccountStore;

import plugin.PluginKind;

import report.ImportResult;

import importing.AccountImporter;

import account.status.AccountStatus;

import account.store.PluginSource;

import hash.legacy.LegacyHashProvider;

import hash.argon2.Argon2HashProvider;

import importer.DatabaseAccountImporter;

import loginsecurity.LoginSecuritySource;

import auth.db.SqlLoginDatabase;

import java.io.File;
import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.time.Clock;
import java.time.Instant;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Consumer;

/**
 * Imports accounts from the databases of other login plugins
 */
public final class PluginImporter {
    /**
     * Destination store, handed to each AccountImporter that importAsync creates; this class never
     * reads or writes it directly.
     */
    private final AccountStore accountStore;
    /**
     * Despite its name, holds the ImportSettings, which are only forwarded unchanged to
     * AccountImporter; nothing in this class hashes with it.
     */
    private final ImportSettings hasher;
    /**
     * Source of the startedAt and completedAt stamps, and also passed to the importer, so
     * supplying a fixed Clock makes both sets of times reproducible in tests.
     */
    private final Clock clock;
    /**
     * Only forwarded to AccountImporter.
     */
    private final String serverName;
    
    /**
     * Set from the moment importAsync wins its compareAndSet until the task's finally block clears
     * it. readAll and openConnection ignore it, so they can run while an import is in progress.
     */
    private final AtomicBoolean active = new AtomicBoolean(false);
    /**
     * Stays null until the first importAsync call. Each update replaces the whole record rather
     * than changing fields, so a reader always sees the counts from a single report, never a mix
     * of two.
     */
    private volatile ImportStatus currentStatus = null;
    public PluginImporter(AccountStore accountStore, ImportSettings hasher, Clock clock, String serverName) {
        this.accountStore = accountStore;
        this.hasher = hasher;
        this.clock = clock;
        this.serverName = serverName;
    }
    
    /**
     * Checks if an import is currently running
     */
    public boolean isRunning() {
        // Reads only the flag, so an import that was accepted but whose task has not started on
        // the pool yet already counts as running.
        return active.get();
    }
    
    /**
     * Gets the current import status
     */
    public Optional<ImportStatus> getCurrentStatus() {
        // Empty only before the first importAsync. Afterwards it keeps the last run's final
        // snapshot, including a failed run's error message, until the next import replaces it.
        return Optional.ofNullable(currentStatus);
    }
    
    /**
     * Reads information from an external plugin
     */
    public CompletableFuture<AccountStatus> readAll(String pluginName, String location) {
        // No executor is passed, so the task runs on the common ForkJoinPool. The connection is
        // opened, the source inspects it, and try-with-resources closes it whether inspect returns
        // or throws. Any exception, including an unknown plugin name or a missing file, is
        // rethrown as a RuntimeException that keeps its message, so the future completes
        // exceptionally instead of this method throwing.
        return CompletableFuture.supplyAsync(() -> {
            try (ImportConnection importConnection = openConnection(pluginName, location)) {
                return importConnection.source().inspect(importConnection.connection());
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        });
    }
    
    /**
     * Imports from an external plugin
     * 
     * @param pluginName The plugin name
     * @param location Database file, directory or connection URL
     * @param progressCallback Progress callback
     * @return The import result
     */
    public CompletableFuture<ImportResult> importAsync(String pluginName, String location, Consumer<AccountImporter.ImportProgress> progressCallback) {
        // compareAndSet tests and claims the flag in one atomic step, so of two simultaneous calls
        // exactly one proceeds. The other gets an already failed future carrying
        // IllegalStateException with the text0() message, and nothing else changes, not even
        // currentStatus.
        if (!active.compareAndSet(false, true)) {
            return CompletableFuture.failedFuture(new IllegalStateException(text0()));
        }
        
        // The running status is published before the task is submitted, so getCurrentStatus shows
        // a running import with zero counts as soon as this method returns. startedAt is read once
        // here and reused by every later snapshot of this run.
        Instant startedAt = clock.instant();
        currentStatus = new ImportStatus(pluginName, true, startedAt, Optional.empty(), 0, 0, 0, 0, Optional.empty());
        
        // The connection is opened inside the task, so a bad plugin name or location ends as a
        // failed future plus a recorded error rather than as an exception thrown by importAsync
        // itself.
        return CompletableFuture.supplyAsync(() -> {
            try (ImportConnection importConnection = openConnection(pluginName, location)) {
                // A new AccountImporter is built for every run from this object's fields; no
                // importer state carries over between runs.
                AccountImporter importer = new AccountImporter(accountStore, hasher, clock, serverName);
                // The third argument, 100, is passed to importAll as given; its meaning is defined
                // by AccountImporter.
                ImportResult result;
                
                // Use the AccountImporter for actual import
                result = importer.importAll(
                    importConnection.connection(),
                    importConnection.source(),
                    100,
                    progress -> {
                        // Each progress report replaces the status with the importer's current
                        // counts, still marked running and with neither a completion time nor an
                        // error.
                        currentStatus = new ImportStatus(
                            pluginName, 
                            true, 
                            startedAt, 
                            Optional.empty(),
                            progress.scanned(),
                            progress.imported(),
                            progress.skipped(),
                            progress.failed(),
                            Optional.empty()
                        );
                        
                        // The caller's callback is optional and null simply skips it. It receives
                        // the report only after the status was replaced, so a callback that reads
                        // getCurrentStatus sees the same counts it was given.
                        if (progressCallback != null) {
                            progressCallback.accept(progress);
                        }
                    }
                );
                
                // The final counts come from the returned ImportResult rather than from the last
                // progress report, and completedAt is a second clock reading taken at this point.
                currentStatus = new ImportStatus(
                    pluginName,
                    false,
                    startedAt,
                    Optional.of(clock.instant()),
                    result.scanned(),
                    result.imported(),
                    result.skipped(),
                    result.failed(),
                    Optional.empty()
                );
                
                return result;
                
            } catch (Exception e) {
                // On failure every count is reset to zero, so the progress reached before the
                // error is not kept in the status. The error is Optional.empty when the exception
                // carries no message, because ofNullable maps a null message to empty.
                currentStatus = new ImportStatus(
                    pluginName,
                    false,
                    startedAt,
                    Optional.of(clock.instant()),
                    0, 0, 0, 0,
                    Optional.ofNullable(e.getMessage())
                );
                // Rethrown unchecked with the same message so that supplyAsync completes the
                // future exceptionally; callers of join or get see it wrapped in a
                // CompletionException or ExecutionException.
                throw new RuntimeException(e.getMessage(), e);
            } finally {
                // Runs after whichever status write happened, so once isRunning returns false the
                // final status is already visible; clearing the flag here is what lets the next
                // importAsync call succeed.
                active.set(false);
            }
        });
    }
    
    /**
     * The returned ImportConnection owns the Connection and must be closed by the caller, as
     * readAll and importAsync do with try-with-resources. The plugin name is resolved first, so an
     * unknown name fails before the filesystem or any JDBC driver is touched.
     */
    public ImportConnection openConnection(String pluginName, String location) throws Exception {
        PluginKind kind = resolvePluginKind(pluginName);
        PluginSource source = createSource(kind);
        // Exactly one branch below runs; each one either assigns both connection and description
        // or throws, so the record is never built with a half-filled pair.
        Connection connection = null;
        String description = null;
        
        // A null, empty or whitespace-only location means searching the kind's default paths
        // instead.
        if (location == null || location.trim().isEmpty()) {
            // Try to find default database files
            Optional<Path> found = findDefaultFile(kind);
            // No default candidate exists as a regular file; the message combines text10(), the
            // kind, text9(), the name as the caller typed it, and text8().
            if (found.isEmpty()) {
                throw new IllegalArgumentException(text10() + kind + text9() + pluginName + text8());
            }
            Path path = found.get();
            // The absolute path serves both as the description and as the part of the URL after
            // the text11() prefix. Relative candidates are resolved against the process working
            // directory.
            description = String.valueOf(path.toAbsolutePath());
            connection = DriverManager.getConnection(text11() + description);
        } else {
            // Surrounding whitespace is removed before any test, so " x " and "x" are treated
            // alike.
            String trimmed = location.trim();
            
            // Check if it's a connection string
            if (trimmed.startsWith(text1())) {
                // A location starting with the text1() prefix goes to DriverManager unchanged and
                // is its own description; no file checks are made for it.
                connection = DriverManager.getConnection(trimmed);
                description = trimmed;
            } else {
                // Try as file path
                Path path = Path.of(trimmed);
                
                // Files.isDirectory follows symbolic links, so a link to a directory is searched
                // like the directory itself.
                if (Files.isDirectory(path)) {
                    // Search for database files in directory
                    Optional<Path> found = findFileIn(path, kind);
                    if (found.isEmpty()) {
                        // The message names the kind and the searched directory as given, not its
                        // absolute form.
                        throw new IllegalArgumentException(text3() + kind + text2() + path);
                    }
                    Path foundFile = found.get();
                    description = String.valueOf(foundFile.toAbsolutePath());
                    // The file that was found, not the directory, becomes the description and the
                    // part after the text4() prefix.
                    connection = DriverManager.getConnection(text4() + description);
                } else if (Files.isRegularFile(path)) {
                    // Direct file path
                    description = String.valueOf(path.toAbsolutePath());
                    // A regular file is used as is, even when its name differs from the name the
                    // kind expects; its absolute path follows the text5() prefix.
                    connection = DriverManager.getConnection(text5() + description);
                } else {
                    // Neither a directory nor a regular file
                    File file = new File(trimmed);
                    // Reached for paths that are neither a directory nor a regular file: either
                    // they do not exist, which is rejected with text6() and the trimmed location,
                    // or they exist as some other kind of file.
                    if (!file.exists()) {
                        throw new IllegalArgumentException(text6() + trimmed);
                    }
                    description = file.getAbsolutePath();
                    // An existing path of another kind is opened with the text7() prefix in front
                    // of its absolute path.
                    connection = DriverManager.getConnection(text7() + description);
                }
            }
        }
        
        // The source comes from createSource and is a new object for this call only.
        return new ImportConnection(source, connection, description);
    }
    
    /**
     * Lowercasing with Locale.ROOT gives the same result under every default locale, for example
     * it avoids the Turkish dotless i. The lowered name is compared with equals against each
     * textN() in the order written, and both text18() and text15() lead to the same kind.
     */
    private PluginKind resolvePluginKind(String name) {
        if (name == null) {
            // A null name is rejected here, before toLowerCase could throw a NullPointerException.
            throw new IllegalArgumentException(text12());
        }
        
        String lowered = name.toLowerCase(Locale.ROOT);
        if (lowered.equals(text14())) {
            return PluginKind.NLOGIN;
        }
        if (lowered.equals(text17())) {
            return PluginKind.LOGINTO;
        }
        if (lowered.equals(text13())) {
            return PluginKind.AUTHME;
        }
        if (lowered.equals(text16())) {
            return PluginKind.LOGINSECURITY;
        }
        if (lowered.equals(text18()) || lowered.equals(text15())) {
            return PluginKind.AXOLOGIN_LEGACY;
        }
        // No name matched; the message keeps the caller's original spelling between text20() and
        // text19().
        throw new IllegalArgumentException(text20() + name + text19());
    }
    
    /**
     * A switch expression over the enum without a default: adding a PluginKind constant stops this
     * method, findDefaultFile and findFileIn from compiling until each gets a case. A new source
     * is built on every call, so two connections never share one source object.
     */
    private PluginSource createSource(PluginKind kind) {
        return switch (kind) {
            case NLOGIN -> new DatabaseAccountImporter();
            case LOGINTO -> new SqlLoginDatabase();
            case AUTHME -> new LegacyHashProvider();
            case LOGINSECURITY -> new LoginSecuritySource();
            case AXOLOGIN_LEGACY -> new Argon2HashProvider();
        };
    }
    
    private Optional<Path> findDefaultFile(PluginKind kind) {
        // Each kind has its own ordered list of candidate paths; the order decides which file wins
        // when several exist.
        String[] candidates = switch (kind) {
            case NLOGIN -> new String[]{
                text21(),
                text22(),
                text23(),
                text24()
            };
            case LOGINTO -> new String[]{
                text25(),
                text26(),
                text27(),
                text28(),
                text29()
            };
            case AUTHME -> new String[]{
                text30(),
                text31(),
                text32()
            };
            case LOGINSECURITY -> new String[]{
                text33(),
                text34(),
                text35()
            };
            case AXOLOGIN_LEGACY -> new String[]{
                text36(),
                text37()
            };
        };
        
        // The first candidate that exists as a regular file wins, and later ones are never
        // checked; a directory carrying a candidate's name is passed over. Relative names resolve
        // against the working directory.
        for (String name : candidates) {
            Path path = Path.of(name);
            if (Files.exists(path) && Files.isRegularFile(path)) {
                return Optional.of(path);
            }
        }
        
        // Empty tells openConnection to report that no default file was found.
        return Optional.empty();
    }
    
    /**
     * Searches in two stages: the kind's expected name directly inside the directory, then a
     * bounded walk of its subtree.
     */
    private Optional<Path> findFileIn(Path directory, PluginKind kind) {
        String fileName = switch (kind) {
            case NLOGIN -> text38();
            case LOGINTO -> text39();
            case AUTHME -> text40();
            case LOGINSECURITY -> text41();
            case AXOLOGIN_LEGACY -> text42();
        };
        
        // The direct check runs first, so an exact name at the top level always beats anything the
        // walk would find.
        Path candidate = directory.resolve(fileName);
        if (Files.exists(candidate) && Files.isRegularFile(candidate)) {
            return Optional.of(candidate);
        }
        
        // Search up to three levels deep
        try (var paths = Files.walk(directory, 3)) {
            // Files.walk with depth 3 visits the directory itself at depth 0 (dropped by
            // isRegularFile) and entries up to three levels below. A file matches when its name
            // equals the expected name ignoring case, or ends with text43() or text44(), a
            // case-sensitive test. findFirst returns the first match in walk order, so a file with
            // one of those endings met earlier beats the expected name found deeper.
            return paths.filter(Files::isRegularFile)
                    .filter(f -> f.getFileName().toString().equalsIgnoreCase(fileName) ||
                                f.getFileName().toString().endsWith(text43()) ||
                                f.getFileName().toString().endsWith(text44()))
                    .findFirst();
        } catch (IOException e) {
            // An IOException while starting the walk counts as not found, so openConnection
            // reports a missing file instead of the I/O error.
            return Optional.empty();
        }
    }
    
    /**
     * Import connection container
     */
    public record ImportConnection(PluginSource source, Connection connection, String locationDescription) implements AutoCloseable {
        /**
         * Closes only the JDBC connection; the source is left alone. A null connection is
         * tolerated because the record accepts one without checks.
         */
        @Override
        public void close() {
            // SQLException is swallowed, so a failed close neither fails an otherwise successful
            // import nor replaces the exception thrown by the try body it belongs to.
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException e) {
                    // Ignore
                }
            }
        }
    }
    
    /**
     * Import status holder
     */
    public record ImportStatus(
        String pluginName,
        boolean running,
        Instant startedAt,
        Optional<Instant> completedAt,
        long scanned,
        long imported,
        long skipped,
        long failed,
        Optional<String> error
    ) {}
    private static int seed = (int) System.nanoTime();
    
    /**
     * Addition binds tighter than XOR, so 1126 + 27566 = 28692 is formed first and then XORed with
     * the hex constant and the hash of the class's binary name. Because that hash is part of the
     * key, renaming or moving the class changes every String that a produces.
     */
    private static int key = 1126 + 27566 ^ 0x61b3c349 ^ PluginImporter.class.getName().hashCode();
    
    // Bootstrap that decodes an encoded string constant; looked up by the name "a"
    private static CallSite a(MethodHandles.Lookup lookup, String name, MethodType type, String encoded, int indexFactor, int shift, int lengthFactor) {
        // toCharArray returns a new array, so the encoded argument is not changed. Each char is
        // XORed with key, indexFactor times its index, the index shifted right by shift, and
        // length times lengthFactor; the compound assignment narrows that int to its low 16 bits.
        // For text1 (5 chars, arguments 10, 4, 7): lengthKey is 35, the index term runs 0, 10, 20,
        // 30, 40, and i >> 4 is 0 for all five.
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        final int lengthKey = length * lengthFactor;
    
        for (int i = 0; i < length; i++) {
            chars[i] ^= (key ^ (indexFactor * i) ^ (i >> shift) ^ lengthKey);
        }
    
        String resolvedString = new String(chars);
    
        // MethodHandles.constant gives a target of type ()String, the type that CallSiteCache.site
        // checks and that invokeExact in each textN requires; the String is built once per call
        // site.
        return new ConstantCallSite(MethodHandles.constant(String.class, resolvedString));
    }
    
    private static String text0() {
        // Slot 0 holds this text. Two threads may both find it empty and both build a site, but
        // keep stores only the first and both threads return that one.
        CallSiteCache cached = CallSiteCache.cells.get(0);
        if (cached == null) {
            try {
                // Arguments reach a as lookup, the unused name "_", the type, the encoded text,
                // then indexFactor 8, shift 5 and lengthFactor 6. A LinkageError is stored in the
                // slot, so later calls rethrow it instead of trying again.
                cached = CallSiteCache.keep(0, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua4b2\ua49e\ua488\ua495\ua4be\ua4a3\ua4a6\ua4a8\ua4d1\ua497\ua4c6\ua4d4\ua4bf\ua4f6\ua4e3\ua4f5\ua41a\ua416\ua40b\ua41e\ua47f\ua43e\ua421\ua467\ua44f\ua445\ua440\ua440\ua46d\ua472\ua47c\ua474",
                        8, 5, 6), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(0, null, e);
            }
        }
        try {
            // get rethrows a stored error; otherwise the target is the constant handle.
            // invokeExact needs the exact call shape ()String, which the (String) cast supplies.
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            // pass rethrows the Throwable unchanged; the throw keyword only tells the compiler
            // that this path ends here.
            throw CallSiteCache.pass(t);
        }
    }
    /**
     * Slot 1 caches the handle to a, looked up as a static method with bootstrapType. A
     * ReflectiveOperationException is turned into a LinkageError by failure, so every text method
     * fails the same way if the lookup fails.
     */
    private static MethodHandle bootstrapHandle() { CallSiteCache l = CallSiteCache.cells.get(1); if (l == null) { try { l = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(PluginImporter.class, "a", bootstrapType()), null); } catch (ReflectiveOperationException e) { l = CallSiteCache.keep(1, null, CallSiteCache.failure(e)); } catch (LinkageError e) { l = CallSiteCache.keep(1, null, e); } } return (MethodHandle) l.get(); }
    /**
     * Must list a's parameter types exactly; if they differ, findStatic throws
     * NoSuchMethodException, which becomes a NoSuchMethodError stored permanently in slot 1.
     */
    private static MethodType bootstrapType() { return MethodType.methodType(CallSite.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, String.class, int.class, int.class, int.class }); }
    /**
     * The no-argument String type that every call site's target must have.
     */
    private static MethodType stringType() { return MethodType.methodType(String.class, new Class<?>[] { }); }

    /**
     * Slot 2; from here on textN uses slot N + 1, because slot 1 belongs to bootstrapHandle.
     * openConnection tests locations against this prefix to detect connection strings.
     */
    private static String text1() {
        CallSiteCache cached = CallSiteCache.cells.get(2);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(2, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua476\ua472\ua46a\ua461\ua40e",
                        10, 4, 7), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(2, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 3; the part of the directory-search failure message placed between the kind and the
     * path.
     */
    private static String text2() {
        CallSiteCache cached = CallSiteCache.cells.get(3);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(3, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua42b\ua46c\ua461\ua42d",
                        2, 2, 13), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(3, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 4; the opening part of the directory-search failure message, before the kind.
     */
    private static String text3() {
        CallSiteCache cached = CallSiteCache.cells.get(4);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(4, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua561\ua541\ua50d\ua55f\ua54e\ua50a\ua54c\ua546\ua545\ua548\ua54a\ua551\ua550\ua5d0\ua500\ua543\ua55c\ua54f\ua55a\ua51e\ua55d\ua55d\ua51b\ua55e\ua555\ua541\ua559\ua544\ua510\ua541\ua553\ua541\ua56a\ua52a",
                        1, 3, 8), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(4, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 5; URL prefix for a database file found by searching inside a directory.
     */
    private static String text4() {
        CallSiteCache cached = CallSiteCache.cells.get(5);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(5, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua4a5\ua4a5\ua4b1\ua486\ua4cd\ua4fa\ua4ea\ua4c1\ua4d6\ua4c5\ua426\ua46f",
                        14, 6, 20), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(5, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 6; URL prefix for a location that is directly a regular file.
     */
    private static String text5() {
        CallSiteCache cached = CallSiteCache.cells.get(6);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(6, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua44d\ua44a\ua457\ua45f\ua439\ua479\ua460\ua474\ua406\ua402\ua418\ua47e",
                        9, 5, 2), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(6, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 7; start of the message for a location that does not exist on disk.
     */
    private static String text6() {
        CallSiteCache cached = CallSiteCache.cells.get(7);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(7, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua613\ua63f\ua67d\ua62e\ua62e\ua62e\ua638\ua678\ua632\ua625\ua625\ua631\ua630\ua63b\ua637\ua639\ua62c\ua62f\ua629\ua62d\ua66b\ua624\ua626\ua668\ua622\ua63e\ua62c\ua637\ua637\ua627\ua67b\ua660",
                        1, 6, 19), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(7, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 8; URL prefix for an existing path that is neither a directory nor a regular file.
     */
    private static String text7() {
        CallSiteCache cached = CallSiteCache.cells.get(8);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(8, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua401\ua408\ua407\ua41d\ua44c\ua43a\ua431\ua437\ua438\ua422\ua44a\ua41e",
                        7, 2, 7), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(8, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 9; last part of the no-default-file message, placed after the plugin name.
     */
    private static String text8() {
        CallSiteCache cached = CallSiteCache.cells.get(9);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(9, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua490\ua4ce\ua4de\ua4f6\ua4f6\ua485\ua4de\ua4d7\ua4aa\ua4b0\ua446\ua45e\ua412",
                        13, 6, 11), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(9, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 10; part of the no-default-file message placed between the kind and the plugin name.
     */
    private static String text9() {
        CallSiteCache cached = CallSiteCache.cells.get(10);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(10, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua6e9\ua6ed\ua696\ua6aa\ua69e\ua691\ua699\ua6e9\ua6f3\ua6f6\ua6c2\ua6ca\ua69c\ua62a\ua629\ua672\ua611\ua61c\ua603\ua61c\ua630\ua630\ua631\ua645\ua649\ua654\ua7a9\ua7a0\ua7bf\ua78b\ua782\ua7d6\ua7e2\ua7ec\ua7fc\ua7e3\ua7c7\ua7c8\ua7d7\ua768",
                        10, 2, 19), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(10, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 11; opening part of the no-default-file message, before the kind.
     */
    private static String text10() {
        CallSiteCache cached = CallSiteCache.cells.get(11);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(11, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua58b\ua5a0\ua5f1\ua5a8\ua588\ua5d7\ua59c\ua5ed\ua5f7\ua5f1\ua5ce\ua5de\ua5ce\ua5b5\ua568\ua530\ua506\ua51e\ua516\ua559\ua56b\ua570\ua53b\ua545\ua557\ua548\ua4ad\ua4bb\ua4fe\ua494\ua485\ua482\ua4a1\ua4ef\ua4f0\ua4f9\ua4cc\ua4d0\ua4c9\ua428\ua470\ua42a\ua405\ua41c\ua419\ua422",
                        10, 3, 11), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(11, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 12; URL prefix for a file found among the kind's default candidates. Twelve chars with
     * lengthFactor 26 give a lengthKey of 312.
     */
    private static String text11() {
        CallSiteCache cached = CallSiteCache.cells.get(12);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(12, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua56d\ua56f\ua57d\ua540\ua50d\ua548\ua53e\ua53f\ua50e\ua51f\ua51a\ua5b9",
                        12, 5, 26), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(12, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 13; message used when the plugin name is null.
     */
    private static String text12() {
        CallSiteCache cached = CallSiteCache.cells.get(13);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(13, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua629\ua60a\ua60e\ua603\ua61d\ua608\ua64b\ua60d\ua613\ua654\ua602\ua61c\ua60b\ua61b\ua613\ua616\ua665\ua62e\ua62f\ua635\ua6ac\ua623\ua620\ua62f\ua63b",
                        2, 3, 24), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(13, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 14; a lowered plugin name that selects AUTHME.
     */
    private static String text13() {
        CallSiteCache cached = CallSiteCache.cells.get(14);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(14, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua4f0\ua4ea\ua4f9\ua4d3\ua4c4\ua4b2",
                        14, 6, 29), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(14, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 15; a lowered plugin name that selects NLOGIN, the first one compared.
     */
    private static String text14() {
        CallSiteCache cached = CallSiteCache.cells.get(15);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(15, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua46d\ua466\ua47f\ua47e\ua44c\ua442",
                        9, 1, 10), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(15, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 16; one of the two lowered names that select AXOLOGIN_LEGACY.
     */
    private static String text15() {
        CallSiteCache cached = CallSiteCache.cells.get(16);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(16, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua456\ua443\ua440\ua47f\ua469\ua46d\ua417\ua40c",
                        12, 2, 1), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(16, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 17; a lowered plugin name that selects LOGINSECURITY.
     */
    private static String text16() {
        CallSiteCache cached = CallSiteCache.cells.get(17);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(17, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua516\ua51e\ua50a\ua533\ua53a\ua53c\ua55e\ua557\ua553\ua56f\ua578\ua572\ua581",
                        11, 1, 25), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(17, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 18; a lowered plugin name that selects LOGINTO.
     */
    private static String text17() {
        CallSiteCache cached = CallSiteCache.cells.get(18);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(18, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua408\ua400\ua415\ua42c\ua427\ua426\ua448",
                        11, 2, 13), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(18, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 19; the other lowered name that selects AXOLOGIN_LEGACY, compared before text15().
     */
    private static String text18() {
        CallSiteCache cached = CallSiteCache.cells.get(19);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(19, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua565\ua571\ua571\ua54f\ua55f\ua522\ua523\ua531\ua533\ua51d\ua5e3\ua5ec\ua5f9\ua5ce\ua5cb",
                        13, 5, 21), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(19, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 20; end of the unknown-plugin message, placed after the name.
     */
    private static String text19() {
        CallSiteCache cached = CallSiteCache.cells.get(20);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(20, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua215\ua211\ua26b\ua24c\ua260\ua279\ua268\ua213\ua203\ua202\ua232\ua231\ua231\ua282\ua296\ua2c2\ua2f5\ua2fc\ua2ea\ua2ee\ua29f\ua2c7\ua2c5\ua2b3\ua2a7\ua2a5\ua355\ua358\ua354\ua375\ua338\ua32e\ua31e\ua300\ua31f\ua309\ua33a\ua328\ua36f\ua399\ua3c2\ua3cb\ua3fd\ua3f9\ua3e8\ua38f\ua397\ua38b\ua3a8\ua3a5\ua3a0\ua3b7\ua04c\ua003\ua001\ua07a\ua074\ua069\ua014\ua01d\ua003\ua037\ua03e\ua015\ua0df\ua0dc\ua0c0\ua0cc\ua0f8\ua0f8",
                        10, 3, 22), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(20, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 21; start of the unknown-plugin message, placed before the name.
     */
    private static String text20() {
        CallSiteCache cached = CallSiteCache.cells.get(21);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(21, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua597\ua5a1\ua5a6\ua5be\ua586\ua59b\ua5db\ua5ef\ua5f8\ua5bd\ua5d0\ua5c6\ua5cf\ua52a\ua539\ua525\ua507\ua508\ua51d\ua542\ua52e",
                        10, 4, 24), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(21, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 22; first default candidate for NLOGIN, so it wins whenever it exists.
     */
    private static String text21() {
        CallSiteCache cached = CallSiteCache.cells.get(22);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(22, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua4bf\ua4ad\ua4a7\ua483\ua49c\ua4e5\ua4eb\ua481\ua4d5\ua4f9\ua429\ua437\ua408\ua411\ua423\ua474\ua44b\ua446\ua45d\ua5a5\ua5b3\ua5cd\ua594\ua5e4",
                        14, 1, 10), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(22, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 23; second NLOGIN candidate.
     */
    private static String text22() {
        CallSiteCache cached = CallSiteCache.cells.get(23);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(23, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua571\ua55e\ua56a\ua55f\ua542\ua530\ua57e\ua52a\ua51b\ua505\ua5fa\ua5f9\ua5ed\ua598\ua5cd\ua5be",
                        13, 4, 18), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(23, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 24; third NLOGIN candidate.
     */
    private static String text23() {
        CallSiteCache cached = CallSiteCache.cells.get(24);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(24, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua577\ua567\ua56a\ua544\ua55e\ua555\ua53c\ua57c\ua526\ua513\ua510\ua5cf\ua5f8\ua5fc\ua5c6\ua5dd\ua5e8\ua5a5\ua5b3\ua58c\ua590\ua592\ua461\ua43d\ua443\ua449",
                        12, 6, 12), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(24, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 25; last NLOGIN candidate, used only when the three before it are absent.
     */
    private static String text24() {
        CallSiteCache cached = CallSiteCache.cells.get(25);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(25, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua400\ua40e\ua419\ua42d\ua437\ua43c\ua408\ua45e\ua46d",
                        12, 3, 9), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(25, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 26; first default candidate for LOGINTO.
     */
    private static String text25() {
        CallSiteCache cached = CallSiteCache.cells.get(26);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(26, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua5fa\ua5ee\ua5ee\ua5f4\ua5c1\ua5ce\ua5ca\ua59e\ua582\ua5a9\ua5b8\ua5be\ua582\ua5b0\ua592\ua5da\ua566\ua56b\ua567\ua57a\ua50e\ua54c\ua553",
                        8, 1, 19), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(26, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 27; second LOGINTO candidate. With 27 chars and lengthFactor 7 the lengthKey is 189.
     */
    private static String text26() {
        CallSiteCache cached = CallSiteCache.cells.get(27);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(27, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua4f2\ua4ed\ua4f1\ua4ec\ua4e7\ua4e3\ua4e3\ua4b8\ua4d6\ua4f6\ua4fb\ua4ca\ua4c8\ua4f1\ua4c7\ua480\ua4d6\ua4d0\ua4c0\ua4da\ua4dc\ua4dc\ua4b3\ua4a2\ua4e4\ua4ad\ua4ae",
                        3, 5, 7), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(27, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 28; third LOGINTO candidate.
     */
    private static String text27() {
        CallSiteCache cached = CallSiteCache.cells.get(28);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(28, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua47c\ua45a\ua45d\ua456\ua44a\ua47d\ua441\ua43c\ua47d\ua47d\ua477\ua467\ua423\ua414\ua415",
                        5, 3, 1), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(28, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 29; fourth LOGINTO candidate.
     */
    private static String text28() {
        CallSiteCache cached = CallSiteCache.cells.get(29);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(29, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua454\ua44b\ua457\ua44a\ua441\ua445\ua445\ua41e\ua47c\ua446\ua454\ua448\ua46e\ua465\ua466\ua466\ua439\ua479\ua47f\ua478\ua473\ua477\ua410\ua40c\ua441\ua408\ua40b",
                        3, 3, 1), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(29, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 30; last LOGINTO candidate.
     */
    private static String text29() {
        CallSiteCache cached = CallSiteCache.cells.get(30);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(30, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua45c\ua451\ua45c\ua441\ua436\ua474\ua46a",
                        8, 3, 1), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(30, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 31; first default candidate for AUTHME.
     */
    private static String text30() {
        CallSiteCache cached = CallSiteCache.cells.get(31);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(31, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua587\ua598\ua584\ua599\ua592\ua596\ua596\ua5cd\ua5ae\ua599\ua59d\ua5be\ua59e\ua5b5\ua5f2\ua5bb\ua5b2\ua5b0\ua5a9\ua5a3\ua5ae\ua5e6\ua5d1\ua5d0",
                        3, 6, 19), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(31, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 32; second AUTHME candidate.
     */
    private static String text31() {
        CallSiteCache cached = CallSiteCache.cells.get(32);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(32, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua50e\ua53e\ua533\ua52b\ua512\ua53e\ua578\ua532\ua51a\ua51f\ua50f\ua50e\ua51a\ua555\ua513\ua511",
                        4, 4, 23), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(32, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 33; last AUTHME candidate.
     */
    private static String text32() {
        CallSiteCache cached = CallSiteCache.cells.get(33);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(33, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua4b4\ua4a2\ua4a4\ua4ba\ua4b2\ua4b8\ua4f4\ua4bc\ua4a3",
                        2, 1, 26), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(33, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 34; first default candidate for LOGINSECURITY.
     */
    private static String text33() {
        CallSiteCache cached = CallSiteCache.cells.get(34);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(34, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua725\ua73c\ua72a\ua73d\ua729\ua723\ua739\ua758\ua733\ua715\ua702\ua709\ua704\ua744\ua775\ua77e\ua774\ua776\ua762\ua77a\ua74d\ua716\ua772\ua74c\ua74c\ua747\ua7bf\ua787\ua7bb\ua7a0\ua7b1\ua7bb\ua794\ua78c\ua78e\ua7dc\ua78c\ua787",
                        5, 2, 23), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(34, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 35; second LOGINSECURITY candidate.
     */
    private static String text34() {
        CallSiteCache cached = CallSiteCache.cells.get(35);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(35, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua6c1\ua6e8\ua6fe\ua6fa\ua6cb\ua6ec\ua6d4\ua6a8\ua6a8\ua6a5\ua680\ua697\ua68c\ua620\ua64d\ua674\ua64b\ua64f\ua656\ua661\ua621\ua63d\ua625\ua618\ua615\ua602\ua7f1\ua7ac\ua7f0\ua7cc",
                        10, 4, 23), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(35, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 36; last LOGINSECURITY candidate.
     */
    private static String text35() {
        CallSiteCache cached = CallSiteCache.cells.get(36);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(36, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua5a3\ua587\ua586\ua593\ua59d\ua59f\ua5a0\ua5bd\ua5a2\ua5a2\ua5c0\ua5d6\ua5c2\ua59a\ua5e9\ua5e4",
                        7, 6, 29), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(36, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 37; first default candidate for AXOLOGIN_LEGACY.
     */
    private static String text36() {
        CallSiteCache cached = CallSiteCache.cells.get(37);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(37, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua7fe\ua7e0\ua7ff\ua7ef\ua7ef\ua7ea\ua7f1\ua7af\ua7df\ua7e4\ua7f5\ua7d4\ua7f9\ua7f3\ua7fb\ua7fe\ua781\ua7cd\ua7d2\ua7c7\ua7ca\ua7cb\ua7c5\ua7c9\ua7d0\ua7e3\ua7d6\ua7dd\ua7d1\ua7d5\ua7d1\ua7c9\ua7e1\ua7a9\ua7a9",
                        2, 5, 27), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(37, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 38; second and last AXOLOGIN_LEGACY candidate.
     */
    private static String text37() {
        CallSiteCache cached = CallSiteCache.cells.get(38);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(38, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua43d\ua427\ua435\ua439\ua43f\ua434\ua427\ua427\ua46b\ua422\ua421",
                        3, 3, 9), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(38, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 39; file name findFileIn expects for NLOGIN, checked directly and then
     * case-insensitively during the walk.
     */
    private static String text38() {
        CallSiteCache cached = CallSiteCache.cells.get(39);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(39, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua4ad\ua4a6\ua4be\ua4bf\ua48f\ua481\ua4da\ua499\ua4eb",
                        9, 2, 28), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(39, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 40; file name findFileIn expects for LOGINTO.
     */
    private static String text39() {
        CallSiteCache cached = CallSiteCache.cells.get(40);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(40, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua478\ua476\ua47e\ua45c\ua41e\ua44f\ua43c",
                        11, 3, 5), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(40, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 41; file name findFileIn expects for AUTHME.
     */
    private static String text40() {
        CallSiteCache cached = CallSiteCache.cells.get(41);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(41, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua4a2\ua4b5\ua4b0\ua4a3\ua4a0\ua4ab\ua4fc\ua4b1\ua4bd",
                        3, 1, 28), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(41, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 42; file name findFileIn expects for LOGINSECURITY.
     */
    private static String text41() {
        CallSiteCache cached = CallSiteCache.cells.get(42);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(42, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua573\ua57b\ua56e\ua557\ua55d\ua55b\ua538\ua531\ua532\ua50e\ua518\ua512\ua5e2\ua5be\ua5e1\ua5d8",
                        11, 4, 18), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(42, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 43; file name findFileIn expects for AXOLOGIN_LEGACY.
     */
    private static String text42() {
        CallSiteCache cached = CallSiteCache.cells.get(43);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(43, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua448\ua454\ua44c\ua44a\ua453\ua456\ua45f\ua465\ua42d\ua462\ua47b",
                        5, 2, 2), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(43, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 44; first ending accepted by the walk in findFileIn for every kind. Three chars with
     * factors 2, 3, 23 give index terms 0, 2, 4, a shift term of 0 and a lengthKey of 69.
     */
    private static String text43() {
        CallSiteCache cached = CallSiteCache.cells.get(44);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(44, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua454\ua41c\ua41c",
                        2, 3, 23), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(44, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Slot 45, the highest slot in use; second ending accepted by the walk in findFileIn for every
     * kind.
     */
    private static String text44() {
        CallSiteCache cached = CallSiteCache.cells.get(45);
        if (cached == null) {
            try {
                cached = CallSiteCache.keep(45, CallSiteCache.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(),
                        "\ua45c\ua408\ua410\ua404\ua43d\ua429\ua422",
                        9, 1, 11), null);
            } catch (LinkageError e) {
                cached = CallSiteCache.keep(45, null, e);
            }
        }
        try {
            return (String) ((CallSite) cached.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw CallSiteCache.pass(t);
        }
    }

    /**
     * Holds, per slot, either a built value or the LinkageError that building it raised, so each
     * call site is resolved at most once and a failure stays a failure.
     */
    private static final class CallSiteCache {
        /**
         * 46 slots: text0 in 0, the bootstrap handle in 1, and text1 to text44 in 2 to 45. Another
         * text method needs a larger array, or its get throws IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<>(46);
        final Object value; final LinkageError error;
        CallSiteCache(Object value, LinkageError error) { this.value = value; this.error = error; }
        /**
         * compareAndSet from null means the first stored entry wins and later ones are dropped;
         * returning the slot's content instead of the new entry makes every racing thread use that
         * winner.
         */
        static CallSiteCache keep(int at, Object value, LinkageError error) { cells.compareAndSet(at, null, new CallSiteCache(value, error)); return cells.get(at); }
        /**
         * Rethrows the same stored LinkageError on every call instead of returning a value.
         */
        Object get() { if (error != null) { throw error; } return value; }
        /**
         * invokeWithArguments spreads lookup, name, type, encoded text and the three ints into a.
         * The result must be a CallSite whose target type equals args[2], the requested type.
         * Errors pass through unchanged; any other Throwable is wrapped in BootstrapMethodError, a
         * LinkageError, so the textN catch blocks store it.
         */
        static Object site(MethodHandle bootstrap, Object... args) { try { Object made = bootstrap.invokeWithArguments(args); if (!(made instanceof CallSite)) throw new ClassCastException(); if (!((CallSite) made).getTarget().type().equals(args[2])) throw new WrongMethodTypeException(); return made; } catch (Error e) { throw e; } catch (Throwable t) { throw new BootstrapMethodError(t); } }
        static Object constant(MethodHandle bootstrap, Object... args) { try { if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError(); Object made = bootstrap.invokeWithArguments(args); return MethodHandles.identity((Class<?>) args[2]).invoke(made); } catch (Error e) { throw e; } catch (Throwable t) { throw new BootstrapMethodError(t); } }
        /**
         * A cause that is already a LinkageError is returned as is. Otherwise the exception type
         * picks IllegalAccessError, NoSuchMethodError or NoSuchFieldError, else
         * IncompatibleClassChangeError, with the original cause, or the exception itself when
         * there is none, as cause. Example: a missing a gives NoSuchMethodException without cause,
         * which becomes a NoSuchMethodError caused by it.
         */
        static LinkageError failure(ReflectiveOperationException error) { if (error.getCause() instanceof LinkageError) return (LinkageError) error.getCause(); LinkageError repair = new IncompatibleClassChangeError(error.getMessage()); if (error instanceof IllegalAccessException) repair = new IllegalAccessError(error.getMessage()); if (error instanceof NoSuchMethodException) repair = new NoSuchMethodError(error.getMessage()); if (error instanceof NoSuchFieldException) repair = new NoSuchFieldError(error.getMessage()); repair.initCause(error.getCause() == null ? error : error.getCause()); return repair; }
        /**
         * The unchecked cast to the erased T does nothing at run time, so any Throwable, checked
         * ones included, is thrown unchanged without wrapping. The RuntimeException return type
         * never produces a value; it lets callers write throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T { throw (T) thrown; }
    }
}
