/*
 * Wires an AccountService from the loaded configuration, the key bundle, a clock, a random source
 * and a server name. One ImportSettings built from the index key, one password hasher, the clock
 * and the random source are shared by several collaborators, so all of them derive keys and read
 * time the same way. The audit log comes from the caller rather than being built here.
 */
package auth;

import java.security.SecureRandom;
import java.time.Clock;

import audit.AuditLog;
import config.AuthConfig;
import crypto.KeyBundle;
import executor.AsyncExecutor;
import importsettings.ImportSettings;
import limiter.AttemptLimiter;
import password.PasswordHasher;
import session.SessionManager;
import store.SqlAccountStore;
import totp.TotpVerifier;
import twofactor.TwoFactorPolicy;
import validator.CredentialValidator;

/**
 * Builds the AccountService with its store and collaborators from the loaded settings and keys; the audit log
 * is handed in so that a host can listen to its events.
 */
public final class AccountServices {

    private AccountServices() {
    }

    /**
     * Only keys.index() is read from the bundle in this method.
     */
    public static AccountService create(final AuthConfig config, final KeyBundle keys, final Clock clock,
            final SecureRandom random, final String serverName, final AuditLog auditLog) {
        // The same instance goes to AccountService, SessionManager and TwoFactorPolicy, so lookup
        // keys computed by any of them agree.
        final ImportSettings hasher = new ImportSettings(keys.index());
        // Shared by AccountService and TwoFactorPolicy.
        final PasswordHasher passwordHasher = new PasswordHasher(config.hashing(), random);
        // The two AttemptLimiter arguments are separate instances built from the same brute-force
        // settings and the same clock.
        return new AccountService(
                new SqlAccountStore(config.storage()),
                new AsyncExecutor(),
                hasher,
                passwordHasher,
                new CredentialValidator(config.authentication()),
                config.authentication(),
                new SessionManager(config.sessions(), hasher, clock, random),
                new TwoFactorPolicy(new TotpVerifier(random, clock), passwordHasher, hasher, random, serverName),
                new AttemptLimiter(config.bruteForce(), clock),
                new AttemptLimiter(config.bruteForce(), clock),
                auditLog,
                clock,
                serverName);
    }
}
