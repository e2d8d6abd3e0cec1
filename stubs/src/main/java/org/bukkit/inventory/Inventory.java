// Stand-in for the Bukkit server API: a fixed number of item slots, with a type and a title.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;

public class Inventory {
    private final InventoryType type;
    private final String title;
    protected final ItemStack[] items;

    public Inventory(InventoryType type, int size, String title) {
        this.type = type;
        this.title = title;
        this.items = new ItemStack[size];
    }

    public InventoryType getType() { return type; }
    public String getTitle() { return title; }
    public int getSize() { return items.length; }
    /** Null for an empty slot. */
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }
    public ItemStack[] getContents() { return items.clone(); }

    /** The slots that addItem fills, from 0. */
    protected int storageSize() { return items.length; }

    /** Puts each item into the first empty slot; those that find none are returned by index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            int slot = 0;
            while (slot < storageSize() && items[slot] != null && !items[slot].getType().isAir()) slot++;
            if (slot < storageSize()) items[slot] = add[i];
            else left.put(i, add[i]);
        }
        return left;
    }
}
