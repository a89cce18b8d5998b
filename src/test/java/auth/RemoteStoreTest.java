package auth;

import account.AccountType;
import authstatus.AuthStatus;
import databasetype.DatabaseType;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;
import testsupport.Engine;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

class RemoteStoreTest {

    @ParameterizedTest
    @EnumSource(value = DatabaseType.class, names = {"MARIADB", "POSTGRESQL"})
    void registerAndLogInOnServer(DatabaseType type) {
        var config = Engine.server(type);
        assumeTrue(reachable(config.port()), type + " is not running on 127.0.0.1");
        try (var engine = Engine.start(config, event -> { })) {
            var service = engine.service();
            var uuid = UUID.randomUUID();
            // The name is "p" plus the first 8 hex digits of the random UUID, for example
            // "p3f2a9c1b", so repeated runs against a server that keeps its rows do not collide.
            var name = "p" + uuid.toString().substring(0, 8);
            var password = "secret123";
            assertTrue(service.register(uuid, name, uuid, AccountType.OFFLINE, password.toCharArray(), new char[0], "10.0.0.1").toCompletableFuture().join().successful());
            // The logout sits between registration and the password login, so the login runs for a
            // player who has quit.
            service.logout(uuid, "quit");
            var login = service.login(uuid, name, password.toCharArray(), "10.0.0.1").toCompletableFuture().join();
            assertEquals(AuthStatus.SUCCESS, login.status());
            // The session login uses the same address as the password login, and the test expects
            // it to yield a value.
            assertTrue(service.loginWithSession(uuid, name, "10.0.0.1", AccountType.OFFLINE).toCompletableFuture().join().isPresent());
        }
    }

    private static boolean reachable(int port) {
        try (var socket = new Socket()) {
            // The one-second connect timeout bounds the check, and any IOException, whether a
            // refusal or a timeout, counts as unreachable.
            socket.connect(new InetSocketAddress("127.0.0.1", port), 1000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
