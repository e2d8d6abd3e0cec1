// Stand-in for the Bukkit server API: the state of a block.
package org.bukkit.block.data;

import org.bukkit.Material;

public class BlockData implements Cloneable {
    private final Material material;

    protected BlockData(Material material) { this.material = material; }

    /** Crops get an Ageable at stage 0, every other material a plain BlockData. */
    public static BlockData of(Material material) {
        return material.getMaxAge() > 0 ? new Ageable(material) : new BlockData(material);
    }

    public Material getMaterial() { return material; }

    @Override
    public BlockData clone() {
        try {
            return (BlockData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
