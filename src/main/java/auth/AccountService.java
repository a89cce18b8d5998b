/*
 * Runs account registration, password and session login, two-factor checks, password changes,
 * premium linking and administrative edits, mostly as tasks on the AsyncExecutor that return a
 * CompletionStage. Accounts are found in the AccountStore by byte keys hashed from a prefix plus a
 * normalized name, a UUID or an address. Loaded results go into the sessions map, into
 * pendingTwoFactorSessions while a second factor is still owed, and into a ten-minute
 * ExpiringCache. The login-style methods bump a per-player generation on the caller's thread
 * before queuing work and check it again before publishing, so only the newest attempt stores a
 * session and logout outdates every attempt still running. Password arrays are zeroed when their
 * task ends. Message keys, event texts and key prefixes come from stringConstant methods, each of
 * which builds and caches a constant call site through the bootstrap method.
 */
package auth;

import provider.SessionProvider;

import profile.ProfileKey;

import audit.AuditLog;

import conflict.AccountConflictException;

import validator.CredentialValidator;

import result.AuthResult;

import twofactor.TwoFactorPolicy;

import secondfactor.SecondFactorResult;

import ticket.SessionTicket;

import session.SessionManager;

import settings.AuthenticationSettings;

import status.ProfileStatus;

import records.AccountRecord;

import action.AuthAction;

import eventtype.AccountEventType;

import credential.CredentialRecord;

import conflictrecord.ConflictRecord;

import sessionrecord.SessionRecord;

import cache.ExpiringCache;

import importsettings.ImportSettings;

import password.PasswordHasher;

import limiter.AttemptLimiter;

import store.AccountStore;

import app.account.AccountInfoFactory;

import app.text.TextNormalizer;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

import locked.AccountLockedEvent;

import executor.AsyncExecutor;

import access.AccountAccessEvent;

import loginfailed.LoginFailedEvent;

import sessionended.SessionEndedEvent;

import passwordchanged.PasswordChangedEvent;

import throttle.LoginThrottleCheck;

import registrationcheck.RegistrationCheck;

import premiumlinked.PremiumLinkedEvent;

import registration.RegistrationEvent;

import sessioncreated.SessionCreatedEvent;

import recoverycode.RecoveryCodeUsedEvent;

import account.AccountInfo;

import account.AccountType;

import loginresult.LoginResult;

import authstatus.AuthStatus;

/**
 * Account orchestration.
 *
 * <p>Database work runs on the service executor; callers receive a
 * {@link CompletionStage} instead of blocking.</p>
 */
public final class AccountService implements SessionProvider, AutoCloseable {
    /**
     * Written as the last constructor argument of every AccountRecord built here, in register,
     * loginPremium, upgradeToPremium and registerOffline.
     */
    private static final int DEFAULT_VERSION = 1;
    private final AccountStore accountStore;
    private final AsyncExecutor executor;
    /**
     * Despite its type, this acts as the key hasher: hash(String) turns a prefixed name, UUID or
     * address into the byte[] keys the store indexes and records. Lookups build their keys the
     * same way (prefix plus normalized name or UUID text), so a change in how keys are formed here
     * would stop existing stored keys from matching.
     */
    private final ImportSettings hasher;
    private final PasswordHasher passwordHasher;
    private final CredentialValidator credentialValidator;
    /**
     * Read only for maximumAttempts(), which is reported as the remaining attempt count on
     * successful or pending logins.
     */
    private final AuthenticationSettings loginPolicy;
    private final SessionManager sessionManager;
    private final TwoFactorPolicy twoFactorPolicy;
    /**
     * Counts failures per account; its keys are a prefix plus the account id, and the same key is
     * shared by password logins and second-factor codes.
     */
    private final AttemptLimiter accountAttemptLimiter;
    /**
     * Counts failures per address; its keys are a prefix plus the raw address, or a fixed text
     * when no address is given.
     */
    private final AttemptLimiter addressAttemptLimiter;
    /**
     * Receives both the audit events and the pre-checks (RegistrationCheck, LoginThrottleCheck)
     * whose blocked flag is read after recording; it also answers getProfileStatus.
     */
    private final AuditLog auditLog;
    private final Clock clock;
    private final String serverName;
    /**
     * Players whose login completed, keyed by player UUID. createSessionTicket, setupTwoFactor,
     * confirmTwoFactor, disableTwoFactor and changePassword look only here, so a player present
     * only in sessionCache counts as not logged in for them.
     */
    private final Map<UUID, AccountInfo> sessions = new ConcurrentHashMap<>();
    /**
     * Players who passed the password but still owe a second factor. verifyTwoFactor moves the
     * entry into sessions on success, removes it when wrong codes reach the attempt limit, and
     * logout drops it.
     */
    private final Map<UUID, AccountInfo> pendingTwoFactorSessions = new ConcurrentHashMap<>();
    /**
     * Current generation per player UUID. nextSessionVersion writes it, logout removes it, and
     * each asynchronous login path compares its own generation against it before publishing a
     * result.
     */
    private final Map<UUID, Long> sessionVersions = new ConcurrentHashMap<>();
    /**
     * Time-limited copy of session info with ten-minute entries; findSession and hasCachedSession
     * read it, and loadCachedSession fills it from the store on a miss.
     */
    private final ExpiringCache<UUID, AccountInfo> sessionCache;

    /**
     * Starts a new generation for the player; asynchronous work started under an
     * older generation discards its result.
     */
    public long nextSessionVersion(UUID uuid) {
        // compute is atomic per key on a ConcurrentHashMap, so two concurrent calls for one player
        // always get different numbers: a player with no entry gets 1, then each call returns the
        // stored value plus one (1, 2, 3 ...).
        return sessionVersions.compute(uuid, (id, current) -> current == null ? 1 : current + 1);
    }

    public boolean isCurrentSessionVersion(UUID uuid, long version) {
        // current is a Long and version a primitive long, so the comparison unboxes it and
        // compares numbers, not object identity; a missing entry, whether never started or removed
        // by logout, is never current.
        var current = sessionVersions.get(uuid);
        return current != null && current == version;
    }

    public void clearSessionVersion(UUID uuid) {
        // With the entry gone, every task still running for this player fails its
        // isCurrentSessionVersion check and drops its result.
        sessionVersions.remove(uuid);
    }

    /**
     * Dependencies are stored as given with no null checks; only the session cache is created
     * here, with 10000 and the injected clock, so its expiry follows the same clock the service
     * uses for timestamps.
     */
    public AccountService(AccountStore accountStore, AsyncExecutor executor, ImportSettings hasher, PasswordHasher passwordHasher, CredentialValidator credentialValidator, AuthenticationSettings loginPolicy, SessionManager sessionManager, TwoFactorPolicy twoFactorPolicy, AttemptLimiter accountAttemptLimiter, AttemptLimiter addressAttemptLimiter, AuditLog auditLog, Clock clock, String serverName) {
        this.accountStore = accountStore;
        this.executor = executor;
        this.hasher = hasher;
        this.passwordHasher = passwordHasher;
        this.credentialValidator = credentialValidator;
        this.loginPolicy = loginPolicy;
        this.sessionManager = sessionManager;
        this.twoFactorPolicy = twoFactorPolicy;
        this.accountAttemptLimiter = accountAttemptLimiter;
        this.addressAttemptLimiter = addressAttemptLimiter;
        this.auditLog = auditLog;
        this.clock = clock;
        this.serverName = serverName;
        this.sessionCache = new ExpiringCache<>(10000, clock);
    }

    /**
     * Index key of an account name, as stored at registration (the importer uses it too).
     */
    public static byte[] nameKey(ImportSettings hasher, String name) {
        // The key is built from the normalized name, so any two names that TextNormalizer maps to
        // the same text share one key, and register and registerOffline treat the second one as
        // already taken.
        return hasher.hash(stringConstant0() + TextNormalizer.normalize(name));
    }

    /**
     * Index key of a player UUID, as stored at registration (the importer uses it too).
     */
    public static byte[] uuidKey(ImportSettings hasher, UUID uuid) {
        // Built from the UUID's standard text form after a fixed prefix; register passes the
        // resolved UUID here, not the caller's player UUID.
        return hasher.hash(stringConstant1() + uuid);
    }

    public CompletionStage<AuthResult> register(UUID uuid, String name, UUID resolvedUuid, AccountType accountType, char[] rawPassword, char[] confirmation, String address) {
        // Taken on the caller's thread before the task is queued, so a later login call for the
        // same player, or a logout, outdates this attempt even if the task has not started yet.
        var generation = nextSessionVersion(uuid);
        return executor.supply(() -> {
            try {
                // Runs before any store access; an invalid name, password or confirmation returns
                // the validator's message key and writes nothing.
                var validation = credentialValidator.validate(name, rawPassword, confirmation);
                if (!validation.valid()) {
                    return AuthResult.failed(validation.messageKey());
                }
                var normalized = TextNormalizer.normalize(name);
                var nameKey = nameKey(hasher, name);
                // The UUID key comes from resolvedUuid, which is also stored as the active UUID,
                // while the generation and the in-memory session use the caller's uuid.
                var uuidKey = uuidKey(hasher, resolvedUuid);
                // The name is checked before the UUID, so a request that clashes on both reports
                // the name failure.
                if (accountStore.findByNameKey(nameKey).isPresent()) {
                    return AuthResult.failed(stringConstant2());
                }
                if (accountStore.findByUuidKey(uuidKey).isPresent()) {
                    return AuthResult.failed(stringConstant3());
                }
                var accountId = UUID.randomUUID();
                var registrationCheck = new RegistrationCheck(accountId, uuid, clock.instant(), name, accountType);
                // The check is handed to the audit log first and its blocked flag is read only
                // afterwards.
                auditLog.record(registrationCheck);
                if (registrationCheck.blocked()) {
                    // A blank reason is replaced by a fixed message key; a non-blank one is
                    // returned as it is.
                    return AuthResult.failed(registrationCheck.reason().isBlank() ? stringConstant4() : registrationCheck.reason());
                }
                // Hashing runs only after every check has passed, so rejected requests never hash
                // the password.
                var passwordHash = passwordHasher.hashPassword(rawPassword);
                var now = clock.instant();
                // The premium UUID is filled only for PREMIUM and the offline UUID only for
                // OFFLINE; any other type gets neither. Last login and lock time start empty.
                var account = new AccountRecord(accountId, name, normalized, resolvedUuid, accountType == AccountType.PREMIUM ? Optional.of(resolvedUuid) : Optional.empty(), accountType == AccountType.OFFLINE ? Optional.of(resolvedUuid) : Optional.empty(), accountType, now, Optional.empty(), Optional.empty(), serverName, DEFAULT_VERSION);
                // Stored with requiresPasswordChange false; the hash's own algorithm and
                // parameters are kept so later verification can use them.
                var credential = new CredentialRecord(accountId, passwordHash.encoded(), passwordHash.algorithm(), passwordHash.parameters(), now, false);
                // The account, its credential and both index keys are written in one store call,
                // followed by a REGISTER event whose detail ends with the account type.
                accountStore.insertAccount(account, credential, nameKey, uuidKey);
                accountStore.recordEvent(accountId, AccountEventType.REGISTER, name, stringConstant5() + accountType, now);
                // A new account never needs a second factor yet, so the info is built with that
                // flag false.
                var info = AccountInfoFactory.create(account, credential, false);
                // A newer attempt or a logout changed the generation meanwhile; drop this stale result.
                if (!isCurrentSessionVersion(uuid, generation)) {
                    // The account and event written above stay in the store; only the in-memory
                    // session, the cache entry, the opened store session and the RegistrationEvent
                    // are skipped.
                    return AuthResult.failed(stringConstant6());
                }
                sessions.put(uuid, info);
                sessionCache.put(uuid, info, Duration.ofMinutes(10L));
                // The ticket returned by openSession is not used here; the call only creates the
                // store-side session for the given address.
                sessionManager.openSession(accountStore, accountId, accountType, address);
                auditLog.record(new RegistrationEvent(accountId, uuid, now, name, accountType));
                return AuthResult.succeeded(info);
            } finally {
                // Runs on the executor thread on every return path and on exceptions, so the
                // caller's arrays are zeroed once the task ends; a caller must not read or reuse
                // them after passing them in.
                wipePassword(rawPassword);
                wipePassword(confirmation);
            }
        });
    }

