/*
 * Decides how each player authenticates on a Velocity proxy and keeps server routing, backend sync
 * and command access in line with that session state. Pre-login picks an account type per
 * lowercase username and forces online or offline mode. Login consumes that pending type and
 * either authenticates the player at once or prepares a password login. Two maps are shared across
 * handlers: pendingAccountTypes, written in pre-login and removed in login, and preConnectTargets,
 * which keeps the first server a player asked for until connectToTargetServer takes it or the
 * player disconnects. Message keys, log formats and command names come from static helpers that
 * decode an encoded string once per cell and cache the result.
 */
package app.auth;

import limbo.LimboMode;

import premium.PremiumMode;

import policy.UnavailablePolicy;

import com.velocitypowered.api.event.EventTask;
import com.velocitypowered.api.event.ResultedEvent;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.command.CommandExecuteEvent;
import com.velocitypowered.api.event.connection.DisconnectEvent;
import com.velocitypowered.api.event.connection.LoginEvent;
import com.velocitypowered.api.event.connection.PluginMessageEvent;
import com.velocitypowered.api.event.connection.PreLoginEvent;
import com.velocitypowered.api.event.player.ServerConnectedEvent;
import com.velocitypowered.api.event.player.ServerPreConnectEvent;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ServerConnection;
import com.velocitypowered.api.proxy.server.RegisteredServer;

import result.ResolveResult;

import sync.SyncMessage;

import errors.SyncException;

import guard.BlockCheck;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.time.Instant;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.axostudio.axologin.velocity.AxoLoginVelocity;

import account.AccountInfo;

import account.AccountType;

/**
 * Central Velocity authentication listener.
 */
public final class AuthListener {

    // Key for the encoded string constants; must be set before any of them is decoded.
    // The last term is the hash of the class name the strings were encoded under.
    private static int stringKey = 7452 + 21712 ^ 0xa18284b9 ^ 97434292;

    /**
     * Built during class initialization, after stringKey is assigned, because each helper decodes
     * with that key. Set.of throws on duplicate elements, so the six decoded names must all differ
     * or class initialization fails.
     */
    private static final Set<String> allowedCommands = Set.of(
            firstAllowedCommand(), secondAllowedCommand(), thirdAllowedCommand(), fourthAllowedCommand(),
            fifthAllowedCommand(), sixthAllowedCommand()
    );

    private final AxoLoginVelocity plugin;
    /**
     * Consulted with the player's UUID and username in both pre-login and login, and a flagged
     * player is always treated as BEDROCK in both.
     */
    private final BlockCheck bedrockChecker = new BlockCheck();
    /**
     * Keyed by username lowercased with Locale.ROOT. Pre-login callbacks write it, possibly from
     * the resolver's completion thread, and onLogin removes the entry, so each entry serves at
     * most one login.
     */
    private final Map<String, AccountType> pendingAccountTypes = new ConcurrentHashMap<>();
    /**
     * Keyed by player UUID and holding a server name. putIfAbsent keeps the first server
     * requested, not the latest, until the entry is taken or cleared.
     */
    private final Map<UUID, String> preConnectTargets = new ConcurrentHashMap<>();

    public AuthListener(final AxoLoginVelocity plugin) {
        this.plugin = plugin;
    }

    /**
     * Applies the configured premium mode before login.
     *
     * <p>The lookup runs asynchronously so it never blocks the proxy event loop.
     *
     * @param event the pre-login event for an initial Java connection
     * @return event task instructing Velocity to wait for the asynchronous lookup
     */
    @Subscribe
    public EventTask onPreLogin(final PreLoginEvent event) {
        // Velocity holds the login until the returned future completes, so every branch of
        // resolvePremiumStatus must set the event result before the future ends.
        return EventTask.resumeWhenComplete(resolvePremiumStatus(event));
    }

