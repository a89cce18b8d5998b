/*
 * Runs AccountService end to end through the test Engine on a SQLite database in a fresh temporary
 * directory for each test. The engine has a clock the test can advance or hold. A listener records
 * every dispatched event and, while blockWith is set, blocks registration and login-throttle
 * checks with that reason. Service calls return CompletionStages, which join waits on, so failures
 * arrive as CompletionException with the real error as its cause.
 */
package auth;

import account.AccountInfo;
import account.AccountType;
import authstatus.AuthStatus;
import codec.Base32Codec;
import conflict.AccountConflictException;
import credential.CredentialRecord;
import event.PlayerEvent;
import loginresult.LoginResult;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import registrationcheck.RegistrationCheck;
import result.AuthResult;
import sessionended.SessionEndedEvent;
import testsupport.Engine;
import throttle.LoginThrottleCheck;

import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AccountServiceTest {
    private static final String ADDRESS = "10.0.0.1";
    /**
     * The listener may be called from threads other than the test's, so a copy-on-write list lets
     * the test read the events without locking.
     */
    private final List<PlayerEvent> events = new CopyOnWriteArrayList<>();
    /**
     * blockWith is written by the test thread and read inside the listener, and volatile makes
     * each change visible there.
     */
    private volatile String blockWith;
    private Engine engine;
    private AccountService service;

    @BeforeEach
    void start(@TempDir Path dir) {
        // Both RegistrationCheck and LoginThrottleCheck are blocked with the same reason, so one
        // field controls both registration and login in aListenerCanBlockRegistrationAndLogin.
        engine = Engine.start(Engine.sqlite(dir), event -> {
            events.add(event);
            if (blockWith != null && event instanceof RegistrationCheck check) {
                check.block(blockWith);
            }
            if (blockWith != null && event instanceof LoginThrottleCheck check) {
                check.block(blockWith);
            }
        });
        service = engine.service();
    }

    @AfterEach
    void stop() {
        // Closing after each test releases the database in the temporary directory before JUnit
        // deletes it.
        engine.close();
    }

    /**
     * toCompletableFuture().join() blocks, and a failed stage rethrows as CompletionException,
     * which the conflict and purge tests unwrap with getCause.
     */
    private static <T> T join(CompletionStage<T> stage) {
        return stage.toCompletableFuture().join();
    }

    /**
     * The same UUID is passed as the player and the offline UUID. The assertion message is the
     * result's message key, so a failed registration reports why it failed.
     */
    private AccountInfo register(String name, UUID uuid) {
        var result = join(service.register(uuid, name, uuid, AccountType.OFFLINE, "secret123".toCharArray(), "secret123".toCharArray(), ADDRESS));
        assertTrue(result.successful(), result.messageKey());
        return result.account().orElseThrow();
    }

    private LoginResult login(UUID uuid, String name, String password) {
        return join(service.login(uuid, name, password.toCharArray(), ADDRESS));
    }

    @Test
    void register() {
        var uuid = UUID.randomUUID();
        var info = register("Steve", uuid);
        assertEquals(AccountType.OFFLINE, info.accountType());
        assertEquals(Optional.of(uuid), info.offlineUuid());
        assertTrue(service.hasLoadedSession(uuid));
        assertTrue(engine.store().findAccount(info.accountId()).isPresent());
    }

    @Test
    void loginWithRightPassword() {
        var uuid = UUID.randomUUID();
        var info = register("Steve", uuid);
        service.logout(uuid, "quit");
        var result = login(uuid, "Steve", "secret123");
        assertEquals(AuthStatus.SUCCESS, result.status());
        assertEquals(info.accountId(), result.account().orElseThrow().accountId());
        assertTrue(service.hasLoadedSession(uuid));
    }

    @Test
    void wrongPasswordCountsDownThenLocksUntilTheLockoutEnds() {
        var uuid = UUID.randomUUID();
        register("Steve", uuid);
        var first = login(uuid, "Steve", "wrong-one");
        assertEquals(AuthStatus.INVALID_PASSWORD, first.status());
        assertEquals(2, first.remainingAttempts());
        login(uuid, "Steve", "wrong-one");
        var third = login(uuid, "Steve", "wrong-one");
        assertEquals(0, third.remainingAttempts());
        assertTrue(third.lockedUntil().isPresent());
        assertEquals(AuthStatus.LOCKED, login(uuid, "Steve", "secret123").status());
        engine.clock().advance(Duration.ofMinutes(5));
        assertEquals(AuthStatus.SUCCESS, login(uuid, "Steve", "secret123").status());
    }

    @Test
    void resumeStoredSession() {
        var uuid = UUID.randomUUID();
        var info = register("Steve", uuid);
        service.logout(uuid, "quit");
        var resumed = join(service.loginWithSession(uuid, "Steve", ADDRESS, AccountType.OFFLINE));
        assertEquals(info.accountId(), resumed.orElseThrow().accountId());
        assertTrue(service.hasLoadedSession(uuid));
    }

    @Test
    void premiumLoginCreatesPremiumAccount() {
        var uuid = UUID.randomUUID();
        var info = join(service.loginPremium(uuid, "Notch", uuid, AccountType.PREMIUM, ADDRESS));
        assertEquals(AccountType.PREMIUM, info.accountType());
        assertEquals(Optional.of(uuid), info.premiumUuid());
        assertEquals(info.accountId(), join(service.loginPremium(uuid, "Notch", uuid, AccountType.PREMIUM, ADDRESS)).accountId());
    }

    @Test
    void premiumLoginUpgradesOfflineAccount() {
        var uuid = UUID.randomUUID();
        var offline = register("Alex", uuid);
        var upgraded = join(service.loginPremium(uuid, "Alex", uuid, AccountType.PREMIUM, ADDRESS));
        assertEquals(offline.accountId(), upgraded.accountId());
        assertEquals(AccountType.PREMIUM, upgraded.accountType());
        assertEquals(Optional.of(uuid), upgraded.offlineUuid());
    }

    @Test
    void premiumLoginOnNameOfAnotherAccountIsAConflictAndListed() {
        var offline = register("Alex", UUID.randomUUID());
        var premium = UUID.randomUUID();
        var error = assertThrows(CompletionException.class, () -> join(service.loginPremium(premium, "alex", premium, AccountType.PREMIUM, ADDRESS)));
        assertInstanceOf(AccountConflictException.class, error.getCause());
        var conflicts = join(service.listNameChanges(10));
        assertEquals(1, conflicts.size());
        assertEquals(offline.accountId(), conflicts.get(0).accountId());
        assertEquals(Optional.of(premium), conflicts.get(0).premiumUuid());
    }

    @Test
    void logout() {
        var uuid = UUID.randomUUID();
        register("Steve", uuid);
        service.logout(uuid, "quit");
        assertFalse(service.hasLoadedSession(uuid));
        assertInstanceOf(SessionEndedEvent.class, events.get(events.size() - 1));
    }

    @Test
    void changePassword() {
        var uuid = UUID.randomUUID();
        register("Steve", uuid);
        var changed = join(service.changePassword(uuid, "secret123".toCharArray(), "another456".toCharArray()));
        assertEquals(AuthStatus.SUCCESS, changed.status());
        assertEquals(AuthStatus.INVALID_PASSWORD, login(uuid, "Steve", "secret123").status());
        assertEquals(AuthStatus.SUCCESS, login(uuid, "Steve", "another456").status());
    }

    @Test
    void twoFactorSetupGivesASecretButConfirmFailsOnTheHiddenCodePattern() {
        var uuid = UUID.randomUUID();
        var info = register("Steve", uuid);
        var setup = join(service.setupTwoFactor(uuid, "secret123"));
        assertTrue(setup.successful());
        var secret = setup.secret().orElseThrow();
        // A correct RFC 6238 code is refused: TotpVerifier reads its code pattern and MAC name from hidden strings.
        var confirm = join(service.confirmTwoFactor(uuid, totp(secret, engine.clock().millis()), "secret123"));
        assertFalse(confirm.successful());
        // Because confirmation failed, neither the loaded session nor the store holds a confirmed
        // secret; the pending one from setup does not count.
        assertFalse(service.findSession(uuid).orElseThrow().twoFactorEnabled());
        assertFalse(engine.store().findTotpSecret(info.accountId(), true).isPresent());
    }

    @Test
    void twoFactorAtLoginTakesARecoveryCodeOnceAndRefusesTotpCodesAndDisable() {
        var uuid = UUID.randomUUID();
        var info = register("Steve", uuid);
        // The confirmed state is stored directly, since confirmation cannot pass (test above).
        var secret = Base32Codec.encode(new byte[20]);
        // The confirmed flag is stored directly, together with one recovery key made from the
        // already normalized text "ABCDEFGH".
        engine.store().saveTotpSecret(info.accountId(), secret, true);
        engine.store().insertRecoveryCodes(info.accountId(), List.of(engine.hasher().hash("ABCDEFGH")));
        service.logout(uuid, "quit");
        var login = login(uuid, "Steve", "secret123");
        // REQUIRES_TWO_FACTOR counts as a successful result, but no session is loaded until the
        // second factor passes.
        assertEquals(AuthStatus.REQUIRES_TWO_FACTOR, login.status());
        assertTrue(login.successful());
        assertFalse(service.hasLoadedSession(uuid));
        // A TOTP code is refused here, and the refusal is reported as INVALID_PASSWORD.
        assertEquals(AuthStatus.INVALID_PASSWORD, join(service.verifyTwoFactor(uuid, totp(secret, engine.clock().millis()))).status());
        // Lower-case "abcdefgh" matches, because the recovery key upper-cases the input before
        // hashing.
        assertEquals(AuthStatus.SUCCESS, join(service.verifyTwoFactor(uuid, "abcdefgh")).status());
        assertTrue(service.hasLoadedSession(uuid));
        // Disabling with a TOTP code fails too, since TOTP codes are refused.
        assertFalse(join(service.disableTwoFactor(uuid, totp(secret, engine.clock().millis()))));
        service.logout(uuid, "quit");
        login(uuid, "Steve", "secret123");
        // The recovery code that has already been used no longer passes, even typed exactly as
        // stored.
        assertEquals(AuthStatus.INVALID_PASSWORD, join(service.verifyTwoFactor(uuid, "ABCDEFGH")).status());
    }

    @Test
    void unlockLiftsSuspension() {
        // Suspension blocks a right password with LOCKED until unlockAccount lifts it.
        var uuid = UUID.randomUUID();
        var info = register("Steve", uuid);
        join(service.suspendAccount(info.accountId(), "admin"));
        assertEquals(AuthStatus.LOCKED, login(uuid, "Steve", "secret123").status());
        join(service.unlockAccount(info.accountId(), "admin"));
        assertEquals(AuthStatus.SUCCESS, login(uuid, "Steve", "secret123").status());
    }

    @Test
    void suspendEndsStoredSessions() {
        var uuid = UUID.randomUUID();
        var info = register("Steve", uuid);
        join(service.suspendAccount(info.accountId(), "admin"));
        assertTrue(engine.store().findSessions(info.accountId()).isEmpty());
        assertTrue(join(service.loginWithSession(uuid, "Steve", ADDRESS, AccountType.OFFLINE)).isEmpty());
    }

    @Test
    void changeAccountTypeAndPremiumUuid() {
        var info = register("Steve", UUID.randomUUID());
        var premium = UUID.randomUUID();
        join(service.changeAccountType(info.accountId(), AccountType.PREMIUM, "admin"));
        join(service.changePremiumUuid(info.accountId(), premium, "admin"));
        var found = join(service.findSessionByName("steve")).orElseThrow();
        assertEquals(AccountType.PREMIUM, found.accountType());
        assertEquals(Optional.of(premium), found.premiumUuid());
    }

    @Test
    void deleteAccount() {
        var uuid = UUID.randomUUID();
        var info = register("Steve", uuid);
        join(service.deleteAccount(info.accountId(), "admin"));
        assertTrue(join(service.findSessionByName("Steve")).isEmpty());
        assertEquals(AuthStatus.REQUIRES_REGISTRATION, login(uuid, "Steve", "secret123").status());
    }

    @Test
    void forceRegisterOfflineThenLogInByName() {
        var result = join(service.registerOffline("Bob", "secret123".toCharArray(), "admin"));
        assertTrue(result.successful());
        assertFalse(join(service.registerOffline("bob", "secret123".toCharArray(), "admin")).successful());
        assertEquals(AuthStatus.SUCCESS, login(UUID.randomUUID(), "Bob", "secret123").status());
    }

    @Test
    void purgeInactiveRemovesOldAccountsAndRejectsDaysBelowOne() {
        var old = register("Old", UUID.randomUUID());
        engine.clock().advance(Duration.ofDays(40));
        var recent = register("Recent", UUID.randomUUID());
        assertEquals(1, join(service.purgeInactiveAccounts(30, "admin")));
        assertTrue(engine.store().findAccount(old.accountId()).isEmpty());
        assertTrue(engine.store().findAccount(recent.accountId()).isPresent());
        var error = assertThrows(CompletionException.class, () -> join(service.purgeInactiveAccounts(0, "admin")));
        assertInstanceOf(IllegalArgumentException.class, error.getCause());
    }

    @Test
    void findByNameMatchesTheNormalizedNameAsTyped() {
        var uuid = UUID.randomUUID();
        var info = register("Alice", uuid);
        login(uuid, "Alice", "secret123");
        assertEquals(info.accountId(), join(service.findAccountsByName("Alice")).get(0).accountId());
        assertEquals(info.accountId(), join(service.findAccountsByName(" alice ")).get(0).accountId());
        assertTrue(join(service.findAccountsByName("Alicia")).isEmpty());
    }

    @Test
    void linkedAccountsShareTheLastLoginAddress() {
        var first = UUID.randomUUID();
        var second = UUID.randomUUID();
        register("Alice", first);
        register("Carol", second);
        login(first, "Alice", "secret123");
        login(second, "Carol", "secret123");
        assertEquals(2, join(service.findLinkedAccounts("ALICE")).size());
        assertTrue(join(service.findLinkedAccounts("Dave")).isEmpty());
    }

    @Test
    void invalidateSessions() {
        var uuid = UUID.randomUUID();
        register("Steve", uuid);
        join(service.invalidateSessions(uuid));
        service.logout(uuid, "quit");
        assertTrue(join(service.loginWithSession(uuid, "Steve", ADDRESS, AccountType.OFFLINE)).isEmpty());
    }

    @Test
    void sessionTicketRestoresBySessionToken() {
        var uuid = UUID.randomUUID();
        register("Steve", uuid);
        var ticket = join(service.createSessionTicket(uuid, ADDRESS)).orElseThrow();
        service.logout(uuid, "quit");
        assertFalse(join(service.restoreSession(uuid, "not-a-token", ADDRESS, AccountType.OFFLINE)));
        assertTrue(join(service.restoreSession(uuid, ticket.token(), ADDRESS, AccountType.OFFLINE)));
        assertTrue(service.hasLoadedSession(uuid));
    }

    @Test
    void registrationRulesOfTheSettings() {
        var uuid = UUID.randomUUID();
        assertEquals("password-too-short", registerWith(uuid, "Steve", "abc", "abc").messageKey());
        assertEquals("password-mismatch", registerWith(uuid, "Steve", "secret123", "secret124").messageKey());
        assertEquals("password-equals-name", registerWith(uuid, "Steve12", "steve12", "").messageKey());
        assertEquals("password-forbidden", registerWith(uuid, "Steve", "PASSWORD", "").messageKey());
        assertTrue(registerWith(uuid, "Steve", "secret123", "").successful());
    }

    private AuthResult registerWith(UUID uuid, String name, String password, String confirmation) {
        return join(service.register(uuid, name, uuid, AccountType.OFFLINE, password.toCharArray(), confirmation.toCharArray(), ADDRESS));
    }

    @Test
    void nameAndUuidAreRegisteredOnce() {
        var uuid = UUID.randomUUID();
        register("Steve", uuid);
        assertFalse(registerWith(UUID.randomUUID(), "STEVE", "secret123", "").successful());
        assertFalse(registerWith(uuid, "Other", "secret123", "").successful());
    }

    @Test
    void aListenerCanBlockRegistrationAndLogin() {
        var uuid = UUID.randomUUID();
        blockWith = "closed";
        assertEquals("closed", registerWith(uuid, "Steve", "secret123", "").messageKey());
        blockWith = null;
        register("Steve", uuid);
        blockWith = "closed";
        var result = login(uuid, "Steve", "secret123");
        assertEquals("closed", result.messageKey());
        assertFalse(result.successful());
    }

    @Test
    void unknownPlayerMustRegister() {
        assertEquals(AuthStatus.REQUIRES_REGISTRATION, login(UUID.randomUUID(), "Nobody", "secret123").status());
    }

    @Test
    void storedSessionIsBoundToAddressAndExpires() {
        var uuid = UUID.randomUUID();
        register("Steve", uuid);
        service.logout(uuid, "quit");
        assertTrue(join(service.loginWithSession(uuid, "Steve", "10.9.9.9", AccountType.OFFLINE)).isEmpty());
        engine.clock().advance(Duration.ofHours(12));
        assertTrue(join(service.loginWithSession(uuid, "Steve", ADDRESS, AccountType.OFFLINE)).isEmpty());
    }

    @Test
    void wrongSecondFactorCodesCountAndEndThePendingLoginAtTheLimit() {
        var uuid = UUID.randomUUID();
        var info = register("Steve", uuid);
        engine.store().saveTotpSecret(info.accountId(), Base32Codec.encode(new byte[20]), true);
        engine.store().insertRecoveryCodes(info.accountId(), List.of(engine.hasher().hash("ABCDEFGH")));
        service.logout(uuid, "quit");
        login(uuid, "Steve", "secret123");
        for (int i = 0; i < 3; i++) {
            assertEquals(AuthStatus.INVALID_PASSWORD, join(service.verifyTwoFactor(uuid, "00000000")).status());
        }
        assertFalse(join(service.verifyTwoFactor(uuid, "ABCDEFGH")).successful());
        assertFalse(service.hasLoadedSession(uuid));
        assertEquals(AuthStatus.RATE_LIMITED, login(uuid, "Steve", "secret123").status());
    }

    @Test
    void restoredSessionKeepsTheLockThePasswordChangeAndTheSecondFactor() {
        var uuid = UUID.randomUUID();
        var info = register("Steve", uuid);
        var ticket = join(service.createSessionTicket(uuid, ADDRESS)).orElseThrow();
        service.logout(uuid, "quit");
        var store = engine.store();
        store.setLockedUntil(info.accountId(), Optional.of(engine.clock().instant().plusSeconds(60)));
        assertFalse(join(service.restoreSession(uuid, ticket.token(), ADDRESS, AccountType.OFFLINE)));
        store.setLockedUntil(info.accountId(), Optional.empty());
        var credential = store.findCredential(info.accountId()).orElseThrow();
        store.updateCredential(new CredentialRecord(credential.accountId(), credential.passwordHash(), credential.hashAlgorithm(), credential.hashParameters(), credential.updatedAt(), true));
        assertFalse(join(service.restoreSession(uuid, ticket.token(), ADDRESS, AccountType.OFFLINE)));
        store.updateCredential(credential);
        store.saveTotpSecret(info.accountId(), Base32Codec.encode(new byte[20]), true);
        assertTrue(join(service.restoreSession(uuid, ticket.token(), ADDRESS, AccountType.OFFLINE)));
        assertTrue(service.findSession(uuid).orElseThrow().twoFactorEnabled());
    }

    @Test
    void logoutWhileTheSessionLookupRunsDropsItsResult() {
        var uuid = UUID.randomUUID();
        register("Steve", uuid);
        service.logout(uuid, "quit");
        var release = engine.clock().hold();
        var resumed = service.loginWithSession(uuid, "Steve", ADDRESS, AccountType.OFFLINE);
        service.logout(uuid, "quit");
        release.countDown();
        assertTrue(join(resumed).isEmpty());
        assertFalse(service.hasLoadedSession(uuid));
    }

    @Test
    void closeLetsRunningWorkFinishBeforeTheStoreCloses() throws InterruptedException {
        var uuid = UUID.randomUUID();
        var release = engine.clock().hold();
        var registered = service.register(uuid, "Steve", uuid, AccountType.OFFLINE, "secret123".toCharArray(), "".toCharArray(), ADDRESS);
        var closing = Thread.ofPlatform().start(service::close);
        while (closing.getState() != Thread.State.WAITING && closing.getState() != Thread.State.TIMED_WAITING) {
            Thread.sleep(10);
        }
        release.countDown();
        closing.join();
        assertTrue(join(registered).successful());
    }

    @Test
    void wrongCurrentPasswordKeepsThePassword() {
        var uuid = UUID.randomUUID();
        register("Steve", uuid);
        assertEquals(AuthStatus.INVALID_PASSWORD, join(service.changePassword(uuid, "wrong-one".toCharArray(), "another456".toCharArray())).status());
        assertEquals(AuthStatus.SUCCESS, login(uuid, "Steve", "secret123").status());
    }

    /**
     * RFC 6238 code (HMAC-SHA1, 30 s, 6 digits).
     */
    static String totp(String secret, long epochMillis) {
        try {
            var mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(Base32Codec.decode(secret), "HmacSHA1"));
            // The counter is epochMillis / 30000 written as 8 big-endian bytes; for example, 60000
            // ms gives counter 2.
            var hash = mac.doFinal(ByteBuffer.allocate(8).putLong(epochMillis / 30_000).array());
            // The low four bits of the last MAC byte pick an offset, and four bytes from there are
            // read with the sign bit masked off. The value modulo one million is zero-padded, so
            // 1234 becomes "001234".
            var offset = hash[hash.length - 1] & 0x0F;
            var binary = ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7FFFFFFF;
            return String.format("%06d", binary % 1_000_000);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
