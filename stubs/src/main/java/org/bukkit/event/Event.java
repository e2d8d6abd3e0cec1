// Stand-in for the Bukkit server API: the base of every event.
package org.bukkit.event;

public abstract class Event {
    /** Read and written only by the events that implement Cancellable. */
    protected boolean cancelled;
}
