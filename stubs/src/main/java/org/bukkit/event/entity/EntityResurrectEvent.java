// Stand-in for the Bukkit server API: a dying entity is about to be saved (a totem).
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityResurrectEvent extends Event implements Cancellable {
    private final LivingEntity entity;

    public LivingEntity getEntity() { return entity; }

    public EntityResurrectEvent(LivingEntity entity) {
        this.entity = entity;
    }

    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
