// Stand-in for the Bukkit server API: a dropped item is about to merge into another.
package org.bukkit.event.entity;

import org.bukkit.entity.Item;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class ItemMergeEvent extends Event implements Cancellable {
    private final Item entity, target;

    public Item getEntity() { return entity; }
    public Item getTarget() { return target; }

    public ItemMergeEvent(Item entity, Item target) {
        this.entity = entity;
        this.target = target;
    }

    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
