/*
 * Drives the Paper side through a console that takes text commands (join, quit, move, chat,
 * command, submit, wait, op, stop) and records the lines each player is shown. The run helper
 * issues commands, then advances the server with "wait 0" until a line with the given prefix
 * appears, and returns only the lines shown since the call began. register joins a player, waits
 * for the dialog and submits matching passwords until blindness is removed. The store helper opens
 * its own JDBC connection to the SQLite file named by the default config for the same directory,
 * so tests can break the accounts table and restore it while the server runs.
 */
package paper;

import config.AuthConfig;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.paper.PaperConsole;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The Paper side's features, typed into the stand-in server console over the real start class with its
 * defaults. Checks read only what the host shows (events refused, dialogs, kicks, teleports,
 * visibility), not the text of hidden message keys.
 */
class PaperConsoleTest {
    /**
     * Removing blindness marks the point where a player is released after login or registration.
     */
    private static final String RELEASED = "effect removed: blindness";
    /**
     * Dialog lines start with this prefix and list each input as a "| field:" segment.
     */
    private static final String DIALOG = "dialog \"";

    @TempDir
    Path dir;
    private PaperConsole console;

    @BeforeEach
    void start() throws Exception {
        // The console's own output goes to a null stream; the tests read only what is recorded for
        // each player.
        console = new PaperConsole(new PrintStream(OutputStream.nullOutputStream()), 200);
        console.load(dir);
    }

    @AfterEach
    void stop() {
        // Stopping the server after each test leaves nothing running when the temp directory is
        // removed.
        console.run("stop");
    }

    /** Runs the lines, then lets the server run until the player has been shown a line starting with marker. */
    private List<String> run(String player, String marker, String... lines) {
        // The lines already shown are counted first, so the returned sublist holds only the output
        // of this call.
        int from = console.sent(player).size();
        for (String line : lines) {
            console.run(line);
        }
        // A null marker skips waiting entirely. The loop ends after 60 waits even if the marker
        // never shows, and the caller's assertions then decide.
        for (int i = 0; i < 60 && marker != null && shown(player, from).stream().noneMatch(l -> l.startsWith(marker)); i++) {
            console.run("wait 0");
        }
        return shown(player, from);
    }

    private List<String> shown(String player, int from) {
        List<String> all = console.sent(player);
        return all.subList(from, all.size());
    }

    private void register(String player) {
        run(player, DIALOG, "join " + player);
        // Entering the password twice fills both the password and the confirmation field.
        run(player, RELEASED, "submit " + player + " secret12 secret12");
    }

