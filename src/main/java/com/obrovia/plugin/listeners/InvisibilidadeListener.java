/*
 * Hides a player wearing the Invisibility relic as boots, by giving them a short invisibility
 * potion and sending every viewer empty armour slots for them. A task started by the constructor
 * runs once per second: it activates new wearers, deactivates those who took the boots off, and
 * refreshes the potion and fake slots for the rest. portadoresAtivos holds active wearers, is read
 * by the join and respawn handlers that redo the hiding after a delay, and loses a player on quit.
 * Only the armour view sent to clients changes; the real inventory is not modified.
 */
package com.obrovia.plugin.listeners;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class InvisibilidadeListener implements Listener {

    private static final String RELIC_NAME = ChatColor.GRAY + "§lRelíquia da Invisibilidade";
    /**
     * 60 ticks is 3 s, three times the 20-tick task interval, so the potion does not lapse between
     * refreshes while the boots stay on.
     */
    private static final int POCAO_DURACAO_TICKS = 60;
    private static final long TASK_INTERVAL_TICKS = 20L;

    private final JavaPlugin plugin;
    /**
     * UUIDs of wearers currently hidden; it decides whether the task activates, deactivates or
     * refreshes a player.
     */
    private final Set<UUID> portadoresAtivos = new HashSet<>();

    public InvisibilidadeListener(JavaPlugin plugin) {
        this.plugin = plugin;
        iniciarTaskGlobal();
    }

    // =========================================================
    // TASK GLOBAL — refresh de poção + detecção de mudança de estado
    // =========================================================

    private void iniciarTaskGlobal() {
        // First run after 20 ticks, then every 20 ticks.
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    // Only the boots slot counts; holding the relic in a hand does nothing here.
                    boolean temRelic = isInvisRelic(player.getInventory().getBoots());
                    boolean estaAtivo = portadoresAtivos.contains(player.getUniqueId());

                    if (temRelic && !estaAtivo) {
                        ativar(player);
                    } else if (!temRelic && estaAtivo) {
                        desativar(player);
                    } else if (temRelic) {
                        // Refresh: renova poção e re-envia slots vazios
                        aplicarPocao(player);
                        // The empty slots are re-sent to all online players each second, so any
                        // real equipment shown since the last pass is covered again.
                        enviarArmadurasVazias(player, Bukkit.getOnlinePlayers());
                    }
                }
            }
        }.runTaskTimer(plugin, TASK_INTERVAL_TICKS, TASK_INTERVAL_TICKS);
    }

    // =========================================================
    // PLAYER JOIN
    // =========================================================

    @EventHandler(priority = EventPriority.MONITOR)
    public void onJoin(PlayerJoinEvent event) {
        // At MONITOR priority the handler only reacts and leaves the event unchanged; the work
        // waits 20 ticks.
        Player entrante = event.getPlayer();

        // Delay de 1s após a entrada
        new BukkitRunnable() {
            @Override
            public void run() {
                // A player who left during the delay is skipped.
                if (!entrante.isOnline()) return;

                // Se o próprio joiner estiver usando a relíquia, ativa o efeito nele
                if (isInvisRelic(entrante.getInventory().getBoots())
                        && !portadoresAtivos.contains(entrante.getUniqueId())) {
                    // ativar already hides the joiner's own armour from everyone online.
                    ativar(entrante);
                }

                // Esconde do joiner as armaduras dos portadores ativos
                for (UUID uid : new ArrayList<>(portadoresAtivos)) {
                    Player portador = Bukkit.getPlayer(uid);
                    if (portador != null && portador.isOnline()) {
                        // Only the joiner receives these empty slots; other viewers were sent them
                        // earlier.
                        enviarArmadurasVazias(portador, List.of(entrante));
                    }
                }
            }
        }.runTaskLater(plugin, 20L);
    }

    // =========================================================
    // PLAYER RESPAWN
    // =========================================================

    @EventHandler(priority = EventPriority.MONITOR)
    public void onRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();

        // Delay de 10 ticks após o respawn
        new BukkitRunnable() {
            @Override
            public void run() {
                if (!player.isOnline()) return;

                // Potion effects are cleared on death, so an active wearer gets the potion and
                // empty slots again 10 ticks after respawn, instead of waiting for the next task
                // pass.
                if (portadoresAtivos.contains(player.getUniqueId())) {
                    enviarArmadurasVazias(player, Bukkit.getOnlinePlayers());
                    aplicarPocao(player);
                }
            }
        }.runTaskLater(plugin, 10L);
    }

    // =========================================================
    // LIMPEZA
    // =========================================================

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // No armour is restored here; if the player rejoins still wearing the relic, onJoin or the
        // task activates them again.
        portadoresAtivos.remove(event.getPlayer().getUniqueId());
    }

    // =========================================================
    // MÉTODOS PRIVADOS
    // =========================================================

    private void ativar(Player portador) {
        portadoresAtivos.add(portador.getUniqueId());
        aplicarPocao(portador);

        // getOnlinePlayers includes the wearer, so they are sent the empty slots too.
        enviarArmadurasVazias(portador, Bukkit.getOnlinePlayers());

        portador.sendMessage(ChatColor.GRAY + "✦ " + ChatColor.GRAY + "Você ficou invisível!");
    }

    private void desativar(Player portador) {
        portadoresAtivos.remove(portador.getUniqueId());
        // Removes any invisibility effect, whatever its source.
        portador.removePotionEffect(PotionEffectType.INVISIBILITY);

        // Sends the real pieces back so every viewer sees the armour again.
        restaurarArmadurasReais(portador, Bukkit.getOnlinePlayers());

        portador.sendMessage(ChatColor.GRAY + "✦ " + ChatColor.GRAY + "Você ficou visível novamente.");
    }

    private void enviarArmadurasVazias(Player portador, Iterable<? extends Player> destinatarios) {
        // An AIR stack stands for an empty slot in each sendEquipmentChange.
        ItemStack air = new ItemStack(Material.AIR);

        // Mantém o peito visual se estiver usando elytra
        boolean usandoElytra = portador.getInventory().getChestplate() != null
                && portador.getInventory().getChestplate().getType() == Material.ELYTRA;

        // With an elytra in the chest slot the chest is left alone so the elytra stays visible;
        // head, legs and feet are blanked in every case.
        for (Player dest : destinatarios) {
            dest.sendEquipmentChange(portador, EquipmentSlot.HEAD, air);
            if (!usandoElytra)
                dest.sendEquipmentChange(portador, EquipmentSlot.CHEST, air);
            dest.sendEquipmentChange(portador, EquipmentSlot.LEGS, air);
            dest.sendEquipmentChange(portador, EquipmentSlot.FEET, air);
        }
    }

    private void restaurarArmadurasReais(Player portador, Iterable<? extends Player> destinatarios) {
        ItemStack air = new ItemStack(Material.AIR);
        // Empty armour slots can return null, so nvl substitutes AIR and every slot gets a
        // definite value.
        ItemStack capacete = nvl(portador.getInventory().getHelmet(),     air);
        ItemStack peitoral = nvl(portador.getInventory().getChestplate(), air);
        ItemStack calcas   = nvl(portador.getInventory().getLeggings(),   air);
        ItemStack botas    = nvl(portador.getInventory().getBoots(),      air);

        for (Player dest : destinatarios) {
            dest.sendEquipmentChange(portador, EquipmentSlot.HEAD,  capacete);
            dest.sendEquipmentChange(portador, EquipmentSlot.CHEST, peitoral);
            dest.sendEquipmentChange(portador, EquipmentSlot.LEGS,  calcas);
            dest.sendEquipmentChange(portador, EquipmentSlot.FEET,  botas);
        }
    }

    private void aplicarPocao(Player player) {
        player.addPotionEffect(new PotionEffect(
                PotionEffectType.INVISIBILITY,
                POCAO_DURACAO_TICKS,
                0,
                false,
                false,
                false
        ));
    }

    private ItemStack nvl(ItemStack item, ItemStack fallback) {
        // Returns the item unless it is null, else the fallback.
        return item != null ? item : fallback;
    }

    /**
     * Boots match only by the exact formatted display name.
     */
    private boolean isInvisRelic(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        return meta.hasDisplayName() && meta.getDisplayName().equals(RELIC_NAME);
    }
}
