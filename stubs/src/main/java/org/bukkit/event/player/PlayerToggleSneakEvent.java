// Stand-in for the Bukkit server API: a player starts or stops crouching.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerToggleSneakEvent extends PlayerEvent {
    private final boolean sneaking;

    /** True when the player starts crouching, false when standing up. */
    public boolean isSneaking() { return sneaking; }

    public PlayerToggleSneakEvent(Player player, boolean sneaking) {
        super(player);
        this.sneaking = sneaking;
    }
}
