// Stand-in for the Bukkit server API: a player changes the held hotbar slot.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerItemHeldEvent extends PlayerEvent {
    private final int previousSlot, newSlot;

    public int getPreviousSlot() { return previousSlot; }
    public int getNewSlot() { return newSlot; }

    public PlayerItemHeldEvent(Player player, int previousSlot, int newSlot) {
        super(player);
        this.previousSlot = previousSlot;
        this.newSlot = newSlot;
    }
}
