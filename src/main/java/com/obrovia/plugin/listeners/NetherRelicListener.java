package com.obrovia.plugin.listeners;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class NetherRelicListener implements Listener {

    /**
     * Recognised only by an exact display-name match, colour codes included; a renamed relic or
     * one with other colour codes gets no passive effects.
     */
    private static final String RELIC_NAME = ChatColor.DARK_RED + "§lRelíquia do Nether";
    private final JavaPlugin plugin;

    public NetherRelicListener(JavaPlugin plugin) {
        this.plugin = plugin;
        // Each listener instance starts its own timer, so building this listener twice runs the
        // passive effects twice.
        startPassiveTask();
    }

    // ── PASSIVA CONTINUA (roda a cada 2 segundos) ──────────────
    // + Resistência ao Fogo sempre (no capacete)
    // + Velocidade no Nether (no capacete)
    private void startPassiveTask() {
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    ItemStack capacete = player.getInventory().getHelmet();
                    if (!isNetherRelic(capacete)) continue;

                    // Effects last 60 ticks while the task repeats every 40, a 20-tick overlap, so
                    // they never lapse between runs; after the helmet comes off, fire resistance
                    // fades within 3 seconds.
                    boolean noNether = player.getWorld().getEnvironment() == World.Environment.NETHER;

                    // Resistência ao fogo sempre que estiver com o capacete
                    player.addPotionEffect(new PotionEffect(
                        PotionEffectType.FIRE_RESISTANCE, 60, 0, false, false, true
                    ));

                    // Velocidade apenas no Nether
                    if (noNether) {
                        player.addPotionEffect(new PotionEffect(
                            PotionEffectType.SPEED, 60, 0, false, false, true
                        ));
                    } else {
                        // Remove velocidade ao sair do Nether
                        removerVelocidadeDaReliquia(player);
                    }
                }
            }
        }.runTaskTimer(plugin, 0L, 40L); // roda a cada 2 segundos (40 ticks)
    }

    // ── REMOVE VELOCIDADE AO SAIR DO NETHER ────────────────────
    @EventHandler
    public void onWorldChange(PlayerChangedWorldEvent event) {
        // This handler only removes speed on leaving the Nether; entering it waits for the next
        // timer run to grant speed.
        Player player = event.getPlayer();
        ItemStack capacete = player.getInventory().getHelmet();
        if (!isNetherRelic(capacete)) return;

        boolean noNether = player.getWorld().getEnvironment() == World.Environment.NETHER;
        if (!noNether) {
            removerVelocidadeDaReliquia(player);
        }
        // A task corrige em até 2s
    }

    /**
     * Removes Speed only when it is the relic's own, 60 ticks at most and without particles, so
     * Speed from a potion or a beacon stays.
     */
    private void removerVelocidadeDaReliquia(Player player) {
        PotionEffect speed = player.getPotionEffect(PotionEffectType.SPEED);
        if (speed != null && !speed.hasParticles() && speed.getDuration() <= 60) {
            player.removePotionEffect(PotionEffectType.SPEED);
        }
    }

    private boolean isNetherRelic(ItemStack item) {
        // A null, empty or meta-less helmet slot is simply not a relic.
        if (item == null || !item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        return meta.hasDisplayName() && meta.getDisplayName().equals(RELIC_NAME);
    }
}
