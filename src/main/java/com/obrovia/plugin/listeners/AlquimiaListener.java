/*
 * Gives a splash potion thrown with the relic in the main hand a 35-second per-player cooldown and
 * registers that projectile's UUID. When a registered potion lands, living entities near it,
 * except the thrower, get four harmful effects. onThrow adds the id to relicProjectiles and
 * onPotionHit removes it, so only potions seen at launch count as relic throws. One tick after a
 * throw the relic is put back if no inventory slot still holds one.
 */
package com.obrovia.plugin.listeners;

import com.obrovia.plugin.RelicsPlugin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class AlquimiaListener implements Listener {

    /**
     * Relics are recognized only by this exact display name, colour codes included, so an item
     * with a different name does not count.
     */
    private static final String RELIC_NAME = ChatColor.LIGHT_PURPLE + "§lRelíquia da Alquimia";
    private final JavaPlugin plugin;
    private final Map<UUID, Long> cooldowns = new HashMap<>();
    private static final long COOLDOWN_MS = 35_000L; // 35s
    private final Set<String> relicProjectiles = new HashSet<>();

    public AlquimiaListener(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onThrow(ProjectileLaunchEvent event) {
        if (!(event.getEntity() instanceof ThrownPotion potion)) return;
        if (!(potion.getShooter() instanceof Player player)) return;

        ItemStack item = player.getInventory().getItemInMainHand();
        if (!isAlquimiaRelic(item)) return; // só afeta com a relíquia

        UUID uuid = player.getUniqueId();
        long agora = System.currentTimeMillis();

        if (cooldowns.containsKey(uuid)) {
            // Example: a throw 500 ms after the last one leaves 34 500 ms, shown as 34500 / 1000 +
            // 1 = 35s.
            long restante = COOLDOWN_MS - (agora - cooldowns.get(uuid));
            if (restante > 0) {
                // A cancelled launch returns before the projectile id is registered, so its hit is
                // ignored.
                event.setCancelled(true);
                player.sendMessage(ChatColor.LIGHT_PURPLE + "✦ " + ChatColor.GRAY + "Cooldown: "
                        + ChatColor.LIGHT_PURPLE + (restante / 1000 + 1) + "s");
                return;
            }
        }

        // registra id do projétil
        relicProjectiles.add(potion.getUniqueId().toString());

        cooldowns.put(uuid, agora);
        // 700 ticks at 20 per second matches the 35-second COOLDOWN_MS, so the client overlay on
        // splash potions ends with the server check.
        player.setCooldown(Material.SPLASH_POTION, 700);

        // devolve relíquia se sumir
        new BukkitRunnable() {
            public void run() {
                if (!player.isOnline()) return;
                if (!temAlquimia(player)) {
                    // Runs one tick after launch, once the thrown item has left the inventory; a
                    // new relic is added only if no slot holds one.
                    player.getInventory().addItem(buildRelicItem());
                }
            }
        }.runTaskLater(plugin, 1L);

        // mensagem de pronto depois do cooldown
        new BukkitRunnable() {
            public void run() {
                if (!player.isOnline()) return;
                player.sendMessage(ChatColor.LIGHT_PURPLE + "✦ " + ChatColor.GRAY
                        + "A Relíquia da Alquimia está pronta novamente!");
            }
        }.runTaskLater(plugin, 700L);
    }

    @EventHandler
    public void onPotionHit(ProjectileHitEvent event) {
        if (!(event.getEntity() instanceof ThrownPotion potion)) return;
        // só pega a relíquia se o id estiver marcado
        if (!relicProjectiles.remove(potion.getUniqueId().toString())) return;

        if (!(potion.getShooter() instanceof Player player)) return;

        Location loc = potion.getLocation();
        // Half-extents of 4 make an 8 by 8 by 8 box centred where the potion landed.
        loc.getWorld().getNearbyEntities(loc, 4, 4, 4).forEach(entity -> {
            if (entity instanceof LivingEntity target) {
                if (target == player) return;
                // 200 ticks is 10 seconds; amplifiers start at zero, so 2 is level III and 1 is
                // level II.
                int dur = 200;
                target.addPotionEffect(new PotionEffect(PotionEffectType.MINING_FATIGUE, dur, 2));
                target.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, dur, 1));
                target.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, dur, 0));
                target.addPotionEffect(new PotionEffect(PotionEffectType.POISON, dur, 1));
            }
        });
    }

    private boolean temAlquimia(Player player) {
        for (ItemStack item : player.getInventory().getContents()) {
            if (isAlquimiaRelic(item)) return true;
        }
        return false;
    }

    private ItemStack buildRelicItem() {
        // Asks the plugin registered as RelicsPlugin to build the relic; if that lookup is not a
        // RelicsPlugin, a plain splash potion without the relic name is given instead.
        return plugin.getServer().getPluginManager().getPlugin("RelicsPlugin") instanceof RelicsPlugin rp
                ? rp.getRelicsManager().buildRelicItem("reliquia_da_alquimia")
                : new ItemStack(Material.SPLASH_POTION);
    }

    private boolean isAlquimiaRelic(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        return meta.hasDisplayName() && meta.getDisplayName().equals(RELIC_NAME);
    }
}
