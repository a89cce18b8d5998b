package testsupport;

import audit.AuditLog;
import auth.AccountService;
import bruteforce.BruteForceSettings;
import config.HashingSettings;
import crypto.HashAlgorithm;
import database.DatabaseConfig;
import databasetype.DatabaseType;
import event.PlayerEvent;
import executor.AsyncExecutor;
import importsettings.ImportSettings;
import limiter.AttemptLimiter;
import password.PasswordHasher;
import secrets.KeyMaterial;
import session.SessionManager;
import session.SessionSettings;
import settings.AuthenticationSettings;
import store.SqlAccountStore;
import totp.TotpVerifier;
import twofactor.TwoFactorPolicy;
import validator.CredentialValidator;

import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Builds AccountService the way a start class does, over a real store, with low Argon2id cost.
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
        var clock = new TestClock(Instant.parse("2030-01-01T00:00:00Z"));
        var indexKey = new byte[32];
        random.nextBytes(indexKey);
        var hasher = new ImportSettings(new KeyMaterial(indexKey));
        var passwordHasher = new PasswordHasher(HASHING, random);
        var store = new SqlAccountStore(storage);
        var service = new AccountService(store, new AsyncExecutor(), hasher, passwordHasher, new CredentialValidator(AUTHENTICATION), AUTHENTICATION,
                new SessionManager(SESSIONS, hasher, clock, random), new TwoFactorPolicy(new TotpVerifier(random, clock), passwordHasher, hasher, random, "AxoLogin"),
                new AttemptLimiter(BRUTE_FORCE, clock), new AttemptLimiter(BRUTE_FORCE, clock), new AuditLog(listener), clock, "test");
        return new Engine(service, store, hasher, clock);
    }

    public static DatabaseConfig sqlite(Path dir) {
        return new DatabaseConfig(DatabaseType.SQLITE, dir.resolve("accounts.db"), true, Duration.ofSeconds(5), "", 0, "", "", "", false, false, 1, Duration.ofSeconds(5));
    }

    /**
     * A server on 127.0.0.1, database {@code test}: MariaDB as root, PostgreSQL as postgres, no password.
     */
    public static DatabaseConfig server(DatabaseType type) {
        var postgres = type == DatabaseType.POSTGRESQL;
        return new DatabaseConfig(type, Path.of("unused.db"), false, Duration.ZERO, "127.0.0.1", postgres ? 5432 : 3306, "test", postgres ? "postgres" : "root", "", false, false, 2, Duration.ofSeconds(2));
    }

    @Override
    public void close() {
        service.close();
    }

    /**
     * A clock that moves only when told, in whole milliseconds.
     */
    public static final class TestClock extends Clock {
        private volatile Instant now;

        TestClock(Instant start) {
            this.now = start;
        }

        public void advance(Duration duration) {
            now = now.plus(duration);
        }

        @Override
        public Instant instant() {
            return now;
        }

        @Override
        public ZoneId getZone() {
            return ZoneOffset.UTC;
        }

        @Override
        public Clock withZone(ZoneId zone) {
            throw new UnsupportedOperationException();
        }
    }
}
