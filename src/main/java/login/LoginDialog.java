/*
 * Builds Paper dialog screens that ask a player without a loaded session for a password to log in
 * or to register, and turns the button clicks into account-service calls. showLoginDialog and
 * showRegisterDialog each build one-use click callbacks, a text body and password inputs, then
 * show a two-button confirmation dialog. The confirm button leads to handleLoginResponse or
 * handleRegisterResponse, the other to kickPlayer. The handlers move work onto the player's
 * scheduler, check the input, call the asynchronous service and, on failure, reopen the same
 * dialog so fresh callbacks exist. All visible text and keys come from static helpers that rebuild
 * each string through bootstrap and constantValue on every call.
 */
package login;

import auth.AccountService;

import config.AuthConfig;

import protection.AuthListener;

import messages.MessageBundle;

import scheduling.TaskScheduler;

import io.papermc.paper.dialog.Dialog;
import io.papermc.paper.dialog.DialogResponseView;
import io.papermc.paper.registry.data.dialog.ActionButton;
import io.papermc.paper.registry.data.dialog.DialogBase;
import io.papermc.paper.registry.data.dialog.action.DialogAction;
import io.papermc.paper.registry.data.dialog.body.DialogBody;
import io.papermc.paper.registry.data.dialog.input.DialogInput;
import io.papermc.paper.registry.data.dialog.type.DialogType;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import net.kyori.adventure.text.event.ClickCallback;

import org.axostudio.axologin.paper.AxoLoginPaper;
import org.bukkit.entity.Player;

import account.AccountType;

/**
 * Keeps no per-player state; everything tied to one player lives in the click callbacks and
 * scheduler tasks created while a dialog is shown.
 */
public final class LoginDialog {
    private final AxoLoginPaper plugin;
    private final AccountService authService;
    private final MessageBundle messages;
    private final TaskScheduler scheduler;
    /**
     * Volatile so a config swapped by setConfig on one thread is seen by callbacks and scheduler
     * tasks running on others; every method reads it at the moment of use rather than keeping
     * parts of it.
     */
    private volatile AuthConfig config;
    // set once when the class loads; not read anywhere
    private static int classLoadTime;

    static {
        classLoadTime = (int) System.nanoTime();
    }

    public LoginDialog(AxoLoginPaper plugin, AccountService authService, MessageBundle messages, TaskScheduler scheduler, AuthConfig config) {
        this.plugin = plugin;
        this.authService = authService;
        this.messages = messages;
        this.scheduler = scheduler;
        this.config = config;
    }

    /**
     * Dialogs already on screen keep callbacks built with the old timeouts, while their handlers
     * read the new values, such as requirePasswordConfirmation, when the click arrives.
     */
    public void setConfig(AuthConfig config) {
        this.config = config;
    }

    public boolean isDialogEnabled() {
        // A missing dialog section counts as disabled, so both show methods return early instead
        // of failing on a null section.
        return config.dialog() != null && config.dialog().enabled();
    }

    public boolean hasSolidBackground() {
        // Reports false whenever dialogs are off, even if the config asks for a solid background.
        return isDialogEnabled() && config.dialog().solidBackground();
    }

