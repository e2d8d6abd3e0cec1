// Stand-in for the Bukkit server API: a water mob.
package org.bukkit.entity;

import org.bukkit.Location;

public class Squid extends LivingEntity {
    public Squid(Location location) { super(location); }
}
