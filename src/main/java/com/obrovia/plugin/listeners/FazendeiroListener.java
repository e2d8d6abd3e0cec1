package com.obrovia.plugin.listeners;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.data.Ageable;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Leggings that keep Hero of the Village X on the wearer and make crops and baby animals within 5
 * blocks grow faster.
 */
public class FazendeiroListener implements Listener {

    private static final String RELIC_NAME = ChatColor.GREEN + "§lRelíquia do Fazendeiro";
    private static final int RAIO = 5;
    /** Ticks of growing up each baby animal in range gains per run, on top of its own. */
    private static final int BONUS_IDADE = 400;

    private final JavaPlugin plugin;

    public FazendeiroListener(JavaPlugin plugin) {
        this.plugin = plugin;
        startPassiveTask();
    }

    // ── PASSIVA CONTINUA (roda a cada 2 segundos) ──────────────
    private void startPassiveTask() {
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    if (!isFazendeiroRelic(player.getInventory().getLeggings())) continue;

                    // 60 ticks outlast the 40-tick period, so the effect never lapses; amplifier 9
                    // is level X.
                    player.addPotionEffect(new PotionEffect(
                        PotionEffectType.HERO_OF_THE_VILLAGE, 60, 9, false, false, true
                    ));
                    acelerarCultivos(player.getLocation());

                    // Filhotes próximos crescem mais rápido
                    player.getNearbyEntities(RAIO, RAIO, RAIO).forEach(entity -> {
                        if (entity instanceof Animals animal && !animal.isAdult()) {
                            animal.setAge(Math.min(0, animal.getAge() + BONUS_IDADE));
                        }
                    });
                }
            }
        }.runTaskTimer(plugin, 0L, 40L); // roda a cada 2 segundos (40 ticks)
    }

    /** Each crop in the cube around the wearer that isn't fully grown moves up one stage. */
    private void acelerarCultivos(Location centro) {
        for (int x = -RAIO; x <= RAIO; x++) {
            for (int y = -RAIO; y <= RAIO; y++) {
                for (int z = -RAIO; z <= RAIO; z++) {
                    Block bloco = centro.getWorld().getBlockAt(
                            centro.getBlockX() + x, centro.getBlockY() + y, centro.getBlockZ() + z);
                    if (bloco.getBlockData() instanceof Ageable cultivo && cultivo.getAge() < cultivo.getMaximumAge()) {
                        cultivo.setAge(cultivo.getAge() + 1);
                        bloco.setBlockData(cultivo);
                    }
                }
            }
        }
    }

    private boolean isFazendeiroRelic(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        return meta.hasDisplayName() && meta.getDisplayName().equals(RELIC_NAME);
    }
}