    public void showLoginDialog(Player player) {
        // Disabled dialogs, a null player and an offline player all return silently with nothing
        // shown.
        if (!isDialogEnabled() || player == null || !player.isOnline()) return;
        // A player whose session is already loaded gets no dialog; the handlers test the same
        // condition, so the reopen loop after a failed attempt stops once a session exists.
        if (this.authService.hasLoadedSession(player.getUniqueId())) return;

        try {
            // uses(1) lets each button callback fire at most once, and lifetime stops accepting
            // clicks after the configured login timeout; a second attempt therefore needs a newly
            // built dialog.
            ClickCallback.Options callbackOptions = ClickCallback.Options.builder()
                    .uses(1)
                    .lifetime(this.config.authentication().loginTimeout())
                    .build();

            ActionButton loginBtn = ActionButton.builder(this.messages.formatMessage(loginButtonText(), Map.of()))
                    .width(this.config.dialog().buttonWidth())
                    .action(DialogAction.customClick(
                        (response, audience) -> {
                            // The callback receives a general audience; anything that is not a
                            // player is ignored.
                            if (audience instanceof Player p) {
                                handleLoginResponse(p, response);
                            }
                        }, callbackOptions))
                    .build();

            ActionButton kickBtn = ActionButton.builder(this.messages.formatMessage(cancelButtonText(), Map.of()))
                    .width(this.config.dialog().buttonWidth())
                    .action(DialogAction.customClick(
                        (response, audience) -> {
                            if (audience instanceof Player p) {
                                kickPlayer(p);
                            }
                        }, callbackOptions))
                    .build();

            // pause follows the same solidBackground flag that hasSolidBackground reports, and
            // CLOSE shuts the dialog after either button; the text input starts empty and caps
            // typed length at the configured maximum password length.
            DialogBase base = DialogBase.builder(this.messages.formatMessage(loginTitle(), Map.of()))
                    .canCloseWithEscape(this.config.dialog().canCloseWithEscape())
                    .pause(this.config.dialog().solidBackground())
                    .afterAction(DialogBase.DialogAfterAction.CLOSE)
                    .body(List.of(
                            DialogBody.plainMessage(this.messages.formatMessage(loginBodyText(), Map.of()))
                    ))
                    .inputs(List.of(
                            DialogInput.text(
                                    loginPasswordKey(),
                                    this.messages.formatMessage(loginPasswordLabel(), Map.of()))
                                    .width(this.config.dialog().inputWidth())
                                    .labelVisible(true)
                                    .initial("")
                                    .maxLength(this.config.authentication().maximumPasswordLength())
                                    .build()
                    ))
                    .build();

            // In a confirmation dialog the first button is the accepting one, so login is paired
            // with the password submit and kick with the refusal; factory.empty() builds a one-off
            // dialog rather than a registered one.
            player.showDialog(Dialog.create(factory ->
                    factory.empty()
                            .base(base)
                            .type(DialogType.confirmation(loginBtn, kickBtn))
            ));
        } catch (Throwable ex) {
            // Any failure while building or showing is swallowed; it is logged with its stack
            // trace only in debug mode, and otherwise the player simply sees no dialog.
            if (this.config.debug()) {
                this.plugin.getLogger().log(Level.WARNING, loginErrorPrefix() + player.getName() + loginErrorSeparator() + ex.getMessage(), ex);
            }
        }
    }

    public void showRegisterDialog(Player player) {
        if (!isDialogEnabled() || player == null || !player.isOnline()) return;
        if (this.authService.hasLoadedSession(player.getUniqueId())) return;

        try {
            // Same construction as the login dialog, but the callbacks expire after the
            // registration timeout instead.
            ClickCallback.Options callbackOptions = ClickCallback.Options.builder()
                    .uses(1)
                    .lifetime(this.config.authentication().registrationTimeout())
                    .build();

            ActionButton submitBtn = ActionButton.builder(this.messages.formatMessage(registerButtonText(), Map.of()))
                    .width(this.config.dialog().buttonWidth())
                    .action(DialogAction.customClick(
                        (response, audience) -> {
                            if (audience instanceof Player p) {
                                handleRegisterResponse(p, response);
                            }
                        }, callbackOptions))
                    .build();

            ActionButton kickBtn = ActionButton.builder(this.messages.formatMessage(registerCancelText(), Map.of()))
                    .width(this.config.dialog().buttonWidth())
                    .action(DialogAction.customClick(
                        (response, audience) -> {
                            if (audience instanceof Player p) {
                                kickPlayer(p);
                            }
                        }, callbackOptions))
                    .build();

            // The register form carries two inputs, password and confirmation, both capped at the
            // same maximum password length so neither can be longer than the other.
            DialogBase base = DialogBase.builder(this.messages.formatMessage(registerTitle(), Map.of()))
                    .canCloseWithEscape(this.config.dialog().canCloseWithEscape())
                    .pause(this.config.dialog().solidBackground())
                    .afterAction(DialogBase.DialogAfterAction.CLOSE)
                    .body(List.of(
                            DialogBody.plainMessage(this.messages.formatMessage(registerBodyText(), Map.of()))
                    ))
                    .inputs(List.of(
                            DialogInput.text(
                                    registerPasswordKey(),
                                    this.messages.formatMessage(registerPasswordLabel(), Map.of()))
                                    .width(this.config.dialog().inputWidth())
                                    .labelVisible(true)
                                    .initial("")
                                    .maxLength(this.config.authentication().maximumPasswordLength())
                                    .build(),
                            DialogInput.text(
                                    registerConfirmKey(),
                                    this.messages.formatMessage(registerConfirmLabel(), Map.of()))
                                    .width(this.config.dialog().inputWidth())
                                    .labelVisible(true)
                                    .initial("")
                                    .maxLength(this.config.authentication().maximumPasswordLength())
                                    .build()
                    ))
                    .build();

            player.showDialog(Dialog.create(factory ->
                    factory.empty()
                            .base(base)
                            .type(DialogType.confirmation(submitBtn, kickBtn))
            ));
        } catch (Throwable ex) {
            // Failures are handled as in showLoginDialog: logged only in debug mode and otherwise
            // silent.
            if (this.config.debug()) {
                this.plugin.getLogger().log(Level.WARNING, registerErrorPrefix() + player.getName() + registerErrorSeparator() + ex.getMessage(), ex);
            }
        }
    }

