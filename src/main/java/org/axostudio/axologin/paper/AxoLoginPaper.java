/*
 * Paper entry point. On enable it loads the settings and keys, then builds one TokenSigner and one
 * AccountService that the login dialog, the protection listener and the proxy sync all share. It
 * registers the listener last, and in network mode it also opens the outgoing sync channel.
 * onDisable releases the listener, resolver and account service, and /setspawn records spawn
 * points. sendSyncToProxy sends a signed state message for a player who has a session.
 */
package org.axostudio.axologin.paper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Clock;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import app.auth.TokenSigner;
import app.config.ConfigLoader;
import app.keyfiles.KeyBundleLoader;
import app.resolver.UuidResolver;
import app.setup.ResourceInstaller;
import audit.AuditLog;
import auth.AccountService;
import auth.AccountServices;
import auth.pending.PendingAuthCache;
import config.AuthConfig;
import crypto.KeyBundle;
import login.LoginDialog;
import messages.MessageBundle;
import model.SpawnPoint;
import nonce.NonceStore;
import protection.AuthListener;
import scheduling.TaskScheduler;
import spawn.SpawnStore;
import sync.SyncMessage;

/**
 * Paper start class: builds the settings, keys, account service and the login classes in the
 * order their constructors need, then registers the listener.
 */
public final class AxoLoginPaper extends JavaPlugin {
    private static final String SETSPAWN_PERMISSION = "axologin.setspawn";

    /**
     * One UTC clock is shared by the signer, account service, resolver and pending cache, so all
     * their timestamps and age checks use the same time source.
     */
    private final Clock clock = Clock.systemUTC();
    private AuthConfig config;
    private TokenSigner codec;
    private AccountService accountService;
    private UuidResolver resolver;
    private SpawnStore spawns;
    private AuthListener listener;

    @Override
    public void onEnable() {
        try {
            // onEnable cannot declare IOException, so any failure here is rethrown unchecked.
            this.enable();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void enable() throws IOException {
        Path dataPath = this.getDataFolder().toPath();
        SecureRandom random = new SecureRandom();
        try {
            // An IllegalArgumentException from the installer is taken as a sign that the defaults
            // are not bundled; it is logged, and startup goes on.
            new ResourceInstaller(this).createDataFolders();
        } catch (IllegalArgumentException missing) {
            // The default files it copies are not bundled; the built-in defaults apply.
            this.getLogger().warning("Bundled default files not found; using built-in defaults.");
        }
        // The config is loaded before anything else because the keys, signer, service, resolver
        // and listener are all built from it.
        this.config = new ConfigLoader(dataPath).load();
        KeyBundle keys = new KeyBundleLoader().createKeyBundle(this.config.encryption());
        // The signer holds the sync key and its own NonceStore; this instance also encodes and
        // generates nonces for the messages in sendSyncToProxy.
        this.codec = new TokenSigner(keys.sync().bytes(), this.clock, this.config.sync().maximumAge(), new NonceStore(), random);
        // The account service is given the configured backend name; the proxy side passes the
        // fixed name "proxy" here instead.
        this.accountService = AccountServices.create(this.config, keys, this.clock, random, this.config.sync().backendName(), new AuditLog());
        MessageBundle messages = new MessageBundle(dataPath, this.config.language());
        TaskScheduler scheduler = new TaskScheduler(this);
        this.spawns = new SpawnStore(dataPath, this.config, this.getLogger());
        LoginDialog dialog = new LoginDialog(this, this.accountService, messages, scheduler, this.config);
        this.resolver = new UuidResolver(this.config.premium(), this.clock);
        PendingAuthCache pendingCache = new PendingAuthCache(this.clock);
        // The listener gets the same service, messages, scheduler, resolver and spawn store that
        // were built above, together with the server's online-mode flag.
        this.listener = new AuthListener(this, this.accountService, messages, scheduler, this.config, this.resolver,
                this.getServer().getOnlineMode(), pendingCache, this.getLogger(), dialog, this.spawns);
        // The outgoing channel is registered only in network mode, which matches the early return
        // in sendSyncToProxy.
        if (this.config.networkMode()) {
            this.getServer().getMessenger().registerOutgoingPluginChannel(this, TokenSigner.CHANNEL);
        }
        // Registering the listener last means no event reaches it before every collaborator
        // exists.
        this.getServer().getPluginManager().registerEvents(this.listener, this);
    }

    @Override
    public void onDisable() {
        // Each field is null-checked because enable can stop partway; for example, a failed config
        // load leaves the listener, resolver and account service unset.
        if (this.listener != null) {
            this.listener.cleanup();
        }
        if (this.resolver != null) {
            this.resolver.close();
        }
        if (this.accountService != null) {
            this.accountService.close();
        }
    }

    /** {@code /setspawn <login|register|lobby|first>} stores the sender's position as that spawn point. */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console senders, players without the permission and calls that do not have exactly one
        // argument are refused by returning false, which Bukkit treats as wrong usage.
        if (!(sender instanceof Player player) || !player.hasPermission(SETSPAWN_PERMISSION) || args.length != 1) {
            return false;
        }
        try {
            // parse trims and ignores case, so " Lobby " selects LOBBY; an unknown name such as
            // "spawn" throws and leads to false.
            this.spawns.setSpawn(SpawnPoint.parse(args[0]), player.getLocation());
        } catch (IllegalArgumentException unknown) {
            return false;
        }
        return true;
    }

    public AuthListener protectionListener() {
        return this.listener;
    }

    /** Tells the proxy the player's state; only in network mode, where the proxy listens on the channel. */
    public void sendSyncToProxy(Player player, boolean authenticated) {
        // Outside network mode no channel was registered, so the method returns and nothing is
        // sent.
        if (!this.config.networkMode()) {
            return;
        }
        // If the player has no session, nothing is sent. Otherwise the message carries the account
        // id and type, the given state, the current instant, a fresh nonce and this backend's
        // name, and the signer encodes it.
        this.accountService.findSession(player.getUniqueId()).ifPresent(account -> player.sendPluginMessage(this, TokenSigner.CHANNEL,
                this.codec.encode(new SyncMessage(player.getUniqueId(), account.accountId(), account.accountType(), authenticated,
                        this.clock.instant(), this.codec.generateNonce(), this.config.sync().backendName()))));
    }
}
