// Stand-in for the Bukkit server API: a water mob.
package org.bukkit.entity;

import org.bukkit.Location;

public class ElderGuardian extends Guardian {
    public ElderGuardian(Location location) { super(location); }
}
