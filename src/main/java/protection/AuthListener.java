/*
 * Keeps players on a Paper server locked in place until they authenticate, and decides for each
 * joining player whether to let them through, log them in automatically, or ask for a password. A
 * join either passes a bypassed player or starts a chain: startAuthentication tries a stored
 * session, beginSession opens a pending flow, then account-type detection or premium name
 * resolution leads to completeLogin or to a login or register prompt. Each flow carries a random
 * id in pendingSessions, and each async callback is moved back onto the player's thread by
 * scheduler.runForPlayer and dropped by isSessionCurrent once that id is gone or replaced. While
 * requiresAuthentication holds, the HIGHEST-priority handlers cancel movement, teleports,
 * interaction, damage, inventory use, chat and most commands. resetPlayerState and onQuit clear
 * the per-player maps, cancel scheduled tasks and restore visibility.
 */
package protection;

import auth.AccountService;

import config.AuthConfig;

import premium.PremiumMode;

import policy.UnavailablePolicy;

import app.resolver.UuidResolver;

import result.ResolveResult;

import guard.BlockCheck;

import captcha.CaptchaService;

import login.LoginDialog;

import bypass.BypassTracker;

import network.NetworkEnvironment;

import auth.pending.PendingAuthCache;

import messages.MessageBundle;

import scheduling.TaskScheduler;

import spawn.SpawnStore;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import org.axostudio.axologin.paper.AxoLoginPaper;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import account.AccountType;

public final class AuthListener implements Listener {
    private static final String BYPASS_PERMISSION = "axologin.bypass.authentication";
    // Key used by decode(); 97136354 is the hash code of the class name the strings were encoded under.
    private static int stringKey = 31793 + 680 ^ 0x69f5c5da ^ 97136354;
    private static int loadTime = (int) System.nanoTime();
    /**
     * Command words an unauthenticated player may still run, compared with the lowercased first
     * token of the command message. Static fields initialize from the top down, so stringKey above
     * must already hold its value when these decode calls run. Set.of rejects duplicate elements,
     * so two equal entries would make class initialization fail.
     */
    private static final Set<String> allowedCommands = Set.of(
            decode("\u9580\u95cb\u95d0\u95d0\u95e6\u95e9", 8, 3, 13),
            decode("\u95de\u9594", 9, 1, 8),
            decode("\u95e3\u95b9\u95a7\u95be\u95b9\u959c\u9592\u9598\u9587", 7, 3, 5),
            decode("\u958e\u95d2\u95c6\u95c5", 1, 5, 16),
            decode("\u95ae\u95b8\u95f1\u95c1", 11, 3, 24),
            decode("\u9596\u95c3\u95cc\u95c2\u95f6\u95e7\u95ec\u95f3", 8, 5, 11),
            decode("\u95ee\u95b9\u95a2\u95bd\u958e\u9582\u9587\u9597", 8, 1, 4),
            decode("\u9546\u9501\u9500\u951b\u951b\u9521\u952e\u953e", 7, 1, 17),
            decode("\u951e\u9554\u955c\u9553\u955d\u954c\u957d\u957a", 6, 5, 26));
    private final Plugin plugin;
    private final AccountService accountService;
    private final MessageBundle messages;
    private final TaskScheduler scheduler;
    private final boolean onlineMode;
    private final PendingAuthCache pendingAuthCache;
    private final Logger logger;
    private final LoginDialog loginDialog;
    private final SpawnStore spawnStore;
    /**
     * Replaced as a whole by setConfig. Methods read this.config again at each use instead of
     * keeping a snapshot, so a replacement takes effect on the next read.
     */
    private volatile AuthConfig config;
    private final UuidResolver premiumResolver;
    private final CaptchaService captchaService = new CaptchaService();
    private final BlockCheck bedrockDetector = new BlockCheck();
    private final BypassTracker bypassTracker = new BypassTracker();
    /**
     * Maps a player to the id of their one pending authentication flow. beginSession adds it with
     * putIfAbsent. markAuthenticated, onBypassGained and onQuit remove it, and that removal makes
     * every queued callback for the old id fail isSessionCurrent.
     */
    private final Map<UUID, UUID> pendingSessions = new ConcurrentHashMap<UUID, UUID>();
    /**
     * Account type detected at join while the player was bypassed. beginSession consumes it once
     * bypass is lost, so the premium lookup is skipped.
     */
    private final Map<UUID, AccountType> pendingAccountTypes = new ConcurrentHashMap<UUID, AccountType>();
    /**
     * Players whose premium lookup or unresolved delay is still running. onCommandPreprocess
     * refuses all of their commands and shows a wait message.
     */
    private final Set<UUID> resolvingPlayers = ConcurrentHashMap.newKeySet();
    /**
     * Players treated as holding a premium-style name. Their display name gets the configured
     * offline prefix and suffix, and beginSession prompts them straight away without resolving
     * again.
     */
    private final Set<UUID> protectedNames = ConcurrentHashMap.newKeySet();
    /**
     * Wait in milliseconds before handleUnresolved acts. It is passed to runDelayed in the same
     * unit as the timeout's toMillis() value.
     */
    private static final long DELAY_MILLIS = 2000L;

    public AuthListener(
            Plugin plugin,
            AccountService accountService,
            MessageBundle messages,
            TaskScheduler scheduler,
            AuthConfig config,
            UuidResolver premiumResolver,
            boolean onlineMode,
            PendingAuthCache pendingAuthCache,
            Logger logger,
            LoginDialog loginDialog,
            SpawnStore spawnStore) {
        this.plugin = plugin;
        this.accountService = accountService;
        this.messages = messages;
        this.scheduler = scheduler;
        this.config = config;
        this.premiumResolver = premiumResolver;
        this.onlineMode = onlineMode;
        this.pendingAuthCache = pendingAuthCache;
        this.logger = logger;
        this.loginDialog = loginDialog;
        this.spawnStore = spawnStore;
    }