    /**
     * Rejects duplicate logins and loads or creates the account for the current proxy login.
     *
     * @param event the profile-bound login event
     * @return event task instructing Velocity to wait for account repository work
     */
    @Subscribe
    public EventTask onLogin(final LoginEvent event) {
        final Player player = event.getPlayer();
        // Built the same way as lowerName in resolvePremiumStatus, so both handlers look up the
        // same pending entry.
        final String key = player.getUsername().toLowerCase(Locale.ROOT);

        // Finds another connected player with the same name. The equals check stops the joining
        // player from matching itself.
        final Optional<Player> existing = plugin.server().getPlayer(player.getUsername());
        if (existing.isPresent() && !existing.get().equals(player)) {
            if (plugin.runtime().sessions().isAuthenticated(existing.get().getUniqueId())) {
                // If the other connection is authenticated and the setting is off, no branch is
                // taken and the new login goes on as usual.
                if (!plugin.settings().protection().preventOtherLocation()) {
                    // Allow joining while already logged in elsewhere
                } else {
                    // The pending entry is dropped on denial, so a stale type cannot apply to a
                    // later login under this name.
                    event.setResult(ResultedEvent.ComponentResult.denied(plugin.messages().component(otherLocationMessageKey())));
                    pendingAccountTypes.remove(key);
                    return EventTask.resumeWhenComplete(CompletableFuture.completedFuture(null));
                }
            } else {
                // An unauthenticated connection under the same name always blocks the new one,
                // whatever the setting.
                event.setResult(ResultedEvent.ComponentResult.denied(plugin.messages().component(duplicatePendingMessageKey())));
                pendingAccountTypes.remove(key);
                return EventTask.resumeWhenComplete(CompletableFuture.completedFuture(null));
            }
        }

        // Removing the entry both reads it and consumes it. Examples: pending PREMIUM and not
        // flagged gives PREMIUM, pending BEDROCK and not flagged gives OFFLINE, and a flagged
        // player gives BEDROCK whatever is pending.
        final AccountType pendingType = pendingAccountTypes.remove(key);
        // The Bedrock flag wins over the pre-login type. A BEDROCK pre-login type, such as a stored
        // account's, counts only for a flagged player; for any other it is treated as OFFLINE, so
        // that player must log in with the password. With no pending entry the player is treated
        // as OFFLINE.
        AccountType type = bedrockChecker.isFlagged(player.getUniqueId(), player.getUsername()) ? AccountType.BEDROCK
                : pendingType == AccountType.BEDROCK ? AccountType.OFFLINE : pendingType;
        // A missing pending entry yields null from the expression above, and that becomes OFFLINE
        // here.
        if (type == null) {
            type = AccountType.OFFLINE;
        }

        logDebug(loginStartDebugFormat(), type, player.getUsername());

        // PREMIUM and BEDROCK players skip the password and are authenticated at once, with the
        // player's UUID passed in two argument positions.
        if (type == AccountType.PREMIUM || type == AccountType.BEDROCK) {
            // type is reassigned above, so the lambda needs this effectively final copy.
            final AccountType finalType = type;
            return EventTask.resumeWhenComplete(plugin.runtime().sessions().authenticate(
                    player.getUniqueId(),
                    player.getUsername(),
                    player.getUniqueId(),
                    finalType,
                    automaticLoginReason()
            ).thenAccept(info -> {
                if (finalType == AccountType.PREMIUM) {
                    plugin.logger().info(premiumLoginLogFormat(), player.getUsername());
                    plugin.messages().send(player, premiumWelcomeMessageKey());
                } else {
                    plugin.messages().send(player, bedrockWelcomeMessageKey());
                }
            }).toCompletableFuture());
        }

        // If there is no remote address, the empty string is used as the IP for both prepareLogin
        // and the log line.
        final String ip = player.getRemoteAddress() != null ? player.getRemoteAddress().getAddress().getHostAddress() : "";
        return EventTask.resumeWhenComplete(plugin.runtime().sessions().prepareLogin(
                player.getUniqueId(),
                player.getUsername(),
                ip,
                type
        ).thenAccept(accountInfo -> {
            // The welcome message and log line appear only when prepareLogin yields an account. An
            // empty result sends nothing from here.
            if (accountInfo.isPresent()) {
                plugin.logger().info(offlineLoginLogFormat(), player.getUsername(), ip);
                plugin.messages().send(player, offlineWelcomeMessageKey());
            }
        }).toCompletableFuture());
    }

    /**
     * Remembers the requested target server. Unauthenticated players are sent to the auth server in
     * auth-server mode; authenticated players heading for the auth server go to the fallback instead.
     *
     * @param event the server pre-connect event used as the starting point for proxy navigation
     */
    @Subscribe
    public void onServerPreConnect(final ServerPreConnectEvent event) {
        final Player player = event.getPlayer();

        // The name is recorded before any redirect below changes the target, so it holds the
        // server the player actually asked for.
        preConnectTargets.putIfAbsent(player.getUniqueId(), event.getOriginalServer().getServerInfo().getName());

        if (!plugin.runtime().sessions().isAuthenticated(player.getUniqueId())) {
            // In other limbo modes the pre-connect result is left alone. If the auth server is not
            // registered, the original target stays too.
            if (plugin.settings().limbo().mode() == LimboMode.AUTH_SERVER) {
                plugin.server().getServer(plugin.settings().limbo().authServer())
                        .ifPresent(server -> event.setResult(ServerPreConnectEvent.ServerResult.allowed(server)));
            }
            return;
        }

        // Authenticated players are redirected only when their target is the auth server. Every
        // other target passes unchanged.
        if (!plugin.settings().limbo().authServer().equals(event.getOriginalServer().getServerInfo().getName())) {
            return;
        }

        // If the fallback is not registered, the player continues to the auth server.
        getFallbackServer().ifPresent(target -> event.setResult(ServerPreConnectEvent.ServerResult.allowed(target)));
    }

    /**
     * Sends a refreshed sync payload to an already-authenticated backend connection.
     *
     * @param event the event fired after Velocity connects a player to a backend server
     */
    @Subscribe
    public void onServerConnected(final ServerConnectedEvent event) {
        final Player player = event.getPlayer();
        final Optional<AccountInfo> infoOpt = plugin.runtime().sessions().sessionAccount(player.getUniqueId());

        // Sends nothing unless the session has an account and is also authenticated.
        if (infoOpt.isEmpty() || !plugin.runtime().sessions().isAuthenticated(player.getUniqueId())) {
            return;
        }

        final String serverName = event.getServer().getServerInfo().getName();
        // Each payload gets a new timestamp and a nonce from the codec, plus the name of the
        // backend just connected.
        final SyncMessage sync = new SyncMessage(
                player.getUniqueId(),
                infoOpt.get().accountId(),
                infoOpt.get().accountType(),
                true,
                Instant.now(),
                plugin.runtime().syncCodec().nonce(),
                serverName
        );

        // The encoded bytes go over the plugin's sync channel to that backend connection only.
        final byte[] data = plugin.runtime().syncCodec().encode(sync);
        event.getServer().sendPluginMessage(plugin.syncChannel(), data);
    }

