// Stand-in for the Bukkit server API: a projectile is about to be launched.
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class ProjectileLaunchEvent extends Event implements Cancellable {
    private final Projectile entity;

    public Projectile getEntity() { return entity; }

    public ProjectileLaunchEvent(Projectile entity) {
        this.entity = entity;
    }

    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
