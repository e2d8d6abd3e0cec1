// Stand-in for the Bukkit server API: a world of blocks (air where none was set) and entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {

    public enum Environment { NORMAL, NETHER, THE_END }

    private final String name;
    private final Environment environment;
    private boolean storm, thundering;
    private final Map<String, BlockData> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
    }

    public String getName() { return name; }
    public Environment getEnvironment() { return environment; }
    public boolean hasStorm() { return storm; }
    public void setStorm(boolean storm) { this.storm = storm; }
    public boolean isThundering() { return thundering; }
    public void setThundering(boolean thundering) { this.thundering = thundering; }

    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }

    /** Null for air. Used by Block. */
    public BlockData getBlockData(int x, int y, int z) { return blocks.get(key(x, y, z)); }

    public void setBlockData(int x, int y, int z, BlockData data) {
        if (data == null || data.getMaterial().isAir()) blocks.remove(key(x, y, z));
        else blocks.put(key(x, y, z), data);
    }

    private static String key(int x, int y, int z) { return x + "," + y + "," + z; }

    public List<Entity> getEntities() { return entities; }

    /** Every entity whose position lies in the box of the given half-extents around the location. */
    public Collection<Entity> getNearbyEntities(Location loc, double dx, double dy, double dz) {
        // This stub tests only each entity's position point, while Bukkit returns entities whose
        // bounding boxes overlap the box.
        List<Entity> found = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities)) {
            Location l = e.getLocation();
            if (Math.abs(l.getX() - loc.getX()) <= dx && Math.abs(l.getY() - loc.getY()) <= dy
                    && Math.abs(l.getZ() - loc.getZ()) <= dz) found.add(e);
        }
        return found;
    }

    /** The item lying at the location. */
    public Item dropItemNaturally(Location loc, ItemStack item) { return new Item(loc, item); }

    /**
     * This is empty in the stub, unlike Bukkit, which strikes lightning and returns the
     * LightningStrike; the particle and sound methods below are empty as well.
     */
    public void strikeLightning(Location loc) { }
    public void spawnParticle(Particle particle, Location loc, int count) { }
    public void spawnParticle(Particle particle, Location loc, int count, double ox, double oy, double oz, double extra) { }
    public void playSound(Location loc, Sound sound, float volume, float pitch) { }
}
