// Stand-in for the Bukkit server API: a water mob.
package org.bukkit.entity;

import org.bukkit.Location;

public class TropicalFish extends LivingEntity {
    public TropicalFish(Location location) { super(location); }
}
