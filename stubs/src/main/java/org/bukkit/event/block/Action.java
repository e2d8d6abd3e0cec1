// Stand-in for the Bukkit server API: what kind of click a PlayerInteractEvent is.
package org.bukkit.event.block;

public enum Action { RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK }
