// Stand-in for the Bukkit server API: the server (not a Minecraft server): three worlds, the
// players, the plugins, the scheduler and the console. What the console is sent is printed and kept.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File root;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    /** Every player ever seen, online or not. */
    private final Map<UUID, Player> players = new LinkedHashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender(this);
    private final List<String> consoleLog = new ArrayList<>();

    /** Plugins keep their data under root/plugins/; console lines go to out, when not null. */
    public Server(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        worlds.put("world", new World("world", World.Environment.NORMAL));
        worlds.put("world_nether", new World("world_nether", World.Environment.NETHER));
        worlds.put("world_the_end", new World("world_the_end", World.Environment.THE_END));
        Bukkit.setServer(this);
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public World getWorld(String name) { return worlds.get(name); }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public List<String> getConsoleLog() { return consoleLog; }

    public void print(String line) {
        consoleLog.add(line);
        if (out != null) out.println(line);
    }

    /** Reads plugin.yml from the jar, then as loadPlugin(ClassLoader). */
    public JavaPlugin loadPlugin(File jar) throws IOException {
        return loadPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()));
    }

    /** Creates the main class that plugin.yml names, with its commands and data folder; not enabled yet. */
    public JavaPlugin loadPlugin(ClassLoader loader) {
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IllegalArgumentException("plugin.yml not found");
            Map<String, Object> yml = new Yaml().load(in);
            String name = (String) yml.get("name");
            Map<String, PluginCommand> commands = new LinkedHashMap<>();
            Object declared = yml.get("commands");
            if (declared instanceof Map<?, ?> map) {
                map.forEach((cmd, opts) -> commands.put(String.valueOf(cmd), new PluginCommand(String.valueOf(cmd),
                        opts instanceof Map<?, ?> o && o.get("usage") != null ? String.valueOf(o.get("usage")) : null)));
            }
            JavaPlugin plugin = Class.forName((String) yml.get("main"), true, loader)
                    .asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
            plugin.init(this, name, new File(root, "plugins/" + name), commands, loader);
            pluginManager.addPlugin(plugin);
            return plugin;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create the plugin's main class", e);
        }
    }

    /** A new online player at the spawn of "world"; fires PlayerJoinEvent. */
    public Player addPlayer(String name) {
        Player player = new Player(name, new Location(getWorld("world"), 0.5, 64, 0.5));
        players.put(player.getUniqueId(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** Fires PlayerQuitEvent, then takes the player out of the world. */
    public void removePlayer(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        player.setOnline(false);
        player.remove();
    }

    /** The same player online again, with what it had, as a server loads it; fires PlayerJoinEvent. */
    public void rejoinPlayer(Player player) {
        player.setOnline(true);
        player.getWorld().getEntities().add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    public List<Player> getOnlinePlayers() {
        return players.values().stream().filter(Player::isOnline).toList();
    }

    public Player getPlayer(UUID id) {
        Player p = players.get(id);
        return p != null && p.isOnline() ? p : null;
    }

    public Player getPlayerExact(String name) {
        return getOnlinePlayers().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player known = players.get(id);
        return known != null ? known : new OfflinePlayer() {
            @Override public String getName() { return null; }
            @Override public UUID getUniqueId() { return id; }
        };
    }

    public Entity getEntity(UUID id) {
        for (World w : worlds.values()) {
            for (Entity e : w.getEntities()) if (e.getUniqueId().equals(id)) return e;
        }
        return null;
    }

    public Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(InventoryType.CHEST, size, title);
    }

    /** Sends to every online player and the console; returns how many players got it. */
    public int broadcastMessage(String message) {
        List<Player> online = getOnlinePlayers();
        online.forEach(p -> p.sendMessage(message));
        console.sendMessage(message);
        return online.size();
    }

    /** "label args..." (a leading / is allowed); false when no enabled plugin declares the label. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] parts = line.replaceFirst("^/", "").trim().split(" +");
        PluginCommand command = findCommand(parts[0]);
        return command != null && command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    /** The completions for the last word of a partly typed line ("relics give "). */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] parts = line.replaceFirst("^/", "").split(" ", -1);
        PluginCommand command = findCommand(parts[0]);
        return command == null ? List.of() : command.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    private PluginCommand findCommand(String label) {
        for (JavaPlugin p : pluginManager.getEnabledPlugins()) {
            PluginCommand c = p.getCommand(label.toLowerCase());
            if (c != null) return c;
        }
        return null;
    }

    /** Advances the given number of ticks: potion effects wear off, then due tasks run. */
    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            for (World w : worlds.values()) {
                for (Entity e : new ArrayList<>(w.getEntities())) if (e instanceof LivingEntity l) l.tickEffects();
            }
            scheduler.tick();
        }
    }
}
