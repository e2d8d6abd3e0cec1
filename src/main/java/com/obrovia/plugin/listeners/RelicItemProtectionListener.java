/*
 * Keeps every item whose display name, stripped of colour, starts with "Relíquia" from being
 * destroyed or changed. It blocks this on the ground (damage, despawn, merging) and at anvil,
 * enchanting, grindstone and smithing inventories. The static isRelicItem is the shared detector.
 * Its prefix test covers every relic at once, unlike the exact-name checks in the single-relic
 * listeners.
 */
package com.obrovia.plugin.listeners;

import org.bukkit.ChatColor;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.event.entity.ItemMergeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RelicItemProtectionListener implements Listener {

    // ── PROTEÇÃO DESPAWN ────────────────────────────────────────
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onItemDamage(EntityDamageEvent event) {
        // This cancels damage dealt to dropped item entities, such as fire, lava or explosions.
        // HIGHEST priority runs after lower priorities, so their choices are overridden.
        if (!(event.getEntity() instanceof Item itemEntity)) return;
        ItemStack item = itemEntity.getItemStack();
        if (!isRelicItem(item)) return;
        event.setCancelled(true);
    }

    @EventHandler
    public void onItemDespawn(ItemDespawnEvent event) {
        ItemStack item = event.getEntity().getItemStack();
        if (!isRelicItem(item)) return;

        event.setCancelled(true);
        // Resetting the age to 1 tick restarts the despawn countdown, so the item is not offered
        // for despawn again straight away.
        event.getEntity().setTicksLived(1);
    }

    @EventHandler
    public void onItemMerge(ItemMergeEvent event) {
        ItemStack i1 = event.getEntity().getItemStack();
        ItemStack i2 = event.getTarget().getItemStack();

        // Either side blocks the merge, so a relic stack never absorbs or is absorbed into another
        // dropped stack.
        if (isRelicItem(i1) || isRelicItem(i2)) {
            event.setCancelled(true);
        }
    }

    // ── PROTEÇÃO BIGORNA ────────────────────────────────────────
    @EventHandler
    public void onAnvilPrepare(PrepareAnvilEvent event) {
        AnvilInventory inv = event.getInventory();
        ItemStack slot0 = inv.getItem(0);
        ItemStack slot1 = inv.getItem(1);
        if (isRelicItem(slot0) || isRelicItem(slot1)) {
            // A null result leaves the output slot empty, so a relic can be neither combined nor
            // renamed; renaming could drop the prefix the detector relies on.
            event.setResult(null);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onInventoryClick(InventoryClickEvent event) {
        if (event.getInventory().getType() != InventoryType.ANVIL
                && event.getInventory().getType() != InventoryType.ENCHANTING
                && event.getInventory().getType() != InventoryType.GRINDSTONE
                && event.getInventory().getType() != InventoryType.SMITHING) return;

        ItemStack cursor = event.getCursor();
        ItemStack current = event.getCurrentItem();

        // The cursor covers placing a relic into the station. The current item covers clicking or
        // shift-clicking one that is already in a slot.
        if (isRelicItem(cursor) || isRelicItem(current)) {
            event.setCancelled(true);
        }
    }

    // ── DETECTOR ────────────────────────────────────────────────
    public static boolean isRelicItem(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        if (!meta.hasDisplayName()) return false;
        // For example, the ocean relic's name stripped of colour reads "Relíquia do Oceano", which
        // passes the prefix test.
        String nome = ChatColor.stripColor(meta.getDisplayName());
        return nome.startsWith("Relíquia");
    }
}
