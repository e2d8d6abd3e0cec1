/*
 * Switches the Miner relic in the main hand between Silk Touch and Fortune V when the player
 * right-clicks while sneaking. onInteract keeps only main-hand right clicks by a sneaking holder
 * and enforces a 5 s per-player cooldown in cooldowns. It then reads the current mode from the
 * item's enchantments and writes the opposite one back. The mode is held only in the item's
 * enchantments.
 */
package com.obrovia.plugin.listeners;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class MineradorListener implements Listener {

    private static final String RELIC_NAME = ChatColor.YELLOW + "§lRelíquia do Minerador";

    private final JavaPlugin plugin;

    private final Map<UUID, Long> cooldowns = new HashMap<>();
    private static final long COOLDOWN_MS = 5_000;

    public MineradorListener(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // evita processar segunda mão
        if (event.getHand() != EquipmentSlot.HAND) return;

        // PlayerInteractEvent fires once per hand; the check above keeps only the main-hand call,
        // so one click toggles once.
        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();

        // Only the main hand counts; a relic in the off hand is ignored.
        if (!isMineradorRelic(item)) return;

        // Precisa estar agachado para trocar o modo
        if (!player.isSneaking()) return;

        // Funciona em blocos e no ar
        if (event.getAction() != Action.RIGHT_CLICK_AIR
                && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        // Cancelled as soon as the checks pass, so the normal right-click action is stopped even
        // when the cooldown then rejects the toggle.
        event.setCancelled(true);

        UUID uuid = player.getUniqueId();
        long agora = System.currentTimeMillis();

        // Verifica cooldown
        if (cooldowns.containsKey(uuid)) {
            // Example: 1,200 ms after the last toggle, 5,000 − 1,200 = 3,800 ms remain, shown as
            // 3,800 / 1000 + 1 = 4 s.
            long restante = COOLDOWN_MS - (agora - cooldowns.get(uuid));
            if (restante > 0) {
                long segundos = (restante / 1000) + 1;
                player.sendMessage(ChatColor.YELLOW + "✦ " + ChatColor.GRAY
                        + "Aguarde " + ChatColor.YELLOW + segundos + ChatColor.GRAY + "s para trocar o modo.");
                return;
            }
        }

        // The current mode is read from the item: Silk Touch on it means Toque Suave, anything else
        // counts as Fortune.
        boolean modoAtual = !item.getItemMeta().hasEnchant(Enchantment.SILK_TOUCH);
        // Trace: an item with Silk Touch gives modoAtual false and novoModo true, so it switches
        // to Fortune; without Silk Touch modoAtual is true and novoModo false, so it switches to
        // Silk Touch.
        boolean novoModo = !modoAtual;

        cooldowns.put(uuid, agora);
        // 100 ticks at 20 per second equals the 5 s COOLDOWN_MS; it is set on the netherite
        // pickaxe material rather than on the item's own type.
        player.setCooldown(Material.NETHERITE_PICKAXE, 100); // 5 segundos de cooldown visual

        ItemMeta meta = item.getItemMeta();

        if (novoModo) {
            meta.removeEnchant(Enchantment.SILK_TOUCH);
            // The true flag ignores the level limit, allowing level 5 above the enchantment's
            // normal maximum.
            meta.addEnchant(Enchantment.FORTUNE, 5, true);
            player.sendMessage(ChatColor.YELLOW + "✦ " + ChatColor.GRAY + "Modo: "
                    + ChatColor.GOLD + "§lFortuna V" + ChatColor.GRAY + " ativado!");
        } else {
            meta.removeEnchant(Enchantment.FORTUNE);
            meta.addEnchant(Enchantment.SILK_TOUCH, 1, true);
            player.sendMessage(ChatColor.YELLOW + "✦ " + ChatColor.GRAY + "Modo: "
                    + ChatColor.AQUA + "§lToque Suave" + ChatColor.GRAY + " ativado!");
        }

        // getItemMeta returns a copy, so the enchantment changes reach the item only when written
        // back here.
        item.setItemMeta(meta);
    }

    private boolean isMineradorRelic(ItemStack item) {
        // Items without meta, including empty hands, are rejected before the display name is read.
        if (item == null || !item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        return meta.hasDisplayName() && meta.getDisplayName().equals(RELIC_NAME);
    }
}
