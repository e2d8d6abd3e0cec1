// Stand-in for the Bukkit server API: an anvil's two input slots and its result slot.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class AnvilInventory extends Inventory {
    public AnvilInventory() { super(InventoryType.ANVIL, 3, "Repair & Name"); }
}