    /**
     * The click may arrive off the player's thread, so the kick is scheduled for the player, and
     * the online check is repeated because the player may leave before the task runs.
     */
    private void kickPlayer(Player player) {
        this.scheduler.runForPlayer(player, () -> {
            if (player.isOnline()) {
                player.kick(this.messages.formatMessage(kickMessage(), Map.of()));
            }
        });
    }

    /**
     * Runs on the player's scheduler and re-checks state there, because between showing the dialog
     * and the click the player may have quit or gained a session.
     */
    private void handleLoginResponse(Player player, DialogResponseView response) {
        this.scheduler.runForPlayer(player, () -> {
            if (!player.isOnline() || this.authService.hasLoadedSession(player.getUniqueId())) return;

            // The reply is read under the key from loginPasswordInput, which must match the input
            // key registered through loginPasswordKey; a null from getText is treated like a blank
            // entry.
            String password = response.getText(loginPasswordInput());
            // An empty or whitespace-only password sends a message and reopens the dialog, since
            // the spent callback cannot fire again.
            if (password == null || password.isBlank()) {
                this.messages.send(player, emptyPasswordMessage());
                showLoginDialog(player);
                return;
            }

            // The service receives the password as a char array rather than the string.
            char[] passwordChars = password.toCharArray();
            String name = resolveName(player);
            String client = getClientAddress(player);

            // The login completes asynchronously, and whenComplete may run on the completing thread.
            // The result handling therefore hops back to the player's scheduler.
            this.authService.login(player.getUniqueId(), name, passwordChars, client).whenComplete((result, error) ->
                    this.scheduler.runForPlayer(player, () -> {
                        // A login that failed with an error, such as a storage fault, has no
                        // result; the dialog comes back as after a failed attempt.
                        if (error != null) {
                            showLoginDialog(player);
                            return;
                        }
                        // Every finished attempt sends the result's message, with the remaining
                        // attempt count filled into its placeholder; for example, a result of 2
                        // fills the placeholder with "2".
                        this.messages.sendMessage(player, result.messageKey(), Map.of(remainingAttemptsKey(), Integer.toString(result.remainingAttempts())));

                        // A successful result whose message key equals keepDialogOpenKey skips the
                        // close and the listener call; other successes close the dialog and mark
                        // the player authenticated.
                        if (result.successful() && !result.messageKey().equals(keepDialogOpenKey())) {
                            player.closeDialog();
                            // The protection listener may be absent, in which case login still
                            // completes but nothing is marked.
                            AuthListener listener = this.plugin.protectionListener();
                            if (listener != null) listener.markAuthenticated(player);
                        } else if (!result.successful() && player.isOnline()) {
                            // Reopening is skipped when a session appeared while the login was
                            // running, so a player is never shown a login dialog after
                            // authenticating.
                            if (!this.authService.hasLoadedSession(player.getUniqueId())) {
                                showLoginDialog(player);
                            }
                        }
                    })
            );
        });
    }

