// Stand-in for the Bukkit server API: the enchantments the plugin names, with their normal maximum level.
package org.bukkit.enchantments;

/**
 * Only a fixed set of enchantments, each with a key string and a maximum level; Bukkit's
 * Enchantment also offers getKey, getStartLevel, conflictsWith and canEnchantItem, none of which
 * exist here.
 */
public final class Enchantment {
    public static final Enchantment SHARPNESS = new Enchantment("sharpness", 5);
    public static final Enchantment SMITE = new Enchantment("smite", 5);
    public static final Enchantment BANE_OF_ARTHROPODS = new Enchantment("bane_of_arthropods", 5);
    public static final Enchantment FIRE_ASPECT = new Enchantment("fire_aspect", 2);
    public static final Enchantment LOOTING = new Enchantment("looting", 3);
    public static final Enchantment SWEEPING_EDGE = new Enchantment("sweeping_edge", 3);
    public static final Enchantment UNBREAKING = new Enchantment("unbreaking", 3);
    public static final Enchantment MENDING = new Enchantment("mending", 1);
    public static final Enchantment KNOCKBACK = new Enchantment("knockback", 2);
    public static final Enchantment EFFICIENCY = new Enchantment("efficiency", 5);
    public static final Enchantment FORTUNE = new Enchantment("fortune", 3);
    public static final Enchantment SILK_TOUCH = new Enchantment("silk_touch", 1);
    public static final Enchantment IMPALING = new Enchantment("impaling", 5);
    public static final Enchantment LOYALTY = new Enchantment("loyalty", 3);
    public static final Enchantment QUICK_CHARGE = new Enchantment("quick_charge", 3);
    public static final Enchantment MULTISHOT = new Enchantment("multishot", 1);
    public static final Enchantment PIERCING = new Enchantment("piercing", 4);
    public static final Enchantment PROTECTION = new Enchantment("protection", 4);
    public static final Enchantment FIRE_PROTECTION = new Enchantment("fire_protection", 4);
    public static final Enchantment BLAST_PROTECTION = new Enchantment("blast_protection", 4);
    public static final Enchantment PROJECTILE_PROTECTION = new Enchantment("projectile_protection", 4);
    public static final Enchantment RESPIRATION = new Enchantment("respiration", 3);
    public static final Enchantment AQUA_AFFINITY = new Enchantment("aqua_affinity", 1);
    public static final Enchantment SWIFT_SNEAK = new Enchantment("swift_sneak", 3);
    public static final Enchantment FEATHER_FALLING = new Enchantment("feather_falling", 4);
    public static final Enchantment DENSITY = new Enchantment("density", 5);
    public static final Enchantment BREACH = new Enchantment("breach", 4);
    public static final Enchantment WIND_BURST = new Enchantment("wind_burst", 3);

    private final String key;
    private final int maxLevel;

    private Enchantment(String key, int maxLevel) {
        this.key = key;
        this.maxLevel = maxLevel;
    }

    public int getMaxLevel() { return maxLevel; }

    @Override
    public String toString() { return key; }
}
