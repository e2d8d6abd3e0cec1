package com.obrovia.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import com.obrovia.plugin.expurgo.ExpurgoManager;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ExpurgoTest extends PluginTestBase {

    private static final long DIA_MS = 24 * 60 * 60 * 1000L;

    private ExpurgoManager expurgo() {
        return plugin.getExpurgoManager();
    }

    /** Drops a Nether Star at (5, 64, 5) and lets 5 ticks pass; fire there when noFogo. */
    private Item soltarEstrela(Player p, boolean noFogo) {
        mundo.getBlockAt(5, 64, 5).setType(noFogo ? Material.FIRE : Material.AIR);
        Item estrela = new Item(new Location(mundo, 5.5, 64, 5.5), new ItemStack(Material.NETHER_STAR));
        evento(new PlayerDropItemEvent(p, estrela));
        server.tick(5);
        return estrela;
    }

    private Player iniciar() {
        Player op = jogador("Admin", true);
        soltarEstrela(op, true);
        return op;
    }

    private void matar(Player assassino, Player vitima) {
        vitima.setHealth(20);
        vitima.damage(100, assassino);
    }

    private void console(String linha) {
        comando(server.getConsoleSender(), linha);
    }

    @Test
    void starInFireStartsA24HourExpurgoAndASecondOneExtendsIt() {
        Player p = jogador("Sacerdote", false);
        Item estrela = soltarEstrela(p, true);
        server.tick(40);
        assertTrue(expurgo().isAtivo());
        assertFalse(estrela.isValid());
        assertTrue(expurgo().getTempoRestanteExpurgoMs() > DIA_MS - 60_000);
        assertTrue(p.getTitles().get(0).contains("DIA DO EXPURGO"));
        assertEquals(0, contar(p, "prolongado"));

        soltarEstrela(p, true);
        server.tick(40);
        assertTrue(expurgo().getTempoRestanteExpurgoMs() > 2 * DIA_MS - 60_000);
        assertEquals(1, contar(p, "prolongado"));
    }

    @Test
    void starOutsideFireStartsNothingAndDuringTheCooldownTellsTheTimeLeft() {
        Player p = jogador("Sacerdote", true);
        Item estrela = soltarEstrela(p, false);
        estrela.remove();
        server.tick(60);
        assertFalse(expurgo().isAtivo());

        soltarEstrela(p, true);
        comando(p, "expurgo stop");
        soltarEstrela(p, true);
        assertFalse(expurgo().isAtivo());
        assertTrue(p.getMessages().stream().anyMatch(m -> m.contains("período de recuperação")
                && m.contains("Tempo restante: §e")));
    }

    @Test
    void enderChestsAreSealedWhileItRuns() {
        Player p = jogador("Minerador", false);
        Inventory ender = new Inventory(InventoryType.ENDER_CHEST, 27, "Ender Chest");
        assertNotNull(p.openInventory(ender));

        iniciar();
        assertNull(p.openInventory(ender));
        assertEquals("§c⚠ §fOs Ender Chests estão selados durante o Expurgo.", ultima(p));
    }

    @Test
    void killsScoreOnePointUpToTwoPerVictim() {
        Player assassino = jogador("Assassino", false);
        Player vitima = jogador("Vitima", false);
        matar(assassino, vitima);
        assertEquals(0, expurgo().getTotalPontos(assassino.getUniqueId()));

        iniciar();
        matar(assassino, vitima);
        assertEquals("§a+1 ponto §fdo Expurgo! Total: §e1", ultima(assassino));
        matar(assassino, vitima);
        matar(assassino, vitima);
        assertEquals(2, expurgo().getTotalPontos(assassino.getUniqueId()));
        assertTrue(ultima(assassino).contains("já concedeu o máximo"));
    }

    @Test
    void topListsTheTenBestOrSaysNoKills() {
        console("expurgo top");
        assertTrue(server.getConsoleLog().contains("Nenhuma kill registrada ainda."));

        iniciar();
        Player vitima = jogador("Vitima", false);
        for (int i = 1; i <= 11; i++) matar(jogador("Jogador" + i, false), vitima);
        Player lider = jogador("Lider", false);
        matar(lider, vitima);
        matar(lider, vitima);

        int antes = server.getConsoleLog().size();
        console("expurgo top");
        List<String> linhas = server.getConsoleLog().subList(antes, server.getConsoleLog().size());
        assertEquals(11, linhas.size());
        assertEquals("1° Lider - 2 pontos", linhas.get(1));
    }

    @Test
    void statsShowsThePlayersPointsPerVictimAndRefusesTheConsole() {
        iniciar();
        Player assassino = jogador("Assassino", false);
        matar(assassino, jogador("Vitima", false));
        comando(assassino, "expurgo stats");
        assertTrue(assassino.getMessages().contains("§7Pontos totais: §a1"));
        assertEquals("§fVitima: §e1/2", ultima(assassino));

        console("expurgo stats");
        assertTrue(server.getConsoleLog().contains("Apenas jogadores podem ver suas stats."));
    }

    @Test
    void stopEndsItWithACooldownAsLongAsItLastedAndResetClearsIt() {
        Player op = iniciar();
        soltarEstrela(op, true);
        Player cheio = jogador("Cheio", false);
        matar(cheio, jogador("Vitima", false));
        for (int i = 0; i < 36; i++) cheio.getInventory().setItem(i, new ItemStack(Material.STONE));
        comando(op, "expurgo stop");
        assertFalse(expurgo().isAtivo());
        assertEquals(1, cheio.getNearbyEntities(1, 1, 1).stream().filter(Item.class::isInstance).count());
        assertTrue(contar(op, "encerrado manualmente por um administrador") == 1);
        assertTrue(expurgo().getTempoRestanteCooldownMs() > 2 * DIA_MS - 60_000);

        comando(op, "expurgo resetcooldown");
        assertFalse(expurgo().isEmCooldown());
        assertTrue(ultima(op).contains("Cooldown do Expurgo resetado"));
        soltarEstrela(op, true);
        assertTrue(expurgo().isAtivo());
    }

    @Test
    void pauseFreezesTimeAndScoringAndResumeRestoresBoth() throws InterruptedException {
        Player op = iniciar();
        Player assassino = jogador("Assassino", false);
        Player vitima = jogador("Vitima", false);
        comando(op, "expurgo pause");
        assertTrue(expurgo().isPausado());
        long congelado = expurgo().getTempoRestanteExpurgoMs();
        Thread.sleep(20);
        assertEquals(congelado, expurgo().getTempoRestanteExpurgoMs());
        matar(assassino, vitima);
        assertEquals(0, expurgo().getTotalPontos(assassino.getUniqueId()));

        comando(op, "expurgo resume");
        assertFalse(expurgo().isPausado());
        matar(assassino, vitima);
        assertEquals(1, expurgo().getTotalPontos(assassino.getUniqueId()));
    }

    @Test
    void wrongStateAnswersWithAMessage() {
        Player op = jogador("Admin", true);
        comando(op, "expurgo pause");
        assertEquals("§cNão há nenhum Expurgo ativo.", ultima(op));
        comando(op, "expurgo resetcooldown");
        assertEquals("§cO Expurgo não está em cooldown.", ultima(op));
        soltarEstrela(op, true);
        comando(op, "expurgo resume");
        assertEquals("§cO Expurgo não está pausado.", ultima(op));
        comando(op, "expurgo pause");
        comando(op, "expurgo pause");
        assertTrue(ultima(op).contains("já está pausado"));
    }

    @Test
    void endByTimeRewardsTheOnlineWinnerThenAnnouncesTheEndOfTheCooldown() throws Exception {
        Player vencedor = jogador("Campeao", false);
        escreverEstado("ativo: true\nfimExpurgoMs: " + (System.currentTimeMillis() + 800)
                + "\nduracaoTotalMs: 800\npontos:\n  " + vencedor.getUniqueId() + ":\n    "
                + jogador("Vitima", false).getUniqueId() + ": 2\n");
        assertTrue(expurgo().isAtivo());

        Thread.sleep(850);
        server.tick(20);
        assertFalse(expurgo().isAtivo());
        assertTrue(vencedor.getMessages().contains("§6§l🏆 §fVencedor: §eCampeao §7| §fPontos: §e2"));
        assertEquals(1, contar(vencedor, "§6✦ §fRecompensa recebida: §e"));
        assertEquals(1, Arrays.stream(vencedor.getInventory().getContents()).filter(Objects::nonNull).count());
        assertTrue(expurgo().isEmCooldown());

        Thread.sleep(850);
        server.tick(20);
        assertFalse(expurgo().isEmCooldown());
        assertEquals("§a✦ §fO Expurgo está disponível novamente!", ultima(vencedor));
    }

    @Test
    void stateSurvivesARestartButAnExpurgoThatEndedWhileOffIsDropped() throws IOException {
        Player op = iniciar();
        Player assassino = jogador("Assassino", false);
        matar(assassino, jogador("Vitima", false));
        comando(op, "expurgo pause");
        long congelado = expurgo().getTempoRestanteExpurgoMs();

        reiniciarPlugin();
        assertTrue(expurgo().isAtivo());
        assertTrue(expurgo().isPausado());
        assertEquals(congelado, expurgo().getTempoRestanteExpurgoMs());
        assertEquals(1, expurgo().getTotalPontos(assassino.getUniqueId()));

        escreverEstado("ativo: true\nfimExpurgoMs: " + (System.currentTimeMillis() - 1000) + "\n");
        assertFalse(expurgo().isAtivo());
    }

    @Test
    void wrongUseShowsTheUsageAndNonOpsAreRefused() {
        Player p = jogador("Comum", false);
        comando(p, "expurgo");
        assertEquals("§cUso: /expurgo <top|stats|stop|pause|resume>", ultima(p));
        comando(p, "expurgo dançar");
        assertEquals("§cUso: /expurgo <top|stats|stop|pause|resume|resetcooldown>", ultima(p));
        for (String sub : List.of("stop", "pause", "resume", "resetcooldown")) {
            comando(p, "expurgo " + sub);
            assertTrue(ultima(p).startsWith("§cApenas OPs podem"), sub);
        }
        assertEquals(List.of("top", "stats", "stop", "pause", "resume", "resetcooldown"),
                server.tabComplete(p, "expurgo "));
    }

    /** Writes expurgo.yml and restarts the plugin on it. */
    private void escreverEstado(String yml) throws IOException {
        server.getPluginManager().disablePlugin(plugin);
        Files.writeString(new File(pasta, "plugins/RelicsPlugin/expurgo.yml").toPath(), yml);
        carregarPlugin();
    }
}
