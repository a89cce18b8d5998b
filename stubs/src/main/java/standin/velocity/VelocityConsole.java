// Stand-in for the host (a Velocity proxy): plays the proxy's part for the plug-in on typed lines; no plug-in logic.
package standin.velocity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.Marker;
import org.slf4j.event.Level;
import org.slf4j.helpers.LegacyAbstractLogger;
import org.slf4j.helpers.MessageFormatter;

import com.velocitypowered.api.event.EventManager;
import com.velocitypowered.api.event.EventTask;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.command.CommandExecuteEvent;
import com.velocitypowered.api.event.connection.DisconnectEvent;
import com.velocitypowered.api.event.connection.LoginEvent;
import com.velocitypowered.api.event.connection.PluginMessageEvent;
import com.velocitypowered.api.event.connection.PreLoginEvent;
import com.velocitypowered.api.event.player.ServerConnectedEvent;
import com.velocitypowered.api.event.player.ServerPreConnectEvent;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.event.proxy.ProxyShutdownEvent;
import com.velocitypowered.api.proxy.ConnectionRequestBuilder;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;
import com.velocitypowered.api.proxy.ServerConnection;
import com.velocitypowered.api.proxy.messages.ChannelIdentifier;
import com.velocitypowered.api.proxy.messages.ChannelRegistrar;
import com.velocitypowered.api.proxy.messages.MinecraftChannelIdentifier;
import com.velocitypowered.api.proxy.server.RegisteredServer;
import com.velocitypowered.api.proxy.server.ServerInfo;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

/**
 * Lines: {@code server <name>...}, {@code prelogin <player>}, {@code login <player> [ip]},
 * {@code connect <player> <server>}, {@code command <player> <command line>},
 * {@code message <player> <channel> <base64 payload>} (sent by the backend the player is on),
 * {@code quit <player>}, {@code shutdown}. Lines starting with # are comments.
 */
public final class VelocityConsole implements ProxyServer, EventManager, ChannelRegistrar {

    private final PrintStream out;
    private final Map<String, ConsoleServer> servers = new LinkedHashMap<>();
    private final Map<String, ConsolePlayer> online = new LinkedHashMap<>();
    private final Map<String, Boolean> onlineMode = new LinkedHashMap<>();
    private final List<Object> listeners = new ArrayList<>();
    private final Set<ChannelIdentifier> channels = new HashSet<>();

    public VelocityConsole(final PrintStream out) {
        this.out = out;
    }

