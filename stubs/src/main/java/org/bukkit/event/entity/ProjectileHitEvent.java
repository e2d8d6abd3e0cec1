// Stand-in for the Bukkit server API: a projectile hit an entity or a block.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;

public class ProjectileHitEvent extends Event {
    private final Projectile entity;
    private final Entity hitEntity;

    public Projectile getEntity() { return entity; }
    /** Null when a block was hit. */
    public Entity getHitEntity() { return hitEntity; }

    public ProjectileHitEvent(Projectile entity, Entity hitEntity) {
        this.entity = entity;
        this.hitEntity = hitEntity;
    }
}
