// Stand-in for the Bukkit server API: the main-thread scheduler, counted in ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private long currentTick;
    private int lastId;
    private final List<BukkitTask> tasks = new ArrayList<>();

    public long getCurrentTick() { return currentTick; }

    public BukkitTask runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, 0);
    }

    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, Math.max(1, period));
    }

    /** A delay under one tick runs on the next tick. */
    private BukkitTask schedule(JavaPlugin plugin, Runnable runnable, long delay, long period) {
        BukkitTask task = new BukkitTask(++lastId, plugin, runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    public void cancelTask(int taskId) {
        tasks.stream().filter(t -> t.getTaskId() == taskId).forEach(BukkitTask::cancel);
    }

    /** Cancels every task of the plugin, as disabling it does. */
    public void cancelTasks(JavaPlugin plugin) {
        tasks.stream().filter(t -> t.owner == plugin).forEach(BukkitTask::cancel);
    }

    /** Advances one tick: runs every task that falls due, in the order of due tick, then of scheduling. */
    public void tick() {
        currentTick++;
        List<BukkitTask> due = new ArrayList<>(tasks.stream()
                .filter(t -> !t.isCancelled() && t.nextTick <= currentTick).toList());
        due.sort(Comparator.comparingLong((BukkitTask t) -> t.nextTick).thenComparingInt(BukkitTask::getTaskId));
        for (BukkitTask task : due) {
            if (task.isCancelled()) continue;
            if (task.period > 0) task.nextTick += task.period;
            else task.cancel();
            task.runnable.run();
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}
