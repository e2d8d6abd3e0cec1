/*
 * When a player right-clicks with the relic in the main hand, it shrinks them to one tenth of
 * normal size for 5 minutes, with a 12-minute per-player cooldown. A delayed task sets the scale
 * back to 1.0. If the player is offline at that moment, their id goes into aRestaurar and onJoin
 * restores them on their next join.
 */
package com.obrovia.plugin.listeners;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class EspiaoListener implements Listener {

    private static final String RELIC_NAME = ChatColor.DARK_GRAY + "§lRelíquia do Espião";
    private final JavaPlugin plugin;
    private final Map<UUID, Long> cooldowns = new HashMap<>();
    private static final long COOLDOWN_MS = 720_000L;
    private static final int DURACAO_TICKS = 6000; // 5 minutos em ticks
    /**
     * Players who were offline when their 5 minutes ended; they get their size back on joining.
     */
    private final Set<UUID> aRestaurar = new HashSet<>();

    public EspiaoListener(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // evita processar segunda mão
        if (event.getHand() != EquipmentSlot.HAND) return;

        if (event.getAction() != Action.RIGHT_CLICK_AIR &&
            event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();
        if (!isEspiaoRelic(item)) return;

        event.setCancelled(true);

        UUID uuid = player.getUniqueId();
        long agora = System.currentTimeMillis();

        if (cooldowns.containsKey(uuid) && (agora - cooldowns.get(uuid)) < COOLDOWN_MS) {
            long r = COOLDOWN_MS - (agora - cooldowns.get(uuid));
            // Example: 125 000 ms left gives 2 minutes and 125000 % 60000 / 1000 = 5 seconds.
            long min = r / 60000;
            long seg = (r % 60000) / 1000;
            player.sendMessage(ChatColor.DARK_GRAY + "✦ " + ChatColor.GRAY +
                    "Cooldown: " + min + "min " + seg + "s");
            return;
        }

        cooldowns.put(uuid, agora);
        // 14 400 ticks is 12 minutes, matching COOLDOWN_MS.
        player.setCooldown(Material.COOKIE, 14400); // 12min visual

        setScale(player, 0.1);
        player.sendMessage(ChatColor.DARK_GRAY + "✦ " + ChatColor.GRAY + "Você encolheu por 5 minutos!");

        new BukkitRunnable() {
            @Override
            public void run() {
                // The player online now, who may have joined again since the click.
                Player atual = Bukkit.getPlayer(uuid);
                // The attribute of an offline player is not changed here, so the reset waits for
                // onJoin.
                if (atual == null) { aRestaurar.add(uuid); return; }
                setScale(atual, 1.0);
                atual.sendMessage(ChatColor.DARK_GRAY + "✦ " + ChatColor.GRAY + "Você voltou ao tamanho normal.");
            }
        }.runTaskLater(plugin, DURACAO_TICKS);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // remove returns true only for a pending reset, so other joins leave scale alone and each
        // reset happens once.
        if (aRestaurar.remove(event.getPlayer().getUniqueId())) setScale(event.getPlayer(), 1.0);
    }

    private void setScale(Player player, double scale) {
        // Players without a SCALE attribute are left unchanged.
        AttributeInstance attr = player.getAttribute(Attribute.SCALE);
        if (attr != null) {
            attr.setBaseValue(scale);
        }
    }

    private boolean isEspiaoRelic(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        return meta.hasDisplayName() && meta.getDisplayName().equals(RELIC_NAME);
    }
}
