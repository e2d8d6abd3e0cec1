// Stand-in for the Bukkit server API: the base of a plugin's main class, set up by the server
// from plugin.yml before onEnable.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
    private Server server;
    private String name;
    private File dataFolder;
    private Logger logger;
    private Map<String, PluginCommand> commands;
    private ClassLoader loader;

    /** Called once by the server, right after it creates the plugin. */
    public final void init(Server server, String name, File dataFolder, Map<String, PluginCommand> commands,
                           ClassLoader loader) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        this.commands = commands;
        this.loader = loader;
        this.logger = new Logger(name, null) {
            @Override
            public void log(LogRecord r) { server.print("[" + r.getLevel() + "] [" + name + "] " + r.getMessage()); }
        };
    }

    public void onEnable() { }
    public void onDisable() { }

    public Server getServer() { return server; }
    public String getName() { return name; }
    public File getDataFolder() { return dataFolder; }
    public Logger getLogger() { return logger; }

    /** A command that plugin.yml declares, null for any other name. */
    public PluginCommand getCommand(String name) { return commands.get(name); }

    /** Copies the config.yml inside the plugin into the data folder, unless one is there already. */
    public void saveDefaultConfig() {
        File config = new File(dataFolder, "config.yml");
        if (config.exists()) return;
        try (InputStream in = loader.getResourceAsStream("config.yml")) {
            if (in == null) throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found");
            dataFolder.mkdirs();
            Files.copy(in, config.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
