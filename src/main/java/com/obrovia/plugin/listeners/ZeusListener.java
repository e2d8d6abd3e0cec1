/*
 * Right-clicking with the Zeus relic in the main hand strikes lightning at the targeted block, or
 * 15 blocks ahead. It also deals 4 extra damage to living entities around the strike. The
 * cooldowns map keeps each player's last use in milliseconds. getCooldown picks the wait from the
 * world's weather, and getClimaStr must report the same figures.
 */
package com.obrovia.plugin.listeners;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ZeusListener implements Listener {

    private static final String RELIC_NAME = ChatColor.YELLOW + "§lRelíquia de Zeus";
    private final Map<UUID, Long> cooldowns = new HashMap<>();

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // The off-hand pass of the interact event is ignored, so one click fires once.
        if (event.getHand() != EquipmentSlot.HAND) return;
        if (event.getAction() != Action.RIGHT_CLICK_AIR
                && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();
        if (!isZeusRelic(item)) return;

        // The event is cancelled before the cooldown test, so the item's normal use or the clicked
        // block's action never happens, even while waiting.
        event.setCancelled(true);

        UUID uuid = player.getUniqueId();
        long agora = System.currentTimeMillis();
        long cooldownMs = getCooldown(player);

        if (cooldowns.containsKey(uuid) && (agora - cooldowns.get(uuid)) < cooldownMs) {
            // Example: a cooldown of 15000 ms used 3200 ms ago leaves r = 11800, shown as
            // 11800/1000 + 1 = 12s, so the count rounds up.
            long r = cooldownMs - (agora - cooldowns.get(uuid));
            player.sendMessage(ChatColor.YELLOW + "✦ " + ChatColor.GRAY + "Cooldown: " + ((r / 1000) + 1) + "s");
            return;
        }

        cooldowns.put(uuid, agora);
        // At 50 ms per tick, 15000 ms becomes 300 ticks on the client's iron axe cooldown bar.
        player.setCooldown(Material.IRON_AXE, (int)(cooldownMs / 50));

        Block alvo = player.getTargetBlockExact(30);
        // getTargetBlockExact returns null when no block lies within 30 blocks; the fallback adds
        // the unit look direction times 15 to the player's position.
        Location loc = (alvo != null) ? alvo.getLocation() : player.getLocation().add(player.getLocation().getDirection().multiply(15));

        World world = player.getWorld();
        world.strikeLightning(loc);

        // Dano extra em volta do raio, exceto no próprio jogador
        world.getNearbyEntities(loc, 5, 5, 5).forEach(entity -> {
            if (entity instanceof LivingEntity target) {
                // Only the caster is skipped, and only for this extra damage; the box extends 5
                // blocks each way around the strike.
                if (target == player) return;
                target.damage(4, player);
            }
        });

        player.sendMessage(ChatColor.YELLOW + "✦ " + ChatColor.GRAY + "Raio de Zeus invocado! " + getClimaStr(player));
    }

    private long getCooldown(Player player) {
        World world = player.getWorld();
        // Thunder is tested before storm so that it gets the shortest wait, 2.5 s.
        if (world.isThundering()) return 2500;
        if (world.hasStorm()) return 7000;
        return 15000;
    }

    private String getClimaStr(Player player) {
        World world = player.getWorld();
        if (world.isThundering()) return ChatColor.YELLOW + "(Tempestade: 2.5s CD)";
        if (world.hasStorm()) return ChatColor.GRAY + "(Chuva: 7s CD)";
        return ChatColor.GRAY + "(Limpo: 15s CD)";
    }

    private boolean isZeusRelic(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        return meta.hasDisplayName() && meta.getDisplayName().equals(RELIC_NAME);
    }
}