    private void handleRegisterResponse(Player player, DialogResponseView response) {
        // Same thread hop and state re-check as handleLoginResponse.
        this.scheduler.runForPlayer(player, () -> {
            if (!player.isOnline() || this.authService.hasLoadedSession(player.getUniqueId())) return;

            // Both replies are read through keys that must match registerPasswordKey and
            // registerConfirmKey from showRegisterDialog.
            String password = response.getText(registerPasswordInput());
            String confirmPassword = response.getText(registerConfirmInput());

            if (password == null || password.isBlank()) {
                this.messages.send(player, emptyRegisterMessage());
                showRegisterDialog(player);
                return;
            }

            // A missing confirmation becomes an empty string so the equality test and the blank
            // test below cannot hit null.
            if (confirmPassword == null) confirmPassword = "";

            // The mismatch check runs only when confirmation is required; with it on, password
            // "abc" and an empty confirmation send the mismatch message and reopen the form, while
            // with it off the same input goes on to the service.
            if (this.config.authentication().requirePasswordConfirmation() && !password.equals(confirmPassword)) {
                this.messages.send(player, passwordMismatchMessage());
                showRegisterDialog(player);
                return;
            }

            char[] passwordChars = password.toCharArray();
            // A blank confirmation reaches the service as an empty array, not as spaces.
            char[] confirmChars = confirmPassword.isBlank() ? new char[0] : confirmPassword.toCharArray();
            String name = resolveName(player);
            String client = getClientAddress(player);

            // The player's UUID is passed both as the account key and as the second id argument,
            // and the account is always created with the OFFLINE type.
            this.authService.register(player.getUniqueId(), name, player.getUniqueId(), AccountType.OFFLINE, passwordChars, confirmChars, client).whenComplete((result, error) ->
                    this.scheduler.runForPlayer(player, () -> {
                        // A registration that failed with an error, such as a storage fault, has
                        // no result; the dialog comes back as after a refused registration.
                        if (error != null) {
                            showRegisterDialog(player);
                            return;
                        }
                        // Unlike login, the registration message is sent without placeholders.
                        this.messages.send(player, result.messageKey());

                        if (result.successful()) {
                            player.closeDialog();
                            AuthListener listener = this.plugin.protectionListener();
                            // Success resets the player through the listener with true, instead of
                            // marking them authenticated as login does; with no listener only the
                            // dialog closes.
                            if (listener != null) listener.resetPlayer(player, true);
                        } else if (player.isOnline() && !this.authService.hasLoadedSession(player.getUniqueId())) {
                            showRegisterDialog(player);
                        }
                    })
            );
        });
    }

    /**
     * Prefers the listener's display name and falls back to the server name only when no listener
     * exists, so the account name can differ from the login name.
     */
    private String resolveName(Player player) {
        AuthListener listener = this.plugin.protectionListener();
        if (listener != null) return listener.getDisplayName(player);
        return player.getName();
    }

    private String getClientAddress(Player player) {
        // A player with no socket address yields an empty string; otherwise the textual IP of the
        // remote host is used, without the port.
        return player.getAddress() == null ? "" : player.getAddress().getAddress().getHostAddress();
    }

    /**
     * Rebuilds a string by XOR-ing each char with a key that mixes a fixed base, the position
     * times k1, the position shifted right by k2, and the length times k3; the lookup, name and
     * type arguments are accepted but not read.
     */
    private static CallSite bootstrap(MethodHandles.Lookup l, String m, MethodType t, String e, int k1, int k2, int k3) {
        char[] chars = e.toCharArray();
        final var len = chars.length;
        // 96898022 is the hash code of the class name the strings were encoded under
        final var hash = 29669 + 32019 ^ 0x55655b3d ^ 96898022;
        // x depends only on the length; for a two-char input with k3 = 9 it is 18, the same for
        // both positions.
        var x = len * k3;
        for (var i = 0; i < len; i++)
            chars[i] ^= hash ^ (i * k1) ^ (i >> k2) ^ x;
        // The call site always returns the one rebuilt string; nothing is stored, so each helper
        // call runs bootstrap again.
        return new ConstantCallSite(MethodHandles.constant(String.class, new String(chars)));
    }

