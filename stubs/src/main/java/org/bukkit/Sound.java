// Stand-in for the Bukkit server API: sound kinds (the stand-in plays none).
package org.bukkit;

public enum Sound { ENTITY_WARDEN_SONIC_BOOM, ENTITY_WARDEN_SONIC_CHARGE, ITEM_TOTEM_USE }
