// Stand-in for the Bukkit server API: a click in an open inventory view.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
    private final InventoryView view;
    private final int rawSlot;
    private final ItemStack cursor;

    public InventoryView getView() { return view; }
    public Inventory getInventory() { return view.getTopInventory(); }
    public Player getWhoClicked() { return view.getPlayer(); }
    /** The item in the clicked slot, null when it is empty. */
    public ItemStack getCurrentItem() { return view.getItem(rawSlot); }
    /** The item held on the mouse pointer. */
    public ItemStack getCursor() { return cursor; }

    public InventoryClickEvent(InventoryView view, int rawSlot, ItemStack cursor) {
        this.view = view;
        this.rawSlot = rawSlot;
        this.cursor = cursor;
    }

    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
