package velocity;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.UUID;

import audit.AuditLog;
import auth.AccountServices;
import org.axostudio.axologin.velocity.AxoLoginVelocity;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import account.AccountType;
import app.keyfiles.KeyBundleLoader;
import app.resolver.UuidResolver;
import auth.AccountService;
import config.AuthConfig;
import config.PremiumSettings;
import errors.CryptoException;
import policy.UnavailablePolicy;
import premium.PremiumMode;
import standin.velocity.VelocityConsole;
import sync.SyncMessage;

/**
 * The proxy side's features, typed into the stand-in proxy console that loads the start class with its default settings.
 */
class ProxyConsoleTest {

    @TempDir
    Path dir;
    /**
     * Collects everything the console prints. It is cleared at the start of every typed call.
     */
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private VelocityConsole console;
    private AxoLoginVelocity plugin;

    @BeforeEach
    void start() throws Exception {
        // Auto-flush is on so each printed line is in the buffer by the time typed reads it.
        console = new VelocityConsole(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        // load returns the plug-in instance, which is cast so tests can reach its runtime, server
        // and settings.
        plugin = (AxoLoginVelocity) console.load(dir);
        console.run("server auth lobby survival");
    }

    @AfterEach
    void stop() {
        // Runs after every test, including failed ones, so each test's console is stopped.
        console.run("shutdown");
    }

    private String typed(final String... lines) {
        // Clearing first drops the output of the setup command and of earlier typed calls.
        buffer.reset();
        for (String line : lines) {
            console.run(line);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    private boolean authenticated(final String name) {
        // orElseThrow fails the test if no player of that name is online, instead of reporting
        // false.
        return plugin.runtime().sessions().isAuthenticated(plugin.server().getPlayer(name).orElseThrow().getUniqueId());
    }

    /** Alice registers on a backend sharing the proxy's store and keys, which opens a session for her address. */
    private void registeredOnBackend() {
        registeredOnBackend(UUID.randomUUID(), AccountType.OFFLINE);
    }

    private void registeredOnBackend(final UUID uuid, final AccountType type) {
        // The confirmation is passed as a separate copy, so the two arguments are distinct arrays
        // with equal contents.
        final char[] password = "correct horse".toCharArray();
        // The backend uses the real system clock and is closed by the try block once registration
        // has finished.
        try (AccountService backend = AccountServices.create(plugin.settings(),
                new KeyBundleLoader().createKeyBundle(plugin.settings().encryption()), Clock.systemUTC(), new SecureRandom(), "backend", new AuditLog())) {
            assertTrue(backend.register(uuid, "Alice", uuid, type, password, password.clone(), "127.0.0.1")
                    .toCompletableFuture().join().successful());
        }
    }

    /** Premium mode MIXED, which looks stored accounts up at pre-login (its settings file and key are hidden strings). */
    private void mixedPremiumMode() throws ReflectiveOperationException {
        final AuthConfig s = plugin.settings();
        final PremiumSettings p = s.premium();
        // The field is private, so it is opened by reflection. Every section except premium is
        // copied over unchanged.
        final Field settings = AxoLoginVelocity.class.getDeclaredField("settings");
        settings.setAccessible(true);
        settings.set(plugin, new AuthConfig(s.language(), s.debug(), s.networkMode(), s.authentication(), s.hashing(), s.sessions(),
                s.bruteForce(), s.protection(), new PremiumSettings(PremiumMode.MIXED, p.resolverEnabled(), p.protectPremiumNames(),
                        p.autoLogin(), p.positiveCache(), p.negativeCache(), p.resolverTimeout(), p.verifyClientIp(),
                        p.unavailablePolicy(), p.offlineNamePrefix(), p.offlineNameSuffix()),
                s.limbo(), s.sync(), s.encryption(), s.storage(), s.privacy(), s.usernameAppender(), s.discord(), s.email(),
                s.captcha(), s.dialog(), s.spawn()));
    }

    @Test
    void preLoginAndLoginOfANewNameLeaveThePlayerUnauthenticated() {
        // A name with no account passes both steps but gets no welcome message and no session.
        final String out = typed("prelogin Alice", "login Alice");
        assertTrue(out.contains("[Alice] pre-login allowed, offline mode"), out);
        assertTrue(out.contains("[Alice] logged in as "), out);
        assertFalse(out.contains("[Alice] <- "), out);
        assertFalse(authenticated("Alice"));
    }

    @Test
    void loginWithTheSessionOpenedOnTheBackendIsAuthenticatedAndWelcomed() {
        registeredOnBackend();
        final String out = typed("prelogin Alice", "login Alice");
        assertTrue(out.contains("[Alice] <- "), out);
        assertTrue(authenticated("Alice"));
        // After a quit, a login from another address than the one the session was opened for gets
        // neither the message nor a session.
        assertFalse(typed("quit Alice", "login Alice 10.0.0.9").contains("[Alice] <- "));
        assertFalse(authenticated("Alice"));
    }

    @Test
    void javaClientUnderTheNameOfABedrockAccountIsNotAuthenticatedWithoutAPassword() throws ReflectiveOperationException {
        // The Bedrock account holds the name's offline UUID, as imported Bedrock accounts may.
        registeredOnBackend(UUID.nameUUIDFromBytes("OfflinePlayer:Alice".getBytes(StandardCharsets.UTF_8)), AccountType.BEDROCK);
        // This must run before the typed lines, so that pre-login already sees the MIXED mode.
        mixedPremiumMode();
        // The login comes from an address other than the backend registration's, so the session
        // opened there cannot apply.
        final String out = typed("prelogin Alice", "login Alice 10.0.0.9");
        assertTrue(out.contains("[Alice] logged in as "), out);
        assertFalse(authenticated("Alice"));
    }

    @Test
    void enabledResolverFailsOnItsHiddenLookupAddressBeforeAnyRequest() {
        // Off by default: every name is offline without a lookup.
        assertFalse(plugin.premiumResolver().resolve("Alice").join().premium());
        // Turned on, the lookup address (a hidden string) gives no usable request URI: the lookup throws
        // IllegalArgumentException before any request is sent.
        final PremiumSettings on = new PremiumSettings(PremiumMode.MIXED, true, true, false, Duration.ofHours(1),
                Duration.ofMinutes(1), Duration.ofSeconds(1), false, UnavailablePolicy.ALLOW_OFFLINE, "", "");
        // try-with-resources closes the resolver even when the assertion fails.
        try (UuidResolver resolver = new UuidResolver(on, Clock.systemUTC())) {
            assertThrows(IllegalArgumentException.class, () -> resolver.resolve("Alice"));
        }
    }

    @Test
    void unauthenticatedPlayerIsRoutedToTheAuthServerAndItsCommandsAreRefused() {
        // With no session, the request for survival is redirected to auth, and a chat command is
        // refused.
        final String out = typed("login Alice", "connect Alice survival", "command Alice warp home");
        assertTrue(out.contains("[Alice] routed to auth (asked for survival)"), out);
        assertTrue(out.contains("[Alice] <- "), out);
        assertTrue(out.contains("[Alice] command refused"), out);
    }

    @Test
    void authenticatedPlayerIsNotHeldOnTheAuthServerNorFiltered() {
        registeredOnBackend();
        // With a session, a request for auth is sent to lobby instead, and commands pass through.
        final String out = typed("login Alice", "connect Alice auth", "command Alice warp home");
        assertTrue(out.contains("[Alice] routed to lobby (asked for auth)"), out);
        assertTrue(out.contains("[Alice] command runs"), out);
    }

    @Test
    void backendSyncIsHandledButNeverAuthenticates() {
        typed("login Alice", "connect Alice survival");
        // The player's message on the sync channel is logged as a warning and reported as handled
        // by the proxy, but it opens no session.
        final String out = typed("message Alice axologin:sync bm90IGEgdG9rZW4=");
        assertTrue(out.contains("[log WARN] "), out);
        assertTrue(out.contains("[auth] message on axologin:sync handled by the proxy"), out);
        assertFalse(authenticated("Alice"));
        // TokenSigner's MAC algorithm name is a hidden string naming no installed algorithm, so every
        // encode (and every decode of a well-formed token) throws CryptoException.
        final SyncMessage message = new SyncMessage(UUID.randomUUID(), UUID.randomUUID(), AccountType.OFFLINE, true,
                Instant.now(), plugin.runtime().syncCodec().nonce(), "auth");
        // The encode call is in a lambda so assertThrows catches the CryptoException instead of
        // failing the test.
        assertThrows(CryptoException.class, () -> plugin.runtime().syncCodec().encode(message));
    }

    @Test
    void nameOfAConnectingPlayerIsRefused() {
        // A second login whose name differs only in case, made while the first is still
        // connecting, is refused.
        final String out = typed("login Alice", "login alice");
        assertTrue(out.contains("[alice] refused at login: "), out);
    }

    @Test
    void nameOfAnAuthenticatedPlayerIsRefusedElsewhere() {
        // Bob never authenticates, so his refusal text serves as the reason given for a name that
        // is still connecting.
        final String connecting = typed("login Bob", "login Bob 10.0.0.2");
        registeredOnBackend();
        // Alice has a session from the backend, so her second login from another address is
        // refused for an authenticated name.
        final String elsewhere = typed("login Alice", "login Alice 10.0.0.2");
        assertTrue(elsewhere.contains("[Alice] refused at login: "), elsewhere);
        // Another reason than for a name that is still connecting.
        assertNotEquals(connecting.substring(connecting.indexOf("refused at login: ")),
                elsewhere.substring(elsewhere.indexOf("refused at login: ")));
    }

    @Test
    void disconnectInvalidatesTheSession() {
        registeredOnBackend();
        typed("login Alice");
        // The UUID is read before the quit, so the later check does not depend on the player still
        // being listed.
        final UUID alice = plugin.server().getPlayer("Alice").orElseThrow().getUniqueId();
        typed("quit Alice");
        assertFalse(plugin.runtime().sessions().isAuthenticated(alice));
    }
}
