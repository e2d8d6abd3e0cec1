// Stand-in for the Bukkit server API: one block position of a world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public class Block {
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        BlockData data = world.getBlockData(x, y, z);
        return data == null ? Material.AIR : data.getMaterial();
    }

    public void setType(Material type) { world.setBlockData(x, y, z, BlockData.of(type)); }

    /** A copy: changes count only once given back to setBlockData. */
    public BlockData getBlockData() {
        BlockData data = world.getBlockData(x, y, z);
        return data == null ? BlockData.of(Material.AIR) : data.clone();
    }

    public void setBlockData(BlockData data) { world.setBlockData(x, y, z, data.clone()); }
    public Location getLocation() { return new Location(world, x, y, z); }
}
