// Stand-in for the Bukkit server API: a water mob.
package org.bukkit.entity;

import org.bukkit.Location;

public class Dolphin extends LivingEntity {
    public Dolphin(Location location) { super(location); }
}
