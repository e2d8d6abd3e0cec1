// Stand-in for the Bukkit server API: a water mob.
package org.bukkit.entity;

import org.bukkit.Location;

public class Drowned extends LivingEntity {
    public Drowned(Location location) { super(location); }
}
