/*
 * Guards the relics menu, recognised by its view title equalling RelicsManager.GUI_TITLE. Clicks
 * on empty or meta-less slots, and on the two decorative items, are cancelled. Clicks on any other
 * item with meta go through, so relics can be taken out. Drags that touch the menu's own slots are
 * cancelled whole.
 */
package com.obrovia.plugin.listeners;

import com.obrovia.plugin.RelicsPlugin;
import com.obrovia.plugin.managers.RelicsManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.ItemStack;

public class RelicsGUIListener implements Listener {

    private final RelicsPlugin plugin;

    public RelicsGUIListener(RelicsPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!event.getView().getTitle().equals(RelicsManager.GUI_TITLE)) return;

        if (!(event.getWhoClicked() instanceof Player)) return;

        ItemStack clicked = event.getCurrentItem();
        // This also catches clicks on empty slots, so nothing can be placed into an empty menu
        // slot by clicking.
        if (clicked == null || !clicked.hasItemMeta()) {
            event.setCancelled(true);
            return;
        }

        String nome = clicked.getItemMeta().getDisplayName();

        // Só os itens decorativos ficam presos; as relíquias podem ser retiradas
        if (nome.equals("§5§l✦ Irmandade ✦") || nome.equals("§6§l✦ Relíquias da Irmandade ✦")) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {
        if (!event.getView().getTitle().equals(RelicsManager.GUI_TITLE)) return;
        for (int slot : event.getRawSlots()) {
            // Raw slots below GUI_SIZE belong to the menu, since raw numbering starts with the top
            // inventory; a drag spanning even one of them is cancelled.
            if (slot < RelicsManager.GUI_SIZE) {
                event.setCancelled(true);
                return;
            }
        }
    }
}
