// Stand-in for the Bukkit server API: a player the server may know only by UUID.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    /** Null when the server never saw a player with this UUID. */
    String getName();
    UUID getUniqueId();
}