    private static String constantValue(CallSite site) {
        try {
            // The String cast makes the call's type exactly ()String, which invokeExact needs to
            // match the constant handle.
            return (String) site.getTarget().invokeExact();
        } catch (Error error) {
            // Errors pass through unchanged; any other throwable is wrapped in
            // BootstrapMethodError so callers see only unchecked failures.
            throw error;
        } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
        }
    }

    private static String loginButtonText(
    ) {
        // Each helper below follows the same pattern: one encoded string and three mixing
        // parameters passed to bootstrap, then read back through constantValue.
        return constantValue(bootstrap(MethodHandles.lookup(), "_", MethodType.methodType(String.class), "\u219c\u219f\u2185\u21be\u21af\u21d9\u2182\u21f6\u21e7\u21e1\u211d\u210c\u217e\u212c\u2149\u215e\u216c\u2179\u216a", 14, 6, 25));
    }
    private static String cancelButtonText(
    ) {
        return constantValue(bootstrap(MethodHandles.lookup(), "_", MethodType.methodType(String.class), "\u217f\u2179\u216c\u2156\u2158\u214b\u2177\u2134\u2137\u210d\u2100\u210c\u21f0\u21bb\u21e4\u21d6\u21da\u21c1\u21b0\u21a6\u21ab\u219b\u2188\u2190", 11, 3, 13));
    }
    private static String loginPasswordKey(
    ) {
        // Input key for the login password field; handleLoginResponse reads the reply with
        // loginPasswordInput, which has to produce this same key.
        return constantValue(bootstrap(MethodHandles.lookup(), "_", MethodType.methodType(String.class), "\u20cb\u20dd\u20c6\u20dd\u20d0\u20f7\u20e3\u20ee", 7, 6, 19));
    }
    private static String loginPasswordLabel(
    ) {
        return constantValue(bootstrap(MethodHandles.lookup(), "_", MethodType.methodType(String.class), "\u2270\u227b\u2278\u226b\u2261\u226f\u221d\u2251\u224f\u2241\u2244\u223d\u2274\u222c\u2226\u223a\u220f\u220d\u221e\u221d\u2202\u224d\u22f7\u22f4\u22ea\u22eb\u22e9", 6, 1, 21));
    }
    private static String loginBodyText(
    ) {
        return constantValue(bootstrap(MethodHandles.lookup(), "_", MethodType.methodType(String.class), "\u2021\u2022\u2039\u2002\u2010\u2066\u203c\u2048\u205e\u2058\u20a5\u20b4\u20c5\u2097\u20e9\u20f4\u20d4", 14, 1, 6));
    }
    private static String loginTitle(
    ) {
        return constantValue(bootstrap(MethodHandles.lookup(), "_", MethodType.methodType(String.class), "\u2193\u2190\u218b\u21b0\u21a2\u21d4\u218e\u21fa\u21ec\u21ea\u2117\u2106\u2177\u2133\u215d\u2156\u2173\u2174", 14, 1, 26));
    }
    private static String loginErrorSeparator(
    ) {
        // Joined between the player name and the exception message in the debug log line of
        // showLoginDialog.
        return constantValue(bootstrap(MethodHandles.lookup(), "_", MethodType.methodType(String.class), "\u200b\u201b", 10, 6, 9));
    }
    private static String loginErrorPrefix(
    ) {
        return constantValue(bootstrap(MethodHandles.lookup(), "_", MethodType.methodType(String.class), "\u20ca\u20e7\u20ff\u20e7\u20eb\u20ae\u20e2\u20e2\u20f1\u20a4\u20e2\u20ee\u20f0\u20f2\u20ec\u20e0\u20e8\u20b0\u20fe\u20fc\u20f0\u20ff\u20fa\u20b5\u20f9\u20f5\u20ff\u20f3\u20f4\u20fd\u20b8\u20ed\u20d6\u2098", 1, 1, 5));
    }
    private static String registerButtonText(
    ) {
        return constantValue(bootstrap(MethodHandles.lookup(), "_", MethodType.methodType(String.class), "\u210d\u2108\u2118\u211d\u2126\u2126\u2177\u2123\u214d\u2147\u2151\u2143\u217c\u2165\u216a\u213e\u2189\u2196\u218f\u2187\u21a4\u21ad", 8, 3, 15));
    }
    private static String registerCancelText(
    ) {
        return constantValue(bootstrap(MethodHandles.lookup(), "_", MethodType.methodType(String.class), "\u218f\u218c\u2196\u21ad\u21bc\u21ca\u2191\u21eb\u21ee\u21e1\u2113\u211e\u212d\u2173\u214b\u2150\u2179\u2167\u2179\u208e\u209c\u20a9\u20bd\u20dc", 14, 4, 19));
    }
    private static String registerPasswordKey(
    ) {
        // Input key for the register password field, paired with registerPasswordInput in
        // handleRegisterResponse.
        return constantValue(bootstrap(MethodHandles.lookup(), "_", MethodType.methodType(String.class), "\u20f3\u20e8\u20e4\u20ee\u20dd\u20df\u20cc\u20a0", 10, 2, 20));
    }
    private static String registerPasswordLabel(
    ) {
        return constantValue(bootstrap(MethodHandles.lookup(), "_", MethodType.methodType(String.class), "\u227d\u227b\u226e\u2254\u225a\u2249\u2275\u2226\u2224\u221d\u221e\u2213\u22e9\u22f3\u22f1\u2292\u22d9\u22c3\u22ac\u22bb\u22b2\u2291\u2299\u2280\u233c\u2366\u2366\u2352\u2348\u234a", 11, 5, 19));
    }
    private static String registerConfirmKey(
    ) {
        // Input key for the confirmation field, paired with registerConfirmInput in
        // handleRegisterResponse.
        return constantValue(bootstrap(MethodHandles.lookup(), "_", MethodType.methodType(String.class), "\u21c0\u21c2\u21d1\u21ef\u21f2\u2197\u219a\u219e\u21a3\u21bc\u215c\u214a\u217c\u217a\u2115\u2115", 14, 6, 24));
    }
    private static String registerConfirmLabel(
    ) {
        return constantValue(bootstrap(MethodHandles.lookup(), "_", MethodType.methodType(String.class), "\u2359\u235c\u234c\u2349\u2372\u2372\u2323\u2377\u2319\u2313\u2305\u2317\u2328\u2331\u233e\u236a\u23dc\u23d8\u23c1\u23c1\u23f6\u23e5\u23e2\u23aa\u238e\u2397\u239d\u2395\u23a9\u23b9\u23bc\u23a2\u2214\u225d\u2248\u2243\u227c\u227d", 8, 3, 21));
    }
    private static String registerBodyText(
    ) {
        return constantValue(bootstrap(MethodHandles.lookup(), "_", MethodType.methodType(String.class), "\u2113\u2110\u210a\u2131\u2120\u2156\u210d\u2167\u2163\u216f\u2193\u219f\u21aa\u21a5\u21c0\u218a\u21f7\u21f4\u21ed\u2006", 14, 3, 17));
    }
    private static String registerTitle(
    ) {
        return constantValue(bootstrap(MethodHandles.lookup(), "_", MethodType.methodType(String.class), "\u2052\u205b\u205f\u2056\u2049\u2045\u2000\u2058\u2073\u2075\u2077\u2069\u2072\u2067\u207c\u2024\u2002\u201b\u200a\u2016\u2003", 4, 6, 1));
    }
    private static String registerErrorSeparator(
    ) {
        return constantValue(bootstrap(MethodHandles.lookup(), "_", MethodType.methodType(String.class), "\u2029\u2035", 6, 1, 24));
    }
    private static String registerErrorPrefix(
    ) {
        return constantValue(bootstrap(MethodHandles.lookup(), "_", MethodType.methodType(String.class), "\u2387\u23a9\u23b5\u23ae\u23a8\u23ee\u23a6\u23a5\u23a0\u23f6\u23b4\u23bb\u23af\u23ae\u23b4\u23bb\u239d\u23c6\u2392\u2387\u238b\u2387\u239b\u239e\u2391\u2384\u23d0\u2396\u2395\u239f\u2394\u2395\u23e2\u23a7\u23f5\u23ec\u23ad", 2, 5, 27));
    }
    private static String kickMessage(
    ) {
        return constantValue(bootstrap(MethodHandles.lookup(), "_", MethodType.methodType(String.class), "\u21c2\u21dd\u21c1\u21ea\u21a1\u21f8\u218e\u2189\u2195\u21b4\u21b8\u21f5\u2142\u2144\u214b\u2164\u217e\u2174\u2109\u2115\u211e\u2132\u2136\u2138", 11, 3, 16));
    }
    private static String loginPasswordInput(
    ) {
        return constantValue(bootstrap(MethodHandles.lookup(), "_", MethodType.methodType(String.class), "\u201b\u2006\u2000\u203c\u202c\u2038\u2051\u205b", 12, 4, 9));
    }
    private static String remainingAttemptsKey(
    ) {
        // Placeholder name under which the remaining attempt count is passed to sendMessage.
        return constantValue(bootstrap(MethodHandles.lookup(), "_", MethodType.methodType(String.class), "\u202a\u2034\u2029\u200f\u200b\u200d\u207c\u2074", 11, 2, 13));
    }
    private static String keepDialogOpenKey(
    ) {
        // Compared with the login result's message key; a match keeps the dialog from being closed
        // by the success branch.
        return constantValue(bootstrap(MethodHandles.lookup(), "_", MethodType.methodType(String.class), "\u21b8\u21ad\u21af\u21b2\u21f3\u21b0\u21b0\u21b9\u21b9\u21bf\u21fc\u21a1\u21b1\u21a4\u21a3\u21be\u21b9\u21af\u21ba\u21e5\u21fd\u21a8\u21ac", 1, 3, 22));
    }
    private static String emptyPasswordMessage(
    ) {
        return constantValue(bootstrap(MethodHandles.lookup(), "_", MethodType.methodType(String.class), "\u218e\u219d\u2195\u2192\u21dd\u21bc\u21a4\u21ad\u21a4\u21a7\u21c6\u21d0\u21df\u219a\u21f9\u21e9\u21f0\u21b5\u21e2\u2102\u210c\u210e\u2101", 7, 5, 20));
    }
    private static String registerPasswordInput(
    ) {
        return constantValue(bootstrap(MethodHandles.lookup(), "_", MethodType.methodType(String.class), "\u209b\u208e\u2090\u2094\u208c\u2090\u2081\u2093", 4, 6, 25));
    }
    private static String registerConfirmInput(
    ) {
        // Must rebuild the same key as registerConfirmKey, or the confirmation always reads as
        // null and then as an empty string.
        return constantValue(bootstrap(MethodHandles.lookup(), "_", MethodType.methodType(String.class), "\u20c0\u20c4\u20dd\u20dd\u20ea\u20f9\u20fe\u20c4\u2093\u208a\u2080\u2088\u20b4\u20a4\u20a1\u20bf", 8, 4, 8));
    }
    private static String passwordMismatchMessage(
    ) {
        return constantValue(bootstrap(MethodHandles.lookup(), "_", MethodType.methodType(String.class), "\u2396\u238a\u2393\u2387\u23f9\u23af\u23a6\u23bc\u23c4\u23c8\u23c8\u23dd\u23f3\u23b1\u23e4\u23e0\u2319\u2319\u230e\u231d\u233a\u233e\u2333\u2326\u2358\u2351\u230a\u2342\u237e\u236c\u236a\u236e\u2282\u229d\u228e", 8, 5, 28));
    }
    private static String emptyRegisterMessage(
    ) {
        return constantValue(bootstrap(MethodHandles.lookup(), "_", MethodType.methodType(String.class), "\u226a\u2274\u226b\u227d\u220d\u2249\u2256\u223e\u2228\u2226\u2200\u2217\u2217\u22a7\u22f3\u22f2\u22c4\u228c\u22cc\u22dd\u22ac\u22ab\u22a3", 10, 5, 24));
    }
}
