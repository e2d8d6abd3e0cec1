/*
 * Gives a player holding the ocean relic in the main hand an endless Conduit Power effect, plus a
 * timer that damages nearby aquatic mobs once per second. Held-slot changes, joins and quits turn
 * this on or off through ativarEfeitos and desativarEfeitos. Those two methods share state keyed
 * by the player's UUID: conduitAtivo marks who is active, and taskIds holds that player's timer
 * id. The timer rechecks that state and the main hand on every run, so it also stops itself when
 * the relic leaves the hand in a way no slot-change event reports.
 */
package com.obrovia.plugin.listeners;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Particle;
import org.bukkit.entity.Cod;
import org.bukkit.entity.Dolphin;
import org.bukkit.entity.Drowned;
import org.bukkit.entity.ElderGuardian;
import org.bukkit.entity.Entity;
import org.bukkit.entity.GlowSquid;
import org.bukkit.entity.Guardian;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.PufferFish;
import org.bukkit.entity.Salmon;
import org.bukkit.entity.Squid;
import org.bukkit.entity.TropicalFish;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class OceanoListener implements Listener {

    private static final String RELIC_NAME = ChatColor.AQUA + "§lRelíquia do Oceano";

    private final JavaPlugin plugin;
    private final Set<UUID> conduitAtivo = new HashSet<>();
    private final Map<UUID, Integer> taskIds = new HashMap<>();

    public OceanoListener(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    // ── ATIVA AO EQUIPAR ────────────────────────────────────────
    @EventHandler
    public void onItemHeld(PlayerItemHeldEvent event) {
        Player player = event.getPlayer();
        // Both items are read through the event's slot numbers, so the result does not depend on
        // which slot the hand points at when the handler runs.
        ItemStack novoItem  = player.getInventory().getItem(event.getNewSlot());
        ItemStack antigoItem = player.getInventory().getItem(event.getPreviousSlot());

        // The new slot is checked first, so moving from one relic to another relic reactivates the
        // effects rather than removing them.
        if (isOceanoRelic(novoItem)) {
            ativarEfeitos(player);
        } else if (isOceanoRelic(antigoItem)) {
            desativarEfeitos(player);
        }
    }

    // ── DESATIVA AO SAIR, REATIVA AO VOLTAR ─────────────────────
    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // Removed before the player is saved, so the endless effect never outlasts its timer.
        if (conduitAtivo.contains(event.getPlayer().getUniqueId())) desativarEfeitos(event.getPlayer());
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Only the main hand is checked, matching what the timer tests; a player who quit holding
        // the relic gets the effect back here after onQuit removed it.
        if (isOceanoRelic(player.getInventory().getItemInMainHand())) ativarEfeitos(player);
    }

    private void ativarEfeitos(Player player) {
        UUID uuid = player.getUniqueId();
        conduitAtivo.add(uuid);

        // A duration of Integer.MAX_VALUE ticks makes the effect last until desativarEfeitos
        // removes it. Amplifier 4 is level five. The flags turn off ambient and particles but keep
        // the icon.
        player.addPotionEffect(new PotionEffect(
            PotionEffectType.CONDUIT_POWER, Integer.MAX_VALUE, 4, false, false, true
        ));

        // Dano periódico (a cada segundo) em mobs aquáticos próximos
        BukkitRunnable task = new BukkitRunnable() {
            @Override
            public void run() {
                // The set entry is gone once desativarEfeitos ran from any path, so this stops a
                // timer whose id was no longer tracked.
                if (!conduitAtivo.contains(uuid) || !player.isOnline()) { cancel(); return; }

                ItemStack item = player.getInventory().getItemInMainHand();
                // Covers the relic leaving the hand by drop, inventory click or trade, which fire
                // no PlayerItemHeldEvent.
                if (!isOceanoRelic(item)) { desativarEfeitos(player); cancel(); return; }

                // The box reaches 8 blocks each way on every axis. Each matching mob takes 4.0
                // damage per run, credited to the player.
                player.getNearbyEntities(8, 8, 8).forEach(entity -> {
                    if (isAquatico(entity) && entity instanceof LivingEntity mob) {
                        mob.damage(4.0, player);
                        player.getWorld().spawnParticle(
                            Particle.SPLASH,
                            mob.getLocation().add(0, 1, 0),
                            15, 0.5, 0.5, 0.5, 0.1
                        );
                    }
                });
            }
        };

        // A period of 20 ticks is once per second. A timer left from another slot holding the relic
        // is cancelled, so only one deals damage.
        Integer anterior = taskIds.put(uuid, task.runTaskTimer(plugin, 0L, 20L).getTaskId());
        if (anterior != null) Bukkit.getScheduler().cancelTask(anterior);
    }

    private void desativarEfeitos(Player player) {
        UUID uuid = player.getUniqueId();
        conduitAtivo.remove(uuid);
        player.removePotionEffect(PotionEffectType.CONDUIT_POWER);

        // The guard is needed because taskIds.remove returns null for an unknown player, and
        // unboxing that null for cancelTask would throw.
        if (taskIds.containsKey(uuid)) {
            Bukkit.getScheduler().cancelTask(taskIds.remove(uuid));
        }
    }

    private boolean isAquatico(Entity entity) {
        return entity instanceof Drowned
            || entity instanceof Guardian
            || entity instanceof ElderGuardian
            || entity instanceof Squid
            || entity instanceof GlowSquid
            || entity instanceof Dolphin
            || entity instanceof TropicalFish
            || entity instanceof Cod
            || entity instanceof Salmon
            || entity instanceof PufferFish;
    }

    /**
     * Needs an exact match, colour codes included, so a renamed or recoloured copy does not count.
     */
    private boolean isOceanoRelic(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        return meta.hasDisplayName() && meta.getDisplayName().equals(RELIC_NAME);
    }
}
