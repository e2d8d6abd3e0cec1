package com.obrovia.plugin.listeners;

import org.bukkit.ChatColor;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

/**
 * A hit with the relic in the main hand throws the target back hard. The smash damage, Breach and
 * Wind Burst come from the relic's own enchantments, which the server applies.
 */
public class GladiadorListener implements Listener {

    private static final String RELIC_NAME = ChatColor.RED + "§lRelíquia do Gladiador";

    @EventHandler(ignoreCancelled = true)
    public void onHit(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player player)) return;
        if (!(event.getEntity() instanceof LivingEntity target)) return;
        if (!isGladiadorRelic(player.getInventory().getItemInMainHand())) return;

        // Para longe do atacante, no plano, com impulso para cima
        Vector empurrao = target.getLocation().toVector().subtract(player.getLocation().toVector()).setY(0);
        target.setVelocity(empurrao.normalize().multiply(2.5).setY(0.6));
    }

    private boolean isGladiadorRelic(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        return meta.hasDisplayName() && meta.getDisplayName().equals(RELIC_NAME);
    }
}
