/*
 * Schedules each task on the server thread through the Bukkit scheduler and files its handle under
 * the player's UUID. The handles live in a concurrent map of concurrent sets, so cancelAll can
 * cancel every task still pending for that player. All three public scheduling methods funnel into
 * schedule, so each task is tracked the same way.
 */
package scheduling;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * Runs work on the server thread and keeps each player's tasks so cancelAll can drop the pending ones.
 */
public final class TaskScheduler {
    private static final long MILLIS_PER_TICK = 50L;

    private final Plugin plugin;
    private final Map<UUID, Set<BukkitTask>> tasks = new ConcurrentHashMap<>();

    public TaskScheduler(Plugin plugin) {
        this.plugin = plugin;
    }

    public void runForPlayer(Player player, Runnable task) {
        // A zero-tick delay queues the task with the scheduler instead of running it inline in
        // this call.
        this.schedule(player.getUniqueId(), task, 0L);
    }

    public void runDelayed(Player player, long millis, Runnable task) {
        this.schedule(player.getUniqueId(), task, toTicks(millis));
    }

    public void scheduleTimeout(Player player, long millis, Runnable task) {
        // Behaves exactly as runDelayed; both round the delay up to whole ticks.
        this.schedule(player.getUniqueId(), task, toTicks(millis));
    }

    public void cancelAll(UUID playerId) {
        // The set is removed before its tasks are cancelled, so tasks scheduled afterwards start a
        // fresh set and are not cancelled here.
        Set<BukkitTask> pending = this.tasks.remove(playerId);
        if (pending != null) {
            pending.forEach(BukkitTask::cancel);
        }
    }

    private void schedule(UUID playerId, Runnable task, long ticks) {
        // Finished tasks stay in the set until cancelAll, where cancelling them does nothing.
        this.tasks.computeIfAbsent(playerId, id -> ConcurrentHashMap.newKeySet())
                .add(Bukkit.getScheduler().runTaskLater(this.plugin, task, ticks));
    }

    private static long toTicks(long millis) {
        // Rounds up and never goes below one tick: 120 ms gives (120 + 49) / 50 = 3 ticks, and 0
        // ms gives 1.
        return Math.max(1L, (millis + MILLIS_PER_TICK - 1) / MILLIS_PER_TICK);
    }
}
