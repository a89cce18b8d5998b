/*
 * Builds an account service for tests by loading the default configuration from a fresh temporary
 * directory, swapping in four fixed test sections plus the given storage, and wiring it to a key
 * bundle, a manual clock and an audit log that forwards events to a listener. start is the only
 * factory. sqlite and server only produce storage settings to pass to it. The returned record also
 * holds a second store on the same database, an ImportSettings built from the key index, and the
 * clock, so tests can read state directly and move time. close releases the service and then that
 * extra store.
 */
package testsupport;

import audit.AuditLog;
import app.keyfiles.KeyBundleLoader;
import auth.AccountService;
import auth.AccountServices;
import bruteforce.BruteForceSettings;
import config.AuthConfig;
import config.HashingSettings;
import crypto.HashAlgorithm;
import database.DatabaseConfig;
import databasetype.DatabaseType;
import event.PlayerEvent;
import importsettings.ImportSettings;
import session.SessionSettings;
import settings.AuthenticationSettings;
import store.SqlAccountStore;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

/**
 * Builds AccountService through the start classes' factory, over a real store, with low Argon2id cost.
 * Rules: passwords 6..64, "password" forbidden, 3 failures lock for 5 minutes, sessions last 12 hours
 * bound to address and account type.
 */
public record Engine(AccountService service, SqlAccountStore store, ImportSettings hasher, TestClock clock) implements AutoCloseable {
    public static final AuthenticationSettings AUTHENTICATION = new AuthenticationSettings(Duration.ofMinutes(1), Duration.ofMinutes(1), 6, 64, 3, true, true, 3, Duration.ofSeconds(1), Set.of("password"));
    public static final BruteForceSettings BRUTE_FORCE = new BruteForceSettings(true, 3, Duration.ofMinutes(10), Duration.ofMinutes(5), Duration.ofHours(1), true, "axologin.notify");
    public static final SessionSettings SESSIONS = new SessionSettings(true, Duration.ofHours(12), true, true, true, 3);
    public static final HashingSettings HASHING = new HashingSettings(HashAlgorithm.ARGON2ID, 1024, 1, 1, true);

    public static Engine start(DatabaseConfig storage, Consumer<? super PlayerEvent> listener) {
        var random = new SecureRandom();
        // A fixed starting instant makes every time-dependent result, such as lock expiry or
        // session age, repeat from run to run.
        var clock = new TestClock(Instant.parse("2030-01-01T00:00:00Z"));
        AuthConfig defaults;
        try {
            // Each call gets its own new temporary directory, so engines never share default
            // files. An I/O failure is rethrown unchecked, so callers need no throws clause.
            defaults = AuthConfig.createDefault(Files.createTempDirectory("engine"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Every section other than the four test constants and storage is copied unchanged from
        // the defaults. The arguments follow AuthConfig's component order, so a reordering there
        // would shift these silently if the types matched.
        var config = new AuthConfig(defaults.language(), defaults.debug(), defaults.networkMode(), AUTHENTICATION, HASHING, SESSIONS, BRUTE_FORCE,
                defaults.protection(), defaults.premium(), defaults.limbo(), defaults.sync(), defaults.encryption(), storage, defaults.privacy(),
                defaults.usernameAppender(), defaults.discord(), defaults.email(), defaults.captcha(), defaults.dialog(), defaults.spawn());
        // The bundle is built from the encryption section of the assembled config. Its index also
        // seeds the ImportSettings returned with the engine.
        var keys = new KeyBundleLoader().createKeyBundle(config.encryption());
        // Passing the TestClock means the service's time checks move only through advance and can
        // be frozen with hold.
        var service = AccountServices.create(config, keys, clock, random, "test", new AuditLog(listener));
        // A second handle on the same database, for what the tests read and write directly.
        return new Engine(service, new SqlAccountStore(storage), new ImportSettings(keys.index()), clock);
    }

    /**
     * The database file is accounts.db inside dir. The host, port and credential fields are left
     * empty or zero.
     */
    public static DatabaseConfig sqlite(Path dir) {
        return new DatabaseConfig(DatabaseType.SQLITE, dir.resolve("accounts.db"), true, Duration.ofSeconds(5), "", 0, "", "", "", false, false, 1, Duration.ofSeconds(5));
    }

    /**
     * A server on 127.0.0.1, database {@code test}: MariaDB as root, PostgreSQL as postgres, no password.
     */
    public static DatabaseConfig server(DatabaseType type) {
        // Port 5432 is chosen for PostgreSQL and 3306 for any other type, with the user postgres
        // or root to match.
        var postgres = type == DatabaseType.POSTGRESQL;
        return new DatabaseConfig(type, Path.of("unused.db"), false, Duration.ZERO, "127.0.0.1", postgres ? 5432 : 3306, "test", postgres ? "postgres" : "root", "", false, false, 2, Duration.ofSeconds(2));
    }

    @Override
    public void close() {
        // The service is closed first, then the test's own store handle.
        service.close();
        store.close();
    }

    /**
     * A clock that moves only when told, in whole milliseconds.
     */
    public static final class TestClock extends Clock {
        /**
         * Volatile so a time set by advance on the test thread is seen by any thread reading
         * instant().
         */
        private volatile Instant now;
        /**
         * Starts as a latch with count zero, whose await returns at once, so readings do not block
         * until hold() is called.
         */
        private volatile CountDownLatch hold = new CountDownLatch(0);

        TestClock(Instant start) {
            this.now = start;
        }

        public void advance(Duration duration) {
            now = now.plus(duration);
        }

        /**
         * Makes every reading wait until the returned latch is counted down.
         */
        public CountDownLatch hold() {
            // Each call replaces the latch. Readers already waiting stay on the latch they saw, so
            // every returned latch must be counted down to release them.
            hold = new CountDownLatch(1);
            return hold;
        }

        @Override
        public Instant instant() {
            try {
                // Reads the field once per call. Counting the returned latch down lets all blocked
                // readings continue with whatever now holds at that moment.
                hold.await();
            } catch (InterruptedException e) {
                // On interrupt the flag is restored and the current time is returned without
                // further waiting.
                Thread.currentThread().interrupt();
            }
            return now;
        }

        @Override
        public ZoneId getZone() {
            return ZoneOffset.UTC;
        }

        @Override
        public Clock withZone(ZoneId zone) {
            // Only UTC is offered, so any attempt to get a clock for another zone throws.
            throw new UnsupportedOperationException();
        }
    }
}