    /**
     * Consumes sync-channel messages from backend servers so they are not forwarded.
     *
     * @param event the plugin-message event emitted by the Velocity channel system
     */
    @Subscribe
    public void onPluginMessage(final PluginMessageEvent event) {
        // Messages on other channels are left for Velocity to forward as usual.
        if (!event.getIdentifier().equals(plugin.syncChannel())) {
            return;
        }

        // Set before the source check, so sync-channel messages are never forwarded, including
        // ones from sources other than a backend, which are then ignored.
        event.setResult(PluginMessageEvent.ForwardResult.handled());

        if (!(event.getSource() instanceof ServerConnection connection)) {
            return;
        }

        final Player player = connection.getPlayer();
        if (player == null) {
            return;
        }

        try {
            // Decoding is checked against the connected player's UUID. A SyncException goes to the
            // catch below, which only logs it and leaves the session unchanged.
            final SyncMessage sync = plugin.runtime().syncCodec().decode(event.getData(), player.getUniqueId(), syncSourceName(), true);

            if (sync.authenticated()) {
                // Fills in the account type's optional UUID slot: PREMIUM fills the first optional
                // slot, OFFLINE fills the second, and BEDROCK leaves both empty.
                final AccountInfo info = new AccountInfo(
                        sync.accountId(),
                        player.getUsername(),
                        sync.playerUuid(),
                        sync.accountType() == AccountType.PREMIUM ? Optional.of(sync.playerUuid()) : Optional.empty(),
                        sync.accountType() == AccountType.OFFLINE ? Optional.of(sync.playerUuid()) : Optional.empty(),
                        sync.accountType(),
                        Instant.now(),
                        Optional.of(Instant.now()),
                        Optional.empty(),
                        false,
                        false
                );

                // Replaces the proxy session state with the account rebuilt from the backend
                // payload.
                plugin.runtime().sessions().markAuthenticated(player.getUniqueId(), info);
                plugin.logger().info(syncAuthenticatedLogFormat(), player.getUsername(), connection.getServerInfo().getName());
                return;
            }

            // A payload with authenticated false ends the proxy session.
            plugin.runtime().sessions().invalidate(player.getUniqueId(), syncLogoutReason());
            plugin.logger().info(syncLogoutLogFormat(), player.getUsername(), connection.getServerInfo().getName());
        } catch (final SyncException exception) {
            plugin.logger().warn(invalidSyncLogFormat(), player.getUsername(), exception.getMessage());
        }
    }

    /**
     * Restricts unauthenticated players to the allowed commands unless they hold the bypass permission.
     *
     * @param event the command-dispatch event
     */
    @Subscribe
    public void onCommandExecute(final CommandExecuteEvent event) {
        // Console and other non-player sources are never restricted.
        if (!(event.getCommandSource() instanceof Player player)) {
            return;
        }
        // Authenticated players and holders of the bypass permission may run any command.
        if (plugin.runtime().sessions().isAuthenticated(player.getUniqueId()) || player.hasPermission(bypassPermission())) {
            return;
        }

        // Only commands in the allowed set pass before login.
        final String command = event.getCommand().split(commandSeparator(), 2)[0].toLowerCase(Locale.ROOT);
        // split takes a regular expression and a limit of 2, so only the first token is kept, then
        // lowercased. Only lowercase entries in allowedCommands can therefore match. A denied
        // command also sends the blocked message.
        if (!allowedCommands.contains(command)) {
            event.setResult(CommandExecuteEvent.CommandResult.denied());
            plugin.messages().send(player, commandBlockedMessageKey());
        }
    }

    /**
     * Clears all proxy-side session caches once a player disconnects.
     */
    @Subscribe
    public void onDisconnect(final DisconnectEvent event) {
        final UUID playerUuid = event.getPlayer().getUniqueId();
        // The session ends whatever its state, and the remembered target goes with it, so a later
        // connection starts with no stale server.
        plugin.runtime().sessions().invalidate(playerUuid, disconnectReason());
        preConnectTargets.remove(playerUuid);
    }

    /**
     * Connects an authenticating player to their remembered server or the configured fallback.
     *
     * @param player the player being released from limbo or the authentication shard
     */
    public void connectToTargetServer(final Player player) {
        // The remembered entry is removed even when that server is no longer registered, and then
        // the fallback is tried. With neither, no connection is requested. fireAndForget reports
        // no outcome.
        takeRememberedServer(player)
            .or(this::getFallbackServer)
                .ifPresent(server -> player.createConnectionRequest(server).fireAndForget());
    }

