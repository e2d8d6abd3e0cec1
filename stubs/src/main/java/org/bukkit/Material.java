// Stand-in for the Bukkit server API: the item and block types the plugin names.
package org.bukkit;

public enum Material {
    AIR, STONE(true, 0), FIRE, SOUL_FIRE, WHEAT(false, 7),
    NETHERITE_SWORD, GOLDEN_SWORD, IRON_AXE, NETHERITE_PICKAXE, TRIDENT, CROSSBOW, GOLDEN_HELMET,
    LEATHER_LEGGINGS, LEATHER_BOOTS, ELYTRA, SHIELD, SPLASH_POTION, DRAGON_EGG(true, 0), TOTEM_OF_UNDYING,
    COOKIE, MACE, NETHER_STAR, DIAMOND, NETHERITE_INGOT, FIREWORK_ROCKET;

    private final boolean solid;
    /** Highest growth stage of a crop block; 0 for blocks that don't grow. */
    private final int maxAge;

    Material() { this(false, 0); }

    Material(boolean solid, int maxAge) {
        this.solid = solid;
        this.maxAge = maxAge;
    }

    public boolean isAir() { return this == AIR; }
    public boolean isSolid() { return solid; }
    public int getMaxAge() { return maxAge; }
}
