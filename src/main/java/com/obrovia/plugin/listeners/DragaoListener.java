/*
 * Turns right-clicks with the relic in the main hand into a random teleport 5 to 20 blocks away,
 * limited by a 2-second per-player cooldown, and cancels any attempt to place the relic as a
 * block. onInteract checks the cooldown and asks encontrarDestino for a standable spot. It records
 * the cooldown and teleports only after a spot is found, so a failed search costs no cooldown.
 */
package com.obrovia.plugin.listeners;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class DragaoListener implements Listener {

    private static final String RELIC_NAME = ChatColor.DARK_PURPLE + "§lRelíquia do Dragão";
    private final Map<UUID, Long> cooldowns = new HashMap<>();
    private static final long COOLDOWN_MS = 2_000L;
    private final Random random = new Random();

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        if (isRelicItem(event.getItemInHand())) {
            event.setCancelled(true);
            event.getPlayer().sendMessage(ChatColor.DARK_PURPLE + "✦ " + ChatColor.GRAY +
                    "Esta relíquia não pode ser colocada no chão.");
        }
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_AIR &&
            event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand(); // use mão principal
        if (!isRelicItem(item)) return;

        // Cancelled before the cooldown check, so the item's own right-click action is blocked
        // even when the teleport is refused.
        event.setCancelled(true);

        UUID uuid = player.getUniqueId();
        long agora = System.currentTimeMillis();
        if (cooldowns.containsKey(uuid) && (agora - cooldowns.get(uuid)) < COOLDOWN_MS) {
            long restante = COOLDOWN_MS - (agora - cooldowns.get(uuid));
            player.sendMessage(ChatColor.DARK_PURPLE + "✦ " + ChatColor.GRAY +
                    "Aguarde " + (restante / 1000.0) + "s.");
            return;
        }

        Location origem = player.getLocation();
        Location destino = encontrarDestino(origem, 20, 10);

        if (destino == null) {
            player.sendMessage(ChatColor.DARK_PURPLE + "✦ " + ChatColor.GRAY +
                    "Nenhum local seguro encontrado!");
            return;
        }

        cooldowns.put(uuid, agora);
        // 40 ticks matches the 2-second COOLDOWN_MS, so the client overlay ends with the server
        // check.
        player.setCooldown(Material.DRAGON_EGG, 40); // 2s = 40 ticks

        player.teleport(destino);
        // origem was captured before the teleport, so these particles mark the spot the player
        // left.
        player.getWorld().spawnParticle(Particle.PORTAL, origem, 40, 0.5, 1.0, 0.5, 0.1);
        player.getWorld().spawnParticle(Particle.PORTAL, destino, 40, 0.5, 1.0, 0.5, 0.1);
        player.sendMessage(ChatColor.DARK_PURPLE + "✦ " + ChatColor.GRAY + "Teleporte caótico ativado!");
    }

    /**
     * Tries up to tentativas random columns and returns null if none has a standable spot, which
     * onInteract reports to the player.
     */
    private Location encontrarDestino(Location origem, int raio, int tentativas) {
        for (int i = 0; i < tentativas; i++) {
            double angle = random.nextDouble() * 2 * Math.PI;
            // Distance is uniform in [5, raio), so 5 to 20 blocks for raio 20; the int casts
            // truncate toward zero, so the block offset can come out slightly shorter.
            double dist = 5 + random.nextDouble() * (raio - 5);
            int dx = (int)(Math.cos(angle) * dist);
            int dz = (int)(Math.sin(angle) * dist);
            int x = origem.getBlockX() + dx;
            int z = origem.getBlockZ() + dz;

            World world = origem.getWorld();
            // Scans 15 heights, from 5 above the player's block down to 9 below, and takes the
            // highest one with air at feet and head over a solid floor.
            for (int y = origem.getBlockY() + 5; y > origem.getBlockY() - 10; y--) {
                Block feet = world.getBlockAt(x, y, z);
                Block head = world.getBlockAt(x, y + 1, z);
                Block floor = world.getBlockAt(x, y - 1, z);
                if (feet.getType().isAir() && head.getType().isAir() && floor.getType().isSolid()) {
                    // Centres the player on the block and keeps their facing.
                    return new Location(world, x + 0.5, y, z + 0.5, origem.getYaw(), origem.getPitch());
                }
            }
        }
        return null;
    }

    private boolean isRelicItem(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        return meta.hasDisplayName() && meta.getDisplayName().equals(RELIC_NAME);
    }
}
