// Stand-in for the Bukkit server API: a water mob.
package org.bukkit.entity;

import org.bukkit.Location;

public class Cod extends LivingEntity {
    public Cod(Location location) { super(location); }
}
