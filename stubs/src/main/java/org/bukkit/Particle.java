// Stand-in for the Bukkit server API: particle kinds (the stand-in draws none).
package org.bukkit;

public enum Particle { PORTAL, SCULK_SOUL, SONIC_BOOM, SCULK_CHARGE_POP, TOTEM_OF_UNDYING, SPLASH }
