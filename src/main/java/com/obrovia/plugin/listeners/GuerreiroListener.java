package com.obrovia.plugin.listeners;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Each hit dealt with the relic in the main hand has a 7.5% chance of giving Strength II for 5 s.
 */
public class GuerreiroListener implements Listener {

    private static final String RELIC_NAME = ChatColor.RED + "§lRelíquia do Guerreiro";
    private static final double CHANCE = 0.075;
    private final Random random = new Random();

    @EventHandler(ignoreCancelled = true)
    public void onHit(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player player)) return;
        if (!isGuerreiroRelic(player.getInventory().getItemInMainHand())) return;

        if (random.nextDouble() >= CHANCE) return;

        // 100 ticks = 5 s; amplifier 1 is level II.
        player.addPotionEffect(new PotionEffect(PotionEffectType.STRENGTH, 100, 1));
        player.sendMessage(ChatColor.RED + "✦ " + ChatColor.GRAY + "Força II ativada por 5 segundos!");
    }

    private boolean isGuerreiroRelic(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        return meta.hasDisplayName() && meta.getDisplayName().equals(RELIC_NAME);
    }
}
