// Stand-in for the Bukkit server API: the potion effect kinds the plugin names.
package org.bukkit.potion;

public final class PotionEffectType {
    public static final PotionEffectType SPEED = new PotionEffectType("speed");
    public static final PotionEffectType STRENGTH = new PotionEffectType("strength");
    public static final PotionEffectType MINING_FATIGUE = new PotionEffectType("mining_fatigue");
    public static final PotionEffectType WEAKNESS = new PotionEffectType("weakness");
    public static final PotionEffectType BLINDNESS = new PotionEffectType("blindness");
    public static final PotionEffectType POISON = new PotionEffectType("poison");
    public static final PotionEffectType BAD_OMEN = new PotionEffectType("bad_omen");
    public static final PotionEffectType REGENERATION = new PotionEffectType("regeneration");
    public static final PotionEffectType ABSORPTION = new PotionEffectType("absorption");
    public static final PotionEffectType FIRE_RESISTANCE = new PotionEffectType("fire_resistance");
    public static final PotionEffectType CONDUIT_POWER = new PotionEffectType("conduit_power");
    public static final PotionEffectType INVISIBILITY = new PotionEffectType("invisibility");
    public static final PotionEffectType HERO_OF_THE_VILLAGE = new PotionEffectType("hero_of_the_village");

    private final String key;

    private PotionEffectType(String key) { this.key = key; }

    /**
     * Gives the bare key, such as speed, where Bukkit's types print a longer form built around the
     * namespaced key.
     */
    @Override
    public String toString() { return key; }
}
