// Stand-in for the Bukkit server API: a player places a block.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/**
 * Only player and item; Bukkit's event also gives the placed block.
 */
public class BlockPlaceEvent extends Event implements Cancellable {
    private final Player player;
    private final ItemStack itemInHand;

    public Player getPlayer() { return player; }
    public ItemStack getItemInHand() { return itemInHand; }

    public BlockPlaceEvent(Player player, ItemStack itemInHand) {
        this.player = player;
        this.itemInHand = itemInHand;
    }

    @Override public boolean isCancelled() { return cancelled; }
    @Override public void setCancelled(boolean cancel) { cancelled = cancel; }
}