    @Override
    public CompletionStage<LoginResult> authenticate(UUID uuid, char[] rawPassword) {
        // Looks up by player UUID only, with no name fallback and no address, so the address
        // limiter uses its shared no-address key for every such call.
        return login(uuid, null, rawPassword, null);
    }

    public CompletionStage<LoginResult> loginWithIp(UUID uuid, char[] rawPassword, String address) {
        // Same as authenticate but with an address, which feeds the address limiter key and the
        // hashed address stored with each attempt.
        return login(uuid, null, rawPassword, address);
    }

    public CompletionStage<LoginResult> login(UUID uuid, String usernameLookup, char[] rawPassword, String address) {
        // Bumped on the caller's thread, so a second login call for the same player outdates this
        // one before either task runs.
        var generation = nextSessionVersion(uuid);
        return executor.supply(() -> {
            try {
                var uuidKey = hasher.hash(stringConstant7() + uuid);
                var loaded = accountStore.findByUuidKey(uuidKey);
                // The name lookup is a fallback, used only when the UUID key finds nothing and a
                // non-blank lookup name was given.
                if (loaded.isEmpty() && usernameLookup != null && !usernameLookup.isBlank()) {
                    var normalized = TextNormalizer.normalize(usernameLookup);
                    var nameKey = hasher.hash(stringConstant8() + normalized);
                    loaded = accountStore.findByNameKey(nameKey);
                }
                if (loaded.isEmpty()) {
                    // Unknown player: no limiter is touched and the remaining attempt count is
                    // reported as 0.
                    return new LoginResult(AuthStatus.REQUIRES_REGISTRATION, Optional.empty(), stringConstant9(), 0, Optional.empty());
                }
                var account = loaded.get();
                var now = clock.instant();
                // The lock check runs before the limiters and the password, so a locked account
                // reaches neither and returns its lockedUntil time.
                if (account.isLockedAt(now)) {
                    return new LoginResult(AuthStatus.LOCKED, Optional.empty(), stringConstant10(), 0, account.lockedUntil());
                }
                var accountAttemptKey = stringConstant11() + account.accountId();
                // A null address is replaced by a fixed text, so all address-less attempts share
                // one address bucket.
                var normalizedAddress = address == null ? stringConstant12() : address;
                var addressAttemptKey = stringConstant13() + normalizedAddress;
                // Both limiters are asked before either answer is used; a refusal from either
                // returns RATE_LIMITED.
                var accountDecision = accountAttemptLimiter.check(accountAttemptKey);
                var addressDecision = addressAttemptLimiter.check(addressAttemptKey);
                if (!accountDecision.allowed() || !addressDecision.allowed()) {
                    // The reported lock time prefers the account limiter's; the address limiter's
                    // is used only when the account decision has none. For example, account
                    // allowed with no time and address blocked until T reports T.
                    return new LoginResult(AuthStatus.RATE_LIMITED, Optional.empty(), stringConstant14(), 0, accountDecision.lockedUntil().or(addressDecision::lockedUntil));
                }
                var credentialOptional = accountStore.findCredential(account.accountId());
                if (credentialOptional.isEmpty()) {
                    // An account with no credential row cannot log in with a password; the
                    // limiters are not charged for this.
                    return LoginResult.failure(stringConstant15());
                }
                // A new check is built for each attempt and recorded before its blocked flag is
                // read; a blank reason falls back to a fixed message key.
                var throttleCheck = new LoginThrottleCheck(account.accountId(), uuid, now);
                auditLog.record(throttleCheck);
                if (throttleCheck.blocked()) {
                    return LoginResult.failure(throttleCheck.reason().isBlank() ? stringConstant16() : throttleCheck.reason());
                }
                var credential = credentialOptional.get();
                // Verification uses the stored algorithm and parameters, so credentials hashed
                // under older settings still verify; needsRehash then reports whether they should
                // be upgraded.
                var verification = passwordHasher.verifyPassword(rawPassword, credential.passwordHash(), credential.hashAlgorithm(), credential.hashParameters());
                if (!verification.verified()) {
                    // Only the account limiter's decision is kept: it drives the lock and the
                    // remaining count, while the address failure is recorded and its decision
                    // ignored.
                    var attemptDecision = accountAttemptLimiter.recordFailure(accountAttemptKey);
                    addressAttemptLimiter.recordFailure(addressAttemptKey);
                    // The address is hashed under its own prefix before being stored with the
                    // attempt; with no address the attempt is stored with a null key.
                    var attemptAddressKey = address == null ? null : hasher.hash(stringConstant17() + address);
                    accountStore.recordAttempt(account.accountId(), attemptAddressKey, AuthAction.LOGIN, false, now);
                    // When this failure reaches the account limit, the lock time is written to the
                    // account, an ACCOUNT_LOCKED event is stored and an AccountLockedEvent is
                    // audited, before the general LOGIN_FAILURE event.
                    if (attemptDecision.lockedUntil().isPresent()) {
                        accountStore.setLockedUntil(account.accountId(), attemptDecision.lockedUntil());
                        accountStore.recordEvent(account.accountId(), AccountEventType.ACCOUNT_LOCKED, stringConstant18(), stringConstant19(), now);
                        auditLog.record(new AccountLockedEvent(account.accountId(), uuid, now, attemptDecision.lockedUntil().get(), stringConstant20()));
                    }
                    accountStore.recordEvent(account.accountId(), AccountEventType.LOGIN_FAILURE, stringConstant21(), stringConstant22(), now);
                    // The remaining count never goes below zero: with maximumAttempts 5 and
                    // attempts 3 it reports 2; with attempts 7 it reports 0 rather than -2.
                    auditLog.record(new LoginFailedEvent(account.accountId(), uuid, now, stringConstant23(), Math.max(0, attemptDecision.maximumAttempts() - attemptDecision.attempts())));
                    return new LoginResult(AuthStatus.INVALID_PASSWORD, Optional.empty(), stringConstant24(), Math.max(0, attemptDecision.maximumAttempts() - attemptDecision.attempts()), attemptDecision.lockedUntil());
                }
                // Both counters are reset right after a correct password, before the rehash and
                // before the generation check, so a correct password clears them even when this
                // attempt's result is later dropped as stale.
                accountAttemptLimiter.reset(accountAttemptKey);
                addressAttemptLimiter.reset(addressAttemptKey);
                // The upgraded credential gets a new hash and timestamp but keeps the old
                // requiresPasswordChange flag, so a pending forced change survives the rehash.
                if (verification.needsRehash()) {
                    var upgradedHash = passwordHasher.hashPassword(rawPassword);
                    credential = new CredentialRecord(account.accountId(), upgradedHash.encoded(), upgradedHash.algorithm(), upgradedHash.parameters(), now, credential.requiresPasswordChange());
                    accountStore.updateCredential(credential);
                }
                // Last login, the successful attempt and the LOGIN_SUCCESS event are all written
                // before the generation check, so they are stored even for an attempt whose result
                // is dropped.
                accountStore.recordLogin(account.accountId(), now);
                var verifiedAddressKey = address == null ? null : hasher.hash(stringConstant25() + address);
                accountStore.recordAttempt(account.accountId(), verifiedAddressKey, AuthAction.LOGIN, true, now);
                accountStore.recordEvent(account.accountId(), AccountEventType.LOGIN_SUCCESS, stringConstant26(), stringConstant27(), now);
                // Decided per account by the policy, and copied into the AccountInfo so callers
                // can see it.
                var requiresTwoFactor = twoFactorPolicy.requiresSecondFactor(accountStore, account.accountId());
                var info = AccountInfoFactory.create(account, credential, requiresTwoFactor);
                // A newer attempt or a logout changed the generation while this one ran; drop this stale result.
                if (!isCurrentSessionVersion(uuid, generation)) {
                    return LoginResult.failure(stringConstant28());
                }
                // A second factor is owed: the info goes only into pendingTwoFactorSessions, and
                // no cache entry, store session or AccountAccessEvent is created until
                // verifyTwoFactor succeeds.
                if (requiresTwoFactor) {
                    pendingTwoFactorSessions.put(uuid, info);
                    return new LoginResult(AuthStatus.REQUIRES_TWO_FACTOR, Optional.of(info), stringConstant29(), loginPolicy.maximumAttempts(), Optional.empty());
                }
                sessions.put(uuid, info);
                sessionCache.put(uuid, info, Duration.ofMinutes(10L));
                // The store session is opened with the caller's address, which may be null; its
                // returned ticket is not used here.
                sessionManager.openSession(accountStore, account.accountId(), account.accountType(), address);
                auditLog.record(new AccountAccessEvent(account.accountId(), uuid, now, account.accountType()));
                // A credential flagged for a forced change still logs in, but with status
                // REQUIRES_PASSWORD_CHANGE instead of SUCCESS.
                var status = credential.requiresPasswordChange() ? AuthStatus.REQUIRES_PASSWORD_CHANGE : AuthStatus.SUCCESS;
                return new LoginResult(status, Optional.of(info), stringConstant30(), loginPolicy.maximumAttempts(), Optional.empty());
            } finally {
                // Zeroed only after the task body, which needs the raw password for both
                // verification and the optional rehash.
                wipePassword(rawPassword);
            }
        });
    }

