// Stand-in for the Bukkit server API: the server console; what it is sent is printed uncoloured.
package org.bukkit.command;

import org.bukkit.ChatColor;
import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
    private final Server server;

    public ConsoleCommandSender(Server server) { this.server = server; }

    @Override public void sendMessage(String message) { server.print(ChatColor.stripColor(message)); }
    @Override public boolean isOp() { return true; }
    @Override public String getName() { return "CONSOLE"; }
}