    public AuthListener(
            Plugin plugin,
            AccountService accountService,
            MessageBundle messages,
            TaskScheduler scheduler,
            AuthConfig config,
            UuidResolver premiumResolver,
            boolean onlineMode,
            PendingAuthCache pendingAuthCache,
            Logger logger,
            LoginDialog loginDialog) {
        // A null spawnStore or loginDialog is allowed; every use below checks for null first.
        this(plugin, accountService, messages, scheduler, config, premiumResolver, onlineMode, pendingAuthCache, logger, loginDialog, null);
    }

    /**
     * Builds a listener with both the login dialog and the spawn store absent.
     */
    public AuthListener(
            Plugin plugin,
            AccountService accountService,
            MessageBundle messages,
            TaskScheduler scheduler,
            AuthConfig config,
            UuidResolver premiumResolver,
            boolean onlineMode,
            PendingAuthCache pendingAuthCache,
            Logger logger) {
        this(plugin, accountService, messages, scheduler, config, premiumResolver, onlineMode, pendingAuthCache, logger, null, null);
    }

    /**
     * Tasks already scheduled keep the timeout Duration they captured, so a new login timeout only
     * applies to flows started after this call.
     */
    public void setConfig(AuthConfig config) {
        this.config = config;
    }

    /**
     * Returns the single instance whose pending codes onCommandPreprocess checks and
     * promptAuthentication fills.
     */
    public CaptchaService getCaptchaService() {
        return this.captchaService;
    }