    /** Runs a statement on the server's SQLite store from a connection of its own. */
    private void store(String sql) throws SQLException {
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + AuthConfig.createDefault(dir).storage().sqliteFile());
             Statement statement = connection.createStatement()) {
            statement.execute(sql);
        }
    }

    @Test
    void newPlayerIsHeldAndHiddenFromOthers() {
        register("Bob");
        List<String> alice = run("Alice", DIALOG, "join Alice", "move Alice 5 64 5", "move Alice 0.9 65 0.2", "break Alice", "damage Alice",
                "inventory Alice", "chat Alice hi", "command Alice /spawn");
        assertTrue(alice.containsAll(List.of("can no longer see Bob", "move refused", "block break refused", "damage refused",
                "inventory open refused", "chat refused", "command /spawn refused")), alice::toString);
        // Looking around or falling inside the same block column still passes.
        assertTrue(alice.contains("move allowed"), alice::toString);
        // Hiding goes both ways: Bob, already registered, also loses sight of Alice.
        assertTrue(console.sent("Bob").contains("can no longer see Alice"));
    }

    @Test
    void registersThroughTheDialogAndIsReleased() {
        List<String> shown = run("Alice", DIALOG, "join Alice");
        // Splitting on "| field:" yields one piece more than there are fields, so subtracting one
        // gives the field count: two for the registration dialog.
        assertEquals(2, shown.stream().filter(l -> l.startsWith(DIALOG)).findFirst().orElseThrow().split("\\| field:").length - 1, shown::toString);
        // A confirmation that differs is refused before the service and the dialog comes back.
        List<String> mismatch = run("Alice", DIALOG, "submit Alice secret12 secret13");
        // A move that is still refused shows the mismatched submission did not release her.
        assertTrue(run("Alice", null, "move Alice 5 64 5").contains("move refused"), mismatch::toString);
        List<String> released = run("Alice", RELEASED, "submit Alice secret12 secret12", "wait 0");
        assertTrue(released.contains(RELEASED), released::toString);
        assertTrue(run("Alice", null, "move Alice 5 64 5").contains("move allowed"));
    }

    @Test
    void playersWaitingToLogInStayHiddenFromThoseWhoLogIn() {
        register("Bob");
        run("Alice", DIALOG, "join Alice");
        // Bob comes back and resumes his session while Alice still waits.
        List<String> bob = run("Bob", null, "quit Bob", "join Bob", "wait 0", "move Bob 5 64 5");
        assertTrue(bob.contains("move allowed"), bob::toString);
        assertFalse(bob.contains("can see Alice again"), bob::toString);
        assertFalse(console.sent("Alice").contains("can see Bob again"), () -> console.sent("Alice").toString());
        // Once Alice has registered, the two see each other.
        List<String> alice = run("Alice", RELEASED, "submit Alice secret12 secret12");
        assertTrue(alice.contains("can see Bob again"), alice::toString);
        assertTrue(console.sent("Bob").contains("can see Alice again"));
    }

    @Test
    void storageFaultDuringLoginOrRegisterBringsTheDialogBack() throws SQLException {
        register("Alice");
        run("Alice", DIALOG, "quit Alice", "join Alice 10.0.0.7");
        run("Bob", DIALOG, "join Bob");
        // Renaming the accounts table makes the store's queries fail while the server keeps
        // running. Both a login and a registration must then reopen the dialog instead of
        // releasing or kicking.
        store("ALTER TABLE accounts RENAME TO accounts_away");
        List<String> login = run("Alice", DIALOG, "submit Alice secret12");
        assertTrue(login.stream().anyMatch(l -> l.startsWith(DIALOG)), login::toString);
        List<String> registration = run("Bob", DIALOG, "submit Bob secret12 secret12");
        assertTrue(registration.stream().anyMatch(l -> l.startsWith(DIALOG)), registration::toString);
        // With the store back, the reopened dialogs work.
        store("ALTER TABLE accounts_away RENAME TO accounts");
        assertTrue(run("Alice", RELEASED, "submit Alice secret12").contains(RELEASED));
        assertTrue(run("Bob", RELEASED, "submit Bob secret12 secret12").contains(RELEASED));
    }

    @Test
    void rejoinResumesTheSessionOrLogsInThroughTheDialog() {
        register("Alice");
        // The "wait 0" after the join gives the session resume a tick to finish before the move is
        // tried.
        List<String> resumed = run("Alice", null, "quit Alice", "join Alice", "wait 0", "move Alice 5 64 5");
        assertTrue(resumed.contains("move allowed"), resumed::toString);
        assertTrue(resumed.stream().noneMatch(l -> l.startsWith(DIALOG)), resumed::toString);
        // From another address the session does not carry over: the login dialog, one field.
        List<String> prompted = run("Alice", DIALOG, "quit Alice", "join Alice 10.0.0.7");
        // One field means the login dialog rather than the registration dialog.
        assertEquals(1, prompted.stream().filter(l -> l.startsWith(DIALOG)).findFirst().orElseThrow().split("\\| field:").length - 1, prompted::toString);
        assertTrue(run("Alice", RELEASED, "submit Alice secret12").contains(RELEASED));
        assertTrue(run("Alice", null, "move Alice 9 64 9").contains("move allowed"));
    }

    @Test
    void wrongPasswordsAreRefusedUntilTheAttemptsRunOut() {
        register("Alice");
        run("Alice", DIALOG, "quit Alice", "join Alice 10.0.0.7");
        // createDefault over the same directory gives the same limit the server loaded. With a
        // limit of 5, five wrong passwords each reopen the dialog, and the sixth submission fails
        // even though it is correct.
        int attempts = AuthConfig.createDefault(dir).bruteForce().maximumAttempts();
        for (int i = 0; i < attempts; i++) {
            List<String> refused = run("Alice", DIALOG, "submit Alice wrongpass" + i);
            assertTrue(refused.stream().anyMatch(l -> l.startsWith(DIALOG)), refused::toString);
        }
        // No attempts left: now the right password is refused as well.
        List<String> locked = run("Alice", DIALOG, "submit Alice secret12");
        assertFalse(locked.contains(RELEASED), locked::toString);
        assertTrue(run("Alice", null, "move Alice 5 64 5").contains("move refused"));
    }

    @Test
    void emptyPasswordIsRefusedWithoutUsingAnAttempt() {
        register("Alice");
        run("Alice", DIALOG, "quit Alice", "join Alice 10.0.0.7");
        int attempts = AuthConfig.createDefault(dir).bruteForce().maximumAttempts();
        // The loop runs one more time than the limit, yet the right password still releases her,
        // so an empty submission uses no attempt.
        for (int i = 0; i <= attempts; i++) {
            List<String> refused = run("Alice", DIALOG, "submit Alice");
            assertTrue(refused.stream().anyMatch(l -> l.startsWith(DIALOG)), refused::toString);
        }
        assertTrue(run("Alice", RELEASED, "submit Alice secret12").contains(RELEASED));
    }

    @Test
    void loginTimeoutKicks() {
        // A server tick lasts 50 ms, so a 60-second timeout would give 1200 ticks. Waiting one
        // tick short must not kick, and the final tick must.
        long ticks = AuthConfig.createDefault(dir).authentication().loginTimeout().toMillis() / 50;
        run("Alice", DIALOG, "join Alice");
        assertTrue(run("Alice", null, "wait " + (ticks - 1)).stream().noneMatch(l -> l.startsWith("kicked")));
        List<String> kicked = run("Alice", "kicked", "wait 1");
        assertTrue(kicked.stream().anyMatch(l -> l.startsWith("kicked: ")), kicked::toString);
        assertTrue(kicked.contains("disconnected"));
    }

    @Test
    void heldAtTheLoginSpawnAndReturnedAfterLogin() {
        register("Bob");
        // op grants Bob the right to set the login spawn at 10 64 10. He then walks to 100 64 100
        // and quits, so rejoining from another address shows whether he is held at the spawn and
        // sent back afterwards.
        run("Bob", "command /setspawn done", "op Bob", "move Bob 10 64 10", "command Bob /setspawn login", "move Bob 100 64 100", "quit Bob");
        List<String> held = run("Bob", DIALOG, "join Bob 10.0.0.7");
        assertTrue(held.contains("teleported to world 10.0 64.0 10.0"), held::toString);
        List<String> back = run("Bob", "teleported to world 100.0", "submit Bob secret12");
        assertTrue(back.contains("teleported to world 100.0 64.0 100.0"), back::toString);
    }

    @Test
    void secondConnectionUnderAnOnlineNameIsRefused() {
        run("Alice", DIALOG, "join Alice");
        // The second join under a name that is already online is refused, and the first Alice
        // stays held.
        List<String> second = run("Alice", null, "join Alice");
        assertTrue(second.stream().anyMatch(l -> l.startsWith("connection refused: ")), second::toString);
        // The name is matched ignoring case.
        assertTrue(run("alice", null, "join alice").stream().anyMatch(l -> l.startsWith("connection refused: ")));
        assertTrue(run("Alice", null, "move Alice 5 64 5").contains("move refused"));
        // Once logged in, the name stays refused elsewhere (preventOtherLocation).
        run("Alice", RELEASED, "submit Alice secret12 secret12");
        assertTrue(run("Alice", null, "join Alice").stream().anyMatch(l -> l.startsWith("connection refused: ")));
        assertTrue(run("alice", null, "join alice").stream().anyMatch(l -> l.startsWith("connection refused: ")));
    }
}
