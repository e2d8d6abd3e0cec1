/*
 * Turns a sneak-then-release by a player holding the Guardian relic in either hand into a cone
 * blast in front of them. onSneak marks the press in agachando. On the matching release it checks
 * the per-player 30 s cooldown in cooldowns and then calls dispararRajada. dispararRajada damages
 * living entities within a box around the player and inside a 60-degree cone of their aim, then
 * draws the beam with particles and sounds.
 */
package com.obrovia.plugin.listeners;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

public class GuardiaoListener implements Listener {

    /**
     * The display name is compared exactly, colour and bold codes included, so only items carrying
     * this formatted name count as the relic.
     */
    private static final String RELIC_NAME = ChatColor.BLUE + "§lRelíquia do Guardião";

    /**
     * Time in ms of each player's last blast, keyed by UUID and overwritten on every activation.
     */
    private final Map<UUID, Long> cooldowns = new HashMap<>();
    private static final long COOLDOWN_MS = 30_000; // 30 segundos

    // Rastreia quem está agachando para detectar o toggle de saída
    private final Set<UUID> agachando = new HashSet<>();

    @EventHandler
    public void onSneak(PlayerToggleSneakEvent event) {
        Player player = event.getPlayer();
        ItemStack main = player.getInventory().getItemInMainHand();
        ItemStack off = player.getInventory().getItemInOffHand();

        // Both hands are checked, so an off-hand relic works too; without a relic the press and
        // the release are both ignored.
        if (!isGuardiaoRelic(main) && !isGuardiaoRelic(off))
            return;

        // isSneaking() is true on the press and false on the release; the press only marks the
        // player, and the release acts only if remove() finds that mark, so a release with no
        // recorded press does nothing.
        if (event.isSneaking()) {
            // Começou a agachar — apenas sinaliza, não age ainda
            agachando.add(player.getUniqueId());
        } else {
            // Levantou — agora sim dispara, se estava agachando
            if (!agachando.remove(player.getUniqueId()))
                return;

            UUID uuid = player.getUniqueId();
            long agora = System.currentTimeMillis();
            if (cooldowns.containsKey(uuid) && (agora - cooldowns.get(uuid)) < COOLDOWN_MS) {
                // Remaining seconds round up by integer division plus one: with 12,500 ms elapsed,
                // (30,000 − 12,500) / 1000 + 1 = 17 + 1 = 18 s.
                long r = (COOLDOWN_MS - (agora - cooldowns.get(uuid))) / 1000 + 1;
                player.sendMessage(ChatColor.BLUE + "✦ " + ChatColor.GRAY + "Cooldown: " + r + "s");
                return;
            }

            // Aplica cooldown visual no tipo de item da relíquia
            ItemStack relicItem = isGuardiaoRelic(main) ? main : off;
            // 600 ticks at 20 ticks per second is 30 s, matching COOLDOWN_MS; the item cooldown
            // applies to the relic's material, so other items of that material show it too.
            player.setCooldown(relicItem.getType(), 600);

            // The timestamp is recorded before the blast runs, so the cooldown counts from the
            // activation moment.
            cooldowns.put(uuid, agora);

            dispararRajada(player);
        }
    }

    // ── Rajada ────────────────────────────────────────────────────────────────

    private void dispararRajada(Player player) {
        Location loc = player.getLocation();
        World world = player.getWorld();

        Location origem = loc.clone().add(loc.getDirection().multiply(1.5));
        // getNearbyEntities takes half-extents, so the box spans 12 × 8 × 12 blocks centred on the
        // player's location, not on origem.
        world.getNearbyEntities(loc, 6, 4, 6).forEach(entity -> {
            if (!(entity instanceof LivingEntity target) || target == player)
                return;

            // The angle, in radians, lies between the look direction and the vector from player to
            // target; targets more than 60 degrees off the aim, outside a 120-degree cone, are
            // skipped.
            double angle = loc.getDirection().angle(entity.getLocation().subtract(loc).toVector());
            if (Math.toDegrees(angle) > 60)
                return;

            // Passing the player as the damage source makes the hit count as that player's attack.
            target.damage(15.0, player);

            if (target instanceof Player victim) {
                victim.sendMessage(ChatColor.BLUE + "⚡ " + ChatColor.GRAY + "Você foi atingido pela Rajada do Guardião!");
            }
        });

        Vector dir = loc.getDirection().normalize();
        // Steps of 0.5 from 0 to 8 inclusive give 17 points along the beam, the first 1.5 blocks
        // ahead of the player.
        for (double d = 0; d <= 8; d += 0.5) {
            Location ponto = origem.clone().add(dir.clone().multiply(d));
            world.spawnParticle(Particle.SCULK_SOUL, ponto, 2, 0.1, 0.1, 0.1, 0);
            world.spawnParticle(Particle.SONIC_BOOM, ponto, 1);
        }

        // multiply changes dir itself, which the loop above no longer needs; the impact point is 8
        // blocks past origem, 9.5 blocks from the player.
        Location impacto = origem.clone().add(dir.multiply(8));
        world.spawnParticle(Particle.SCULK_CHARGE_POP, impacto, 20, 0.3, 0.3, 0.3, 0.1);
        world.spawnParticle(Particle.SONIC_BOOM, impacto, 3);

        world.playSound(loc, Sound.ENTITY_WARDEN_SONIC_BOOM, 1.5f, 1.0f);
        world.playSound(loc, Sound.ENTITY_WARDEN_SONIC_CHARGE, 1.0f, 1.0f);

        player.sendMessage(ChatColor.BLUE + "✦ " + ChatColor.GRAY + "Rajada do Guardião liberada!");
    }

    // ── Util ──────────────────────────────────────────────────────────────────

    private boolean isGuardiaoRelic(ItemStack item) {
        // Items without meta cannot carry a display name, so null, empty hands and plain items
        // return false before getItemMeta is read.
        if (item == null || !item.hasItemMeta())
            return false;
        ItemMeta meta = item.getItemMeta();
        return meta.hasDisplayName() && meta.getDisplayName().equals(RELIC_NAME);
    }
}
