/*
 * Imports LoginSecurity-style accounts from a SQLite file that the test builds into a fresh engine
 * store, then checks logins with the old passwords, skipping of accounts already present, refusal
 * by other source kinds, and the status that PluginImporter records for a failed run. start opens
 * an engine over SQLite in the per-test temp directory, and stop closes it. loginSecurityFile
 * writes source.db into the same directory. stored looks an account up by the name key derived
 * through the engine's hasher, which is the same key logins use.
 */
package importing;

import account.status.AccountStatus;
import account.store.PluginSource;
import app.importer.PluginImporter;
import at.favre.lib.crypto.bcrypt.BCrypt;
import auth.AccountService;
import auth.db.SqlLoginDatabase;
import auth.pending.PendingAuthCache;
import authstatus.AuthStatus;
import crypto.HashAlgorithm;
import hash.argon2.Argon2HashProvider;
import hash.legacy.LegacyHashProvider;
import importer.DatabaseAccountImporter;
import loginsecurity.LoginSecuritySource;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;
import plugin.PluginKind;
import report.ImportResult;
import testsupport.Engine;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.CompletionException;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ImportTest {
    private Engine engine;
    private Path dir;

    @BeforeEach
    void start(@TempDir Path dir) {
        this.dir = dir;
        // The event listener ignores every event; only the store and service results are checked.
        engine = Engine.start(Engine.sqlite(dir), event -> { });
    }

    @AfterEach
    void stop() {
        engine.close();
    }

    // A LoginSecurity table in a fresh SQLite file: one row per name, BCrypt hash of "<name>-pw".
    private Path loginSecurityFile(String... names) throws SQLException {
        // The file always gets the same name, so each test builds it once; a second CREATE TABLE
        // on the same file would fail because the table already exists.
        Path file = dir.resolve("source.db");
        try (Connection connection = open(file); var statement = connection.createStatement()) {
            // id is filled in by SQLite, and unique_user_id stays null in every inserted row, so
            // the importer has to work from the name alone.
            statement.execute("CREATE TABLE ls_players (id INTEGER PRIMARY KEY, unique_user_id TEXT, last_name TEXT, password TEXT, registration_date INTEGER)");
            try (var insert = connection.prepareStatement("INSERT INTO ls_players (last_name, password, registration_date) VALUES (?, ?, ?)")) {
                for (String name : names) {
                    insert.setString(1, name);
                    // Cost 4 keeps BCrypt fast in tests, and each row's hash is of its own
                    // password, for example "Bob-pw" for Bob.
                    insert.setString(2, BCrypt.withDefaults().hashToString(4, (name + "-pw").toCharArray()));
                    insert.setLong(3, 1_600_000_000_000L);
                    insert.executeUpdate();
                }
            }
        }
        return file;
    }

    private static Connection open(Path file) throws SQLException {
        // The sqlite JDBC URL creates the file if it is absent, and the caller closes the
        // connection.
        return DriverManager.getConnection("jdbc:sqlite:" + file);
    }

    private boolean stored(String name) {
        return engine.store().findByNameKey(AccountService.nameKey(engine.hasher(), name)).isPresent();
    }

    @Test
    void importedLoginSecurityAccountLogsInWithItsOldPassword() throws Exception {
        Path file = loginSecurityFile("Alice", "Bob", "Carol");
        var importer = new AccountImporter(engine.store(), engine.hasher(), engine.clock(), "test");
        List<AccountImporter.ImportProgress> progress = new ArrayList<>();
        ImportResult result;
        try (Connection connection = open(file)) {
            LoginSecuritySource source = new LoginSecuritySource();
            AccountStatus status = source.inspect(connection);
            // inspect must report the source as compatible with 3 accounts and an empty issue list
            // before anything is imported.
            assertEquals(new AccountStatus(PluginKind.LOGINSECURITY, true, 3, List.of()), status);
            result = importer.importAll(connection, source, 2, progress::add);
        }
        assertEquals(new ImportResult(3, 3, 0, 0), result);
        assertEquals(List.of(new AccountImporter.ImportProgress(2, 2, 0, 0), new AccountImporter.ImportProgress(3, 3, 0, 0)), progress);

        // uuidFor gives the UUID that the pending cache assigns to the name, so the login matches
        // the imported account.
        var login = engine.service().login(PendingAuthCache.uuidFor("Bob"), "Bob", "Bob-pw".toCharArray(), "10.0.0.1").toCompletableFuture().join();
        assertEquals(AuthStatus.SUCCESS, login.status());
        var account = engine.store().findByNameKey(AccountService.nameKey(engine.hasher(), "Bob")).orElseThrow();
        // password.PasswordHasher verified the BCrypt hash and rehashed it under the configured Argon2id.
        assertEquals(HashAlgorithm.ARGON2ID, engine.store().findCredential(account.accountId()).orElseThrow().hashAlgorithm());
        // Carol's own hash is of "Carol-pw", so Bob's password must fail for her.
        var wrong = engine.service().login(PendingAuthCache.uuidFor("Carol"), "Carol", "Bob-pw".toCharArray(), "10.0.0.1").toCompletableFuture().join();
        assertEquals(AuthStatus.INVALID_PASSWORD, wrong.status());
    }

    @Test
    void accountsAlreadyInTheStoreAreSkipped() throws Exception {
        Path file = loginSecurityFile("Dave", "Erin");
        var importer = new AccountImporter(engine.store(), engine.hasher(), engine.clock(), "test");
        try (Connection connection = open(file)) {
            importer.importAll(connection, new LoginSecuritySource(), 100, p -> { });
            try (var statement = connection.createStatement()) {
                // Frank has the placeholder password 'x' and no registration date.
                statement.execute("INSERT INTO ls_players (last_name, password) VALUES ('Frank', 'x')");
            }
            // The second run scans all three rows, skips Dave and Erin as already stored, and
            // imports only Frank, which gives the result (3, 1, 2, 0).
            assertEquals(new ImportResult(3, 1, 2, 0), importer.importAll(connection, new LoginSecuritySource(), 100, p -> { }));
        }
        assertTrue(stored("Frank"));
    }

    @ParameterizedTest
    @EnumSource(value = PluginKind.class, names = {"NLOGIN", "LOGINTO", "AUTHME", "AXOLOGIN_LEGACY"})
    void sourceWithHiddenTableFindsNoAccountsAndWritesNothing(PluginKind kind) throws Exception {
        Path file = loginSecurityFile("Gina");
        // EnumSource limits the kinds to four, so the default branch serves only AXOLOGIN_LEGACY.
        // Each chosen object must report the kind it was picked for.
        PluginSource source = switch (kind) {
            case NLOGIN -> new DatabaseAccountImporter();
            case LOGINTO -> new SqlLoginDatabase();
            case AUTHME -> new LegacyHashProvider();
            default -> new Argon2HashProvider();
        };
        assertEquals(kind, source.getPlugin());
        var importer = new AccountImporter(engine.store(), engine.hasher(), engine.clock(), "test");
        // Closes the way PluginImporter does: SQLite refuses to close after a blank statement.
        try (var opened = new PluginImporter.ImportConnection(source, open(file), file.toString())) {
            AccountStatus status = source.inspect(opened.connection());
            // The file holds only the LoginSecurity table, which these sources do not read, so
            // inspect reports incompatible with zero accounts and importAll throws SQLException.
            assertFalse(status.compatible());
            assertEquals(0, status.accountCount());
            assertThrows(SQLException.class, () -> importer.importAll(opened.connection(), source, 100, p -> { }));
        }
        assertFalse(stored("Gina"));
    }

    @Test
    void pluginImporterRefusesTheKindNamesAndEndsTheRun() throws Exception {
        Path file = loginSecurityFile("Hank");
        var importer = new PluginImporter(engine.store(), engine.hasher(), engine.clock(), "test");
        // Before any run there is no status at all.
        assertTrue(importer.getCurrentStatus().isEmpty());
        for (PluginKind kind : PluginKind.values()) {
            // Every kind is tried by its lower-case name, the form the string-based entry points
            // take.
            String name = kind.name().toLowerCase(Locale.ROOT);
            // The IllegalArgumentException sits two causes deep: under the CompletionException and
            // under the exception that wraps it.
            var inspect = assertThrows(CompletionException.class, () -> importer.readAll(name, file.toString()).join());
            assertInstanceOf(IllegalArgumentException.class, inspect.getCause().getCause());

            var run = assertThrows(CompletionException.class, () -> importer.importAsync(name, file.toString(), p -> { }).join());
            assertInstanceOf(IllegalArgumentException.class, run.getCause().getCause());
            // The wrapping exception's message must name the plugin that was asked for.
            assertTrue(run.getCause().getMessage().contains(name));
            // Each failed run replaces the status: it records the plugin name, is no longer
            // running, has a completion time and zero counts, and its error equals the failure
            // message.
            var status = importer.getCurrentStatus().orElseThrow();
            assertEquals(name, status.pluginName());
            assertFalse(status.running());
            assertTrue(status.completedAt().isPresent());
            assertEquals(List.of(0L, 0L, 0L, 0L), List.of(status.scanned(), status.imported(), status.skipped(), status.failed()));
            assertEquals(Optional.of(run.getCause().getMessage()), status.error());
            assertFalse(importer.isRunning());
        }
        // None of the refused runs may have written Hank's row.
        assertFalse(stored("Hank"));
    }
}
