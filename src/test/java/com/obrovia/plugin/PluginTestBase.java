package com.obrovia.plugin;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the Bukkit stand-in in a temporary folder and loads the plugin the way a server does:
 * plugin.yml from the class path, then onEnable.
 */
abstract class PluginTestBase {

    @TempDir
    File pasta;
    Server server;
    RelicsPlugin plugin;
    World mundo;

    @BeforeEach
    void iniciarServidor() {
        server = new Server(pasta, null);
        mundo = server.getWorld("world");
        carregarPlugin();
    }

    @AfterEach
    void pararServidor() {
        server.getPluginManager().disablePlugin(plugin);
    }

    void carregarPlugin() {
        plugin = (RelicsPlugin) server.loadPlugin(getClass().getClassLoader());
        server.getPluginManager().enablePlugin(plugin);
    }

    /** Disable, then a new plugin instance enabled on the same data folder. */
    void reiniciarPlugin() {
        server.getPluginManager().disablePlugin(plugin);
        carregarPlugin();
    }

    Player jogador(String nome, boolean op) {
        Player p = server.addPlayer(nome);
        p.setOp(op);
        return p;
    }

    ItemStack relic(String id) {
        return plugin.getRelicsManager().buildRelicItem(id);
    }

    LivingEntity mob(double x, double z) {
        return new LivingEntity(new Location(mundo, x, 64, z));
    }

    void evento(Event e) {
        server.getPluginManager().callEvent(e);
    }

    void comando(org.bukkit.command.CommandSender quem, String linha) {
        server.dispatchCommand(quem, linha);
    }

    /** Right-click in the air with the main hand; true when the plugin cancelled it. */
    boolean clicarDireito(Player p) {
        PlayerInteractEvent e = new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, EquipmentSlot.HAND);
        evento(e);
        return e.isCancelled();
    }

    static String ultima(Player p) {
        return p.getMessages().isEmpty() ? "" : p.getMessages().get(p.getMessages().size() - 1);
    }

    static long contar(Player p, String trecho) {
        return p.getMessages().stream().filter(m -> m.contains(trecho)).count();
    }
}
