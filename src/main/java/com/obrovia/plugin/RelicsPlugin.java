/*
 * Bukkit entry point that, on enable, stores a static self reference, writes the default config,
 * builds the relics and Expurgo managers, binds the /relics and /expurgo executors and tab
 * completers, and registers every event listener under this plugin. The managers must exist before
 * the commands and listeners are built, because several of those receive a manager or look it up
 * through this class. Apart from logging, disabling does nothing.
 */
package com.obrovia.plugin;

import com.obrovia.plugin.commands.RelicsCommand;
import com.obrovia.plugin.expurgo.ExpurgoCommand;
import com.obrovia.plugin.expurgo.ExpurgoListener;
import com.obrovia.plugin.expurgo.ExpurgoManager;
import com.obrovia.plugin.listeners.AlquimiaListener;
import com.obrovia.plugin.listeners.CacadorListener;
import com.obrovia.plugin.listeners.DragaoListener;
import com.obrovia.plugin.listeners.EspiaoListener;
import com.obrovia.plugin.listeners.FazendeiroListener;
import com.obrovia.plugin.listeners.FimListener;
import com.obrovia.plugin.listeners.GladiadorListener;
import com.obrovia.plugin.listeners.GuardiaoListener;
import com.obrovia.plugin.listeners.GuerreiroListener;
import com.obrovia.plugin.listeners.ImortalidadeListener;
import com.obrovia.plugin.listeners.InvasorListener;
import com.obrovia.plugin.listeners.InvisibilidadeListener;
import com.obrovia.plugin.listeners.MineradorListener;
import com.obrovia.plugin.listeners.NetherRelicListener;
import com.obrovia.plugin.listeners.OceanoListener;
import com.obrovia.plugin.listeners.RelicItemProtectionListener;
import com.obrovia.plugin.listeners.RelicsGUIListener;
import com.obrovia.plugin.listeners.ZeusListener;
import com.obrovia.plugin.managers.RelicsManager;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class RelicsPlugin extends JavaPlugin {

    /**
     * Set only in onEnable, so getInstance returns null if it is called before the plugin has been
     * enabled.
     */
    private static RelicsPlugin instance;
    private RelicsManager relicsManager;
    private ExpurgoManager expurgoManager;

    @Override
    public void onEnable() {
        instance = this;
        // Copies the bundled config.yml into the data folder only when no file is there yet, so an
        // existing config is never overwritten.
        saveDefaultConfig();

        relicsManager = new RelicsManager(this);
        // Built before ExpurgoCommand and ExpurgoListener, which take this field's value directly;
        // moving this line below them would hand them null.
        expurgoManager = new ExpurgoManager(this);

        // Comando principal /relics
        RelicsCommand rc = new RelicsCommand(this);
        // Both commands must be declared in the plugin descriptor, since getCommand returns null
        // for an undeclared name and the chained call would then throw.
        getCommand("relics").setExecutor(rc);
        getCommand("relics").setTabCompleter(rc);

        // Comando /expurgo
        ExpurgoCommand ec = new ExpurgoCommand(expurgoManager);
        getCommand("expurgo").setExecutor(ec);
        getCommand("expurgo").setTabCompleter(ec);

        // Listeners base
        reg(new RelicsGUIListener(this));
        reg(new RelicItemProtectionListener());

        // Listeners de cada relíquia
        reg(new GuerreiroListener());
        reg(new MineradorListener(this));
        reg(new OceanoListener(this));
        reg(new FimListener(this));
        reg(new FazendeiroListener(this));
        reg(new InvasorListener(this));
        reg(new AlquimiaListener(this));
        reg(new NetherRelicListener(this));
        reg(new CacadorListener(this));
        reg(new DragaoListener());
        reg(new GuardiaoListener());
        reg(new ZeusListener());
        reg(new EspiaoListener(this));
        reg(new ImortalidadeListener(this));
        reg(new InvisibilidadeListener(this));
        reg(new GladiadorListener());

        // Listener do Expurgo
        reg(new ExpurgoListener(this, expurgoManager));

        getLogger().info("╔══════════════════════════════════╗");
        getLogger().info("║  Relíquias da Irmandade - ON!    ║");
        getLogger().info("║  15 relíquias + Expurgo ativos   ║");
        getLogger().info("╚══════════════════════════════════╝");
    }

    private void reg(Listener l) {
        getServer().getPluginManager().registerEvents(l, this);
    }

    @Override
    public void onDisable() {
        // Nothing is saved or cancelled here; shutdown only writes this log line.
        getLogger().info("Relíquias da Irmandade desativado.");
    }

    public static RelicsPlugin getInstance()       { return instance; }
    public RelicsManager getRelicsManager()        { return relicsManager; }
    public ExpurgoManager getExpurgoManager()      { return expurgoManager; }
}
