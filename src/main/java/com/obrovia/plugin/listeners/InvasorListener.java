/*
 * Keeps Bad Omen VI on every online player holding the Invader relic in either hand. The
 * constructor starts a repeating task that checks all online players once per second and records
 * holders in comEfeito. While the relic is held it reapplies a 3 s effect, and it removes Bad Omen
 * once the relic is released. Each construction schedules another timer.
 */
package com.obrovia.plugin.listeners;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class InvasorListener implements Listener {

    private static final String RELIC_NAME = ChatColor.GOLD + "§lRelíquia do Invasor";

    private final JavaPlugin plugin;
    /**
     * UUIDs of players given the effect on an earlier pass, used to spot the change from holding
     * to not holding.
     */
    private final Set<UUID> comEfeito = new HashSet<>();

    public InvasorListener(JavaPlugin plugin) {
        this.plugin = plugin;
        startCheckTask();
    }

    private void startCheckTask() {
        // First run at tick 0, then every 20 ticks (1 s).
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    boolean segurando = isInvasorRelic(player.getInventory().getItemInMainHand())
                            || isInvasorRelic(player.getInventory().getItemInOffHand());
                    UUID uuid = player.getUniqueId();
                    if (segurando && !comEfeito.contains(uuid)) {
                        comEfeito.add(uuid);
                        aplicarEfeito(player);
                    } else if (!segurando && comEfeito.contains(uuid)) {
                        comEfeito.remove(uuid);
                        // removePotionEffect strips Bad Omen of any origin, not only the one
                        // applied here.
                        player.removePotionEffect(PotionEffectType.BAD_OMEN);
                    } else if (segurando) {
                        // Reapplying each second keeps the 60-tick effect from running out; after
                        // the relic is put away it is removed on the next pass, about a second
                        // later at most.
                        aplicarEfeito(player);
                    }
                }
            }
        }.runTaskTimer(plugin, 0L, 20L);
    }

    private void aplicarEfeito(Player player) {
        // After the amplifier come ambient false, particles false and icon true, so the effect
        // shows in the HUD without particles.
        player.addPotionEffect(new PotionEffect(
                PotionEffectType.BAD_OMEN,
                60,  // 3 segundos, reaplica a cada 1s
                5,   // nível 6
                false, false, true
        ));
    }

    private boolean isInvasorRelic(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        return meta.hasDisplayName() && meta.getDisplayName().equals(RELIC_NAME);
    }
}
