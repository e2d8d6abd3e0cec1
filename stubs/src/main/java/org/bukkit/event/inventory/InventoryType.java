// Stand-in for the Bukkit server API: the kinds of inventory.
package org.bukkit.event.inventory;

public enum InventoryType { CHEST, ENDER_CHEST, ANVIL, ENCHANTING, GRINDSTONE, SMITHING, PLAYER }