    public CompletionStage<Optional<AccountInfo>> loginWithSession(UUID uuid, String usernameLookup, String address, AccountType accountType) {
        // Checked before the generation bump, so calling this while session login is disabled
        // neither starts work nor outdates other logins for the player.
        if (!sessionManager.settings().enabled()) {
            return CompletableFuture.completedFuture(Optional.empty());
        }
        var generation = nextSessionVersion(uuid);
        return executor.supply(() -> {
            // One timestamp is used for the lock check, the stored login, the attempt, the event
            // and the fallback expiry.
            var now = clock.instant();
            var uuidKey = hasher.hash(stringConstant31() + uuid);
            var loaded = accountStore.findByUuidKey(uuidKey);
            if (loaded.isEmpty() && usernameLookup != null && !usernameLookup.isBlank()) {
                var normalized = TextNormalizer.normalize(usernameLookup);
                var nameKey = hasher.hash(stringConstant32() + normalized);
                loaded = accountStore.findByNameKey(nameKey);
            }
            if (loaded.isEmpty()) {
                return Optional.empty();
            }
            var account = loaded.get();
            // A locked account cannot resume a session; unlike login, no reason is returned, only
            // an empty result.
            if (account.isLockedAt(now)) {
                return Optional.empty();
            }
            // The session manager decides whether a stored session exists and matches this address
            // and account type.
            var sessionResult = sessionManager.validateSession(accountStore, account.accountId(), address, accountType);
            if (!sessionResult.valid()) {
                return Optional.empty();
            }
            var credential = accountStore.findCredential(account.accountId());
            // A pending forced password change refuses session login, leaving the player to the
            // password path, which reports REQUIRES_PASSWORD_CHANGE.
            if (credential.isPresent() && credential.get().requiresPasswordChange()) {
                return Optional.empty();
            }
            var requiresTwoFactor = twoFactorPolicy.requiresSecondFactor(accountStore, account.accountId());
            // An account with no credential row gets a freshly hashed throwaway credential for
            // building the info; it is not written to the store.
            var info = AccountInfoFactory.create(account, credential.orElseGet(() -> createPlaceholderCredential(account.accountId())), requiresTwoFactor);
            // A newer attempt or a logout changed the generation while this one ran; drop this stale result.
            if (!isCurrentSessionVersion(uuid, generation)) {
                return Optional.empty();
            }
            sessions.put(uuid, info);
            sessionCache.put(uuid, info, Duration.ofMinutes(10L));
            accountStore.recordLogin(account.accountId(), now);
            // Unlike login, a blank address is treated like null here and stored with a null key.
            var loginAddressKey = address == null || address.isBlank() ? null : hasher.hash(stringConstant33() + address);
            accountStore.recordAttempt(account.accountId(), loginAddressKey, AuthAction.LOGIN, true, now);
            accountStore.recordEvent(account.accountId(), AccountEventType.LOGIN_SUCCESS, stringConstant34(), stringConstant35(), now);
            // Expiry is taken from the validated session record, or, if the result holds none,
            // from now plus the configured session duration.
            var expiresAt = sessionResult.session().map(SessionRecord::expiresAt).orElseGet(() -> now.plus(sessionManager.settings().duration()));
            auditLog.record(new SessionCreatedEvent(account.accountId(), uuid, now, expiresAt));
            auditLog.record(new AccountAccessEvent(account.accountId(), uuid, now, account.accountType()));
            return Optional.of(info);
        });
    }

    public CompletionStage<Optional<SessionTicket>> createSessionTicket(UUID uuid, String address) {
        // Read on the caller's thread; a player not in sessions gets an already-completed empty
        // result with no executor task.
        var account = sessions.get(uuid);
        if (account == null) {
            return CompletableFuture.completedFuture(Optional.empty());
        }
        // Opens a new store session for the logged-in account and returns whatever ticket the
        // session manager produces.
        return executor.supply(() -> sessionManager.openSession(accountStore, account.accountId(), account.accountType(), address));
    }

    public CompletionStage<LoginResult> verifyTwoFactor(UUID uuid, String code) {
        // Bumped before the pending entry is looked up, so each code submission outdates any
        // earlier submission for the same player.
        var generation = nextSessionVersion(uuid);
        return executor.supply(() -> {
            // The pending entry is read inside the task, so a logout that runs before it leads to
            // the no-pending failure.
            var account = pendingTwoFactorSessions.get(uuid);
            if (account == null) {
                return LoginResult.failure(stringConstant36());
            }
            var accountAttemptKey = stringConstant11() + account.accountId();
            // verifyRecovery is asked only when verifyCode returns false, so one field accepts
            // either kind of code.
            var verified = twoFactorPolicy.verifyCode(accountStore, account.accountId(), code) || twoFactorPolicy.verifyRecovery(accountStore, account.accountId(), code);
            if (!verified) {
                // Wrong codes count like wrong passwords; at the limit the pending login ends.
                if (accountAttemptLimiter.recordFailure(accountAttemptKey).lockedUntil().isPresent()) {
                    pendingTwoFactorSessions.remove(uuid);
                }
                // A wrong code reports 0 remaining attempts, whatever the limiter's real count is.
                auditLog.record(new LoginFailedEvent(account.accountId(), uuid, clock.instant(), stringConstant37(), 0));
                // The pending info is returned with the failure, so the caller still knows which
                // account the code was for.
                return new LoginResult(AuthStatus.INVALID_PASSWORD, Optional.of(account), stringConstant38(), 0, Optional.empty());
            }
            // Reached only for an accepted code, so wrong codes count against the limiter even
            // when this attempt is stale.
            if (!isCurrentSessionVersion(uuid, generation)) {
                return LoginResult.failure(stringConstant39());
            }
            // Resets the counter shared with password logins, so a successful code also clears
            // earlier wrong passwords.
            accountAttemptLimiter.reset(accountAttemptKey);
            pendingTwoFactorSessions.remove(uuid);
            sessions.put(uuid, account);
            sessionCache.put(uuid, account, Duration.ofMinutes(10L));
            // Opened with a null address because this path receives none.
            sessionManager.openSession(accountStore, account.accountId(), account.accountType(), null);
            // The flag is true for codes longer than six characters: a six-character code gives
            // false, a ten-character one true.
            auditLog.record(new RecoveryCodeUsedEvent(account.accountId(), uuid, clock.instant(), code.length() > 6));
            auditLog.record(new AccountAccessEvent(account.accountId(), uuid, clock.instant(), account.accountType()));
            // Success reports maximumAttempts as the remaining count, the same as a plain
            // successful login.
            return new LoginResult(AuthStatus.SUCCESS, Optional.of(account), stringConstant40(), loginPolicy.maximumAttempts(), Optional.empty());
        });
    }

    public CompletionStage<SecondFactorResult> setupTwoFactor(UUID uuid, String password) {
        // Read on the caller's thread; without a loaded session the stage fails with an
        // IllegalStateException instead of running a task.
        var account = sessions.get(uuid);
        if (account == null) {
            return CompletableFuture.failedFuture(new IllegalStateException(stringConstant41()));
        }
        // The policy receives the account name along with the password, and its result is passed
        // back unchanged.
        return executor.supply(() -> twoFactorPolicy.beginSetup(accountStore, account.accountId(), password, account.currentName()));
    }

    public CompletionStage<SecondFactorResult> confirmTwoFactor(UUID uuid, String code, String password) {
        var account = sessions.get(uuid);
        if (account == null) {
            // Same session requirement and failure as setupTwoFactor, with a different message.
            return CompletableFuture.failedFuture(new IllegalStateException(stringConstant42()));
        }
        return executor.supply(() -> {
            var setup = twoFactorPolicy.confirmSetup(accountStore, account.accountId(), code, account.currentName(), password);
            // Mark two-factor authentication as enabled on the loaded session.
            if (setup.successful()) {
                // Rebuilds the info with every field copied except twoFactorEnabled, set to true;
                // only sessions is updated, so a copy in sessionCache keeps the old value until it
                // is replaced or expires.
                var updatedAccount = new AccountInfo(account.accountId(), account.currentName(), account.activeUuid(), account.premiumUuid(), account.offlineUuid(), account.accountType(), account.registeredAt(), account.lastLoginAt(), account.lockedUntil(), true, account.requiresPasswordChange());
                sessions.put(uuid, updatedAccount);
            }
            return setup;
        });
    }

    public CompletionStage<Boolean> disableTwoFactor(UUID uuid, String code) {
        var account = sessions.get(uuid);
        if (account == null) {
            // Without a loaded session the answer is an already-completed false.
            return CompletableFuture.completedFuture(false);
        }
        return executor.supply(() -> {
            // Only verifyCode is asked here, so recovery codes do not disable two-factor
            // authentication.
            if (!twoFactorPolicy.verifyCode(accountStore, account.accountId(), code)) {
                return false;
            }
            // Disabling and the TWO_FACTOR_REMOVED event happen only after a valid code; the
            // in-memory info is not rebuilt here.
            twoFactorPolicy.disable(accountStore, account.accountId());
            accountStore.recordEvent(account.accountId(), AccountEventType.TWO_FACTOR_REMOVED, stringConstant43(), stringConstant44(), clock.instant());
            return true;
        });
    }

    public CompletionStage<Boolean> restoreSession(UUID uuid, String token, String address, AccountType accountType) {
        // Bumped before the token is checked, so a restore attempt outdates any login still
        // running for the player.
        var generation = nextSessionVersion(uuid);
        return executor.supply(() -> {
            // The token, not the player UUID, identifies the account; address and account type are
            // passed for the session manager's checks.
            var sessionResult = sessionManager.validateToken(accountStore, token, address, accountType);
            if (!sessionResult.valid()) {
                return false;
            }
            // get() assumes that a valid result always carries a session record.
            var account = accountStore.findAccount(sessionResult.session().get().accountId());
            var credential = account.flatMap(accountRecord -> accountStore.findCredential(accountRecord.accountId()));
            // Restoring is refused when the account or its credential is missing, when the account
            // is locked now, or when a password change is pending.
            if (account.isEmpty() || credential.isEmpty() || account.get().isLockedAt(clock.instant()) || credential.get().requiresPasswordChange()) {
                return false;
            }
            if (!isCurrentSessionVersion(uuid, generation)) {
                return false;
            }
            // The info goes into sessions only, not sessionCache, and no store session is opened
            // because the token's session already exists.
            var info = AccountInfoFactory.create(account.get(), credential.get(), twoFactorPolicy.requiresSecondFactor(accountStore, account.get().accountId()));
            sessions.put(uuid, info);
            auditLog.record(new SessionCreatedEvent(info.accountId(), uuid, clock.instant(), sessionResult.session().get().expiresAt()));
            return true;
        });
    }

    public CompletionStage<LoginResult> changePassword(UUID uuid, char[] currentPassword, char[] replacementPassword) {
        // No generation is taken; the session is read inside the task, so a logout that runs first
        // yields the not-logged-in failure.
        return executor.supply(() -> {
            try {
                var account = sessions.get(uuid);
                if (account == null) {
                    return LoginResult.failure(stringConstant45());
                }
                var credential = accountStore.findCredential(account.accountId());
                if (credential.isEmpty()) {
                    return LoginResult.failure(stringConstant46());
                }
                var verification = passwordHasher.verifyPassword(currentPassword, credential.get().passwordHash(), credential.get().hashAlgorithm(), credential.get().hashParameters());
                if (!verification.verified()) {
                    // A wrong current password is not counted by either limiter and returns the
                    // loaded info with 0 remaining.
                    return new LoginResult(AuthStatus.INVALID_PASSWORD, Optional.of(account), stringConstant47(), 0, Optional.empty());
                }
                // The replacement is passed as both password and confirmation, so only the
                // validator's other rules on the name and password can reject it.
                var validation = credentialValidator.validate(account.currentName(), replacementPassword, replacementPassword);
                if (!validation.valid()) {
                    return LoginResult.failure(validation.messageKey());
                }
                var newHash = passwordHasher.hashPassword(replacementPassword);
                // The new credential clears requiresPasswordChange, which ends any forced change.
                var updated = new CredentialRecord(account.accountId(), newHash.encoded(), newHash.algorithm(), newHash.parameters(), clock.instant(), false);
                accountStore.updateCredential(updated);
                // Stored sessions are cleared after the credential update, so a session token
                // issued under the old password no longer validates.
                accountStore.clearSessions(account.accountId());
                accountStore.recordEvent(account.accountId(), AccountEventType.PASSWORD_CHANGED, stringConstant48(), stringConstant49(), clock.instant());
                auditLog.record(new PasswordChangedEvent(account.accountId(), uuid, clock.instant(), true));
                // The in-memory info is rebuilt with requiresPasswordChange false and every other
                // field copied; sessionCache is not updated.
                var refreshed = new AccountInfo(account.accountId(), account.currentName(), account.activeUuid(), account.premiumUuid(), account.offlineUuid(), account.accountType(), account.registeredAt(), account.lastLoginAt(), account.lockedUntil(), account.twoFactorEnabled(), false);
                sessions.put(uuid, refreshed);
                return new LoginResult(AuthStatus.SUCCESS, Optional.of(refreshed), stringConstant50(), 0, Optional.empty());
            } finally {
                wipePassword(currentPassword);
                wipePassword(replacementPassword);
            }
        });
    }

    /**
     * Stores the info in both places, with the same ten-minute cache lifetime used by the login
     * paths.
     */
    public void cacheSession(UUID uuid, AccountInfo info) {
        sessions.put(uuid, info);
        sessionCache.put(uuid, info, Duration.ofMinutes(10L));
    }

    public CompletionStage<AccountInfo> loginPremium(UUID uuid, String username, UUID resolvedUuid, AccountType accountType, String address) {
        // Bumped before the task, like the other login paths, so publishing below happens only for
        // the newest attempt.
        var generation = nextSessionVersion(uuid);
        return executor.supply(() -> {
            var normalized = TextNormalizer.normalize(username);
            var nameKey = hasher.hash(stringConstant51() + normalized);
            // The UUID key comes from resolvedUuid, so an account already linked to it is found
            // whatever name it now has.
            var uuidKey = hasher.hash(stringConstant52() + resolvedUuid);
            var existing = accountStore.findByUuidKey(uuidKey);
            if (existing.isEmpty()) {
                // Only when the UUID finds nothing is the name tried, and only on this fallback is
                // a name held by another UUID rejected.
                existing = accountStore.findByNameKey(nameKey);
                existing.ifPresent(account -> rejectNameConflict(account, resolvedUuid, accountType));
            }
            if (existing.isPresent()) {
                // Existing accounts may be switched to premium here before the login is recorded.
                var account = upgradeToPremium(existing.get(), resolvedUuid, accountType, uuidKey);
                accountStore.recordLogin(account.accountId(), clock.instant());
                // A missing credential row is replaced by a throwaway hashed credential for
                // building the info only.
                var info = AccountInfoFactory.create(account, accountStore.findCredential(account.accountId()).orElseGet(() -> createPlaceholderCredential(account.accountId())), twoFactorPolicy.requiresSecondFactor(accountStore, account.accountId()));
                // Caching and the PremiumLinkedEvent depend on the generation, but the info is
                // returned either way, so a stale caller still receives the account.
                if (isCurrentSessionVersion(uuid, generation)) {
                    cacheSession(uuid, info);
                    if (accountType == AccountType.PREMIUM) {
                        auditLog.record(new PremiumLinkedEvent(account.accountId(), uuid, clock.instant(), resolvedUuid));
                    }
                }
                return info;
            }
            var accountId = UUID.randomUUID();
            var now = clock.instant();
            // Created with last login set to now, unlike register, because this call is itself a
            // login.
            var account = new AccountRecord(accountId, username, normalized, resolvedUuid, accountType == AccountType.PREMIUM ? Optional.of(resolvedUuid) : Optional.empty(), accountType == AccountType.OFFLINE ? Optional.of(resolvedUuid) : Optional.empty(), accountType, now, Optional.of(now), Optional.empty(), serverName, DEFAULT_VERSION);
            // Accounts created here have only a throwaway password hash, which no typed password
            // will match.
            var credential = createPlaceholderCredential(accountId);
            accountStore.insertAccount(account, credential, nameKey, uuidKey);
            // Here the address is passed where register passes the name; the detail text ends with
            // the account type.
            accountStore.recordEvent(accountId, AccountEventType.REGISTER, address, stringConstant53() + accountType, now);
            var info = AccountInfoFactory.create(account, credential, false);
            if (isCurrentSessionVersion(uuid, generation)) {
                cacheSession(uuid, info);
                if (accountType == AccountType.PREMIUM) {
                    auditLog.record(new PremiumLinkedEvent(accountId, uuid, now, resolvedUuid));
                }
            }
            return info;
        });
    }

    /**
     * Switches the account to premium with the given UUID when premium is requested,
     * keeping its former offline UUID.
     */
    private AccountRecord upgradeToPremium(AccountRecord account, UUID resolvedUuid, AccountType requested, byte[] uuidKey) {
        // && binds tighter than ||, so the account is returned unchanged when premium was not
        // requested, or when it is already premium with the same active UUID.
        if (requested != AccountType.PREMIUM || account.accountType() == AccountType.PREMIUM && account.activeUuid().equals(resolvedUuid)) {
            return account;
        }
        // Keeps any stored offline UUID; otherwise an offline account's active UUID becomes its
        // offline UUID. For example, offline account active A with no offline UUID, upgraded to P,
        // ends with active P, premium P and offline A.
        var offline = account.offlineUuid().or(() -> account.accountType() == AccountType.OFFLINE ? Optional.of(account.activeUuid()) : Optional.empty());
        // Last login is set to now and the server name and version are rewritten; the name,
        // registration time and lock time are kept.
        var upgraded = new AccountRecord(account.accountId(), account.currentName(), account.normalizedName(), resolvedUuid, Optional.of(resolvedUuid), offline, AccountType.PREMIUM, account.registeredAt(), Optional.of(clock.instant()), account.lockedUntil(), serverName, DEFAULT_VERSION);
        // The store gets the new UUID key with the updated record, so later UUID lookups find the
        // account by its premium UUID.
        accountStore.updateAccount(upgraded, uuidKey);
        accountStore.recordEvent(account.accountId(), AccountEventType.ACCOUNT_TYPE_CHANGED, stringConstant54(), stringConstant55(), clock.instant());
        return upgraded;
    }

    /**
     * Rejects a name held by an account of another UUID, recording the conflict if none is stored yet.
     */
    private void rejectNameConflict(AccountRecord existing, UUID resolvedUuid, AccountType accountType) {
        // No conflict when the requesting UUID is any of the account's active, premium or offline
        // UUIDs.
        if (existing.activeUuid().equals(resolvedUuid) || existing.premiumUuid().filter(resolvedUuid::equals).isPresent() || existing.offlineUuid().filter(resolvedUuid::equals).isPresent()) {
            return;
        }
        // At most one conflict row is stored per normalized name; repeated clashes only throw.
        if (accountStore.findConflict(existing.normalizedName()).isEmpty()) {
            // The stored premium or offline UUID is replaced by the requester's UUID for the
            // requested type; the other stays the account's own.
            var premiumUuid = accountType == AccountType.PREMIUM ? Optional.of(resolvedUuid) : existing.premiumUuid();
            var offlineUuid = accountType == AccountType.OFFLINE ? Optional.of(resolvedUuid) : existing.offlineUuid();
            accountStore.insertConflict(new ConflictRecord(UUID.randomUUID(), existing.accountId(), existing.normalizedName(), stringConstant56(), premiumUuid, offlineUuid, clock.instant(), false));
        }
        // Reached for every mismatching UUID, whether or not a conflict was just stored, so
        // loginPremium never links such a name.
        throw new AccountConflictException(existing.normalizedName(), existing.accountId());
    }

    public void logout(UUID uuid, String reason) {
        // The generation is cleared first, so tasks still running for this player drop their
        // results instead of re-adding a session after the removals below.
        clearSessionVersion(uuid);
        var account = sessions.remove(uuid);
        // sessionCache is left as it is, so findSession and hasCachedSession can still see this
        // player until that entry expires.
        pendingTwoFactorSessions.remove(uuid);
        if (account != null) {
            // The SessionEndedEvent is recorded only when a completed session existed; a player
            // still owing a second factor ends silently.
            auditLog.record(new SessionEndedEvent(account.accountId(), uuid, clock.instant(), reason));
        }
    }

    /**
     * Administrative operations take an account id, not a player UUID, and leave the in-memory
     * maps untouched.
     */
    public CompletionStage<Void> unlockAccount(UUID accountId, String administrator) {
        return executor.run(() -> {
            // Clears the lock time only; limiter counters keep their state.
            accountStore.setLockedUntil(accountId, Optional.empty());
            accountStore.recordEvent(accountId, AccountEventType.ADMIN_ACTION, administrator, stringConstant57(), clock.instant());
        });
    }

    public CompletionStage<Void> suspendAccount(UUID accountId, String administrator) {
        return executor.run(() -> {
            accountStore.setSuspended(accountId, true);
            // Suspension also clears stored sessions, so session and token login stop validating
            // for this account.
            accountStore.clearSessions(accountId);
            accountStore.recordEvent(accountId, AccountEventType.ADMIN_ACTION, administrator, stringConstant58(), clock.instant());
        });
    }

    public CompletionStage<Void> changeAccountType(UUID accountId, AccountType accountType, String administrator) {
        return executor.run(() -> {
            accountStore.setAccountType(accountId, accountType);
            // Stored sessions are cleared because validateSession and validateToken are given an
            // account type to check.
            accountStore.clearSessions(accountId);
            accountStore.recordEvent(accountId, AccountEventType.ACCOUNT_TYPE_CHANGED, administrator, stringConstant59() + accountType, clock.instant());
        });
    }

    public CompletionStage<Void> changePremiumUuid(UUID accountId, UUID premiumUuid, String administrator) {
        return executor.run(() -> {
            // Sets the premium UUID directly and clears stored sessions; the UUID index key is not
            // rewritten here.
            accountStore.setPremiumUuid(accountId, premiumUuid);
            accountStore.clearSessions(accountId);
            accountStore.recordEvent(accountId, AccountEventType.ACCOUNT_TYPE_CHANGED, administrator, stringConstant60() + premiumUuid, clock.instant());
        });
    }

    public CompletionStage<Void> deleteAccount(UUID accountId, String administrator) {
        return executor.run(() -> {
            // The event is written before deleteRecords, while the account still exists.
            accountStore.recordEvent(accountId, AccountEventType.ACCOUNT_REMOVED, administrator, stringConstant61(), clock.instant());
            accountStore.deleteRecords(accountId);
        });
    }

    public CompletionStage<List<AccountInfo>> findAccountsByName(String name) {
        return executor.supply(() -> {
            // A null or blank name gives an empty list without touching the store.
            if (name == null || name.isBlank()) {
                return List.of();
            }
            var nameKey = hasher.hash(stringConstant62() + TextNormalizer.normalize(name));
            // One name key can match several account rows, so the store returns a list.
            var accounts = accountStore.findAccountsByKey(nameKey);
            var infos = new ArrayList<AccountInfo>(accounts.size());
            for (var account : accounts) {
                // Two-factor is reported as false for every listed account, and a missing
                // credential is replaced by a throwaway hashed one.
                infos.add(AccountInfoFactory.create(account, accountStore.findCredential(account.accountId()).orElseGet(() -> createPlaceholderCredential(account.accountId())), false));
            }
            return infos;
        });
    }

    public CompletionStage<List<AccountInfo>> findLinkedAccounts(String name) {
        return executor.supply(() -> {
            if (name == null || name.isBlank()) {
                return List.of();
            }
            var normalized = TextNormalizer.normalize(name);
            var nameKey = hasher.hash(stringConstant63() + normalized);
            var primary = accountStore.findByNameKey(nameKey);
            if (primary.isEmpty()) {
                return List.of();
            }
            // A stored link key groups accounts; without one, only the primary account is
            // returned.
            var link = accountStore.findLinkKey(primary.get().accountId());
            if (link.isEmpty()) {
                var credential = accountStore.findCredential(primary.get().accountId());
                return List.of(AccountInfoFactory.create(primary.get(), credential.orElseGet(() -> createPlaceholderCredential(primary.get().accountId())), false));
            }
            // Every account under the link key is returned, including the primary.
            var accounts = accountStore.findAccountsByKey(link.get());
            var infos = new ArrayList<AccountInfo>(accounts.size());
            for (var account : accounts) {
                infos.add(AccountInfoFactory.create(account, accountStore.findCredential(account.accountId()).orElseGet(() -> createPlaceholderCredential(account.accountId())), false));
            }
            return infos;
        });
    }

    public CompletionStage<Integer> purgeInactiveAccounts(int days, String administrator) {
        return executor.supply(() -> {
            // Checked inside the task, so an invalid day count makes the stage fail rather than
            // throwing to the caller.
            if (days < 1) {
                throw new IllegalArgumentException(stringConstant64());
            }
            // With days = 30 the cutoff is the current clock instant minus 30 days; what counts as
            // older than the cutoff is decided by purgeBefore.
            var cutoff = clock.instant().minus(Duration.ofDays(days));
            var removed = accountStore.purgeBefore(cutoff);
            // Stored with a null account id because the event concerns many accounts; the detail
            // joins two fixed texts with the removed count and the day count.
            accountStore.recordEvent(null, AccountEventType.ADMIN_ACTION, administrator, stringConstant66() + removed + stringConstant65() + days, clock.instant());
            return removed;
        });
    }

    public CompletionStage<AuthResult> registerOffline(String username, char[] rawPassword, String address) {
        return executor.supply(() -> {
            try {
                // This path runs no CredentialValidator check and only checks that the name key is
                // free.
                var normalized = TextNormalizer.normalize(username);
                var nameKey = hasher.hash(stringConstant67() + normalized);
                if (accountStore.findByNameKey(nameKey).isPresent()) {
                    return AuthResult.failed(stringConstant68());
                }
                // nameUUIDFromBytes gives a type-3 UUID from the UTF-8 bytes, so the same
                // normalized name always yields the same offline UUID.
                var offlineUuid = UUID.nameUUIDFromBytes((stringConstant69() + normalized).getBytes(StandardCharsets.UTF_8));
                var uuidKey = hasher.hash(stringConstant70() + offlineUuid);
                var accountId = UUID.randomUUID();
                var now = clock.instant();
                var passwordHash = passwordHasher.hashPassword(rawPassword);
                var account = new AccountRecord(accountId, username, normalized, offlineUuid, Optional.empty(), Optional.of(offlineUuid), AccountType.OFFLINE, now, Optional.empty(), Optional.empty(), serverName, DEFAULT_VERSION);
                var credential = new CredentialRecord(accountId, passwordHash.encoded(), passwordHash.algorithm(), passwordHash.parameters(), now, false);
                // The account is stored with the derived offline UUID as its active and offline
                // UUID and no premium UUID.
                accountStore.insertAccount(account, credential, nameKey, uuidKey);
                accountStore.recordEvent(accountId, AccountEventType.REGISTER, address, stringConstant71(), now);
                // No generation, session or cache entry is created; the caller only receives the
                // new info.
                return AuthResult.succeeded(AccountInfoFactory.create(account, credential, false));
            } finally {
                wipePassword(rawPassword);
            }
        });
    }

    public CompletionStage<List<ConflictRecord>> listNameChanges(int limit) {
        // Returns the stored conflict records, limited as the store applies limit.
        return executor.supply(() -> accountStore.listConflicts(limit));
    }

    @Override
    public boolean hasCachedSession(UUID uuid) {
        // Looks only at the expiring cache, so a player whose entry expired reports false even
        // while present in sessions.
        return sessionCache.get(uuid).isPresent();
    }

    @Override
    public boolean hasLoadedSession(UUID uuid) {
        // Looks only at sessions, the map filled when a login fully completes.
        return sessions.containsKey(uuid);
    }

    @Override
    public Optional<AccountInfo> findSession(UUID uuid) {
        // sessions wins; the cache is asked only when sessions has no entry for the player.
        return Optional.ofNullable(sessions.get(uuid)).or(() -> sessionCache.get(uuid));
    }

    @Override
    public CompletionStage<Optional<AccountInfo>> findSessionAsync(UUID uuid) {
        // Runs the cache-then-store lookup on the executor with no name fallback.
        return executor.supply(() -> resolveSessionOrName(uuid, null));
    }

    public CompletionStage<Optional<AccountInfo>> resolveSession(UUID uuid, String usernameHint) {
        // Like findSessionAsync, but a non-blank hint allows a lookup by name when the UUID finds
        // no account.
        return executor.supply(() -> resolveSessionOrName(uuid, usernameHint));
    }

    public CompletionStage<Optional<AccountInfo>> findSessionByName(String name) {
        return executor.supply(() -> {
            var normalized = TextNormalizer.normalize(name);
            // Reads the store directly and never fills the cache.
            var loaded = accountStore.findByNameKey(hasher.hash(stringConstant72() + normalized));
            if (loaded.isEmpty()) {
                return Optional.empty();
            }
            // An account with no credential row gives an empty result; two-factor is reported as
            // false.
            return accountStore.findCredential(loaded.get().accountId()).map(credential -> AccountInfoFactory.create(loaded.get(), credential, false));
        });
    }

    @Override
    public CompletionStage<Void> invalidateSessions(UUID uuid) {
        // The account is found through loadCachedSession, which may read the store and fill the
        // cache; with no account nothing is cleared or recorded.
        return executor.run(() -> loadCachedSession(uuid).ifPresent(account -> {
            accountStore.clearSessions(account.accountId());
            accountStore.recordEvent(account.accountId(), AccountEventType.SESSIONS_INVALIDATED, stringConstant73(), stringConstant74(), clock.instant());
        }));
    }

    public CompletionStage<Void> invalidateSessionsWithReason(UUID uuid, String reason) {
        return executor.run(() -> {
            // The uuid argument is passed as the account id to both store calls.
            accountStore.clearSessions(uuid);
            accountStore.recordEvent(uuid, AccountEventType.SESSIONS_INVALIDATED, reason, stringConstant75(), clock.instant());
        });
    }

    @Override
    public AccountType getAccountType(UUID uuid) {
        // A player with no loaded or cached session is reported as OFFLINE.
        return findSession(uuid).map(AccountInfo::accountType).orElse(AccountType.OFFLINE);
    }

    @Override
    public ProfileStatus getProfileStatus(ProfileKey key) {
        // Answered entirely by the audit log.
        return auditLog.profileStatus(key);
    }

    @Override
    public void close() {
        // The executor is closed before the store its tasks use.
        executor.close();
        accountStore.close();
    }

    private Optional<AccountInfo> loadCachedSession(UUID uuid) {
        // Cache first; only a miss reads the store by the player's UUID key.
        var cached = sessionCache.get(uuid);
        if (cached.isPresent()) {
            return cached;
        }
        var accountOptional = accountStore.findByUuidKey(hasher.hash(stringConstant76() + uuid));
        if (accountOptional.isEmpty()) {
            return Optional.empty();
        }
        // An account with no credential row gives an empty result and nothing is cached;
        // two-factor is reported as false.
        var info = accountStore.findCredential(accountOptional.get().accountId()).map(credential -> AccountInfoFactory.create(accountOptional.get(), credential, false));
        // A store hit is cached for ten minutes, so repeated lookups within that time skip the
        // store.
        info.ifPresent(account -> sessionCache.put(uuid, account, Duration.ofMinutes(10L)));
        return info;
    }

    private Optional<AccountInfo> resolveSessionOrName(UUID uuid, String usernameHint) {
        // The UUID path, including its cache fill, is tried before any name lookup.
        var cached = loadCachedSession(uuid);
        if (cached.isPresent()) {
            return cached;
        }
        if (usernameHint == null || usernameHint.isBlank()) {
            return Optional.empty();
        }
        var normalized = TextNormalizer.normalize(usernameHint);
        // Found by name but cached under the caller's uuid, so later UUID lookups for this player
        // return this account from the cache.
        var loaded = accountStore.findByNameKey(hasher.hash(stringConstant77() + normalized));
        if (loaded.isPresent()) {
            var info = accountStore.findCredential(loaded.get().accountId()).map(credential -> AccountInfoFactory.create(loaded.get(), credential, false));
            info.ifPresent(account -> sessionCache.put(uuid, account, Duration.ofMinutes(10L)));
            return info;
        }
        return Optional.empty();
    }

    private static void wipePassword(char[] password) {
        // Null arrays are allowed, because callers pass confirmation and other arrays that may be
        // absent.
        if (password != null) {
            Arrays.fill(password, '\0');
        }
    }

    /**
     * Credential hashed from a random throwaway password, for accounts that have none.
     */
    private CredentialRecord createPlaceholderCredential(UUID accountId) {
        // The throwaway password is the text of a random UUID with one fixed text removed, so it
        // differs on every call and is never stored in clear.
        var placeholder = UUID.randomUUID().toString().replace(stringConstant78(), "").toCharArray();
        try {
            var hashed = passwordHasher.hashPassword(placeholder);
            return new CredentialRecord(accountId, hashed.encoded(), hashed.algorithm(), hashed.parameters(), clock.instant(), false);
        } finally {
            // Zeroed even when hashing throws.
            wipePassword(placeholder);
        }
    }

    // Decodes the constant string handed to each call site below.
    private static CallSite bootstrap(MethodHandles.Lookup caller, String name, MethodType type, String data, int mask, int key, int seed) {
        // Turns the encoded data into the constant returned through the call site; each character
        // is XORed with decodeKey, position times mask, position shifted right by key, and salt =
        // length times seed.
        char[] v = data.toCharArray();
        int length = v.length;
        int salt = length * seed;
        for (int pos = 0; pos < length; pos++) {
            // * and >> bind tighter than ^, so this is decodeKey ^ (pos * mask) ^ (pos >> key) ^
            // salt. With mask 12, key 3, seed 9 and length L, position 3 is XORed with decodeKey ^
            // 36 ^ 0 ^ 9L. The compound ^= narrows the int back to char, so only the low 16 bits
            // count.
            v[pos] ^= decodeKey ^ pos * mask ^ pos >> key ^ salt;
        }
        String decoded = new String(v);
        // A ConstantCallSite over MethodHandles.constant always returns the same String, so each
        // text is decoded once per call site.
        return new ConstantCallSite(MethodHandles.constant(String.class, decoded));
    }

    private static int nanoSeed = (int) System.nanoTime();
    /**
     * + binds tighter than ^, so the two numbers are added first; the result also mixes in the
     * hash of the class name, so renaming or moving the class changes every decoded text.
     */
    private static int decodeKey = 23748 + 28707 ^ 0xd6599f3a ^ AccountService.class.getName().hashCode();

    /**
     * Holds one resolved value per slot: either the object a call site or lookup produced, or the
     * LinkageError it failed with.
     */
    private static final class CallSiteCell {
        /**
         * 80 slots: slot 0 serves stringConstant0, slot 1 the bootstrap handle, and slots 2 to 79
         * serve stringConstant1 to stringConstant78, each using the slot one above its number.
         */
        static final AtomicReferenceArray<CallSiteCell> cells = new AtomicReferenceArray<>(80);
        final Object value;
        final LinkageError error;

