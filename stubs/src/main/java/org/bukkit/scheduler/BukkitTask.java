// Stand-in for the Bukkit server API: a task on the scheduler, once or repeating.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitTask {
    private final int taskId;
    final JavaPlugin owner;
    final Runnable runnable;
    /** The tick it runs next, and every how many ticks it repeats (0: runs once). */
    long nextTick;
    final long period;
    private boolean cancelled;

    BukkitTask(int taskId, JavaPlugin owner, Runnable runnable, long nextTick, long period) {
        this.taskId = taskId;
        this.owner = owner;
        this.runnable = runnable;
        this.nextTick = nextTick;
        this.period = period;
    }

    public int getTaskId() { return taskId; }
    public boolean isCancelled() { return cancelled; }
    public void cancel() { cancelled = true; }
}
