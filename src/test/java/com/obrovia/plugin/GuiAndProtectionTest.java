package com.obrovia.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.event.entity.ItemMergeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class GuiAndProtectionTest extends PluginTestBase {

    private InventoryView abrirGui() {
        Player op = jogador("Admin", true);
        comando(op, "relics");
        return op.getOpenInventory();
    }

    private boolean clicar(InventoryView view, int slot, ItemStack cursor) {
        InventoryClickEvent e = new InventoryClickEvent(view, slot, cursor);
        evento(e);
        return e.isCancelled();
    }

    private boolean arrastar(InventoryView view, Integer... slots) {
        InventoryDragEvent e = new InventoryDragEvent(view, Set.of(slots));
        evento(e);
        return e.isCancelled();
    }

    @Test
    void guiLetsRelicsOutAndCancelsEmptySlotsAndDragsIntoIt() {
        InventoryView gui = abrirGui();
        assertFalse(clicar(gui, 0, null));
        assertTrue(clicar(gui, 20, null));
        assertTrue(arrastar(gui, 5, 40));
        assertFalse(arrastar(gui, 40, 41));
    }

    @Test
    void droppedRelicTakesNoDamageNeverDespawnsNorMerges() {
        Location chao = new Location(mundo, 3, 64, 3);
        Item relic = new Item(chao, relic("reliquia_do_fim"));
        Item pedra = new Item(chao, new ItemStack(Material.STONE));

        EntityDamageEvent dano = new EntityDamageEvent(relic, 5);
        evento(dano);
        assertTrue(dano.isCancelled());

        relic.setTicksLived(6000);
        ItemDespawnEvent despawn = new ItemDespawnEvent(relic);
        evento(despawn);
        assertTrue(despawn.isCancelled());
        assertEquals(1, relic.getTicksLived());

        ItemMergeEvent merge = new ItemMergeEvent(pedra, relic);
        evento(merge);
        assertTrue(merge.isCancelled());

        ItemDespawnEvent despawnPedra = new ItemDespawnEvent(pedra);
        evento(despawnPedra);
        assertFalse(despawnPedra.isCancelled());
    }

    @Test
    void anvilGivesNoResultForARelicAndWorkstationsRefuseRelicClicks() {
        Player p = jogador("Ferreiro", false);
        AnvilInventory bigorna = new AnvilInventory();
        bigorna.setItem(0, relic("reliquia_do_guerreiro"));
        InventoryView anvil = new InventoryView(p, bigorna);
        PrepareAnvilEvent preparo = new PrepareAnvilEvent(anvil, new ItemStack(Material.NETHERITE_SWORD));
        evento(preparo);
        assertNull(preparo.getResult());
        assertTrue(clicar(anvil, 0, null));

        InventoryView mesa = new InventoryView(p, new Inventory(InventoryType.ENCHANTING, 2, "Enchant"));
        assertTrue(clicar(mesa, 0, relic("reliquia_do_guerreiro")));
        assertFalse(clicar(mesa, 0, new ItemStack(Material.DIAMOND)));

        InventoryView bau = new InventoryView(p, new Inventory(InventoryType.CHEST, 27, "Baú"));
        assertFalse(clicar(bau, 0, relic("reliquia_do_guerreiro")));
    }
}