        CallSiteCell(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static CallSiteCell keep(int index, Object value, LinkageError error) {
            // compareAndSet only fills an empty slot, so when two threads resolve the same slot at
            // once the first stored cell wins and both return it.
            cells.compareAndSet(index, null, new CallSiteCell(value, error));
            return cells.get(index);
        }

        Object get() {
            if (error != null) {
                // A failure is cached like a value, so every later call for the slot throws the
                // same error without retrying.
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                // args are passed in order as the lookup, name, method type, data and the three
                // ints, matching bootstrapType.
                Object ret = bootstrap.invokeWithArguments(args);
                if (!(ret instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // args[2] is the requested method type; the returned site must have exactly that
                // target type, because callers use invokeExact with it.
                if (!((CallSite) ret).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return ret;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                // Requires a handle taking at least two parameters whose first is a Lookup, or
                // fails with BootstrapMethodError.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Invokes the handle and passes the result through an identity handle for the
                // class in args[2], which casts the result to that class.
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // A LinkageError cause is returned as it is; otherwise the error kind follows the
            // exception type.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            // IncompatibleClassChangeError is the default; the checks below replace it for access,
            // missing method and missing field failures, and a later match overrides an earlier
            // one.
            LinkageError ret = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                ret = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                ret = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                ret = new NoSuchFieldError(e.getMessage());
            }
            // The cause is the original exception's cause when it has one, else the exception
            // itself.
            ret.initCause(e.getCause() == null ? e : e.getCause());
            return ret;
        }

        /**
         * The unchecked cast to T lets a checked throwable leave a method that declares none; the
         * RuntimeException return type exists only so callers can write throw pass(...), and the
         * method never returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

    /**
     * Prefix text for name index keys, used by nameKey; cached in slot 0 and decoded with mask 12,
     * key 3, seed 9.
     */
    private static String stringConstant0() {
        var callSiteCell =
                CallSiteCell.cells.get(0);
        // A null slot means no thread has resolved this text yet; after resolution the slot is
        // never cleared, so this branch runs at most a few times under contention.
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(0,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                12,
                                3,
                                9), null);
            } catch (LinkageError linkageError) {
                // A LinkageError from building the site, including one cached for the bootstrap
                // handle, is stored so later calls rethrow it.
                callSiteCell = CallSiteCell.keep(0, null, linkageError);
            }
        }
        try {
            // The (String) cast gives invokeExact the symbolic type ()String, which exactly
            // matches the constant site's target; without the cast the call would not match and
            // would throw WrongMethodTypeException.
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            // Any throwable from the call is rethrown unchanged through pass.
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Looks up the static bootstrap method once and caches the handle, or the failure, in slot 1
     * for every stringConstant method.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        MethodHandle handle;
        var callSiteCell =
                CallSiteCell.cells.get(1);
        if (callSiteCell == null) {
            try {
                // findStatic needs the exact signature, which bootstrapType spells out; a mismatch
                // raises NoSuchMethodException.
                handle = MethodHandles.lookup().findStatic(AccountService.class, "bootstrap", bootstrapType());
                callSiteCell = CallSiteCell.keep(1, handle, null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                handle = null;
                callSiteCell = CallSiteCell.keep(1, handle, CallSiteCell.failure(reflectiveOperationException));
            } catch (LinkageError linkageError) {
                handle = null;
                callSiteCell = CallSiteCell.keep(1, handle, linkageError);
            }
        }
        // Throws the cached error when the lookup failed, so every later text lookup fails the
        // same way.
        return (MethodHandle) callSiteCell.get();
    }

    /**
     * CallSite return with Lookup, String, MethodType, String and three ints, which must match the
     * bootstrap method's parameters exactly.
     */
    private static MethodType bootstrapType() {
        Class[] classArray;
        Class[] classArray2 = new Class[7];
        classArray2[0] = MethodHandles.Lookup.class;
        classArray2[1] = String.class;
        classArray2[2] = MethodType.class;
        classArray2[3] = String.class;
        classArray2[4] = Integer.TYPE;
        classArray2[5] = Integer.TYPE;
        classArray2[6] = Integer.TYPE;
        classArray = classArray2;
        return MethodType.methodType(CallSite.class, classArray);
    }

    /**
     * The no-argument, String-returning type requested for every text; site compares the
     * bootstrap's result against it.
     */
    private static MethodType stringSupplierType() {
        Class[] classArray;
        Class[] classArray2 = new Class[0];
        classArray = classArray2;
        return MethodType.methodType(String.class, classArray);
    }

    /**
     * Prefix text for UUID index keys, used by uuidKey; slot 2, mask 6, key 2, seed 2.
     */
    private static String stringConstant1() {
        var callSiteCell =
                CallSiteCell.cells.get(2);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(2,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                6,
                                2,
                                2), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(2, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Failure key returned by register when the name key is already taken; slot 3, mask 13, key 4,
     * seed 13.
     */
    private static String stringConstant2() {
        var callSiteCell =
                CallSiteCell.cells.get(3);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(3,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                13,
                                4,
                                13), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(3, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Failure key returned by register when the UUID key is already taken; slot 4, mask 8, key 3,
     * seed 5.
     */
    private static String stringConstant3() {
        var callSiteCell =
                CallSiteCell.cells.get(4);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(4,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                8,
                                3,
                                5), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(4, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Message key used when a blocked RegistrationCheck gives a blank reason; slot 5, mask 6, key
     * 5, seed 10.
     */
    private static String stringConstant4() {
        var callSiteCell =
                CallSiteCell.cells.get(5);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(5,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                6,
                                5,
                                10), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(5, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Text placed before the account type in the REGISTER event detail written by register; slot
     * 6, mask 7, key 3, seed 18.
     */
    private static String stringConstant5() {
        var callSiteCell =
                CallSiteCell.cells.get(6);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(6,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                7,
                                3,
                                18), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(6, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Failure key returned by register when its generation is no longer current; slot 7, mask 8,
     * key 3, seed 27.
     */
    private static String stringConstant6() {
        var callSiteCell =
                CallSiteCell.cells.get(7);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(7,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                8,
                                3,
                                27), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(7, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Prefix for the UUID key that login builds inline; slot 8, mask 11, key 1, seed 16. With key
     * 1, pos >> key adds 0 at positions 0 and 1, 1 at positions 2 and 3, and so on.
     */
    private static String stringConstant7() {
        var callSiteCell =
                CallSiteCell.cells.get(8);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(8,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                11,
                                1,
                                16), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(8, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Prefix for the name key used by login's name fallback; slot 9, mask 8, key 4, seed 17.
     */
    private static String stringConstant8() {
        var callSiteCell =
                CallSiteCell.cells.get(9);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(9,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                8,
                                4,
                                17), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(9, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Message of the REQUIRES_REGISTRATION result from login; slot 10, mask 10, key 5, seed 17.
     */
    private static String stringConstant9() {
        var callSiteCell =
                CallSiteCell.cells.get(10);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(10,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                10,
                                5,
                                17), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(10, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Message of the LOCKED result from login; slot 11, mask 3, key 4, seed 26.
     */
    private static String stringConstant10() {
        var callSiteCell =
                CallSiteCell.cells.get(11);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(11,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                3,
                                4,
                                26), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(11, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Prefix of the account limiter key, shared by login and verifyTwoFactor so both count against
     * one budget; slot 12, mask 2, key 4, seed 14.
     */
    private static String stringConstant11() {
        var callSiteCell =
                CallSiteCell.cells.get(12);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(12,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                2,
                                4,
                                14), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(12, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Text used as the address part of the address limiter key when login has no address; slot 13,
     * mask 13, key 3, seed 16.
     */
    private static String stringConstant12() {
        var callSiteCell =
                CallSiteCell.cells.get(13);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(13,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                13,
                                3,
                                16), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(13, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Prefix of the address limiter key in login; slot 14, mask 13, key 1, seed 8.
     */
    private static String stringConstant13() {
        var callSiteCell =
                CallSiteCell.cells.get(14);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(14,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                13,
                                1,
                                8), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(14, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Message of the RATE_LIMITED result from login; slot 15, mask 9, key 5, seed 23.
     */
    private static String stringConstant14() {
        var callSiteCell =
                CallSiteCell.cells.get(15);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(15,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                9,
                                5,
                                23), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(15, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Failure message when login finds no credential row; slot 16, mask 14, key 6, seed 28.
     */
    private static String stringConstant15() {
        var callSiteCell =
                CallSiteCell.cells.get(16);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(16,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                14,
                                6,
                                28), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(16, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Message used when a blocked LoginThrottleCheck gives a blank reason; slot 17, mask 10, key
     * 1, seed 15.
     */
    private static String stringConstant16() {
        var callSiteCell =
                CallSiteCell.cells.get(17);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(17,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                10,
                                1,
                                15), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(17, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Prefix of the hashed address stored with a failed login attempt; slot 18, mask 14, key 3,
     * seed 14.
     */
    private static String stringConstant17() {
        var callSiteCell =
                CallSiteCell.cells.get(18);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(18,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                14,
                                3,
                                14), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(18, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Third argument of the ACCOUNT_LOCKED event written when a failure reaches the limit; slot
     * 19, mask 10, key 6, seed 17.
     */
    private static String stringConstant18() {
        var callSiteCell =
                CallSiteCell.cells.get(19);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(19,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                10,
                                6,
                                17), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(19, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Fourth argument of that ACCOUNT_LOCKED event; slot 20, mask 5, key 3, seed 6.
     */
    private static String stringConstant19() {
        var callSiteCell =
                CallSiteCell.cells.get(20);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(20,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                5,
                                3,
                                6), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(20, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Reason text in the AccountLockedEvent sent to the audit log; slot 21, mask 10, key 6, seed
     * 12.
     */
    private static String stringConstant20() {
        var callSiteCell =
                CallSiteCell.cells.get(21);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(21,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                10,
                                6,
                                12), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(21, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Third argument of the LOGIN_FAILURE event for a wrong password; slot 22, mask 14, key 5,
     * seed 25.
     */
    private static String stringConstant21() {
        var callSiteCell =
                CallSiteCell.cells.get(22);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(22,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                14,
                                5,
                                25), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(22, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Fourth argument of that LOGIN_FAILURE event; slot 23, mask 9, key 3, seed 27.
     */
    private static String stringConstant22() {
        var callSiteCell =
                CallSiteCell.cells.get(23);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(23,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                9,
                                3,
                                27), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(23, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Reason text in the LoginFailedEvent for a wrong password; slot 24, mask 10, key 6, seed 13.
     */
    private static String stringConstant23() {
        var callSiteCell =
                CallSiteCell.cells.get(24);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(24,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                10,
                                6,
                                13), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(24, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Message of the INVALID_PASSWORD result from login; slot 25, mask 2, key 2, seed 18.
     */
    private static String stringConstant24() {
        var callSiteCell =
                CallSiteCell.cells.get(25);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(25,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                2,
                                2,
                                18), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(25, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Prefix of the hashed address stored with a successful login attempt; slot 26, mask 8, key 3,
     * seed 14.
     */
    private static String stringConstant25() {
        var callSiteCell =
                CallSiteCell.cells.get(26);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(26,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                8,
                                3,
                                14), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(26, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Third argument of the LOGIN_SUCCESS event written by login; slot 27, mask 10, key 3, seed
     * 17.
     */
    private static String stringConstant26() {
        var callSiteCell =
                CallSiteCell.cells.get(27);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(27,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                10,
                                3,
                                17), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(27, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Fourth argument of that LOGIN_SUCCESS event; slot 28, mask 2, key 3, seed 24.
     */
    private static String stringConstant27() {
        var callSiteCell =
                CallSiteCell.cells.get(28);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(28,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                2,
                                3,
                                24), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(28, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Failure message when a login's generation is no longer current; slot 29, mask 12, key 5,
     * seed 12.
     */
    private static String stringConstant28() {
        var callSiteCell =
                CallSiteCell.cells.get(29);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(29,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                12,
                                5,
                                12), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(29, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Message of the REQUIRES_TWO_FACTOR result; slot 30, mask 11, key 3, seed 25.
     */
    private static String stringConstant29() {
        var callSiteCell =
                CallSiteCell.cells.get(30);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(30,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                11,
                                3,
                                25), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(30, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Message of the SUCCESS or REQUIRES_PASSWORD_CHANGE result from login; slot 31, mask 4, key
     * 6, seed 14.
     */
    private static String stringConstant30() {
        var callSiteCell =
                CallSiteCell.cells.get(31);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(31,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                4,
                                6,
                                14), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(31, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Prefix of the UUID key used by loginWithSession; slot 32, mask 8, key 2, seed 30.
     */
    private static String stringConstant31() {
        var callSiteCell =
                CallSiteCell.cells.get(32);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(32,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                8,
                                2,
                                30), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(32, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Prefix of the name key used by loginWithSession's fallback; slot 33, mask 5, key 6, seed 4.
     */
    private static String stringConstant32() {
        var callSiteCell =
                CallSiteCell.cells.get(33);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(33,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                5,
                                6,
                                4), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(33, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Prefix of the hashed address stored with a session login attempt; slot 34, mask 13, key 5,
     * seed 25.
     */
    private static String stringConstant33() {
        var callSiteCell =
                CallSiteCell.cells.get(34);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(34,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                13,
                                5,
                                25), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(34, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Third argument of the LOGIN_SUCCESS event written by loginWithSession; slot 35, mask 2, key
     * 1, seed 4.
     */
    private static String stringConstant34() {
        var callSiteCell =
                CallSiteCell.cells.get(35);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(35,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                2,
                                1,
                                4), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(35, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Fourth argument of that LOGIN_SUCCESS event; slot 36, mask 2, key 6, seed 1. With seed 1 the
     * salt equals the text's length.
     */
    private static String stringConstant35() {
        var callSiteCell =
                CallSiteCell.cells.get(36);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(36,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                2,
                                6,
                                1), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(36, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Failure message when verifyTwoFactor finds no pending login; slot 37, mask 7, key 4, seed
     * 22.
     */
    private static String stringConstant36() {
        var callSiteCell =
                CallSiteCell.cells.get(37);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(37,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                7,
                                4,
                                22), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(37, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Reason text in the LoginFailedEvent for a wrong second-factor code; slot 38, mask 2, key 2,
     * seed 20.
     */
    private static String stringConstant37() {
        var callSiteCell =
                CallSiteCell.cells.get(38);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(38,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                2,
                                2,
                                20), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(38, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Message of the INVALID_PASSWORD result for a wrong code; slot 39, mask 14, key 4, seed 28.
     */
    private static String stringConstant38() {
        var callSiteCell =
                CallSiteCell.cells.get(39);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(39,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                14,
                                4,
                                28), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(39, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Failure message when an accepted code belongs to an outdated generation; slot 40, mask 5,
     * key 1, seed 15.
     */
    private static String stringConstant39() {
        var callSiteCell =
                CallSiteCell.cells.get(40);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(40,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                5,
                                1,
                                15), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(40, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Message of the SUCCESS result from verifyTwoFactor; slot 41, mask 7, key 4, seed 12.
     */
    private static String stringConstant40() {
        var callSiteCell =
                CallSiteCell.cells.get(41);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(41,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                7,
                                4,
                                12), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(41, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Message of the IllegalStateException when setupTwoFactor has no loaded session; slot 42,
     * mask 6, key 6, seed 8.
     */
    private static String stringConstant41() {
        var callSiteCell =
                CallSiteCell.cells.get(42);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(42,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                6,
                                6,
                                8), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(42, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Message of the IllegalStateException when confirmTwoFactor has no loaded session; slot 43,
     * mask 7, key 2, seed 13.
     */
    private static String stringConstant42() {
        var callSiteCell =
                CallSiteCell.cells.get(43);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(43,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                7,
                                2,
                                13), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(43, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Third argument of the TWO_FACTOR_REMOVED event; slot 44, mask 9, key 1, seed 14.
     */
    private static String stringConstant43() {
        var callSiteCell =
                CallSiteCell.cells.get(44);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(44,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                9,
                                1,
                                14), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(44, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Fourth argument of the TWO_FACTOR_REMOVED event; slot 45, mask 14, key 5, seed 8.
     */
    private static String stringConstant44() {
        var callSiteCell =
                CallSiteCell.cells.get(45);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(45,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                14,
                                5,
                                8), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(45, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Failure message when changePassword has no loaded session; slot 46, mask 4, key 4, seed 25.
     */
    private static String stringConstant45() {
        var callSiteCell =
                CallSiteCell.cells.get(46);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(46,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                4,
                                4,
                                25), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(46, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Failure message when changePassword finds no credential row; slot 47, mask 9, key 3, seed
     * 17.
     */
    private static String stringConstant46() {
        var callSiteCell =
                CallSiteCell.cells.get(47);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(47,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                9,
                                3,
                                17), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(47, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Message of the INVALID_PASSWORD result for a wrong current password; slot 48, mask 11, key
     * 3, seed 2.
     */
    private static String stringConstant47() {
        var callSiteCell =
                CallSiteCell.cells.get(48);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(48,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                11,
                                3,
                                2), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(48, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Third argument of the PASSWORD_CHANGED event; slot 49, mask 10, key 5, seed 21.
     */
    private static String stringConstant48() {
        var callSiteCell =
                CallSiteCell.cells.get(49);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(49,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                10,
                                5,
                                21), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(49, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Fourth argument of the PASSWORD_CHANGED event; slot 50, mask 11, key 6, seed 30.
     */
    private static String stringConstant49() {
        var callSiteCell =
                CallSiteCell.cells.get(50);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(50,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                11,
                                6,
                                30), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(50, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Message of the SUCCESS result from changePassword; slot 51, mask 8, key 5, seed 1.
     */
    private static String stringConstant50() {
        var callSiteCell =
                CallSiteCell.cells.get(51);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(51,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                8,
                                5,
                                1), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(51, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Prefix of the name key used by loginPremium; slot 52, mask 7, key 1, seed 5.
     */
    private static String stringConstant51() {
        var callSiteCell =
                CallSiteCell.cells.get(52);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(52,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                7,
                                1,
                                5), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(52, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Prefix of the UUID key used by loginPremium, also passed to upgradeToPremium for the store
     * update; slot 53, mask 14, key 4, seed 21.
     */
    private static String stringConstant52() {
        var callSiteCell =
                CallSiteCell.cells.get(53);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(53,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                14,
                                4,
                                21), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(53, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Text before the account type in the REGISTER event for accounts created by loginPremium;
     * slot 54, mask 9, key 1, seed 28.
     */
    private static String stringConstant53() {
        var callSiteCell =
                CallSiteCell.cells.get(54);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(54,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                9,
                                1,
                                28), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(54, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Third argument of the ACCOUNT_TYPE_CHANGED event from upgradeToPremium; slot 55, mask 7, key
     * 6, seed 29.
     */
    private static String stringConstant54() {
        var callSiteCell =
                CallSiteCell.cells.get(55);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(55,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                7,
                                6,
                                29), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(55, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Fourth argument of that ACCOUNT_TYPE_CHANGED event; slot 56, mask 12, key 2, seed 12.
     */
    private static String stringConstant55() {
        var callSiteCell =
                CallSiteCell.cells.get(56);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(56,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                12,
                                2,
                                12), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(56, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Fourth constructor argument of the ConflictRecord stored by rejectNameConflict; slot 57,
     * mask 2, key 1, seed 17.
     */
    private static String stringConstant56() {
        var callSiteCell =
                CallSiteCell.cells.get(57);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(57,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                2,
                                1,
                                17), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(57, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Detail of the ADMIN_ACTION event written by unlockAccount; slot 58, mask 12, key 3, seed 14.
     */
    private static String stringConstant57() {
        var callSiteCell =
                CallSiteCell.cells.get(58);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(58,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                12,
                                3,
                                14), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(58, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Detail of the ADMIN_ACTION event written by suspendAccount; slot 59, mask 11, key 5, seed
     * 20.
     */
    private static String stringConstant58() {
        var callSiteCell =
                CallSiteCell.cells.get(59);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(59,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                11,
                                5,
                                20), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(59, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Text before the new type in changeAccountType's event detail; slot 60, mask 11, key 1, seed
     * 11.
     */
    private static String stringConstant59() {
        var callSiteCell =
                CallSiteCell.cells.get(60);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(60,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                11,
                                1,
                                11), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(60, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Text before the new premium UUID in changePremiumUuid's event detail; slot 61, mask 12, key
     * 4, seed 11.
     */
    private static String stringConstant60() {
        var callSiteCell =
                CallSiteCell.cells.get(61);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(61,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                12,
                                4,
                                11), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(61, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Detail of the ACCOUNT_REMOVED event written before deleteRecords; slot 62, mask 9, key 2,
     * seed 22.
     */
    private static String stringConstant61() {
        var callSiteCell =
                CallSiteCell.cells.get(62);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(62,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                9,
                                2,
                                22), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(62, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Prefix of the name key used by findAccountsByName; slot 63, mask 12, key 4, seed 26.
     */
    private static String stringConstant62() {
        var callSiteCell =
                CallSiteCell.cells.get(63);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(63,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                12,
                                4,
                                26), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(63, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Prefix of the name key used by findLinkedAccounts; slot 64, mask 4, key 6, seed 16.
     */
    private static String stringConstant63() {
        var callSiteCell =
                CallSiteCell.cells.get(64);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(64,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                4,
                                6,
                                16), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(64, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Message of the IllegalArgumentException thrown for a day count below 1; slot 65, mask 1, key
     * 1, seed 18.
     */
    private static String stringConstant64() {
        var callSiteCell =
                CallSiteCell.cells.get(65);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(65,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                1,
                                1,
                                18), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(65, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Text placed between the removed count and the day count in the purge event detail; slot 66,
     * mask 5, key 5, seed 7.
     */
    private static String stringConstant65() {
        var callSiteCell =
                CallSiteCell.cells.get(66);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(66,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                5,
                                5,
                                7), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(66, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Leading text of the purge event detail, before the removed count; slot 67, mask 12, key 4,
     * seed 23.
     */
    private static String stringConstant66() {
        var callSiteCell =
                CallSiteCell.cells.get(67);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(67,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                12,
                                4,
                                23), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(67, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Prefix of the name key used by registerOffline; slot 68, mask 11, key 4, seed 2.
     */
    private static String stringConstant67() {
        var callSiteCell =
                CallSiteCell.cells.get(68);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(68,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                11,
                                4,
                                2), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(68, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Failure key returned by registerOffline when the name is taken; slot 69, mask 7, key 3, seed
     * 5.
     */
    private static String stringConstant68() {
        var callSiteCell =
                CallSiteCell.cells.get(69);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(69,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                7,
                                3,
                                5), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(69, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Text placed before the normalized name in the bytes that registerOffline turns into an
     * offline UUID; changing it would give every name a different UUID; slot 70, mask 2, key 4,
     * seed 11.
     */
    private static String stringConstant69() {
        var callSiteCell =
                CallSiteCell.cells.get(70);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(70,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                2,
                                4,
                                11), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(70, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Prefix of the UUID key used by registerOffline; slot 71, mask 14, key 1, seed 18.
     */
    private static String stringConstant70() {
        var callSiteCell =
                CallSiteCell.cells.get(71);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(71,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                14,
                                1,
                                18), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(71, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Detail of the REGISTER event written by registerOffline; slot 72, mask 4, key 4, seed 19.
     */
    private static String stringConstant71() {
        var callSiteCell =
                CallSiteCell.cells.get(72);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(72,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                4,
                                4,
                                19), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(72, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Prefix of the name key used by findSessionByName; slot 73, mask 11, key 2, seed 26.
     */
    private static String stringConstant72() {
        var callSiteCell =
                CallSiteCell.cells.get(73);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(73,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                11,
                                2,
                                26), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(73, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Third argument of the SESSIONS_INVALIDATED event written by invalidateSessions; slot 74,
     * mask 7, key 3, seed 28.
     */
    private static String stringConstant73() {
        var callSiteCell =
                CallSiteCell.cells.get(74);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(74,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                7,
                                3,
                                28), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(74, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Fourth argument of that SESSIONS_INVALIDATED event; slot 75, mask 8, key 3, seed 7.
     */
    private static String stringConstant74() {
        var callSiteCell =
                CallSiteCell.cells.get(75);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(75,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                8,
                                3,
                                7), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(75, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Detail of the SESSIONS_INVALIDATED event written by invalidateSessionsWithReason, which
     * takes its third argument from the caller; slot 76, mask 7, key 5, seed 24.
     */
    private static String stringConstant75() {
        var callSiteCell =
                CallSiteCell.cells.get(76);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(76,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                7,
                                5,
                                24), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(76, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Prefix of the UUID key used by loadCachedSession on a cache miss; slot 77, mask 1, key 5,
     * seed 18.
     */
    private static String stringConstant76() {
        var callSiteCell =
                CallSiteCell.cells.get(77);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(77,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                1,
                                5,
                                18), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(77, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Prefix of the name key used by resolveSessionOrName's fallback; slot 78, mask 9, key 2, seed
     * 26.
     */
    private static String stringConstant77() {
        var callSiteCell =
                CallSiteCell.cells.get(78);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(78,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                9,
                                2,
                                26), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(78, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }

    /**
     * Text removed from the random UUID string in createPlaceholderCredential; slot 79, the last
     * of the 80, mask 12, key 5, seed 2.
     */
    private static String stringConstant78() {
        var callSiteCell =
                CallSiteCell.cells.get(79);
        if (callSiteCell == null) {
            try {
                callSiteCell = CallSiteCell.keep(79,
                        CallSiteCell.site(bootstrapHandle(),
                                MethodHandles.lookup(),
                                "",
                                stringSupplierType(),
                                "",
                                12,
                                5,
                                2), null);
            } catch (LinkageError linkageError) {
                callSiteCell = CallSiteCell.keep(79, null, linkageError);
            }
        }
        try {
            return (String) ((java.lang.invoke.CallSite) callSiteCell.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw CallSiteCell.pass(throwable);
        }
    }
}
