// Stand-in for the Bukkit server API: an entity with health and potion effects.
package org.bukkit.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
    private double health = 20;
    private Player killer;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

    public LivingEntity(Location location) { super(location); }

    public double getHealth() { return health; }
    public void setHealth(double health) { this.health = health; }
    public double getMaxHealth() { return 20; }
    /** The player who last hurt this entity. */
    public Player getKiller() { return killer; }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
    public PotionEffect getPotionEffect(PotionEffectType type) { return effects.get(type); }

    /** One server tick: each effect loses a tick and ends at zero. */
    public void tickEffects() {
        effects.replaceAll((type, e) -> e.getDuration() <= 1 ? null
                : new PotionEffect(type, e.getDuration() - 1, e.getAmplifier(), e.isAmbient(), e.hasParticles(), e.hasIcon()));
        effects.values().removeIf(e -> e == null);
    }

    /**
     * Fires the damage event through the plugins; unless it is cancelled the final damage is
     * taken, and a player brought to 0 health dies (PlayerDeathEvent).
     */
    public void damage(double amount, Entity source) {
        EntityDamageEvent event = source == null
                ? new EntityDamageEvent(this, amount)
                : new EntityDamageByEntityEvent(source, this, amount);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        if (source instanceof Player p) killer = p;
        health = Math.max(0, health - event.getFinalDamage());
        if (health == 0 && this instanceof Player p) Bukkit.getPluginManager().callEvent(new PlayerDeathEvent(p));
    }
}
