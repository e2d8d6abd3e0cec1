/*
 * Lets a held Immortality relic cancel a hit that would kill the player, with a 25 s per-player
 * cooldown kept in cooldowns. onDamage decides whether the final damage would bring health to zero
 * or below. If the relic is in either hand and off cooldown, it cancels the damage, restores
 * health, applies potion effects and schedules a "ready" message. onResurrect reads the same
 * cooldown map and cancels resurrection, such as by a totem, for relic holders while it runs.
 */
package com.obrovia.plugin.listeners;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityResurrectEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class ImortalidadeListener implements Listener {

    /**
     * Matched exactly, colour and bold codes included, by isImortalidadeRelic.
     */
    private static final String RELIC_NAME = ChatColor.WHITE + "§lRelíquia da Imortalidade";

    private final JavaPlugin plugin;
    private final Map<UUID, Long> cooldowns = new HashMap<>();
    private static final long COOLDOWN_MS = 25_000;

    public ImortalidadeListener(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * ignoreCancelled skips damage another listener already cancelled, and HIGHEST lets most other
     * listeners adjust the damage first, so getFinalDamage includes their changes.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onDamage(EntityDamageEvent event) {
        // Only players are handled; a hit counts as lethal when health minus final damage is zero
        // or less, e.g. 4.0 health and 4.0 damage gives 0 and triggers the relic, while 4.5 health
        // survives and returns.
        if (!(event.getEntity() instanceof Player player))
            return;

        // Verifica se o dano vai matar o jogador
        if (player.getHealth() - event.getFinalDamage() > 0)
            return;

        // Verifica se está segurando a relíquia (mão principal ou secundária)
        if (!temRelicNaMao(player))
            return;

        // Verifica cooldown
        UUID uuid = player.getUniqueId();
        long agora = System.currentTimeMillis();
        // With no entry yet, or 25,000 ms or more since the last activation, the relic fires;
        // inside that window the lethal damage goes through unchanged.
        if (cooldowns.containsKey(uuid) && (agora - cooldowns.get(uuid)) < COOLDOWN_MS)
            return;

        // Cancela o evento para impedir a morte
        event.setCancelled(true);
        // From this timestamp, for 25 s, lethal hits pass through onDamage and onResurrect blocks
        // resurrection for relic holders.
        cooldowns.put(uuid, agora);
        // Health is then set to 12 or the maximum if lower, e.g. a 10-health maximum yields 10.
        aplicarCooldownVisual(player, agora);

        // Restaura saúde
        // 6 corações = 12 de vida (metade do máximo padrão)
        player.setHealth(Math.min(player.getMaxHealth(), 12.0));

        // Efeitos de ressurreição
        player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 20 * 45, 1));
        player.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 20 * 5, 1));
        player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 20 * 40, 0));

        // Efeitos visuais similares ao totem
        player.getWorld().spawnParticle(Particle.TOTEM_OF_UNDYING,
                player.getLocation().add(0, 1, 0), 60, 0.5, 1, 0.5, 0.3);
        // The sound plays only to this player, while the particles above are spawned in the world
        // for anyone nearby.
        player.playSound(player.getLocation(), Sound.ITEM_TOTEM_USE, 1f, 1f);

        // Mensagem
        player.sendTitle(
                ChatColor.WHITE + "✦",
                ChatColor.GRAY + "Relíquia da Imortalidade ativada",
                5, 30, 15);
        // The "25s" in the text is fixed and does not follow COOLDOWN_MS.
        player.sendMessage(ChatColor.WHITE + "✦ " + ChatColor.GRAY + "A Relíquia da Imortalidade te ressuscitou! Cooldown: 25s");

        // Aviso no chat quando o cooldown acabar
        new BukkitRunnable() {
            @Override
            public void run() {
                // The task runs 500 ticks (25 s) after activation, matching COOLDOWN_MS; a player
                // who has logged out gets no message.
                if (!player.isOnline()) return;
                player.sendMessage(ChatColor.WHITE + "✦ " + ChatColor.GRAY + "A Relíquia da Imortalidade está pronta novamente!");
            }
        }.runTaskLater(plugin, 500L);
    }

    // Bloqueia a ressurreição (ex.: totem) de quem segura a relíquia
    // enquanto ela está em cooldown
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onResurrect(EntityResurrectEvent event) {
        // Without ignoreCancelled this also runs on events that arrive already cancelled;
        // cancelling them again changes nothing.
        if (!(event.getEntity() instanceof Player player))
            return;
        if (!temRelicNaMao(player))
            return;

        UUID uuid = player.getUniqueId();
        long agora = System.currentTimeMillis();
        // Same cooldown test as onDamage; with no entry the player is not in cooldown and the
        // event is left as it is.
        boolean emCooldown = cooldowns.containsKey(uuid) && (agora - cooldowns.get(uuid)) < COOLDOWN_MS;

        if (emCooldown) {
            // A cancelled EntityResurrectEvent means the player is not saved, so the death goes
            // ahead.
            event.setCancelled(true);
        }
    }

    private void aplicarCooldownVisual(Player player, long agora) {
        // Converts ms to ticks at 50 ms per tick: 25,000 / 50 = 500.
        int ticks = (int) (COOLDOWN_MS / 50); // 25 segundos em ticks
        ItemStack main = player.getInventory().getItemInMainHand();
        // Each hand is checked separately, so relics in both hands both get the visual cooldown.
        if (isImortalidadeRelic(main)) {
            player.setCooldown(main.getType(), ticks);
        }
        ItemStack off = player.getInventory().getItemInOffHand();
        if (isImortalidadeRelic(off)) {
            player.setCooldown(off.getType(), ticks);
        }
    }

    /**
     * True when either hand holds the relic; used by both event handlers.
     */
    private boolean temRelicNaMao(Player player) {
        return isImortalidadeRelic(player.getInventory().getItemInMainHand())
                || isImortalidadeRelic(player.getInventory().getItemInOffHand());
    }

    private boolean isImortalidadeRelic(ItemStack item) {
        if (item == null || !item.hasItemMeta())
            return false;
        ItemMeta meta = item.getItemMeta();
        return meta.hasDisplayName() && meta.getDisplayName().equals(RELIC_NAME);
    }
}
