// Stand-in for the Bukkit server API: a player is about to open an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryOpenEvent extends Event implements Cancellable {
    private final InventoryView view;

    public Inventory getInventory() { return view.getTopInventory(); }
    public Player getPlayer() { return view.getPlayer(); }

    public InventoryOpenEvent(InventoryView view) {
        this.view = view;
    }

    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
