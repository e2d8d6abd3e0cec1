// Stand-in for the Bukkit server API: an open inventory screen, the top inventory over the player's.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class InventoryView {
    private final Player player;
    private final Inventory top;

    public InventoryView(Player player, Inventory top) {
        this.player = player;
        this.top = top;
    }

    public Player getPlayer() { return player; }
    public Inventory getTopInventory() { return top; }
    public Inventory getBottomInventory() { return player.getInventory(); }
    public String getTitle() { return top.getTitle(); }

    /** Raw slots count the top first, then the player's storage 9-35, then the hotbar 0-8. */
    public ItemStack getItem(int rawSlot) {
        if (rawSlot < top.getSize()) return top.getItem(rawSlot);
        int slot = rawSlot - top.getSize();
        return getBottomInventory().getItem(slot < 27 ? slot + 9 : slot - 27);
    }
}
