// Stand-in for the Bukkit server API: an entity of a world; it joins the world of its location.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.util.Vector;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private Location location;
    private boolean valid = true, glowing;
    private int ticksLived;
    private Vector velocity = new Vector(0, 0, 0);

    public Entity(Location location) {
        this.location = location.clone();
        location.getWorld().getEntities().add(this);
    }

    public UUID getUniqueId() { return uuid; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public boolean isValid() { return valid; }

    public void remove() {
        valid = false;
        getWorld().getEntities().remove(this);
    }

    public boolean isGlowing() { return glowing; }
    public void setGlowing(boolean glowing) { this.glowing = glowing; }
    public int getTicksLived() { return ticksLived; }
    public void setTicksLived(int ticks) { this.ticksLived = ticks; }
    public Vector getVelocity() { return velocity.clone(); }
    public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }

    /** The others in the box of the given half-extents around this entity. */
    public List<Entity> getNearbyEntities(double dx, double dy, double dz) {
        List<Entity> found = new java.util.ArrayList<>(getWorld().getNearbyEntities(location, dx, dy, dz));
        found.remove(this);
        return found;
    }

    /** Moving a player into another world fires PlayerChangedWorldEvent. */
    public boolean teleport(Location to) {
        World from = getWorld();
        from.getEntities().remove(this);
        location = to.clone();
        to.getWorld().getEntities().add(this);
        if (from != to.getWorld() && this instanceof Player p) {
            Bukkit.getPluginManager().callEvent(new PlayerChangedWorldEvent(p));
        }
        // Always true here; in Bukkit a player's teleport first fires PlayerTeleportEvent, and a
        // cancelled one returns false without moving.
        return true;
    }
}
