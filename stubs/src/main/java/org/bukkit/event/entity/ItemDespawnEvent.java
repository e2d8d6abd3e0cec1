// Stand-in for the Bukkit server API: a dropped item is about to despawn.
package org.bukkit.event.entity;

import org.bukkit.entity.Item;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class ItemDespawnEvent extends Event implements Cancellable {
    private final Item entity;

    public Item getEntity() { return entity; }

    public ItemDespawnEvent(Item entity) {
        this.entity = entity;
    }

    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
