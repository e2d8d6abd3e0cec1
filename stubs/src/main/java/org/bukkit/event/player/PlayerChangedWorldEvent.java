// Stand-in for the Bukkit server API: a player moved into another world.
package org.bukkit.event.player;

import org.bukkit.World;
import org.bukkit.entity.Player;

public class PlayerChangedWorldEvent extends PlayerEvent {
    private final World from;

    public World getFrom() { return from; }

    public PlayerChangedWorldEvent(Player player, World from) {
        super(player);
        this.from = from;
    }
}
