package com.obrovia.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class StartAndRelicsCommandTest extends PluginTestBase {

    @Test
    void startLoadsRelicsWritesFilesAndRegistersCommands() {
        // getConsoleLog is a List, so contains needs one logged line equal to the whole text,
        // level and plugin tag included, not a substring.
        assertTrue(server.getConsoleLog().contains("[INFO] [RelicsPlugin] Carregadas 16 relíquias."));
        assertTrue(new File(pasta, "plugins/RelicsPlugin/config.yml").isFile());
        assertTrue(new File(pasta, "plugins/RelicsPlugin/expurgo.yml").isFile());
        // dispatchCommand is true only when an enabled plugin declares the label and its executor
        // returns true, so these two calls show that both labels are registered.
        assertTrue(server.dispatchCommand(server.getConsoleSender(), "relics give"));
        assertTrue(server.dispatchCommand(server.getConsoleSender(), "expurgo top"));

        server.getPluginManager().disablePlugin(plugin);
        assertTrue(server.getConsoleLog().contains("[INFO] [RelicsPlugin] Relíquias da Irmandade desativado."));
    }

    @Test
    void relicsOpensTheGuiWithEveryRelicForAnOp() {
        Player op = jogador("Admin", true);
        comando(op, "relics");

        Inventory gui = op.getOpenInventory().getTopInventory();
        assertEquals("§5§lRelíquias", op.getOpenInventory().getTitle());
        // 27 slots is three rows of nine.
        assertEquals(27, gui.getSize());
        assertEquals(ChatColor.YELLOW + "§lRelíquia de Zeus", gui.getItem(2).getItemMeta().getDisplayName());
        // Exactly 16 of the 27 slots are filled, which matches the count in the startup log line.
        long relics = Arrays.stream(gui.getContents()).filter(Objects::nonNull).count();
        assertEquals(16, relics);
        assertNull(gui.getItem(16));
    }

    @Test
    void relicsRefusesNonOpsAndTheConsole() {
        Player p = jogador("Comum", false);
        comando(p, "relics");
        assertEquals("§cApenas OPs podem usar este comando.", ultima(p));
        // No menu was opened for the non-op, so the open inventory is still null.
        assertNull(p.getOpenInventory());

        comando(server.getConsoleSender(), "relics");
        assertTrue(server.getConsoleLog().contains("Apenas jogadores podem abrir o menu das relíquias."));
    }

    @Test
    void giveHandsTheRelicToTheNamedPlayer() {
        Player op = jogador("Admin", true);
        Player alvo = jogador("Bob", false);
        comando(op, "relics give Bob reliquia_do_espiao");

        // Bob starts with an empty inventory, so the given relic is expected in slot 0.
        ItemStack dado = alvo.getInventory().getItem(0);
        assertEquals(ChatColor.DARK_GRAY + "§lRelíquia do Espião", dado.getItemMeta().getDisplayName());
    }

    @Test
    void giveWithUnknownPlayerIdOrMissingArgumentsGivesNothing() {
        Player op = jogador("Admin", true);
        comando(op, "relics give Ninguem reliquia_do_espiao");
        assertEquals("§cJogador não encontrado: §eNinguem", ultima(op));
        comando(op, "relics give Admin reliquia_falsa");
        assertEquals("§cRelíquia desconhecida: §ereliquia_falsa", ultima(op));
        comando(op, "relics give Admin");
        assertEquals("§cUso: /relics [give <jogador> <id>]", ultima(op));
        // The second attempt targets Admin himself, so an unknown id must not hand over any
        // fallback item either.
        assertTrue(Arrays.stream(op.getInventory().getContents()).allMatch(Objects::isNull));
    }

    @Test
    void tabCompletionOffersGiveThenPlayersThenRelicIds() {
        Player op = jogador("Admin", true);
        // tabComplete splits with limit -1, so a trailing space leaves an empty last word: "relics
        // " gives args [""], and completion is for the first argument.
        assertEquals(List.of("give"), server.tabComplete(op, "relics "));
        // Only Admin is online, so only his name is offered.
        assertEquals(List.of("Admin"), server.tabComplete(op, "relics give "));
        List<String> ids = server.tabComplete(op, "relics give Admin ");
        assertEquals(16, ids.size());
        assertTrue(ids.contains("reliquia_do_gladiador"));
    }
}
