package com.obrovia.plugin.listeners;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Makes the living entity hit by a projectile glow for 15 s. The shooter must hold the relic in
 * either hand.
 */
public class CacadorListener implements Listener {

    private static final String RELIC_NAME = ChatColor.DARK_GREEN + "§lRelíquia do Caçador";
    private final JavaPlugin plugin;
    /**
     * Keyed by shooter, so each player has at most one mark and a new hit replaces the old one.
     */
    private final Map<UUID, MarkedTarget> markedTargets = new HashMap<>();
    private static final int MARK_DURATION_TICKS = 300; // 15s
    public CacadorListener(JavaPlugin plugin) {
        this.plugin = plugin;
        startGlowTask();
    }

    @EventHandler
    public void onProjectileHit(ProjectileHitEvent event) {
        if (!(event.getEntity().getShooter() instanceof Player player)) return;

        // checa se o atirador está segurando a relíquia
        ItemStack main = player.getInventory().getItemInMainHand();
        ItemStack off = player.getInventory().getItemInOffHand();
        if (!isCacadorRelic(main) && !isCacadorRelic(off)) return;

        Entity hitEntity = event.getHitEntity();
        if (!(hitEntity instanceof LivingEntity target)) return;

        if (target == player) return;
        // marca o alvo
        MarkedTarget mark = new MarkedTarget(target.getUniqueId(), MARK_DURATION_TICKS);
        MarkedTarget previous = markedTargets.put(player.getUniqueId(), mark);
        // tira o glow do alvo anterior, que deixou de ser rastreado
        if (previous != null && !previous.targetUUID.equals(target.getUniqueId())) {
            // The old target's glow is cleared only when the new target differs and no other
            // shooter's mark is on it. Hitting the same target again keeps it glowing and resets
            // its counter.
            Entity old = Bukkit.getEntity(previous.targetUUID);
            if (old != null && !marcadoPorOutro(previous)) {
                old.setGlowing(false);
            }
        }
        player.sendMessage(ChatColor.DARK_GREEN + "✦ " + ChatColor.GRAY + "Alvo marcado por 15 segundos!");

        // aplica glowing
        target.setGlowing(true);

        // remove o glow após 15s (300 ticks)
        new BukkitRunnable() {
            @Override
            public void run() {
                // Clears only if this shooter's mark is still the one this hit put in. A newer mark,
                // on another entity or renewing this one, is left alone.
                if (markedTargets.get(player.getUniqueId()) == mark) {
                    markedTargets.remove(player.getUniqueId());
                    if (!marcadoPorOutro(mark)) target.setGlowing(false);
                }
            }
        }.runTaskLater(plugin, MARK_DURATION_TICKS);
    }

    /**
     * Runs every 5 ticks and subtracts 5, so a 300-tick mark expires after 60 runs. This clears
     * the glow even if the delayed task found nothing to do.
     */
    private void startGlowTask() {
        new BukkitRunnable() {
            @Override
            public void run() {
                // decrementa todos os temporizadores
                markedTargets.entrySet().removeIf(entry -> {
                    entry.getValue().ticksLeft -= 5;
                    if (entry.getValue().ticksLeft <= 0) {
                        // assegurar remoção de glow se sobrou
                        Entity e = Bukkit.getEntity(entry.getValue().targetUUID);
                        if (e != null && !marcadoPorOutro(entry.getValue())) {
                            e.setGlowing(false);
                        }
                        return true;
                    }
                    return false;
                });
            }
        }.runTaskTimer(plugin, 0, 5);
    }

    /**
     * True while another shooter's mark is on the same entity, whose glow must then stay.
     */
    private boolean marcadoPorOutro(MarkedTarget mark) {
        return markedTargets.values().stream()
                .anyMatch(m -> m != mark && m.targetUUID.equals(mark.targetUUID));
    }

    private boolean isCacadorRelic(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        return meta.hasDisplayName() && meta.getDisplayName().equals(RELIC_NAME);
    }

    private static class MarkedTarget {
        UUID targetUUID;
        int ticksLeft;
        MarkedTarget(UUID uuid, int ticks) {
            this.targetUUID = uuid;
            this.ticksLeft = ticks;
        }
    }
}
