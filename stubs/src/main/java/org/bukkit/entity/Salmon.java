// Stand-in for the Bukkit server API: a water mob.
package org.bukkit.entity;

import org.bukkit.Location;

public class Salmon extends LivingEntity {
    public Salmon(Location location) { super(location); }
}
