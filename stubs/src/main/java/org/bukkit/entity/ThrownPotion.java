// Stand-in for the Bukkit server API: a thrown splash potion.
package org.bukkit.entity;

import org.bukkit.Location;

public class ThrownPotion extends Projectile {
    public ThrownPotion(Location location, LivingEntity shooter) { super(location, shooter); }
}
