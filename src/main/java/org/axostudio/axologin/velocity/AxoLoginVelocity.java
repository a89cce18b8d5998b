/*
 * Velocity proxy entry point. On proxy initialization it loads the settings, messages and premium
 * UUID resolver, then builds a TokenSigner and an AccountService from the keys. It wraps both,
 * behind thin adapters, in a ProxyRuntime and registers the sync channel and the AuthListener. The
 * listener is handed this object and reaches the runtime, settings, messages and channel through
 * its accessors, and those stay null until initialization has run. A late plugin-message handler
 * forwards players whom the auth server has confirmed, and shutdown closes the resolver and the
 * account service.
 */
package org.axostudio.axologin.velocity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Clock;

import org.slf4j.Logger;

import com.velocitypowered.api.event.PostOrder;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.connection.PluginMessageEvent;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.event.proxy.ProxyShutdownEvent;
import com.velocitypowered.api.proxy.ProxyServer;
import com.velocitypowered.api.proxy.ServerConnection;
import com.velocitypowered.api.proxy.messages.ChannelIdentifier;
import com.velocitypowered.api.proxy.messages.MinecraftChannelIdentifier;

import app.auth.TokenSigner;
import app.auth.AuthListener;
import app.config.ConfigLoader;
import app.i18n.LocalizedMessages;
import app.keyfiles.KeyBundleLoader;
import app.resolver.UuidResolver;
import audit.AuditLog;
import auth.AccountService;
import auth.AccountServices;
import config.AuthConfig;
import crypto.KeyBundle;
import nonce.NonceStore;

/**
 * Velocity start class: builds the proxy runtime, then registers the sync channel and the listener.
 */
public final class AxoLoginVelocity {

    private final ProxyServer server;
    private final Logger logger;
    private final Path dataDirectory;
    /**
     * These fields are assigned only in onProxyInitialize; the accessors return them as they are,
     * so they are null until then.
     */
    private AuthConfig settings;
    private LocalizedMessages messages;
    private UuidResolver premiumResolver;
    private AccountService accounts;
    private ProxyRuntime runtime;
    private ChannelIdentifier syncChannel;
    private AuthListener listener;

    public AxoLoginVelocity(final ProxyServer server, final Logger logger, final Path dataDirectory) {
        this.server = server;
        this.logger = logger;
        this.dataDirectory = dataDirectory;
    }

    @Subscribe
    public void onProxyInitialize(final ProxyInitializeEvent event) throws IOException {
        final Clock clock = Clock.systemUTC();
        final SecureRandom random = new SecureRandom();
        // Makes sure the data directory exists before the config and message loaders use it.
        Files.createDirectories(dataDirectory);
        settings = new ConfigLoader(dataDirectory).load();
        messages = new LocalizedMessages(dataDirectory, settings.language());
        premiumResolver = new UuidResolver(settings.premium(), clock);
        final KeyBundle keys = new KeyBundleLoader().createKeyBundle(settings.encryption());
        final TokenSigner signer = new TokenSigner(keys.sync().bytes(), clock, settings.sync().maximumAge(), new NonceStore(), random);
        // The service is created with the fixed name "proxy", where the Paper side passes the
        // configured backend name.
        accounts = AccountServices.create(settings, keys, clock, random, "proxy", new AuditLog());
        // The two adapters only rename AccountService and TokenSigner calls for the listener.
        runtime = new ProxyRuntime(new ProxySessions(accounts), new SyncCodec(signer));
        syncChannel = MinecraftChannelIdentifier.from(TokenSigner.CHANNEL);
        // The channel is set and registered before the listener is created, so the listener can
        // already read syncChannel().
        server.getChannelRegistrar().register(syncChannel);
        // The listener is given this object, so every field it can reach through the accessors is
        // set before it is created.
        listener = new AuthListener(this);
        server.getEventManager().register(this, listener);
    }

    /**
     * After the listener has read a backend's sync message, a player it authenticated on the auth server
     * is sent on to its remembered server or the fallback.
     */
    @Subscribe(order = PostOrder.LAST)
    public void onSyncMessage(final PluginMessageEvent event) {
        // All four checks must hold: the message is on the sync channel, it came from a backend
        // connection, that backend is the configured auth server, and the player now has a loaded
        // session. The same message from a lobby server, for example, is ignored.
        if (event.getIdentifier().equals(syncChannel)
                && event.getSource() instanceof ServerConnection connection
                && connection.getServerInfo().getName().equals(settings.limbo().authServer())
                && runtime.sessions().isAuthenticated(connection.getPlayer().getUniqueId())) {
            listener.connectToTargetServer(connection.getPlayer());
        }
    }

    @Subscribe
    public void onProxyShutdown(final ProxyShutdownEvent event) {
        premiumResolver.close();
        accounts.close();
    }

    /**
     * These accessors are how the listener, which is handed this object, reaches the proxy state.
     */
    public ProxyServer server() {
        return server;
    }

    public ProxyRuntime runtime() {
        return runtime;
    }

    public AuthConfig settings() {
        return settings;
    }

    public LocalizedMessages messages() {
        return messages;
    }

    public Logger logger() {
        return logger;
    }

    public ChannelIdentifier syncChannel() {
        return syncChannel;
    }

    public UuidResolver premiumResolver() {
        return premiumResolver;
    }
}