    /**
     * Resolves premium state from the configured mode, the local repository and the premium resolver,
     * caching the decision for use later in the connection lifecycle.
     *
     * @param event the pre-login event to update with the correct premium or offline result
     * @return a future completed once the premium state has been resolved
     */
    private CompletableFuture<Void> resolvePremiumStatus(final PreLoginEvent event) {
        final PremiumMode mode = plugin.settings().premium().mode();
        final String username = event.getUsername();
        final String lowerName = username.toLowerCase(Locale.ROOT);

        // The flag check comes first, so a flagged player is forced offline even in PREMIUM_ONLY
        // mode.
        if (bedrockChecker.isFlagged(event.getUniqueId(), username)) {
            pendingAccountTypes.put(lowerName, AccountType.BEDROCK);
            event.setResult(PreLoginEvent.PreLoginComponentResult.forceOfflineMode());
            logDebug(bedrockPreLoginDebugFormat(), username);
            return CompletableFuture.completedFuture(null);
        }

        // OFFLINE_ONLY and PREMIUM_ONLY decide without a repository lookup or resolver call.
        if (mode == PremiumMode.OFFLINE_ONLY) {
            pendingAccountTypes.put(lowerName, AccountType.OFFLINE);
            event.setResult(PreLoginEvent.PreLoginComponentResult.forceOfflineMode());
            logDebug(offlineOnlyDebugFormat(), username);
            return CompletableFuture.completedFuture(null);
        }

        if (mode == PremiumMode.PREMIUM_ONLY) {
            pendingAccountTypes.put(lowerName, AccountType.PREMIUM);
            event.setResult(PreLoginEvent.PreLoginComponentResult.forceOnlineMode());
            logDebug(premiumOnlyDebugFormat(), username);
            return CompletableFuture.completedFuture(null);
        }

        // In the remaining mode a stored account decides unless the recheck below applies. An
        // unknown name falls through to the resolver.
        return plugin.runtime().sessions().findByUsername(username).thenCompose(opt -> {
            if (opt.isPresent()) {
                final AccountType type = opt.get().accountType();
                // A stored OFFLINE account is checked again when premium names are protected, so a
                // name that now resolves as premium is forced online.
                if (type == AccountType.OFFLINE && plugin.settings().premium().protectPremiumNames()) {
                    logDebug(cachedOfflineRecheckDebugFormat(), username);
                    return plugin.premiumResolver().resolve(username).thenAccept(result -> applyPremiumLookup(event, lowerName, result));
                }
                // A stored BEDROCK type lands here and is forced offline. onLogin then turns it
                // into OFFLINE unless the player is flagged.
                pendingAccountTypes.put(lowerName, type);
                if (type == AccountType.PREMIUM) {
                    event.setResult(PreLoginEvent.PreLoginComponentResult.forceOnlineMode());
                } else {
                    event.setResult(PreLoginEvent.PreLoginComponentResult.forceOfflineMode());
                }
                logDebug(cachedTypeDebugFormat(), type, username);
                return CompletableFuture.completedFuture(null);
            }

            return plugin.premiumResolver().resolve(username).thenAccept(result -> applyPremiumLookup(event, lowerName, result));
        }).toCompletableFuture();
    }

    /**
     * Applies the result of a premium lookup to the login event and caches the account type.
     *
     * @param event       the pre-login event being processed
     * @param lowerName   the lowercase username key used in the pending-types map
     * @param lookupResult the result returned by the premium resolver
     */
    private void applyPremiumLookup(final PreLoginEvent event, final String lowerName, final ResolveResult lookupResult) {
        // When the resolver is unavailable, DENY_UNKNOWN denies the login and writes no pending
        // entry. Any other policy continues as OFFLINE.
        if (lookupResult.unavailable()) {
            if (plugin.settings().premium().unavailablePolicy() == UnavailablePolicy.DENY_UNKNOWN) {
                event.setResult(PreLoginEvent.PreLoginComponentResult.denied(plugin.messages().component(resolverUnavailableMessageKey())));
                logDebug(resolverUnavailableDenyDebugFormat(), event.getUsername());
                return;
            }

            pendingAccountTypes.put(lowerName, AccountType.OFFLINE);
            event.setResult(PreLoginEvent.PreLoginComponentResult.forceOfflineMode());
            logDebug(resolverUnavailableOfflineDebugFormat(), event.getUsername());
            return;
        }
        // A premium result counts only while protectPremiumNames is on. For example, a premium
        // name with the setting off is cached as OFFLINE and forced offline.
        if (lookupResult.premium() && plugin.settings().premium().protectPremiumNames()) {
            pendingAccountTypes.put(lowerName, AccountType.PREMIUM);
            event.setResult(PreLoginEvent.PreLoginComponentResult.forceOnlineMode());
            logDebug(premiumDetectedDebugFormat(), event.getUsername());
        } else {
            pendingAccountTypes.put(lowerName, AccountType.OFFLINE);
            event.setResult(PreLoginEvent.PreLoginComponentResult.forceOfflineMode());
            logDebug(notPremiumDebugFormat(), event.getUsername());
        }
    }

    /**
     * Removes and returns the remembered pre-connect target server for a player, if present.
     *
     * @param player the player to look up the last requested server for
     * @return an optional containing the previously requested registered server
     */
    private Optional<RegisteredServer> takeRememberedServer(final Player player) {
        // remove makes the remembered target one-shot: a second call for the same player yields
        // empty.
        final String requested = preConnectTargets.remove(player.getUniqueId());
        return requested == null ? Optional.empty() : plugin.server().getServer(requested);
    }

    /**
     * Resolves the configured fallback server from the proxy registry.
     *
     * @return the fallback registered server, or empty if it is not currently registered
     */
    private Optional<RegisteredServer> getFallbackServer() {
        // Empty when the configured fallback name is not registered with the proxy.
        return plugin.server().getServer(plugin.settings().limbo().fallbackServer());
    }

    /**
     * Logs at info level, but only when the debug setting is enabled.
     *
     * @param pattern the format string
     * @param args    arguments to interpolate into the format string
     */
    private void logDebug(final String pattern, final Object... args) {
        // The setting is read on every call. Callers still decode their format strings even when
        // debug is off.
        if (plugin.settings().debug()) {
            plugin.logger().info(pattern, args);
        }
    }

