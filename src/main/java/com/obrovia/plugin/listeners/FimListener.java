package com.obrovia.plugin.listeners;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class FimListener implements Listener {

    private static final String RELIC_NAME = ChatColor.DARK_PURPLE + "§lRelíquia do Fim";
    private final JavaPlugin plugin;
    private final Random random = new Random();

    public FimListener(JavaPlugin plugin) {
        this.plugin = plugin;
        // Started from the constructor, so the task runs as soon as the listener is created.
        startPassiveTask();
    }

    private void startPassiveTask() {
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    // só prossegue se estiver usando a relíquia na peitoral
                    ItemStack chest = player.getInventory().getChestplate();
                    if (!isFimRelic(chest)) continue;

                    // aplica speed I SOMENTE se estiver no The End
                    boolean noEnd = player.getWorld().getEnvironment() == World.Environment.THE_END;
                    if (noEnd) {
                        // 60 ticks outlasts the 40-tick period, so the effect stays unbroken while
                        // the player remains; it is created without particles, which
                        // removerVelocidadeDaReliquia relies on.
                        player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 60, 0, false, false, true));
                    } else {
                        // remove speed se não estiver no end
                        removerVelocidadeDaReliquia(player);
                    }
                }
            }
        }.runTaskTimer(plugin, 0L, 40L); // a cada 2s
    }

    @EventHandler
    public void onWorldChange(PlayerChangedWorldEvent event) {
        Player player = event.getPlayer();
        ItemStack chest = player.getInventory().getChestplate();
        if (!isFimRelic(chest)) return;

        boolean noEnd = player.getWorld().getEnvironment() == World.Environment.THE_END;
        // Entering the End needs no action here; the next run of the task adds the Speed.
        if (!noEnd) {
            removerVelocidadeDaReliquia(player);
        }
    }

    @EventHandler
    public void onRocketUse(PlayerInteractEvent event) {
        // evitar processar segunda mão
        if (event.getHand() != EquipmentSlot.HAND) return;

        if (event.getAction() != Action.RIGHT_CLICK_AIR &&
            event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        Player player = event.getPlayer();
        // Only right-clicks while gliding count, so rockets used on foot never trigger the refund.
        if (!player.isGliding()) return;

        ItemStack chest = player.getInventory().getChestplate();
        if (!isFimRelic(chest)) return;

        ItemStack item = player.getInventory().getItemInMainHand();
        // The event is not cancelled, so the rocket is used as normal and the refund comes on top.
        if (item.getType() != Material.FIREWORK_ROCKET) return;

        // após disparar, tem 40% de chance de devolver 1 foguete
        if (random.nextDouble() < 0.4) {
            // The one-tick delay adds the rocket after the server has taken the used one from the
            // stack.
            new BukkitRunnable() {
                @Override
                public void run() {
                    player.getInventory().addItem(new ItemStack(Material.FIREWORK_ROCKET, 1));
                    player.sendMessage(ChatColor.DARK_PURPLE + "✦ " + ChatColor.GRAY + "O foguete foi preservado!");
                }
            }.runTaskLater(plugin, 1L); // delay mínimo
        }
    }

    /**
     * Removes Speed only when it is the relic's own, 60 ticks at most and without particles, so
     * Speed from a potion or a beacon stays.
     */
    private void removerVelocidadeDaReliquia(Player player) {
        // Example: a relic Speed refreshed 20 ticks ago has 40 ticks left and is removed, while a
        // 3-minute potion's Speed has particles and is kept.
        PotionEffect speed = player.getPotionEffect(PotionEffectType.SPEED);
        if (speed != null && !speed.hasParticles() && speed.getDuration() <= 60) {
            player.removePotionEffect(PotionEffectType.SPEED);
        }
    }

    private boolean isFimRelic(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        return meta.hasDisplayName() && meta.getDisplayName().equals(RELIC_NAME);
    }
}
