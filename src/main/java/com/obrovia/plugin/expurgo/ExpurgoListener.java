package com.obrovia.plugin.expurgo;

import com.obrovia.plugin.RelicsPlugin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Enforces Expurgo rules: seals Ender Chests, counts player kills and starts the event from a
 * Nether Star dropped into fire.
 */
public class ExpurgoListener implements Listener {

    private final RelicsPlugin plugin;
    private final ExpurgoManager manager;

    public ExpurgoListener(RelicsPlugin plugin, ExpurgoManager manager) {
        this.plugin = plugin;
        this.manager = manager;
    }

    // ── Bloqueia o Ender Chest durante o Expurgo ─────────────────────────────

    @EventHandler
    public void onEnderChestOpen(InventoryOpenEvent event) {
        // Only Ender Chest inventories are affected; every other inventory opens normally.
        if (event.getInventory().getType() != InventoryType.ENDER_CHEST) return;

        // Só bloqueia durante o Expurgo
        if (!manager.isAtivo()) return;

        event.setCancelled(true);

        event.getPlayer().sendMessage("§c⚠ §fOs Ender Chests estão selados durante o Expurgo.");
    }

    // ── Registra kill quando um jogador mata outro ────────────────────────────

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        if (!manager.isAtivo()) return; // só conta durante o evento

        Player victim = event.getEntity();

        // Precisa ter um jogador como killer
        if (victim.getKiller() == null) return;

        Player killer = victim.getKiller();
        manager.registrarKill(killer, victim);
    }

    // ── Detecta o drop de Nether Star e tenta iniciar o Expurgo ──────────────

    @EventHandler
    public void onItemDrop(PlayerDropItemEvent event) {
        ItemStack item = event.getItemDrop().getItemStack();

        // Só nos importamos com Nether Star
        if (item.getType() != Material.NETHER_STAR) return;

        Player player = event.getPlayer();
        Location loc = event.getItemDrop().getLocation();

        // Delay pequeno antes de checar se o item caiu no fogo
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            // isValid is false once the item has burned, been picked up or despawned.
            if (!event.getItemDrop().isValid()) return; // item já sumiu, ignora

            // Se o bloco no local do drop ou embaixo dele é fogo — iniciar Expurgo
            Material below = loc.clone().subtract(0, 1, 0).getBlock().getType();
            Material at = loc.getBlock().getType();

            boolean noFogo = at == Material.FIRE || at == Material.SOUL_FIRE
                          || below == Material.FIRE || below == Material.SOUL_FIRE;

            if (noFogo) {
                // Remove o item
                event.getItemDrop().remove();
                tentarAtivarExpurgo(player);
            }
        }, 5L); // 5 ticks depois do drop
    }

    // ── Lógica de ativação com verificação de cooldown ───────────────────────

    private void tentarAtivarExpurgo(Player player) {
        // 24 * 60 * 60 * 1000L = 86,400,000 ms. The L makes the final multiplication long.
        long duracaoMs = 24 * 60 * 60 * 1000L; // 24 horas

        // Checked before activating. While the cooldown runs, the player gets only the remaining
        // time and no event starts.
        if (manager.isEmCooldown()) {
            player.sendMessage("§c⚠ §fO Expurgo está em período de recuperação.\n"
                    + "§c⚠ §fTempo restante: §e" + ExpurgoManager.formatarTempo(manager.getTempoRestanteCooldownMs()));
            return;
        }

        manager.ativar(duracaoMs);
    }
}