    public static void main(final String[] args) throws Exception {
        final VelocityConsole console = new VelocityConsole(System.out);
        console.load(Path.of(args.length > 0 ? args[0] : "velocity-data"));
        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!console.run(line)) {
                    return;
                }
            } catch (IndexOutOfBoundsException | IllegalArgumentException missingOrMalformed) {
                System.out.println("unknown line: " + line.trim());
            }
        }
        console.run("shutdown");
    }

    /** Reads velocity-plugin.json, builds the named start class and fires the initialize event. */
    public Object load(final Path dataDirectory) throws Exception {
        final String descriptor;
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("velocity-plugin.json")) {
            descriptor = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        final Matcher main = Pattern.compile("\"main\"\\s*:\\s*\"([^\"]+)\"").matcher(descriptor);
        main.find();
        final Object plugin = Class.forName(main.group(1))
                .getConstructor(ProxyServer.class, Logger.class, Path.class)
                .newInstance(this, new ConsoleLogger(), dataDirectory);
        register(plugin, plugin);
        fire(new ProxyInitializeEvent());
        out.println("loaded " + main.group(1) + " (data " + dataDirectory + ")");
        return plugin;
    }

    /** Runs one typed line; false after {@code shutdown}. */
    public boolean run(final String line) {
        final String[] w = line.trim().split("\\s+", 4);
        if (w[0].isEmpty() || w[0].startsWith("#")) {
            return true;
        }
        out.println("> " + line.trim());
        switch (w[0]) {
            case "server" -> {
                for (String name : line.trim().split("\\s+")) {
                    if (!name.equals("server")) {
                        servers.put(name, new ConsoleServer(name));
                    }
                }
            }
            case "prelogin" -> preLogin(w[1]);
            case "login" -> login(w[1], w.length > 2 ? w[2] : "127.0.0.1");
            case "connect" -> player(w[1]).ifPresent(p -> connect(p, (ConsoleServer) getServer(w[2]).orElseThrow(IllegalArgumentException::new)));
            case "command" -> player(w[1]).ifPresent(p -> {
                // Only the event's verdict is printed; an allowed command is never executed,
                // unlike the proxy, which would go on to run it.
                final CommandExecuteEvent event = fire(new CommandExecuteEvent(p, line.trim().split("\\s+", 3)[2]));
                out.println("[" + p.name + "] command " + (event.getResult().isAllowed() ? "runs" : "refused"));
            });
            case "message" -> player(w[1]).ifPresent(p -> message(p, MinecraftChannelIdentifier.from(w[2]), Base64.getDecoder().decode(w[3])));
            case "quit" -> player(w[1]).ifPresent(p -> {
                online.remove(p.name.toLowerCase(Locale.ROOT));
                fire(new DisconnectEvent(p));
                out.println("[" + p.name + "] disconnected");
            });
            case "shutdown" -> {
                fire(new ProxyShutdownEvent());
                return false;
            }
            default -> out.println("unknown line: " + line.trim());
        }
        return true;
    }

    private void preLogin(final String name) {
        // The inbound connection is passed as null, so a handler that asks the event for it gets
        // null, unlike Velocity, where the pre-login event carries the client's connection.
        final PreLoginEvent event = fire(new PreLoginEvent(name, null));
        final PreLoginEvent.PreLoginComponentResult result = event.getResult();
        if (!result.isAllowed()) {
            out.println("[" + name + "] refused at pre-login: " + text(result.getReasonComponent().orElse(Component.empty())));
            return;
        }
        onlineMode.put(name, result.isOnlineModeAllowed());
        out.println("[" + name + "] pre-login allowed, " + (result.isOnlineModeAllowed() ? "online" : "offline") + " mode");
    }

    private void login(final String name, final String ip) {
        // The proxy runs in offline mode unless pre-login forced online mode; online UUIDs come from the name here.
        final boolean premium = Boolean.TRUE.equals(onlineMode.remove(name));
        final UUID uuid = UUID.nameUUIDFromBytes(((premium ? "OnlinePlayer:" : "OfflinePlayer:") + name).getBytes(StandardCharsets.UTF_8));
        final ConsolePlayer player = new ConsolePlayer(name, uuid, new InetSocketAddress(ip, 25565));
        final LoginEvent event = fire(new LoginEvent(player));
        if (!event.getResult().isAllowed()) {
            out.println("[" + name + "] refused at login: " + text(event.getResult().getReasonComponent().orElse(Component.empty())));
            return;
        }
        online.putIfAbsent(name.toLowerCase(Locale.ROOT), player);
        out.println("[" + name + "] logged in as " + uuid);
    }

    private void connect(final ConsolePlayer player, final ConsoleServer requested) {
        final ServerPreConnectEvent event = fire(new ServerPreConnectEvent(player, requested));
        final Optional<RegisteredServer> target = event.getResult().getServer();
        if (target.isEmpty()) {
            out.println("[" + player.name + "] connection to " + requested.name + " refused");
            return;
        }
        final ConsoleServer server = (ConsoleServer) target.get();
        out.println("[" + player.name + "] routed to " + server.name + " (asked for " + requested.name + ")");
        // Like the proxy, the connected event fires before the player counts as being on the new server.
        fire(new ServerConnectedEvent(player, server));
        player.current = server;
    }

    private void message(final ConsolePlayer player, final ChannelIdentifier channel, final byte[] data) {
        if (player.current == null) {
            out.println("[" + player.name + "] is on no server");
            return;
        }
        if (!channels.contains(channel)) {
            out.println("[" + player.current.name + "] " + channel.getId() + " is not registered: forwarded to " + player.name);
            return;
        }
        final PluginMessageEvent event = fire(new PluginMessageEvent(new Connection(player, player.current), player, channel, data));
        out.println("[" + player.current.name + "] message on " + channel.getId()
                + (event.getResult().isAllowed() ? " forwarded to " + player.name : " handled by the proxy"));
    }

    private Optional<ConsolePlayer> player(final String name) {
        final Optional<ConsolePlayer> player = Optional.ofNullable(online.get(name.toLowerCase(Locale.ROOT)));
        if (player.isEmpty()) {
            out.println("[" + name + "] is not online");
        }
        return player;
    }

    /** Calls every @Subscribe method taking this event, by order, and waits for returned tasks. */
    public <E> E fire(final E event) {
        final List<Object[]> handlers = new ArrayList<>();
        for (Object listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    handlers.add(new Object[] {listener, method});
                }
            }
        }
        handlers.sort(Comparator.comparing(h -> ((Method) h[1]).getAnnotation(Subscribe.class).order()));
        for (Object[] handler : handlers) {
            final Method method = (Method) handler[1];
            try {
                if (method.invoke(handler[0], event) instanceof EventTask task) {
                    task.future().join();
                }
            } catch (InvocationTargetException | RuntimeException failure) {
                final Throwable cause = failure instanceof InvocationTargetException ? failure.getCause() : failure;
                out.println("! " + method.getDeclaringClass().getSimpleName() + "." + method.getName() + " failed: " + causes(cause));
            } catch (IllegalAccessException failure) {
                throw new IllegalStateException(failure);
            }
        }
        return event;
    }

    /** The exception classes of a failure, outermost first (messages may be the plug-in's encoded text). */
    private static String causes(final Throwable failure) {
        return failure.getCause() == null ? failure.getClass().getName() : failure.getClass().getName() + " <- " + causes(failure.getCause());
    }

    private static String text(final Component component) {
        return MiniMessage.miniMessage().serialize(component);
    }

    @Override
    public void register(final Object plugin, final Object listener) {
        listeners.add(listener);
    }

    @Override
    public void register(final ChannelIdentifier... identifiers) {
        channels.addAll(List.of(identifiers));
    }

    @Override
    public Optional<Player> getPlayer(final String username) {
        return Optional.ofNullable(online.get(username.toLowerCase(Locale.ROOT)));
    }

    @Override
    public Optional<RegisteredServer> getServer(final String name) {
        return Optional.ofNullable(servers.get(name));
    }

    @Override
    public EventManager getEventManager() {
        return this;
    }

    @Override
    public ChannelRegistrar getChannelRegistrar() {
        return this;
    }

    private final class ConsolePlayer implements Player {

        private final String name;
        private final UUID uuid;
        private final InetSocketAddress address;
        private ConsoleServer current;

        ConsolePlayer(final String name, final UUID uuid, final InetSocketAddress address) {
            this.name = name;
            this.uuid = uuid;
            this.address = address;
        }

        @Override
        public String getUsername() {
            return name;
        }

        @Override
        public UUID getUniqueId() {
            return uuid;
        }

        @Override
        public InetSocketAddress getRemoteAddress() {
            return address;
        }

        @Override
        public boolean hasPermission(final String permission) {
            return false;
        }

        @Override
        public void sendMessage(final Component message) {
            out.println("[" + name + "] <- " + text(message));
        }

        @Override
        public boolean sendPluginMessage(final ChannelIdentifier identifier, final byte[] data) {
            out.println("[" + name + "] <- plug-in message on " + identifier.getId());
            return true;
        }

        @Override
        public ConnectionRequestBuilder createConnectionRequest(final RegisteredServer server) {
            return () -> connect(this, (ConsoleServer) server);
        }
    }

    private final class ConsoleServer implements RegisteredServer {

        private final String name;
        private final ServerInfo info;

        ConsoleServer(final String name) {
            this.name = name;
            this.info = new ServerInfo(name);
        }

        @Override
        public ServerInfo getServerInfo() {
            return info;
        }

        /** Like the proxy: goes out on the connection of some player on this server, or is dropped. */
        @Override
        public boolean sendPluginMessage(final ChannelIdentifier identifier, final byte[] data) {
            final Optional<ConsolePlayer> carrier = online.values().stream().filter(p -> p.current == this).findFirst();
            out.println("[" + name + "] <- plug-in message on " + identifier.getId()
                    + carrier.map(p -> " via " + p.name + ": " + Base64.getEncoder().encodeToString(data)).orElse(" dropped: no player on " + name));
            return carrier.isPresent();
        }
    }

    private final class Connection implements ServerConnection {

        private final ConsolePlayer player;
        private final ConsoleServer server;

        Connection(final ConsolePlayer player, final ConsoleServer server) {
            this.player = player;
            this.server = server;
        }

        @Override
        public Player getPlayer() {
            return player;
        }

        @Override
        public ServerInfo getServerInfo() {
            return server.info;
        }

        @Override
        public boolean sendPluginMessage(final ChannelIdentifier identifier, final byte[] data) {
            out.println("[" + server.name + "] <- plug-in message on " + identifier.getId() + " for " + player.name
                    + ": " + Base64.getEncoder().encodeToString(data));
            return true;
        }
    }

    private final class ConsoleLogger extends LegacyAbstractLogger {

        @Override
        protected String getFullyQualifiedCallerName() {
            return null;
        }

        @Override
        protected void handleNormalizedLoggingCall(final Level level, final Marker marker, final String pattern,
                final Object[] arguments, final Throwable throwable) {
            // The marker and any throwable are dropped and only the formatted message is printed,
            // so stack traces passed to the plug-in's logger never appear.
            out.println("[log " + level + "] " + MessageFormatter.basicArrayFormat(pattern, arguments));
        }

        @Override
        public boolean isTraceEnabled() {
            // Trace and debug are fixed off, so calls at those levels print nothing.
            return false;
        }

        @Override
        public boolean isDebugEnabled() {
            return false;
        }

        @Override
        public boolean isInfoEnabled() {
            return true;
        }

        @Override
        public boolean isWarnEnabled() {
            return true;
        }

        @Override
        public boolean isErrorEnabled() {
            return true;
        }
    }
}
