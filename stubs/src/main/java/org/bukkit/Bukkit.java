// Stand-in for the Bukkit server API: static access to the running server.
package org.bukkit;

import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    private Bukkit() { }

    public static Server getServer() { return server; }
    /** The stand-in lets a new server replace the last one. */
    public static void setServer(Server s) { server = s; }
    public static PluginManager getPluginManager() { return server.getPluginManager(); }
    public static BukkitScheduler getScheduler() { return server.getScheduler(); }
    /**
     * This stub returns a List, while Bukkit's getOnlinePlayers returns a Collection<? extends
     * Player>.
     */
    public static List<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
    public static Player getPlayer(UUID id) { return server.getPlayer(id); }
    public static Player getPlayerExact(String name) { return server.getPlayerExact(name); }
    public static OfflinePlayer getOfflinePlayer(UUID id) { return server.getOfflinePlayer(id); }
    public static Entity getEntity(UUID id) { return server.getEntity(id); }
    public static Inventory createInventory(Object holder, int size, String title) { return server.createInventory(holder, size, title); }
    public static int broadcastMessage(String message) { return server.broadcastMessage(message); }
}