    /**
     * Holding the permission is not enough on an offline-mode server: a profile must also be
     * present in pendingAuthCache. This runs on every protected event through
     * requiresAuthentication().
     */
    private boolean isBypassed(Player player) {
        // The permission check runs first, so the pending-profile cache is only queried for
        // permission holders.
        if (!player.hasPermission(decode("\u97ba\u97a4\u97ba\u97a2\u97a9\u979e\u9799\u9785\u97cf\u9784\u97e6\u97e4\u97ed\u97f0\u97c9\u979f\u97ce\u97dd\u97d5\u9732\u9737\u9723\u9730\u9716\u9716\u9713\u971f\u9709\u9777\u9779", 7, 2, 19))) {
            return false;
        }
        // In online mode the permission alone is enough.
        if (!this.onlineMode && this.pendingAuthCache.takeProfile(player.getUniqueId(), player.getName()).isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * LOWEST priority lets this decision run before other plugins' login handlers. The
     * already-online player is looked up by exact name first and then by UUID.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onLogin(PlayerLoginEvent event) {
        Player joining = event.getPlayer();
        Player existing = this.plugin.getServer().getPlayerExact(joining.getName());
        if (existing == null) {
            existing = this.plugin.getServer().getPlayer(joining.getUniqueId());
        }
        if (existing != null && existing.isOnline()) {
            // requiresAuthentication also updates the bypass tracker for the player who is already
            // online. If that player has not logged in yet, the newcomer is refused instead.
            if (this.requiresAuthentication(existing)) {
                event.disallow(PlayerLoginEvent.Result.KICK_OTHER, this.messages.formatMessage(decode("\u95dc\u95cb\u95cf\u95dc\u959f\u95d3\u95c3\u95da\u95c0\u95c7\u95c7\u95e5\u95b4\u95f9\u95f8\u95fe\u95e3\u95eb\u95e8\u95f0\u95e8\u95ec\u9598", 3, 6, 4), Map.of()));
                return;
            }
            // Even when the online player is authenticated, a second login under the same name or
            // UUID is refused if the config forbids logins from another location.
            if (this.config.protection().preventOtherLocation()) {
                event.disallow(PlayerLoginEvent.Result.KICK_OTHER, this.messages.formatMessage(decode("\u946e\u947c\u9477\u9475\u9438\u9471\u9446\u9456\u9458\u945a\u9455\u9436\u9469\u942d\u9436\u943a\u9402\u9403\u9402", 6, 2, 26), Map.of()));
                return;
            }
        }
    }

    /**
     * MONITOR priority runs after other join handlers. applyVisibility comes first so an
     * unauthenticated player is hidden before any flow starts.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        this.applyVisibility(player);
        if (this.isBypassed(player)) {
            // The type is remembered so that a later loss of bypass can finish login without a new
            // premium lookup.
            this.rememberAccountType(player);
            return;
        }
        this.startAuthentication(player, false);
    }

    /**
     * teleport is true only when called after bypass is lost. beginSession then sends an extra
     * message and applies visibility again.
     */
    private void startAuthentication(Player player, boolean teleport) {
        UUID playerId = player.getUniqueId();
        if (!player.isOnline()) {
            return;
        }
        if (this.isBypassed(player)) {
            this.updateBypass(player, true);
            return;
        }
        // A session already loaded in memory needs no prompt; the player is simply reset to the
        // logged-in state.
        if (this.accountService.hasLoadedSession(playerId)) {
            this.markAuthenticated(player);
            return;
        }
        // An empty IP is used when the player's socket address is unavailable.
        String ip = player.getAddress() != null ? player.getAddress().getAddress().getHostAddress() : "";
        // A failed session lookup counts as no session, so beginSession still sets the timeout and
        // the prompt.
        this.accountService.loginWithSession(playerId, this.getDisplayName(player), ip, AccountType.OFFLINE).exceptionally(error -> Optional.empty()).thenAccept(autoLoggedIn -> this.scheduler.runForPlayer(player, () -> {
            if (!player.isOnline()) {
                return;
            }
            // A session may have loaded while the lookup ran, so this is checked again on the
            // player's thread before the result is used.
            if (this.accountService.hasLoadedSession(playerId)) {
                this.markAuthenticated(player);
                return;
            }
            // A session login succeeded, so the player is reset without the first-join flag and
            // told they were logged in.
            if (autoLoggedIn.isPresent()) {
                this.resetPlayerState(player, false, true);
                this.messages.send(player, decode("\u9526\u953c\u953e\u9502\u950c\u9506\u9573\u952f\u9546\u955d\u955f\u95a5\u95a9\u95ad\u9598", 12, 3, 12));
                return;
            }
            this.beginSession(player, teleport);
        }));
    }

    /**
     * Steps run in a fixed order: claim the flow id, schedule timeouts, blind the player and move
     * them to the login spot, then pick the path. Because the timeouts come first, every later
     * path is bounded by the login timeout.
     */
    private void beginSession(Player player, boolean teleport) {
        UUID playerId = player.getUniqueId();
        if (!player.isOnline() || this.accountService.hasLoadedSession(playerId)) {
            return;
        }
        UUID sessionId = UUID.randomUUID();
        // putIfAbsent makes a second call for a player who already has a flow, such as a repeated
        // bypass loss, return without adding duplicate timers.
        UUID previous = this.pendingSessions.putIfAbsent(playerId, sessionId);
        if (previous != null) {
            return;
        }
        if (teleport) {
            this.messages.send(player, decode("\u9422\u943f\u9425\u9430\u9449\u940c\u940c\u940c\u946a\u9461\u946a\u940d\u945d\u9453\u9450\u94ab\u94a5\u94bf\u9485", 9, 6, 22));
            this.applyVisibility(player);
        }
        this.scheduleTimeouts(player, sessionId);
        this.applyBlindness(player);
        if (this.spawnStore != null) {
            this.spawnStore.sendToLogin(player);
        }
        // A name already marked protected goes straight to a premium-like prompt.
        if (this.protectedNames.contains(playerId)) {
            this.promptAuthentication(player, sessionId, true);
            return;
        }
        AccountType deferred = this.pendingAccountTypes.remove(playerId);
        if (deferred != null) {
            this.completeLogin(player, deferred, sessionId);
            return;
        }
        // A name the pending cache reports is marked protected and prompted directly, without
        // detection or resolution.
        if (this.pendingAuthCache.checkName(player.getUniqueId(), player.getName())) {
            this.protectedNames.add(player.getUniqueId());
            this.promptAuthentication(player, sessionId, true);
            return;
        }
        // Empty only on an offline-mode server for a player who is neither flagged Bedrock nor in
        // the profile cache. Only then is the premium resolver used.
        Optional<AccountType> preDetected = this.detectAccountType(player);
        if (preDetected.isPresent()) {
            this.completeLogin(player, preDetected.get(), sessionId);
            return;
        }
        this.resolvePremium(player, sessionId);
    }

    /**
     * Runs only for bypassed joiners and records state for beginSession. It either marks the name
     * protected or stores the detected type, never both.
     */
    private void rememberAccountType(Player player) {
        UUID playerId = player.getUniqueId();
        if (this.pendingAuthCache.checkName(playerId, player.getName())) {
            this.protectedNames.add(playerId);
            return;
        }
        this.detectAccountType(player).ifPresent(type -> this.pendingAccountTypes.put(playerId, type));
    }

    /**
     * No priority is set, so this runs at NORMAL. Scheduled tasks are cancelled first, so no
     * timeout or warning fires for the departed player.
     */
    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        this.scheduler.cancelAll(event.getPlayer().getUniqueId());
        // The saved return location is dropped only for players still unauthenticated, checked
        // before the tracker entry for them is removed below.
        if (this.spawnStore != null && this.requiresAuthentication(event.getPlayer())) {
            this.spawnStore.forgetReturnLocation(event.getPlayer());
        }
        this.pendingSessions.remove(event.getPlayer().getUniqueId());
        this.pendingAccountTypes.remove(event.getPlayer().getUniqueId());
        this.bypassTracker.remove(event.getPlayer().getUniqueId());
        this.resolvingPlayers.remove(event.getPlayer().getUniqueId());
        this.protectedNames.remove(event.getPlayer().getUniqueId());
        this.captchaService.clear(event.getPlayer().getUniqueId());
        this.showAllPlayers(event.getPlayer());
        // Ends the player's session in the account service with a fixed reason string.
        this.accountService.logout(event.getPlayer().getUniqueId(), decode("\u94a7\u94a6\u94a8\u9484\u949c\u9491\u94e5\u94f2\u94c0\u94db", 12, 6, 29));
    }

    /**
     * Only a change of block X or Z is cancelled, so falling, jumping and turning the head still
     * work. For example, moving x from 10.2 to 10.8 stays in block 10 and passes, while 10.9 to
     * 11.1 is cancelled.
     */
    @EventHandler(ignoreCancelled=true, priority=EventPriority.HIGHEST)
    public void onMove(PlayerMoveEvent event) {
        if (!this.requiresAuthentication(event.getPlayer())) {
            return;
        }
        if (event.getTo() == null) {
            return;
        }
        if (event.getFrom().getBlockX() != event.getTo().getBlockX() || event.getFrom().getBlockZ() != event.getTo().getBlockZ()) {
            event.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled=true, priority=EventPriority.HIGHEST)
    public void onTeleport(PlayerTeleportEvent event) {
        // Teleports issued by the spawn store itself must pass, since sendToLogin and
        // sendToAuthSpawn move unauthenticated players.
        if (this.spawnStore != null && this.spawnStore.isTeleporting(event.getPlayer().getUniqueId())) {
            return;
        }
        if (this.requiresAuthentication(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    /**
     * Like the other protection handlers, this skips events already cancelled and runs at HIGHEST,
     * after most other handlers have decided.
     */
    @EventHandler(ignoreCancelled=true, priority=EventPriority.HIGHEST)
    public void onBlockBreak(BlockBreakEvent event) {
        this.cancelIfUnauthenticated(event.getPlayer(), event);
    }

    @EventHandler(ignoreCancelled=true, priority=EventPriority.HIGHEST)
    public void onBlockPlace(BlockPlaceEvent event) {
        this.cancelIfUnauthenticated(event.getPlayer(), event);
    }

    @EventHandler(ignoreCancelled=true, priority=EventPriority.HIGHEST)
    public void onInteract(PlayerInteractEvent event) {
        this.cancelIfUnauthenticated(event.getPlayer(), event);
    }

    @EventHandler(ignoreCancelled=true, priority=EventPriority.HIGHEST)
    public void onInteractEntity(PlayerInteractEntityEvent event) {
        this.cancelIfUnauthenticated(event.getPlayer(), event);
    }

    /**
     * Any damage to an unauthenticated player is cancelled, whatever the cause.
     */
    @EventHandler(ignoreCancelled=true, priority=EventPriority.HIGHEST)
    public void onEntityDamage(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player) {
            Player player = (Player)event.getEntity();
            if (this.requiresAuthentication(player)) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * The victim side repeats onEntityDamage, since this event is a subtype of that one. The
     * damager check adds that an unauthenticated player cannot hurt anything.
     */
    @EventHandler(ignoreCancelled=true, priority=EventPriority.HIGHEST)
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof Player && this.requiresAuthentication((Player)event.getDamager())) {
            event.setCancelled(true);
        }
        if (event.getEntity() instanceof Player && this.requiresAuthentication((Player)event.getEntity())) {
            event.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled=true, priority=EventPriority.HIGHEST)
    public void onInventoryOpen(InventoryOpenEvent event) {
        // The event reports a HumanEntity, so only Player instances are checked.
        if (event.getPlayer() instanceof Player && this.requiresAuthentication((Player)event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled=true, priority=EventPriority.HIGHEST)
    public void onInventoryClick(InventoryClickEvent event) {
        if (event.getWhoClicked() instanceof Player && this.requiresAuthentication((Player)event.getWhoClicked())) {
            event.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled=true, priority=EventPriority.HIGHEST)
    public void onItemPickup(EntityPickupItemEvent event) {
        if (event.getEntity() instanceof Player && this.requiresAuthentication((Player)event.getEntity())) {
            event.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled=true, priority=EventPriority.HIGHEST)
    public void onItemDrop(PlayerDropItemEvent event) {
        this.cancelIfUnauthenticated(event.getPlayer(), event);
    }

    /**
     * Chat from an unauthenticated player is dropped outright; unlike commands, nothing is allowed
     * through.
     */
    @EventHandler(ignoreCancelled=true, priority=EventPriority.HIGHEST)
    public void onChat(AsyncChatEvent event) {
        if (this.requiresAuthentication(event.getPlayer())) {
            event.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled=true, priority=EventPriority.HIGHEST)
    public void onCommandPreprocess(PlayerCommandPreprocessEvent event) {
        if (!this.requiresAuthentication(event.getPlayer())) {
            return;
        }
        // During premium resolution every command, even an allowed one, is refused with a wait
        // message.
        if (this.resolvingPlayers.contains(event.getPlayer().getUniqueId())) {
            event.setCancelled(true);
            this.messages.send(event.getPlayer(), decode("\u94e8\u94f4\u94ed\u94f9\u9486\u94d0\u94ca\u94d5\u94a6\u94aa\u94ae\u94be\u94c7\u9481\u9492\u9497\u946e\u946e", 8, 2, 20));
            return;
        }
        // Takes the text before the first separator match, with limit 2 so the rest of the message
        // is never split. It is lowercased with Locale.ROOT so matching does not depend on the
        // server locale.
        String command = event.getMessage().split(decode("\u95d9", 2, 5, 24), 2)[0].toLowerCase(Locale.ROOT);
        // While a captcha is pending, these four commands are refused and the current code is
        // shown again. A fixed fallback text is used when no code is stored.
        if (this.captchaService.isPending(event.getPlayer().getUniqueId()) && (command.equals(decode("\u94cb\u9491\u948f\u9496\u9491\u94b4\u94ba\u94b0\u94af", 7, 3, 29)) || command.equals(decode("\u95ea\u95bf\u95b0\u95ba", 8, 3, 9)) || command.equals(decode("\u954a\u9508\u9508\u9501\u9508\u950e", 1, 6, 22)) || command.equals(decode("\u95da\u9593", 10, 6, 10)))) {
            event.setCancelled(true);
            this.messages.sendMessage(event.getPlayer(), decode("\u95c2\u95c2\u95d5\u95d3\u95cb\u95c2\u95cd\u9580\u95c1\u95d4\u95c6\u95c0\u95d3\u95ca\u95db\u95d8", 2, 2, 4), Map.of(decode("\u95da\u95dc\u95c9\u95c2", 10, 3, 22), this.captchaService.currentCode(event.getPlayer().getUniqueId()).orElse(decode("\u9586\u9580\u958a\u9594", 6, 5, 22))));
            return;
        }
        // Anything not in allowedCommands is refused; allowed commands pass through untouched.
        if (!allowedCommands.contains(command)) {
            event.setCancelled(true);
            this.messages.send(event.getPlayer(), decode("\u9534\u9522\u9525\u953b\u9573\u953c\u9536\u9536\u9528\u9526\u952f\u9527\u9560\u952d\u9525\u9524\u9516\u951c\u9514\u9517", 2, 6, 9));
        }
    }

    @EventHandler(ignoreCancelled=true, priority=EventPriority.HIGHEST)
    public void onSwapHandItems(PlayerSwapHandItemsEvent event) {
        this.cancelIfUnauthenticated(event.getPlayer(), event);
    }

    @EventHandler(ignoreCancelled=true, priority=EventPriority.HIGHEST)
    public void onPortal(PlayerPortalEvent event) {
        this.cancelIfUnauthenticated(event.getPlayer(), event);
    }

    @EventHandler(ignoreCancelled=true, priority=EventPriority.HIGHEST)
    public void onItemConsume(PlayerItemConsumeEvent event) {
        this.cancelIfUnauthenticated(event.getPlayer(), event);
    }

    @EventHandler(ignoreCancelled=true, priority=EventPriority.HIGHEST)
    public void onVehicleEnter(VehicleEnterEvent event) {
        if (event.getEntered() instanceof Player && this.requiresAuthentication((Player)event.getEntered())) {
            event.setCancelled(true);
        }
    }

    /**
     * Each call also feeds the bypass tracker. A permission gained or lost mid-session is
     * therefore noticed on the player's next protected event, not only at join. The result is true
     * only when the player is not bypassed and has no loaded session.
     */
    private boolean requiresAuthentication(Player player) {
        boolean bypassed = this.isBypassed(player);
        this.updateBypass(player, bypassed);
        return !bypassed && !this.accountService.hasLoadedSession(player.getUniqueId());
    }

    /**
     * Reacts only to transitions reported by the tracker. Gaining bypass stops the flow; losing it
     * without a session restarts authentication on the player's thread with teleport set.
     */
    private void updateBypass(Player player, boolean bypassed) {
        BypassTracker.BypassChange change = this.bypassTracker.update(player.getUniqueId(), bypassed);
        if (change == BypassTracker.BypassChange.GAINED) {
            this.onBypassGained(player);
        } else if (change == BypassTracker.BypassChange.LOST && !this.accountService.hasLoadedSession(player.getUniqueId())) {
            this.scheduler.runForPlayer(player, () -> this.startAuthentication(player, true));
        }
    }

    private void onBypassGained(Player player) {
        UUID key = player.getUniqueId();
        // Removing the pending id makes every queued callback of the old flow stop at
        // isSessionCurrent. Cancelling the player's tasks removes the timeout kick and warnings.
        boolean wasPending = this.pendingSessions.remove(key) != null;
        this.resolvingPlayers.remove(key);
        this.scheduler.cancelAll(key);
        // Players are shown again only if a flow was actually pending. The scheduled task checks
        // bypass again because it may have changed before the task runs.
        if (!wasPending || !player.isOnline()) {
            return;
        }
        this.scheduler.runForPlayer(player, () -> {
            if (player.isOnline() && this.isBypassed(player)) {
                this.showAllPlayers(player);
            }
        });
    }

    /**
     * True only when the player is online, the id is still the pending one, no bypass applies and
     * no session is loaded. On the bypass and session cases it also triggers the matching
     * transition, and markAuthenticated clears the id, so later callbacks for it return false
     * early.
     */
    private boolean isSessionCurrent(Player player, UUID sessionId) {
        UUID playerId = player.getUniqueId();
        if (!player.isOnline() || !sessionId.equals(this.pendingSessions.get(playerId))) {
            return false;
        }
        if (this.isBypassed(player)) {
            this.updateBypass(player, true);
            return false;
        }
        if (this.accountService.hasLoadedSession(playerId)) {
            this.markAuthenticated(player);
            return false;
        }
        return true;
    }

    private void cancelIfUnauthenticated(Player player, Cancellable event) {
        if (this.requiresAuthentication(player)) {
            event.setCancelled(true);
        }
    }

    /**
     * Checks in order: Bedrock flag, cached profile, online mode. On an online-mode server the
     * result is always present, so beginSession never reaches resolvePremium there.
     */
    private Optional<AccountType> detectAccountType(Player player) {
        if (this.bedrockDetector.isFlagged(player.getUniqueId(), player.getName())) {
            return Optional.of(AccountType.BEDROCK);
        }
        if (this.pendingAuthCache.takeProfile(player.getUniqueId(), player.getName()).isPresent()) {
            return Optional.of(AccountType.PREMIUM);
        }
        if (this.onlineMode) {
            return Optional.of(AccountType.PREMIUM);
        }
        return Optional.empty();
    }

    private void completeLogin(Player player, AccountType type, UUID sessionId) {
        // The player's UUID is passed both as the account id and as the premium id. whenComplete
        // runs on both success and failure, and the result is handled on the player's thread.
        this.accountService.loginPremium(player.getUniqueId(), player.getName(), player.getUniqueId(), type, decode("\u95d0\u95c7\u95dc\u95d7\u95ca", 6, 6, 13)).whenComplete((account, throwable) -> this.scheduler.runForPlayer(player, () -> {
            // A quit, a login or a newer flow makes this result stale, and it is ignored.
            if (!player.isOnline() || !sessionId.equals(this.pendingSessions.get(player.getUniqueId()))) {
                return;
            }
            if (this.isBypassed(player)) {
                this.updateBypass(player, true);
                return;
            }
            // A failed login is logged with the player name and error message, and the player is
            // kicked rather than left at the prompt.
            if (throwable != null) {
                this.logger.warning(decode("\u944e\u9479\u946b\u9470\u9450\u9456\u9457\u9420\u9479\u9432\u9418\u9413\u9418\u94ef\u94ea\u94ea\u94c6\u94c6\u94da\u94c5\u94af\u94b3\u94bc\u94c8\u949b\u9496\u9560\u956f\u9571\u954a\u9500\u955c\u952c\u953b\u9577", 10, 2, 14) + player.getName() + decode("\u95fd\u95e1", 6, 2, 19) + throwable.getMessage());
                player.kick(this.messages.formatMessage(decode("\u97a6\u97bb\u97a0\u97b5\u97cf\u9781\u9796\u979e\u97e5\u97e6\u97f1\u97d5\u97d4\u9799\u97dd\u9728\u9731\u9730\u9700\u970c\u971a\u9704", 9, 1, 25), Map.of()));
                return;
            }
            this.markAuthenticated(player);
            if (player.isOnline()) {
                // Premium logins are logged and get their own message; Bedrock and offline types
                // get a different message.
                if (type == AccountType.PREMIUM) {
                    this.logger.info(decode("\u954a\u955b\u957f\u955f\u9570\u9548\u9535\u9534\u9525\u952d\u955d\u953e\u95fe\u95f8\u95a8\u95c2\u95d6\u95cb\u95a1\u95e4", 11, 2, 12) + player.getName() + decode("\u953d\u957a\u9564\u955b\u9556\u954f\u953b\u9570\u952c\u9510\u9553\u9505\u95ec\u95e6\u95e8\u95d5\u95cc\u95d2\u95b2\u95af\u95a0\u9596\u9583\u9599\u9435\u9426\u9473\u9446\u944c\u944f\u943e\u943d\u9411\u9457\u940b\u94fe\u94f3\u94e4\u94cb\u94df\u94d0\u94f6", 11, 5, 6));
                    this.messages.send(player, decode("\u95b5\u95ba\u95ba\u958f\u9598\u95f1\u95e6\u95b0\u95cc\u95c5\u9533\u9525\u9574\u9500\u951c\u9561\u957c\u9576", 13, 6, 2));
                } else {
                    this.messages.send(player, decode("\u94b2\u94ac\u94b3\u94a5\u94d5\u948d\u9480\u94f2\u94eb\u94e6\u9498\u94cf\u94df\u9433\u943d\u9421\u9402\u9408", 10, 3, 17));
                }
            }
        }));
    }

    /**
     * Premium-like affixes apply only to names in protectedNames; this is the name used for
     * session login.
     */
    public String getDisplayName(Player player) {
        boolean premiumLike = this.protectedNames.contains(player.getUniqueId());
        return this.getNameWithAffixes(player, premiumLike);
    }

    /**
     * Bedrock affixes take precedence and apply only when the username appender is enabled.
     * Otherwise premium-like affixes are used. Each affix is added only if missing, so repeated
     * calls give the same result: with prefix "." the name Steve becomes .Steve, and .Steve stays
     * .Steve. A null or empty affix is skipped.
     */
    public String getNameWithAffixes(Player player, boolean premiumLike) {
        String name = player.getName();
        if (this.bedrockDetector.isFlagged(player.getUniqueId(), name) && this.config.usernameAppender().enabled()) {
            String prefix = this.config.usernameAppender().bedrockPrefix();
            String suffix = this.config.usernameAppender().bedrockSuffix();
            String result = name;
            if (prefix != null && !prefix.isEmpty() && !result.startsWith(prefix)) {
                result = prefix + result;
            }
            if (suffix != null && !suffix.isEmpty() && !result.endsWith(suffix)) {
                result = result + suffix;
            }
            return result;
        }
        if (premiumLike) {
            String prefix = this.config.premium().offlineNamePrefix();
            String suffix = this.config.premium().offlineNameSuffix();
            String result = name;
            if (prefix != null && !prefix.isEmpty() && !result.startsWith(prefix)) {
                result = prefix + result;
            }
            if (suffix != null && !suffix.isEmpty() && !result.endsWith(suffix)) {
                result = result + suffix;
            }
            return result;
        }
        return name;
    }

    /**
     * Does nothing unless a flow is pending. It prompts with the plain, non-premium-like name.
     */
    public void promptLogin(Player player) {
        UUID sessionId = this.pendingSessions.get(player.getUniqueId());
        if (sessionId == null) {
            return;
        }
        this.promptAuthentication(player, sessionId, false);
    }

    private void promptAuthentication(Player player, UUID sessionId, boolean premiumLike) {
        String displayName = this.getNameWithAffixes(player, premiumLike);
        // Looks up the stored account under the display name. An empty result means the player
        // must register, a present one means they must log in.
        this.accountService.resolveSession(player.getUniqueId(), displayName).thenAccept(active -> this.scheduler.runForPlayer(player, () -> {
            if (!this.isSessionCurrent(player, sessionId)) {
                return;
            }
            // With captcha on registration enabled, an unregistered player only gets a code and
            // this callback returns. No spawn move, register message or dialog follows here.
            if (active.isEmpty() && this.config.captcha().enabled() && this.config.captcha().onRegister()) {
                String code = this.captchaService.generate(player.getUniqueId(), this.config.captcha().length());
                this.messages.sendMessage(player, decode("\u94a4\u94a0\u94bb\u94a1\u94bc\u94b1\u9482\u94c3\u9487\u9483\u9494\u94e8\u94ff\u94fd", 6, 5, 21), Map.of(decode("\u95a6\u95a0\u95b5\u95be", 10, 3, 9), code));
                return;
            }
            if (active.isPresent()) {
                // false here and true on the register branch tell the spawn store which kind of
                // prompt is shown.
                if (this.spawnStore != null) {
                    this.spawnStore.sendToAuthSpawn(player, false);
                }
                this.messages.send(player, decode("\u95e6\u95f4\u95ff\u95fd\u95b1\u95f5\u95cc\u95ca\u95df\u95de\u9594\u95b4\u95bc\u95a7\u95bf\u95ac\u9591", 6, 3, 6));
                if (this.loginDialog != null && this.loginDialog.isDialogEnabled()) {
                    this.loginDialog.showLoginDialog(player);
                }
            } else {
                if (this.spawnStore != null) {
                    this.spawnStore.sendToAuthSpawn(player, true);
                }
                this.messages.send(player, decode("\u97c4\u97d7\u97df\u97d8\u9797\u97f4\u97ea\u97f3\u97f5\u97e8\u9796\u978c\u9782\u97d1\u97b6\u97bf\u97b8\u97bd\u97a9\u9756", 7, 3, 29));
                if (this.loginDialog != null && this.loginDialog.isDialogEnabled()) {
                    this.loginDialog.showRegisterDialog(player);
                }
            }
        }));
    }

    /**
     * True in configured network mode or when a proxy is detected.
     */
    private boolean isNetworkDelayed() {
        return this.config.networkMode() || NetworkEnvironment.isProxied();
    }

    private void promptAfterDelay(Player player, UUID sessionId, boolean premiumLike) {
        if (this.isNetworkDelayed()) {
            // Behind a proxy the prompt waits 800 ms. The resolving mark is cleared before the
            // staleness check, so commands stop being blocked even when the flow is gone.
            this.scheduler.runDelayed(player, 800L, () -> {
                this.resolvingPlayers.remove(player.getUniqueId());
                if (!this.isSessionCurrent(player, sessionId)) {
                    return;
                }
                this.promptAuthentication(player, sessionId, premiumLike);
            });
        } else {
            this.promptAuthentication(player, sessionId, premiumLike);
        }
    }

    private void resolvePremium(Player player, UUID sessionId) {
        // With the resolver off or in offline-only mode, every such player is prompted as
        // non-premium.
        if (this.config.premium().mode() == PremiumMode.OFFLINE_ONLY || !this.config.premium().resolverEnabled()) {
            this.promptAfterDelay(player, sessionId, false);
            return;
        }
        // Bedrock players skip the name lookup and log in as Bedrock.
        if (this.bedrockDetector.isFlagged(player.getUniqueId(), player.getName())) {
            this.completeLogin(player, AccountType.BEDROCK, sessionId);
            return;
        }
        this.resolvingPlayers.add(player.getUniqueId());
        // The resolving mark set above stays until a branch below clears it, so commands stay
        // blocked during the lookup.
        this.premiumResolver.resolveAsync(player.getName()).whenComplete((result, throwable) -> this.scheduler.runForPlayer(player, () -> {
            if (!this.isSessionCurrent(player, sessionId)) {
                return;
            }
            // A failed lookup is treated the same as an unavailable result.
            ResolveResult resolved = throwable == null ? result : ResolveResult.unavailableResult();
            if (resolved.unavailable()) {
                this.resolvingPlayers.remove(player.getUniqueId());
                // Under DENY_UNKNOWN a name that cannot be checked is kicked; otherwise it falls
                // back to a normal prompt.
                if (this.config.premium().unavailablePolicy() == UnavailablePolicy.DENY_UNKNOWN) {
                    player.kick(this.messages.formatMessage(decode("\u9469\u946f\u9474\u9478\u9460\u9478\u946c\u942b\u944a\u9459\u9443\u945b\u9444\u945a\u9445\u9456\u9476\u942a\u943d\u9436\u943d\u942e\u942a\u942b\u941b\u941c\u941e\u9413", 4, 3, 18), Map.of()));
                    return;
                }
                this.promptAfterDelay(player, sessionId, false);
                return;
            }
            // A name that resolves as not premium is prompted as an ordinary offline player.
            if (!resolved.premium()) {
                this.resolvingPlayers.remove(player.getUniqueId());
                this.promptAfterDelay(player, sessionId, false);
                return;
            }
            Optional<UUID> resolvedUuid = resolved.premiumUuid();
            this.accountService.findSessionByName(player.getName()).thenAccept(active -> this.scheduler.runForPlayer(player, () -> {
                if (!this.isSessionCurrent(player, sessionId)) {
                    return;
                }
                // Checked again here because the profile may have been cached while the lookup
                // ran.
                boolean knownName = this.pendingAuthCache.takeProfile(player.getUniqueId(), player.getName()).isPresent();
                boolean storedPremium = active.isPresent() && active.get().accountType() == AccountType.PREMIUM;
                // && binds tighter than ||. The UUID matches if the player's own UUID equals the
                // resolved one, or equals the stored account's premium UUID. The stored premium UUID
                // is not compared with the resolved one: both come from the name, so they match for
                // anyone who joins under it.
                boolean uuidMatches = resolvedUuid.isPresent() && (player.getUniqueId().equals(resolvedUuid.get()) || active.isPresent() && active.get().premiumUuid().filter(player.getUniqueId()::equals).isPresent());
                // Parsed as onlineMode || knownName || (uuidMatches && (no account || stored
                // premium)). Example: an offline server, a name that resolves to premium UUID X, a
                // player UUID other than X, and a stored premium account holding X gives false, so
                // the player is asked for the password below.
                boolean safeToAutoLogin = this.onlineMode || knownName || uuidMatches && (active.isEmpty() || storedPremium);
                // Auto-login requires both the config flag and the safety test above.
                // verifyPremiumAccount still checks the stored account type before logging in.
                if (this.config.premium().autoLogin() && safeToAutoLogin) {
                    this.resolvingPlayers.remove(player.getUniqueId());
                    this.verifyPremiumAccount(player, sessionId);
                    return;
                }
                // On an offline server, a name held by a stored premium account but joined from an
                // unmatched, unknown UUID gets a password prompt. If name protection is on, the
                // name also gets premium-like affixes.
                if (storedPremium && !uuidMatches && !knownName && !this.onlineMode) {
                    this.resolvingPlayers.remove(player.getUniqueId());
                    boolean protect = this.config.premium().protectPremiumNames();
                    if (protect) {
                        this.protectedNames.add(player.getUniqueId());
                    }
                    this.promptAuthentication(player, sessionId, protect);
                    return;
                }
                // Every other case ends here, for example a premium name with no stored account
                // and a different UUID, or a matching player while auto-login is off.
                this.handleUnresolved(player, sessionId);
            }));
        }));
    }

    private void handleUnresolved(Player player, UUID sessionId) {
        // The resolving mark stays in place during the wait, so commands remain blocked until it
        // ends.
        this.scheduler.runDelayed(player, DELAY_MILLIS, () -> {
            this.resolvingPlayers.remove(player.getUniqueId());
            if (!this.isSessionCurrent(player, sessionId)) {
                return;
            }
            boolean premiumOnly = this.config.premium().mode() == PremiumMode.PREMIUM_ONLY;
            // In premium-only mode an unresolved player is kicked. Otherwise they are prompted,
            // with premium-like affixes when name protection is on.
            if (premiumOnly) {
                player.kick(this.messages.formatMessage(decode("\u94db\u94da\u94c8\u94cf\u94ce\u94d1\u94d4\u9490\u94dc\u94d6\u94d3\u94e6\u94e6\u94e2\u94e4\u94ab\u94f5\u94f9\u94f0\u94f7\u94ba\u94e4\u949b\u9481\u9497\u9485\u9486\u948e\u949a\u9498", 3, 6, 11), Map.of()));
                return;
            }
            boolean protect = this.config.premium().protectPremiumNames();
            if (protect) {
                this.protectedNames.add(player.getUniqueId());
            }
            this.promptAuthentication(player, sessionId, protect);
        });
    }

    private void verifyPremiumAccount(Player player, UUID sessionId) {
        // Looks up the stored account again just before login. A stored non-premium account under
        // this name gets a password prompt instead of a premium login.
        this.accountService.findSessionByName(player.getName()).thenAccept(active -> this.scheduler.runForPlayer(player, () -> {
            if (!this.isSessionCurrent(player, sessionId)) {
                return;
            }
            if (active.isPresent() && active.get().accountType() != AccountType.PREMIUM) {
                this.promptLogin(player);
            } else {
                this.completeLogin(player, AccountType.PREMIUM, sessionId);
            }
        }));
    }

    /**
     * The kick and each warning check isSessionCurrent when they fire, so logging in, bypass or a
     * new flow silences them; resetPlayerState also cancels them.
     */
    private void scheduleTimeouts(Player player, UUID sessionId) {
        Duration timeout = this.config.authentication().loginTimeout();
        this.scheduler.scheduleTimeout(player, timeout.toMillis(), () -> {
            if (this.isSessionCurrent(player, sessionId)) {
                player.kick(this.messages.formatMessage(decode("\u95e0\u95fe\u95e1\u95f7\u9587\u95c7\u95d4\u95aa\u95b5\u95b5\u9591\u959a", 10, 3, 8), Map.of(decode("\u95d1\u95ca\u95c5\u95d3", 6, 1, 17), timeout.toString())));
            }
        });
        // Each warning fires at timeout minus its mark. For a 60 s timeout the marks 30, 10, 5, 4,
        // 3, 2 and 1 fire at 30000, 50000, 55000 and so on up to 59000 ms.
        for (long warning : warningSeconds(timeout)) {
            long delay = timeout.minusSeconds(warning).toMillis();
            this.scheduler.runDelayed(player, delay, () -> {
                if (this.isSessionCurrent(player, sessionId)) {
                    this.messages.sendMessage(player, decode("\u9484\u9497\u949f\u9498\u94d7\u94b2\u94a6\u94b9\u94b8\u94b5\u94d6\u94dc\u949c\u94c9\u94e6\u94fe\u94fb\u94fb\u94f5\u9407", 7, 5, 13), Map.of(decode("\u9540\u9553\u955a\u9553\u9549\u954e\u955e", 5, 4, 30), Long.toString(warning)));
                }
            });
        }
    }

    /**
     * Resets without the first-join flag and notifies the proxy.
     */
    public void markAuthenticated(Player player) {
        this.resetPlayerState(player, false, true);
    }

    public void resetPlayer(Player player, boolean firstJoin) {
        this.resetPlayerState(player, firstJoin, true);
    }

    /**
     * Clears every per-player map entry and cancels all tasks. Removing the pending id invalidates
     * outstanding callbacks. Visibility, effects, position and proxy sync are then restored, in
     * that order.
     */
    public void resetPlayerState(Player player, boolean firstJoin, boolean notifyProxy) {
        this.pendingSessions.remove(player.getUniqueId());
        this.pendingAccountTypes.remove(player.getUniqueId());
        this.resolvingPlayers.remove(player.getUniqueId());
        this.protectedNames.remove(player.getUniqueId());
        this.captchaService.clear(player.getUniqueId());
        this.scheduler.cancelAll(player.getUniqueId());
        // Any Throwable from closeDialog, including a linkage error, is swallowed so the rest of
        // the reset still runs.
        try {
            player.closeDialog();
        } catch (Throwable ignored) {
        }
        this.showAllPlayers(player);
        if (this.spawnStore != null) {
            this.spawnStore.sendAfterLogin(player, firstJoin);
        }
        // The proxy is notified only when notifyProxy is set and the plugin is the Paper main
        // class.
        if (notifyProxy && this.plugin instanceof AxoLoginPaper) {
            ((AxoLoginPaper)this.plugin).sendSyncToProxy(player, true);
        }
    }

    public void applyBlindness(Player player) {
        if (player == null || !player.isOnline()) {
            return;
        }
        // Blindness is added only when the login dialog uses a solid background.
        if (this.loginDialog != null && this.loginDialog.hasSolidBackground()) {
            // Duration -1 is Paper's infinite duration; ambient, particles and icon are all off.
            // showAllPlayers removes it.
            player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, -1, 1, false, false, false));
        }
    }

    public void applyVisibility(Player player) {
        if (player == null || !player.isOnline()) {
            return;
        }
        // Hides in both directions against every other online player. When hiding is off or the
        // player needs no login, everyone is shown instead.
        if (this.requiresAuthentication(player) && this.config.protection().hideOtherPlayers()) {
            for (Player other : this.plugin.getServer().getOnlinePlayers()) {
                if (other.equals(player)) continue;
                player.hidePlayer(this.plugin, other);
                other.hidePlayer(this.plugin, player);
            }
        } else {
            this.showAllPlayers(player);
        }
    }

    public void showAllPlayers(Player player) {
        if (player == null || !player.isOnline()) {
            return;
        }
        // Removes these effects whatever their source, not only those this listener added.
        player.removePotionEffect(PotionEffectType.INVISIBILITY);
        player.removePotionEffect(PotionEffectType.BLINDNESS);
        for (Player other : this.plugin.getServer().getOnlinePlayers()) {
            // Players still waiting to log in stay hidden in both directions.
            if (other.equals(player) || this.config.protection().hideOtherPlayers() && this.requiresAuthentication(other)) continue;
            player.showPlayer(this.plugin, other);
            other.showPlayer(this.plugin, player);
        }
    }

    /**
     * Clears the session and type maps and, for every online player, removes both effects and
     * shows all others. Visiting every ordered pair restores visibility in both directions.
     */
    public void cleanup() {
        this.pendingSessions.clear();
        this.pendingAccountTypes.clear();
        for (Player player : this.plugin.getServer().getOnlinePlayers()) {
            player.removePotionEffect(PotionEffectType.INVISIBILITY);
            player.removePotionEffect(PotionEffectType.BLINDNESS);
            for (Player other : this.plugin.getServer().getOnlinePlayers()) {
                if (player.equals(other)) continue;
                player.showPlayer(this.plugin, other);
            }
        }
    }

    // Countdown marks (in seconds) that fit inside the login timeout.
    private static List<Long> warningSeconds(Duration timeout) {
        long totalSeconds = timeout.toSeconds();
        // Only marks strictly below the whole-second timeout are kept. A 30 s timeout drops 30,
        // and a 20 s one keeps 10, 5, 4, 3, 2 and 1. toSeconds truncates, so 30.5 s also drops 30.
        return List.of(30L, 10L, 5L, 4L, 3L, 2L, 1L).stream().filter(seconds -> seconds < totalSeconds).toList();
    }

    // Strings are stored XOR-encoded; this reverses the encoding for one string.
    private static String decode(String encoded, int step, int shift, int lengthFactor) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int lengthKey = length * lengthFactor;
        for (int index = 0; index < length; index++) {
            // Java evaluates * and >> before ^, so the mask is the key, index*step, index>>shift
            // and the length term, XORed together. Applying the same mask twice restores the
            // input. The compound ^= narrows the result back to a 16-bit char.
            chars[index] ^= stringKey ^ index * step ^ index >> shift ^ lengthKey;
        }
        return new String(chars);
    }
}
