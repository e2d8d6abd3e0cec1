// Stand-in for the Bukkit server API: the hands and armour slots.
package org.bukkit.inventory;

public enum EquipmentSlot { HAND, OFF_HAND, HEAD, CHEST, LEGS, FEET }
