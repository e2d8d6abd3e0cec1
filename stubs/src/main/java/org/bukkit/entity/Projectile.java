// Stand-in for the Bukkit server API: a projectile and who shot it.
package org.bukkit.entity;

import org.bukkit.Location;

public class Projectile extends Entity {
    private LivingEntity shooter;

    public Projectile(Location location, LivingEntity shooter) {
        super(location);
        this.shooter = shooter;
    }

    public LivingEntity getShooter() { return shooter; }
}
