package com.obrovia.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.Ageable;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class WornRelicsTest extends PluginTestBase {

    @Test
    void netherHelmetGivesFireResistanceAndSpeedOnlyInTheNether() {
        Player p = jogador("Nether", false);
        p.getInventory().setHelmet(relic("reliquia_do_nether"));
        server.tick(1);
        // In the overworld, one tick is enough for fire resistance, but no speed is given.
        assertTrue(p.getPotionEffect(PotionEffectType.FIRE_RESISTANCE) != null);
        assertNull(p.getPotionEffect(PotionEffectType.SPEED));

        p.teleport(new Location(server.getWorld("world_nether"), 0, 64, 0));
        server.tick(40);
        assertTrue(p.getPotionEffect(PotionEffectType.SPEED) != null);

        p.teleport(new Location(mundo, 0, 64, 0));
        // No tick passes between the teleport and this check, so the speed has to be gone as a
        // direct result of leaving the Nether.
        assertNull(p.getPotionEffect(PotionEffectType.SPEED));
        // A 3600-tick speed effect from elsewhere still has to be there 40 ticks later, so leaving
        // the Nether must not strip speed the relic did not give.
        p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 3600, 0));
        server.tick(40);
        assertTrue(p.getPotionEffect(PotionEffectType.SPEED) != null);
    }

    @Test
    void fazendeiroKeepsHeroOfTheVillageAndGrowsCropsAndBabiesInRange() {
        Player p = jogador("Fazendeiro", false);
        p.getInventory().setLeggings(relic("reliquia_do_fazendeiro"));
        // The crop at (2, 64, 2) is about two blocks from the spawn at (0.5, 64, 0.5); the crop at
        // (20, 64, 0) is about twenty blocks away and serves as the out-of-range control.
        mundo.getBlockAt(2, 64, 2).setType(Material.WHEAT);
        mundo.getBlockAt(20, 64, 0).setType(Material.WHEAT);
        Animals filhote = new Animals(new Location(mundo, 3.5, 64, 0.5));
        Animals distante = new Animals(new Location(mundo, 20.5, 64, 0.5));
        // An age of -24000 makes both animals babies.
        filhote.setAge(-24000);
        distante.setAge(-24000);

        server.tick(41);
        // Amplifier 9 means effect level 10.
        assertEquals(9, p.getPotionEffect(PotionEffectType.HERO_OF_THE_VILLAGE).getAmplifier());
        // The near wheat goes from age 0 to age 2 within 41 ticks, while the far wheat must stay
        // at 0.
        assertEquals(2, ((Ageable) mundo.getBlockAt(2, 64, 2).getBlockData()).getAge());
        assertEquals(0, ((Ageable) mundo.getBlockAt(20, 64, 0).getBlockData()).getAge());
        // The baby three blocks away has aged, while the one twenty blocks away has not changed.
        assertTrue(filhote.getAge() > -24000);
        assertEquals(-24000, distante.getAge());
    }

    @Test
    void invisibilidadeHidesTheWearerAndItsArmourUntilTheBootsComeOff() {
        Player portador = jogador("Sombra", false);
        Player viu = jogador("Observador", false);
        portador.getInventory().setHelmet(new ItemStack(Material.GOLDEN_HELMET));
        portador.getInventory().setBoots(relic("reliquia_da_invisibilidade"));

        server.tick(20);
        assertFalse(portador.getPotionEffect(PotionEffectType.INVISIBILITY).hasParticles());
        // The observer is sent air in the head slot even though a golden helmet is worn, so the
        // wearer's armour is hidden from other players.
        assertEquals(Material.AIR, viu.getSentEquipment(portador).get(EquipmentSlot.HEAD).getType());

        // A player who joins after the wearer was hidden must also be sent air in the feet slot
        // within 20 ticks.
        Player novo = jogador("Recem", false);
        server.tick(20);
        assertEquals(Material.AIR, novo.getSentEquipment(portador).get(EquipmentSlot.FEET).getType());

        // After the effect is removed and a respawn event fires, invisibility has to come back
        // within 10 ticks.
        portador.removePotionEffect(PotionEffectType.INVISIBILITY);
        evento(new PlayerRespawnEvent(portador));
        server.tick(10);
        assertTrue(portador.getPotionEffect(PotionEffectType.INVISIBILITY) != null);

        // With the boots off, the effect must end within 20 ticks and the observer must again be
        // sent the real golden helmet.
        portador.getInventory().setBoots(null);
        server.tick(20);
        assertNull(portador.getPotionEffect(PotionEffectType.INVISIBILITY));
        assertEquals(Material.GOLDEN_HELMET, viu.getSentEquipment(portador).get(EquipmentSlot.HEAD).getType());
    }

    @Test
    void fimGivesSpeedInTheEndAndPreservesAboutFortyPercentOfRockets() {
        Player p = jogador("Voador", false);
        p.getInventory().setChestplate(relic("reliquia_do_fim"));
        server.tick(1);
        assertNull(p.getPotionEffect(PotionEffectType.SPEED));
        p.teleport(new Location(server.getWorld("world_the_end"), 0, 64, 0));
        server.tick(40);
        assertTrue(p.getPotionEffect(PotionEffectType.SPEED) != null);

        p.getInventory().setItemInMainHand(new ItemStack(Material.FIREWORK_ROCKET));
        // A rocket used while not gliding must never give a "preservado" message.
        clicarDireito(p);
        server.tick(1);
        assertEquals(0, contar(p, "preservado"));

        p.setGliding(true);
        for (int i = 0; i < 400; i++) {
            clicarDireito(p);
            server.tick(1);
        }
        long preservados = contar(p, "preservado");
        // At 40 percent of 400 clicks, the mean is 160 and the standard deviation is sqrt(400 ×
        // 0.4 × 0.6) ≈ 9.8, so the bounds 110 to 210 allow about five deviations either way.
        assertTrue(preservados > 110 && preservados < 210, preservados + " de 400");
        assertEquals(Material.FIREWORK_ROCKET, p.getInventory().getItem(1).getType());

        // As with the Nether helmet, an outside speed effect has to outlast 40 ticks after leaving
        // the End.
        p.teleport(new Location(mundo, 0, 64, 0));
        p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 3600, 0));
        server.tick(40);
        assertTrue(p.getPotionEffect(PotionEffectType.SPEED) != null);
    }
}
