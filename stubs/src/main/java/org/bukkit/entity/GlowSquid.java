// Stand-in for the Bukkit server API: a water mob.
package org.bukkit.entity;

import org.bukkit.Location;

public class GlowSquid extends Squid {
    public GlowSquid(Location location) { super(location); }
}