    // Bootstrap for the encoded string constants; found by its name "a".
    private static CallSite a(MethodHandles.Lookup lookup, String name, MethodType desc, String encoded, int mul, int shift, int off) {
        // Each char is XORed with stringKey, i*mul, i>>shift and length*off. Multiplication and
        // shifting bind tighter than XOR, and the compound assignment keeps the low 16 bits. For
        // example, with 4 chars and off 2 the offset is 8, and at i=3 with mul 5 and shift 1 the
        // varying terms are 15 and 1.
        char[] chars = encoded.toCharArray();
        int len = chars.length;
        int offset = len * off;
        for (int i = 0; i < len; i++) {
            chars[i] ^= stringKey ^ i * mul ^ (i >> shift) ^ offset;
        }
        String decoded = new String(chars);
        // The call site's target is a constant handle of type ()String, so the decoded text is
        // fixed once linked.
        return new ConstantCallSite(MethodHandles.constant(String.class, decoded));
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 holds the bootstrap handle. String constants use cell 0 and cells 2 to 34, so
        // none of them may use cell 1.
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // Reflective failures become a LinkageError through failure and are cached, so
                // every later call rethrows the same error.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(AuthListener.class, "a", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // Must match the parameters of a exactly, or findStatic fails with NoSuchMethodException.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, String.class, int.class,
                int.class, int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType stringType() {
        Class<?>[] parameters = {};
        // Passed as the third bootstrap argument. site requires the call site's target type to
        // equal it, and invokeExact in decode relies on the same type.
        return MethodType.methodType(String.class, parameters);
    }

    private static String decode(int cell, String encoded, int mul, int shift, int off) {
        // The first caller links the cell. Concurrent callers may each link, but keep stores only
        // the first result and all of them use that one.
        Linkage linked = Linkage.cells.get(cell);
        if (linked == null) {
            try {
                linked = Linkage.keep(cell,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "_", stringType(), encoded, mul, shift, off),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(cell, null, error);
            }
        }
        try {
            // invokeExact needs the exact type ()String, and the (String) cast gives the
            // invocation that type.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            // pass always throws, so this throw is never reached. It lets any Throwable leave
            // unchanged and unwrapped.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Each helper must use its own cell, because a shared cell would return whichever constant was
     * linked there first.
     */
    private static String firstAllowedCommand() {
        return decode(0, "\u4fdd\u4fd6\u4fc6\u4fc0\u4fff", 8, 6, 16);
    }

    private static String secondAllowedCommand() {
        return decode(2, "\u4f9d", 1, 5, 16);
    }

    private static String thirdAllowedCommand() {
        return decode(3, "\u4f63\u4f73\u4f79\u4f6c\u4f7c\u4f44\u4f5d\u4f51", 7, 1, 30);
    }

    private static String fourthAllowedCommand() {
        return decode(4, "\u4f9a\u4f80\u4f95", 13, 2, 3);
    }

    private static String fifthAllowedCommand() {
        return decode(5, "\u4ff9\u4fa9\u4fa2", 4, 2, 14);
    }

    private static String sixthAllowedCommand() {
        return decode(6, "\u4f09\u4f12\u4f00\u4f30\u4f3d\u4f22\u4f41", 12, 3, 22);
    }

    /**
     * Used as a message key for the denial component when another unauthenticated connection holds
     * the name.
     */
    private static String duplicatePendingMessageKey() {
        return decode(7,
                "\u4d32\u4d2f\u4d35\u4d20\u4d59\u4d1f\u4d09\u4d1e\u4d7e\u4d63\u4d6d\u4d49\u4d12\u4d45\u4d42\u4dba\u4dad\u4daf\u4d92\u4d8c\u4d8e\u4d80\u4df2",
                9, 5, 30);
    }

    private static String otherLocationMessageKey() {
        return decode(8,
                "\u4e22\u4e31\u4e39\u4e3e\u4e70\u4e00\u4e04\u4e01\u4e1c\u4e1f\u4e63\u4e75\u4e39\u4e74\u4e4c\u4e45\u4e5e\u4e5e\u4e5c",
                7, 2, 22);
    }

    private static String loginStartDebugFormat() {
        return decode(9,
                "\u4d37\u4d1a\u4d00\u4d38\u4d2d\u4d1d\u4d5c\u4d7c\u4d66\u4d61\u4d95\u4d94\u4db7\u4da8\u4d9e\u4dd3\u4de4\u4db7\u4de4\u4c10\u4c02\u4c30\u4c38\u4c55\u4c5c\u4c06\u4c60\u4c7b\u4c80\u4c8b\u4cfc\u4cac\u4cd0\u4cc3\u4c83\u4cee\u4cfa",
                14, 3, 18);
    }

    private static String offlineLoginLogFormat() {
        return decode(10,
                "\u4d9f\u4d80\u4db6\u4da4\u4d9d\u4db3\u4dbc\u4d8f\u4d80\u4db6\u4dd4\u4da5\u4d93\u4de3\u4da1\u4df9\u4de3\u4df0\u4de8\u4dbf\u4dde\u4dd5\u4d8f\u4dc0\u4ddf\u4dcc\u4d35\u4d28\u4d2a\u4d36\u4d75\u4d2b\u4d09\u4d1a\u4d15\u4d0a\u4d16\u4d1a\u4d53\u4d6f\u4d73\u4d77\u4d73\u4d74\u4d72\u4d5a\u4d40\u4d47\u4d59\u4d51\u4d5e\u4d4e\u4ced\u4ce8\u4c8e\u4c8a\u4ce8\u4cf7\u4c93\u4c90\u4cce",
                5, 2, 9);
    }

    private static String offlineWelcomeMessageKey() {
        return decode(11,
                "\u4f73\u4f6c\u4f61\u4f68\u4f4d\u4f42\u4f58\u4f11\u4f3a\u4f34\u4f29\u4f16\u4f01\u4f10\u4f1a", 9,
                6, 15);
    }

    private static String premiumLoginLogFormat() {
        return decode(12,
                "\u4cfa\u4ce8\u4cc9\u4cd6\u4ccd\u4ce6\u4cf6\u4cf0\u4c8f\u4cb4\u4cd1\u4cad\u4ca9\u4cac\u4cf1\u4cac\u4c53\u4c4d\u4c42\u4c18\u4c7b\u4c75\u4c30\u4c74\u4c0f\u4c0f\u4c17\u4c1d\u4c24\u4c68\u4c39\u4c36\u4d83\u4dca\u4dc6\u4dcf\u4dec\u4de6\u4df2\u4def\u4d8a\u4d88\u4d92\u4d97\u4daf\u4db2\u4df3\u4df3\u4d52\u4d58\u4d57\u4d57\u4d6b\u4d7f\u4d7f\u4d3a\u4d03\u4d09\u4d11\u4d15\u4d37\u4d24\u4d26\u4d73",
                8, 4, 13);
    }

    private static String premiumWelcomeMessageKey() {
        return decode(13,
                "\u4d8d\u4d81\u4d85\u4dbb\u4dae\u4dcc\u4dc7\u4db2\u4de8\u4df2\u4d00\u4d0d\u4d7e\u4d21\u4d51\u4d4f\u4d7c\u4d75",
                14, 1, 30);
    }

    private static String bedrockWelcomeMessageKey() {
        return decode(14,
                "\u4f34\u4f23\u4f27\u4f34\u4f77\u4f36\u4f28\u4f27\u4f24\u4f20\u4f65\u4f07\u4f04\u4f11\u4f1c\u4f1d\u4f16\u4f15",
                3, 5, 10);
    }

    /**
     * Passed to authenticate as the reason for logins that skip the password.
     */
    private static String automaticLoginReason() {
        return decode(15, "\u4f37\u4f26\u4f29\u4f28\u4f2a\u4f22\u4f39\u4f36", 2, 4, 20);
    }

    /**
     * Passed to the codec's decode as the source name for incoming sync payloads.
     */
    private static String syncSourceName() {
        return decode(16, "\u4fcf", 2, 6, 4);
    }

    private static String syncAuthenticatedLogFormat() {
        return decode(17,
                "\u4ba4\u4bb8\u4b8b\u4b82\u4bab\u4b8e\u4bbc\u4bbc\u4ba1\u4b94\u4be3\u4bfc\u4bc2\u4bc5\u4bc3\u4bc0\u4bf1\u4bed\u4bfa\u4bee\u4be6\u4bf5\u4b1e\u4b11\u4b4f\u4b1a\u4b06\u4b2e\u4b24\u4b38\u4b24\u4b2b\u4b1e\u4b5e\u4b5d\u4b5e\u4b06\u4b5b\u4b67\u4b34\u4b7d\u4b71\u4b6c\u4a9f\u4a93\u4a94\u4aca\u4a82\u4aac\u4ab7\u4abf\u4aec\u4aa4\u4aa1\u4ad9\u4adf\u4acb\u4ac6\u4ac6\u4abc\u4aed\u4aed",
                6, 5, 17);
    }

    private static String syncLogoutReason() {
        return decode(18,
                "\u4eaa\u4eac\u4eaf\u4e9e\u4ec4\u4e87\u4ef0\u4eee\u4ed2\u4ed0\u4ecf\u4e39", 12, 5, 26);
    }

    private static String syncLogoutLogFormat() {
        return decode(19,
                "\u4d9c\u4d8d\u4da9\u4d89\u4da7\u4d9f\u4de2\u4de3\u4df1\u4df9\u4d89\u4ded\u4d26\u4d3b\u4d2e\u4d0b\u4d18\u4d12\u4d21\u4d7a\u4d74\u4d47\u4d5a\u4d4f\u4cbb\u4cf4\u4cbf\u4c81\u4c81\u4cd8\u4cf6\u4cef\u4c86\u4cde\u4cc9\u4c29\u4c29\u4c34\u4c00\u4c4b\u4c18\u4c77\u4c67\u4c72\u4c02\u4c4b\u4c5d\u4fa0\u4fbd\u4fb8\u4f8e\u4f93\u4fda\u4ffa\u4fe9",
                11, 5, 10);
    }

    private static String invalidSyncLogFormat() {
        return decode(20,
                "\u4f43\u4f7c\u4f6b\u4f6c\u4f52\u4f4d\u4f44\u4f4d\u4f71\u4f09\u4f20\u4f39\u4f14\u4f0b\u4f41\u4f1a\u4fe9\u4ff6\u4fe3\u4fa8\u4fd6\u4fd7\u4fd2\u4f88\u4fab\u4fa5\u4ffa\u4fe8\u4f8b\u4f85",
                8, 4, 8);
    }

    /**
     * Checked with hasPermission in onCommandExecute.
     */
    private static String bypassPermission() {
        return decode(21,
                "\u4df6\u4ded\u4dfc\u4dfd\u4df0\u4dfa\u4df2\u4df7\u4da9\u4de7\u4dfa\u4df1\u4dee\u4dfe\u4df8\u4da7\u4dd6\u4dc0\u4dc7\u4dd9\u4dda\u4dd3\u4dcf\u4dd0\u4dc4\u4dc4\u4dd7\u4dc8\u4dc0\u4dc3",
                2, 6, 21);
    }

    /**
     * Used as the regular expression for the split in onCommandExecute.
     */
    private static String commandSeparator() {
        return decode(22, "\u4fdf", 11, 1, 30);
    }

    private static String commandBlockedMessageKey() {
        return decode(23,
                "\u4db0\u4da5\u4da6\u4dbb\u4df9\u4db5\u4dbb\u4db8\u4db0\u4dbd\u4db0\u4dbb\u4df6\u4db8\u4db4\u4db6\u4daa\u4da3\u4daf\u4daf",
                1, 1, 28);
    }

    /**
     * Passed to invalidate when a player disconnects.
     */
    private static String disconnectReason() {
        return decode(24,
                "\u4fb9\u4fbd\u4fbc\u4fa5\u4f96\u4f9e\u4f85\u4f87\u4ff7\u4ff9", 9, 3, 6);
    }

    private static String bedrockPreLoginDebugFormat() {
        return decode(25,
                "\u485d\u487e\u486a\u4842\u4866\u486f\u4862\u4864\u4824\u4861\u4863\u4873\u4865\u4862\u4876\u4866\u487b\u483e\u485f\u4879\u487f\u4868\u4876\u487b\u487d\u4837\u4864\u4879\u4873\u486a\u4875\u4863\u4809\u4853\u4856\u4811\u480d\u484a\u4840\u485c\u4843\u4848\u484c\u4844\u4804\u484a\u4840\u4841\u4857\u4853\u4857\u485d\u481f\u4853\u4852\u4858\u4857\u4813\u4856\u485e\u4844\u4817\u4872\u4859\u482a\u482b\u4823\u4821\u4820\u4834\u4826\u486d\u480b\u4828\u4837\u483c\u482d\u483b",
                1, 3, 26);
    }

    private static String offlineOnlyDebugFormat() {
        return decode(26,
                "\u48e5\u48c9\u48cc\u48d3\u48e2\u4894\u4888\u48b9\u48e5\u48ad\u4856\u485d\u487e\u4866\u4815\u4847\u483b\u483c\u482e\u49d2\u49c5\u49fc\u49e5\u49d6\u4982\u4985\u49aa\u49ee\u4947\u495f\u4930\u4964\u4912\u491a\u490a\u4928\u493c\u4ad4\u4a83\u4ae5\u4af5\u4aec\u4a96\u4a84\u4aaa\u4aac\u4a13\u4a48\u4a79\u4a7c\u4a6f\u4a5c\u4a07\u4a23\u4a62\u4bfb\u4be0\u4bee\u4bd6\u4bc5\u4bb0\u4ba5\u4b8d\u4b8b\u4b7f\u4b73\u4b74",
                14, 4, 28);
    }

    private static String premiumOnlyDebugFormat() {
        return decode(27,
                "\u4ff3\u4fda\u4fd1\u4fcf\u4fe2\u4ff1\u4f8b\u4f83\u4fdf\u4fa2\u4fa7\u4fad\u4f42\u4f4f\u4f5a\u4f21\u4f74\u4f7e\u4f00\u4f12\u4f1b\u4f2b\u4f7a\u4f33\u4ec8\u4ece\u4e90\u4efc\u4ee4\u4eb2\u4e84\u4e9c\u4eb0\u4eb9\u4eb1\u4e40\u4e58\u4e06\u4e62\u4e6f\u4e6a\u4e19\u4e11\u4e1a\u4e3c\u4e7a\u4e23\u4dde\u4dcf\u4dc5\u4dbc\u4de2\u4df6\u4dde\u4dba\u4db7\u4d92\u4d81\u4d89\u4d62\u4d64\u4d7d\u4d59\u4d47\u4d0f\u4d11",
                11, 1, 1);
    }

    private static String cachedOfflineRecheckDebugFormat() {
        return decode(28,
                "\u4638\u4606\u4613\u4606\u4607\u4619\u4602\u460c\u4641\u460d\u4600\u463f\u4633\u4635\u463e\u4632\u4665\u4627\u4621\u462e\u4624\u463d\u465a\u4647\u4619\u465c\u4651\u4654\u4649\u4640\u4608\u4649\u4662\u467c\u462a\u467e\u467e\u463b\u463c\u4678\u4679\u4677\u4675\u4682\u4686\u4682\u4687\u46c7\u46b8\u4699\u4698\u469c\u4695\u469f\u46e4\u46a1\u46ac\u46ac\u46a1\u46a3\u46b2\u46f4\u46be\u46b0\u46ef\u46fd\u46f3\u46fb\u46f4\u46b0\u46e3\u46ed\u46e7\u46ee\u46ef\u46d7\u46da\u469c\u46dd\u46d8\u46c1\u46c3",
                3, 1, 30);
    }

    private static String cachedTypeDebugFormat() {
        return decode(29,
                "\u4e83\u4eb8\u4ea2\u4ea6\u4ea8\u4eb3\u4e8f\u4e88\u4ed2\u4e8f\u4e82\u4ea1\u4ee9\u4eed\u4ef6\u4ef4\u4edb\u4ec6\u4ed7\u4e9d\u4ed2\u4edd\u4e3c\u4e29\u4e3e\u4e7c\u4e31\u4e06\u4e12\u4e46\u4e06\u4e0e\u4e2d\u4e30\u4e6e\u4e76\u4e65\u4e64\u4e56\u4e1f\u4e51\u4e50\u4e40\u4fa3\u4fbd\u4fba\u4fe5\u4faa\u4f9d\u4f9b\u4f9c\u4f98\u4f8a\u4f96\u4fb9\u4fe3\u4ff3\u4ffc\u4fe2",
                6, 1, 5);
    }

    private static String resolverUnavailableMessageKey() {
        return decode(30,
                "\u4f71\u4f71\u4f61\u4f6b\u4f62\u4f7c\u4f63\u4f22\u4f67\u4f72\u4f63\u4f7d\u4f73\u4f6b\u4f7f\u4f6a\u4f04\u4f5e\u4f42\u4f4f\u4f55\u4f40\u4f4f\u4f48\u4f5c\u4f5d\u4f54\u4f5f",
                2, 1, 8);
    }

    private static String resolverUnavailableDenyDebugFormat() {
        return decode(31,
                "\u4e5e\u4e76\u4e7f\u4e7d\u4e4f\u4e49\u4e5f\u4e68\u4e2c\u4e31\u4e19\u4e0f\u4e1a\u4efa\u4ee7\u4eea\u4e8f\u4ed0\u4ed5\u4ed0\u4eb1\u4ebc\u4eba\u4e85\u4e9e\u4e97\u4f67\u4f64\u4f37\u4f4b\u4f4c\u4f4b\u4f6c\u4f3d\u4f25\u4f69\u4f44\u4f1a\u4f15\u4fe4\u4fe5\u4fff\u4fc6\u4fc5\u4f94\u4fad\u4faf\u4fb4\u4f83\u4f82\u4f9a\u4f87\u4c6c\u4c70\u4c7f",
                10, 4, 9);
    }

    private static String resolverUnavailableOfflineDebugFormat() {
        return decode(32,
                "\u49a9\u498d\u4990\u4986\u4988\u4992\u49b0\u49f3\u49ba\u49ab\u49b7\u49d5\u49dc\u49c0\u49c9\u49d0\u49bb\u49e8\u49f9\u49e8\u49f5\u49e4\u4916\u491d\u490b\u490e\u490a\u493d\u4972\u4932\u4921\u4932\u491d\u4940\u494c\u4914\u4905\u4945\u4978\u497b\u4960\u4963\u496e\u4899\u48d4\u4890\u4889\u4885\u48b4\u48f9\u48a7\u48a2\u48e7\u48ae\u48dd\u48d3\u48c2\u48c1\u48cc\u48f9\u48b6\u48fd\u48e5\u48e0\u4814",
                6, 3, 24);
    }

    private static String premiumDetectedDebugFormat() {
        return decode(33,
                "\u4d10\u4d3e\u4d2f\u4d18\u4d03\u4d06\u4d35\u4d7f\u4d58\u4d43\u4d4c\u4dbf\u4da4\u4da4\u4d91\u4dc9\u4de7\u4ded\u4da4\u4dd9\u4ddf\u4d80\u4c24\u4c3a\u4c19\u4c1d\u4c0d\u4c6d\u4c61\u4c3b\u4c14\u4c4e\u4cb0\u4ca1\u4ca4\u4c92\u4c81\u4c84\u4cb7\u4ce4\u4cd1\u4cdf\u4cce\u4f35\u4f2a\u4f63\u4f1a\u4f04\u4f7a\u4f77",
                12, 4, 14);
    }

    private static String notPremiumDebugFormat() {
        return decode(34,
                "\u4a3d\u4a1c\u4a1c\u4a18\u4a12\u4a18\u4a42\u4a01\u4a01\u4a0f\u4a4e\u4a3f\u4a3b\u4a23\u4a7a\u4a2b\u4a25\u4a31\u4a2f\u4a2f\u4a35\u4a6f\u4a49\u4a48\u4a18\u4a5a\u4a4d\u4a01\u4a54\u4a55\u4a4f\u4a40\u4a78\u4a67\u4a7a\u4a23\u4a3d\u4a78\u4a6c\u4a76\u4a6a\u4a63\u4a61\u4a97\u4ad5\u4a99\u4a9d\u4a9a\u4a8d\u4a8b\u4a89\u4a8d\u4acd\u4a83\u4abc\u4ab0\u4abc",
                3, 5, 25);
    }

    // Lazily linked call sites and method handles, one cell per constant.
    private static final class Linkage {
        /**
         * Length 35 covers cells 0 to 34. A cell number of 35 or more makes get and compareAndSet
         * throw IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(35);
        final Object value;
        final LinkageError error;

        /**
         * Holds either a linked value or the error that linking raised, and get rethrows that
         * error.
         */
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet succeeds only on an empty cell, so the first Linkage stored wins. The
            // method returns the stored one, which may not be the instance just built.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Invokes the bootstrap method with the given arguments and requires a CallSite whose
         * target type equals arguments[2]. Errors pass through unchanged, and any other throwable
         * is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires at least two bootstrap parameters with Lookup first. The bootstrap result is
         * passed through an identity handle for the class in arguments[2], which checks it against
         * that type.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * A LinkageError cause is returned as is. Otherwise the later checks override earlier
         * ones; for example, a NoSuchMethodException with no cause becomes a NoSuchMethodError
         * whose cause is that exception.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * T is inferred as an unchecked type at the call, so checked throwables leave without
         * being declared or wrapped.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
