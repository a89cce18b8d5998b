// Stand-in for the host (a Paper server): plays the server's part for the plug-in on typed lines; no plug-in logic.
package standin.paper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.papermc.paper.dialog.Dialog;
import io.papermc.paper.event.player.AsyncChatEvent;
import io.papermc.paper.registry.data.dialog.ActionButton;
import io.papermc.paper.registry.data.dialog.DialogBase;
import io.papermc.paper.registry.data.dialog.action.DialogAction;
import io.papermc.paper.registry.data.dialog.body.DialogBody;
import io.papermc.paper.registry.data.dialog.input.DialogInput;
import io.papermc.paper.registry.data.dialog.input.TextDialogInput;
import io.papermc.paper.registry.data.dialog.type.DialogType;

import net.kyori.adventure.dialog.DialogLike;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.TranslatableComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * An offline-mode server with one world. Lines: {@code join <player> [ip]}, {@code quit <player>},
 * {@code move <player> <x> <y> <z>}, {@code break|damage|inventory <player>},
 * {@code chat <player> <text>}, {@code command <player> /<command line>},
 * {@code submit <player> [field values in order]} (the dialog's confirm button), {@code op <player>},
 * {@code wait <ticks>}, {@code stop}. Lines starting with # are comments.
 * After each line, tasks due now run until nothing new arrives for a short while (async results land as tasks).
 */
public final class PaperConsole implements Server, PluginManager, BukkitScheduler, Messenger {

    private final PrintStream out;
    private final long settleMillis;
    private final World world = () -> "world";
    private final Map<String, ConsolePlayer> online = new LinkedHashMap<>();
    private final Map<String, Location> lastLocations = new HashMap<>();
    private final Set<String> ops = new HashSet<>();
    private final Map<String, List<String>> transcripts = new HashMap<>();
    private final List<RegisteredHandler> handlers = new ArrayList<>();
    private final List<ScheduledTask> tasks = new ArrayList<>();
    private final Map<Object, Integer> clicks = new IdentityHashMap<>();
    private final Set<String> commands = new HashSet<>();
    private long tick;
    private long taskSequence;
    private JavaPlugin plugin;

    public PaperConsole(PrintStream out, long settleMillis) {
        this.out = out;
        this.settleMillis = settleMillis;
    }

    public static void main(String[] args) throws Exception {
        PaperConsole console = new PaperConsole(System.out, Long.getLong("standin.settleMillis", 1000L));
        console.load(Path.of(args.length > 0 ? args[0] : "run/paper"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!console.run(line)) {
                    return;
                }
            } catch (IndexOutOfBoundsException | IllegalArgumentException missingOrMalformed) {
                System.out.println("unknown line: " + line.trim());
            }
        }
        console.run("stop");
    }

    /** Reads plugin.yml from the class path, builds the named start class and enables it. */
    public JavaPlugin load(Path dataFolder) throws Exception {
        String descriptor;
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("plugin.yml")) {
            descriptor = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher main = Pattern.compile("(?m)^main:\\s*(\\S+)").matcher(descriptor);
        Matcher name = Pattern.compile("(?m)^name:\\s*(\\S+)").matcher(descriptor);
        main.find();
        name.find();
        Matcher commandSection = Pattern.compile("(?ms)^commands:\\s*$(.*?)(?=^\\S|\\z)").matcher(descriptor);
        if (commandSection.find()) {
            Matcher command = Pattern.compile("(?m)^  (\\S+):").matcher(commandSection.group(1));
            while (command.find()) {
                commands.add(command.group(1));
            }
        }
        Bukkit.setServer(this);
        plugin = (JavaPlugin) Class.forName(main.group(1)).getDeclaredConstructor().newInstance();
        plugin.init(this, dataFolder.toFile(), name.group(1));
        Logger logger = plugin.getLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + name.group(1) + "] " + record.getLevel() + ": " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        try {
            plugin.onEnable();
            out.println("enabled " + main.group(1) + " (data " + dataFolder + ")");
        } catch (Throwable t) {
            out.println("error while enabling " + main.group(1) + ": " + t);
            t.printStackTrace(out);
        }
        return plugin;
    }

    /** Runs one typed line; false after {@code stop}. */
    public boolean run(String line) {
        String[] w = line.trim().split("\\s+");
        if (w[0].isEmpty() || w[0].startsWith("#")) {
            return true;
        }
        out.println("> " + line.trim());
        switch (w[0]) {
            case "join" -> join(w[1], w.length > 2 ? w[2] : "127.0.0.1");
            case "quit" -> player(w[1]).ifPresent(p -> disconnect(p, "left the game"));
            case "move" -> player(w[1]).ifPresent(p -> {
                Location to = new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), 0f, 0f);
                if (report(p, "move", fire(new PlayerMoveEvent(p, p.location, to)))) {
                    p.location = to;
                }
            });
            case "break" -> player(w[1]).ifPresent(p -> report(p, "block break", fire(new BlockBreakEvent(p))));
            case "damage" -> player(w[1]).ifPresent(p -> report(p, "damage", fire(new EntityDamageEvent(p))));
            case "inventory" -> player(w[1]).ifPresent(p -> report(p, "inventory open", fire(new InventoryOpenEvent(p))));
            case "chat" -> player(w[1]).ifPresent(p -> {
                // The chat event is fired here on the console thread, in step with the typed line,
                // whereas Paper fires AsyncChatEvent off the main server thread.
                if (report(p, "chat", fire(new AsyncChatEvent(p)))) {
                    out.println("<" + p.name + "> " + rest(line, 2));
                }
            });
            case "command" -> player(w[1]).ifPresent(p -> command(p, rest(line, 2)));
            case "submit" -> player(w[1]).ifPresent(p -> submit(p, Arrays.copyOfRange(w, 2, w.length)));
            case "op" -> ops.add(w[1].toLowerCase(Locale.ROOT));
            case "wait" -> {
                for (long i = Long.parseLong(w[1]); i > 0; i--) {
                    tick++;
                    runDueTasks();
                }
                out.println("(tick " + tick + ")");
            }
            case "stop" -> {
                new ArrayList<>(online.values()).forEach(p -> disconnect(p, "server stopped"));
                plugin.onDisable();
                out.println("stopped");
                return false;
            }
            default -> out.println("unknown line: " + line.trim());
        }
        settle();
        return true;
    }

    /** Everything printed about that player (messages, kicks, dialogs, refusals, teleports), across joins. */
    public List<String> sent(String name) {
        synchronized (transcripts) {
            return List.copyOf(transcripts.getOrDefault(name.toLowerCase(Locale.ROOT), List.of()));
        }
    }

    private void join(String name, String ip) {
        ConsolePlayer player = new ConsolePlayer(name, ip);
        PlayerLoginEvent login = fire(new PlayerLoginEvent(player));
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            player.print("connection refused: " + text(login.kickMessage()));
            return;
        }
        ConsolePlayer existing = online.get(name.toLowerCase(Locale.ROOT));
        if (existing != null) {
            existing.kick(Component.text("You logged in from another location"));
        }
        player.location = lastLocations.getOrDefault(name.toLowerCase(Locale.ROOT), new Location(world, 0.5, 64, 0.5, 0f, 0f));
        player.online = true;
        online.put(name.toLowerCase(Locale.ROOT), player);
        player.print("joined at " + player.location);
        fire(new PlayerJoinEvent(player));
    }

    private void disconnect(ConsolePlayer player, String reason) {
        if (!player.online) {
            return;
        }
        player.online = false;
        online.remove(player.name.toLowerCase(Locale.ROOT));
        lastLocations.put(player.name.toLowerCase(Locale.ROOT), player.location);
        player.print(reason);
        fire(new PlayerQuitEvent(player));
    }

    private void command(ConsolePlayer player, String message) {
        if (!report(player, "command " + message, fire(new PlayerCommandPreprocessEvent(player, message)))) {
            return;
        }
        String[] words = message.substring(1).split("\\s+");
        if (!commands.contains(words[0])) {
            player.sendMessage(Component.text("Unknown command."));
        } else if (!plugin.onCommand(player, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
            player.print("command /" + words[0] + " failed");
        } else {
            player.print("command /" + words[0] + " done");
        }
    }

    /** Clicks the confirm button of the open dialog, as the client sends it: the text of each input by its key. */
    private void submit(ConsolePlayer player, String[] values) {
        Dialog dialog = player.dialog;
        if (dialog == null) {
            player.print("has no dialog open");
            return;
        }
        ActionButton button = ((DialogType.ConfirmationType) dialog.entry().type()).yesButton();
        Map<String, String> fields = new HashMap<>();
        List<? extends DialogInput> inputs = dialog.entry().base().inputs();
        for (int i = 0; i < inputs.size(); i++) {
            fields.put(inputs.get(i).key(), i < values.length ? values[i] : "");
        }
        if (dialog.entry().base().afterAction() == DialogBase.DialogAfterAction.CLOSE) {
            player.dialog = null;
        }
        player.print("clicks [" + text(button.label()) + "]");
        DialogAction.CustomClickAction action = (DialogAction.CustomClickAction) button.action();
        int used = clicks.merge(action.callback(), 1, Integer::sum);
        if (used > action.options().uses()) {
            player.print("the button no longer responds");
            return;
        }
        action.callback().accept(fields::get, player);
    }

    private java.util.Optional<ConsolePlayer> player(String name) {
        ConsolePlayer player = online.get(name.toLowerCase(Locale.ROOT));
        if (player == null) {
            out.println("(" + name + " is not online)");
        }
        return java.util.Optional.ofNullable(player);
    }

    private boolean report(ConsolePlayer player, String what, Cancellable event) {
        player.print(what + (event.isCancelled() ? " refused" : " allowed"));
        return !event.isCancelled();
    }

    private <E extends Event> E fire(E event) {
        for (RegisteredHandler handler : List.copyOf(handlers)) {
            if (handler.method.getParameterTypes()[0] != event.getClass()) {
                continue;
            }
            if (handler.annotation.ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) {
                continue;
            }
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException e) {
                out.println("error in " + handler.method.getName() + ": " + e.getCause());
                e.getCause().printStackTrace(out);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event;
    }

    /** Runs tasks due now; then waits for new ones until none arrives within settleMillis. */
    private void settle() {
        long deadline = System.currentTimeMillis() + settleMillis;
        while (true) {
            if (runDueTasks()) {
                deadline = System.currentTimeMillis() + settleMillis;
            }
            synchronized (tasks) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    return;
                }
                if (nextDue() == null) {
                    try {
                        tasks.wait(left);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }
    }

    private boolean runDueTasks() {
        boolean ran = false;
        for (ScheduledTask task = takeDue(); task != null; task = takeDue()) {
            ran = true;
            try {
                task.runnable.run();
            } catch (Throwable e) {
                out.println("error in a scheduled task: " + e);
                e.printStackTrace(out);
            }
        }
        return ran;
    }

    private ScheduledTask takeDue() {
        synchronized (tasks) {
            ScheduledTask task = nextDue();
            if (task != null) {
                tasks.remove(task);
            }
            return task;
        }
    }

    private ScheduledTask nextDue() {
        tasks.removeIf(task -> task.cancelled);
        return tasks.stream().filter(task -> task.due <= tick)
                .min(Comparator.comparingLong((ScheduledTask task) -> task.due).thenComparingLong(task -> task.sequence))
                .orElse(null);
    }

    private static String rest(String line, int words) {
        String[] parts = line.trim().split("\\s+", words + 1);
        return parts.length > words ? parts[words] : "";
    }

    private static String text(Component component) {
        if (component == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        if (component instanceof TextComponent t) {
            text.append(t.content());
        } else if (component instanceof TranslatableComponent t) {
            text.append(t.key());
        }
        component.children().forEach(child -> text.append(text(child)));
        return text.toString();
    }

    // ---- Server

    @Override
    public Player getPlayerExact(String name) {
        return online.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public Player getPlayer(UUID id) {
        return online.values().stream().filter(p -> p.uuid.equals(id)).findFirst().orElse(null);
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(online.values());
    }

    @Override
    public boolean getOnlineMode() {
        // Fixed at false, whereas Paper reports the online mode set in its server configuration.
        return false;
    }

    @Override
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Messenger getMessenger() {
        return this;
    }

    // ---- PluginManager

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        // The owning plugin is ignored, so registrations are not tied to it as they are in Bukkit.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1) {
                handlers.add(new RegisteredHandler(listener, method, annotation));
            }
        }
        handlers.sort(Comparator.comparing(handler -> handler.annotation.priority()));
    }

    @Override
    public void callEvent(Event event) {
        fire(event);
    }

    // ---- BukkitScheduler (ticks advance only on "wait")

    @Override
    public BukkitTask runTask(Plugin owner, Runnable task) {
        return runTaskLater(owner, task, 0L);
    }

    @Override
    public BukkitTask runTaskLater(Plugin owner, Runnable task, long delay) {
        synchronized (tasks) {
            ScheduledTask scheduled = new ScheduledTask(task, tick + Math.max(0L, delay), taskSequence++);
            tasks.add(scheduled);
            tasks.notifyAll();
            return scheduled;
        }
    }

    // ---- Messenger

    @Override
    public void registerOutgoingPluginChannel(Plugin owner, String channel) {
        // The channel is only printed and never recorded, so nothing here limits which channels a
        // player's sendPluginMessage may use.
        out.println("(outgoing plugin channel " + channel + ")");
    }

    private record RegisteredHandler(Listener listener, Method method, EventHandler annotation) {
    }

    private static final class ScheduledTask implements BukkitTask {
        private final Runnable runnable;
        private final long due;
        private final long sequence;
        private volatile boolean cancelled;

        private ScheduledTask(Runnable runnable, long due, long sequence) {
            this.runnable = runnable;
            this.due = due;
            this.sequence = sequence;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    /** A connected player: what it is sent is printed and kept in the transcript. */
    private final class ConsolePlayer implements Player {
        private final String name;
        private final UUID uuid;
        private final InetSocketAddress address;
        private final Set<String> hidden = new HashSet<>();
        private final Set<PotionEffectType> effects = new HashSet<>();
        private volatile boolean online;
        private volatile Location location;
        private volatile Dialog dialog;

        private ConsolePlayer(String name, String ip) {
            this.name = name;
            this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
            try {
                this.address = new InetSocketAddress(InetAddress.getByName(ip), 25565);
            } catch (java.net.UnknownHostException e) {
                throw new IllegalArgumentException(e);
            }
        }

        private void print(String line) {
            synchronized (transcripts) {
                transcripts.computeIfAbsent(name.toLowerCase(Locale.ROOT), n -> new ArrayList<>()).add(line);
            }
            out.println("[" + name + "] " + line);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public UUID getUniqueId() {
            return uuid;
        }

        @Override
        public boolean isOnline() {
            return online;
        }

        @Override
        public boolean hasPermission(String permission) {
            // The permission name is ignored: every check passes exactly for players marked with
            // op, whereas Bukkit resolves each permission's own default and any attachments.
            return ops.contains(name.toLowerCase(Locale.ROOT));
        }

        @Override
        public InetSocketAddress getAddress() {
            return address;
        }

        @Override
        public void sendMessage(Component message) {
            print("<- " + text(message));
        }

        @Override
        public void kick(Component message) {
            // No kick event is fired before the quit event, unlike Paper, which fires a
            // cancellable PlayerKickEvent first.
            print("kicked: " + text(message));
            disconnect(this, "disconnected");
        }

        @Override
        public void showDialog(DialogLike like) {
            // Only confirmation dialogs with plain-message bodies and text inputs can be shown;
            // any other kind fails with a ClassCastException, whereas Paper sends every dialog
            // type to the client.
            dialog = (Dialog) like;
            DialogBase base = dialog.entry().base();
            StringBuilder shown = new StringBuilder("dialog \"" + text(base.title()) + "\"");
            for (DialogBody body : base.body()) {
                shown.append(" | ").append(text(((DialogBody.PlainMessageDialogBody) body).contents()));
            }
            for (DialogInput input : base.inputs()) {
                shown.append(" | field: ").append(text(((TextDialogInput) input).label()));
            }
            DialogType.ConfirmationType type = (DialogType.ConfirmationType) dialog.entry().type();
            shown.append(" | [").append(text(type.yesButton().label())).append("] [").append(text(type.noButton().label())).append("]");
            print(shown.toString());
        }

        @Override
        public void closeDialog() {
            if (dialog != null) {
                dialog = null;
                print("dialog closed");
            }
        }

        @Override
        public boolean addPotionEffect(PotionEffect effect) {
            effects.add(effect.getType());
            print("effect added: " + effect);
            // Always reports success, whereas Bukkit returns whether the effect could actually be
            // added.
            return true;
        }

        @Override
        public void removePotionEffect(PotionEffectType type) {
            if (effects.remove(type)) {
                print("effect removed: " + type);
            }
        }

        @Override
        public void hidePlayer(Plugin owner, Player other) {
            // Hiding is kept by the other player's name alone, ignoring the plugin, whereas Bukkit
            // tracks hide requests per plugin so that one plugin's showPlayer does not undo
            // another plugin's hide.
            if (hidden.add(other.getName())) {
                print("can no longer see " + other.getName());
            }
        }

        @Override
        public void showPlayer(Plugin owner, Player other) {
            if (hidden.remove(other.getName())) {
                print("can see " + other.getName() + " again");
            }
        }

        @Override
        public Location getLocation() {
            return location;
        }

        @Override
        public CompletableFuture<Boolean> teleportAsync(Location to) {
            // The teleport event fires and the future is already complete when this returns,
            // whereas Paper may complete the future later, after loading the target area.
            if (fire(new PlayerTeleportEvent(this, location, to)).isCancelled()) {
                print("teleport to " + to + " refused");
                return CompletableFuture.completedFuture(false);
            }
            location = to;
            print("teleported to " + to);
            return CompletableFuture.completedFuture(true);
        }

        @Override
        public void sendPluginMessage(Plugin source, String channel, byte[] message) {
            print("plugin message on " + channel + " (" + message.length + " bytes)");
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
