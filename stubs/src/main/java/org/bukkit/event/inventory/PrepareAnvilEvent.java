// Stand-in for the Bukkit server API: an anvil works out its result.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class PrepareAnvilEvent extends Event {
    private final InventoryView view;
    private ItemStack result;

    public AnvilInventory getInventory() { return (AnvilInventory) view.getTopInventory(); }
    public ItemStack getResult() { return result; }
    /** Null leaves the result slot empty. */
    public void setResult(ItemStack result) { this.result = result; }

    public PrepareAnvilEvent(InventoryView view, ItemStack result) {
        this.view = view;
        this.result = result;
    }
}
