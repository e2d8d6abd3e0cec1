// Stand-in for the Bukkit server API: 36 storage slots (0-8 the hotbar), boots, leggings,
// chestplate and helmet in 36-39, the off hand in 40.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {
    private int heldSlot;

    public PlayerInventory() { super(InventoryType.PLAYER, 41, "Inventory"); }

    @Override protected int storageSize() { return 36; }

    public void setHeldItemSlot(int slot) { heldSlot = slot; }
    /** The held item itself, or air when the hand is empty. */
    public ItemStack getItemInMainHand() { return orAir(items[heldSlot]); }
    public void setItemInMainHand(ItemStack item) { items[heldSlot] = item; }
    public ItemStack getItemInOffHand() { return orAir(items[40]); }
    public void setItemInOffHand(ItemStack item) { items[40] = item; }
    public ItemStack getBoots() { return items[36]; }
    public void setBoots(ItemStack item) { items[36] = item; }
    public ItemStack getLeggings() { return items[37]; }
    public void setLeggings(ItemStack item) { items[37] = item; }
    public ItemStack getChestplate() { return items[38]; }
    public void setChestplate(ItemStack item) { items[38] = item; }
    public ItemStack getHelmet() { return items[39]; }
    public void setHelmet(ItemStack item) { items[39] = item; }

    private static ItemStack orAir(ItemStack item) { return item == null ? new ItemStack(Material.AIR) : item; }
}
