// Stand-in for the Bukkit server API: a water mob.
package org.bukkit.entity;

import org.bukkit.Location;

public class Guardian extends LivingEntity {
    public Guardian(Location location) { super(location); }
}
