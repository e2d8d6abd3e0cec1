// Stand-in for the Bukkit server API: a water mob.
package org.bukkit.entity;

import org.bukkit.Location;

public class PufferFish extends LivingEntity {
    public PufferFish(Location location) { super(location); }
}
