package com.obrovia.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Squid;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityResurrectEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class HeldRelicsTest extends PluginTestBase {

    private Player segurando(String id) {
        Player p = jogador("Portador", false);
        p.getInventory().setItemInMainHand(relic(id));
        return p;
    }

    @Test
    void guerreiroGivesStrengthIIOnAboutOneHitInThirteen() {
        Player p = segurando("reliquia_do_guerreiro");
        LivingEntity alvo = mob(2, 0);
        for (int i = 0; i < 2000; i++) alvo.damage(1, p);

        long forca = contar(p, "Força II");
        assertTrue(forca > 100 && forca < 200, "Força " + forca + " vezes em 2000");
        PotionEffect efeito = p.getPotionEffect(PotionEffectType.STRENGTH);
        assertEquals(1, efeito.getAmplifier());

        Player outro = jogador("Outro", false);
        outro.getInventory().setItemInMainHand(new ItemStack(Material.NETHERITE_SWORD));
        for (int i = 0; i < 500; i++) alvo.damage(1, outro);
        assertNull(outro.getPotionEffect(PotionEffectType.STRENGTH));
    }

    @Test
    void invasorKeepsBadOmenVIWhileHeldInEitherHand() {
        Player p = jogador("Invasor", false);
        p.getInventory().setItemInOffHand(relic("reliquia_do_invasor"));
        server.tick(20);
        assertEquals(5, p.getPotionEffect(PotionEffectType.BAD_OMEN).getAmplifier());

        p.getInventory().setItemInOffHand(null);
        server.tick(20);
        assertNull(p.getPotionEffect(PotionEffectType.BAD_OMEN));
    }

    @Test
    void zeusStrikesTheLookedAtBlockAndHurtsThoseAroundItButTheUser() {
        Player p = segurando("reliquia_de_zeus");
        mundo.getBlockAt(0, 65, 3).setType(Material.STONE);
        LivingEntity perto = mob(0.5, 5);
        LivingEntity longe = mob(0.5, 30);

        assertTrue(clicarDireito(p));
        assertEquals(16, perto.getHealth());
        assertEquals(20, longe.getHealth());
        assertEquals(20, p.getHealth());
        assertEquals(300, p.getCooldown(Material.IRON_AXE));

        clicarDireito(p);
        assertTrue(ultima(p).contains("Cooldown: "));
        assertEquals(16, perto.getHealth());
    }

    @Test
    void zeusCooldownFollowsTheWeather() {
        mundo.setStorm(true);
        Player chuva = segurando("reliquia_de_zeus");
        clicarDireito(chuva);
        assertEquals(140, chuva.getCooldown(Material.IRON_AXE));

        mundo.setThundering(true);
        Player trovao = segurando("reliquia_de_zeus");
        clicarDireito(trovao);
        assertEquals(50, trovao.getCooldown(Material.IRON_AXE));
    }

    @Test
    void mineradorSneakRightClickTogglesSilkTouchWithCooldown() {
        Player p = segurando("reliquia_do_minerador");
        assertFalse(clicarDireito(p));

        p.setSneaking(true);
        assertTrue(clicarDireito(p));
        ItemStack picareta = p.getInventory().getItemInMainHand();
        assertTrue(picareta.getItemMeta().getEnchants().containsKey(Enchantment.SILK_TOUCH));
        assertFalse(picareta.getItemMeta().getEnchants().containsKey(Enchantment.FORTUNE));

        clicarDireito(p);
        assertTrue(ultima(p).contains("para trocar o modo"));
        assertTrue(p.getInventory().getItemInMainHand().getItemMeta().getEnchants().containsKey(Enchantment.SILK_TOUCH));
    }

    @Test
    void oceanoGivesConduitPowerAndHurtsWaterMobsUntilSwitchedAway() {
        Player p = jogador("Marinheiro", false);
        p.getInventory().setItem(1, relic("reliquia_do_oceano"));
        Squid lula = new Squid(new Location(mundo, 3.5, 64, 0.5));
        LivingEntity terrestre = mob(2.5, 0.5);

        p.getInventory().setHeldItemSlot(1);
        evento(new PlayerItemHeldEvent(p, 0, 1));
        assertEquals(4, p.getPotionEffect(PotionEffectType.CONDUIT_POWER).getAmplifier());
        server.tick(20);
        assertEquals(16, lula.getHealth());
        assertEquals(20, terrestre.getHealth());

        p.getInventory().setItem(2, relic("reliquia_do_oceano"));
        p.getInventory().setHeldItemSlot(2);
        evento(new PlayerItemHeldEvent(p, 1, 2));
        server.tick(20);
        assertEquals(12, lula.getHealth());

        server.removePlayer(p);
        assertNull(p.getPotionEffect(PotionEffectType.CONDUIT_POWER));
        server.rejoinPlayer(p);
        assertEquals(4, p.getPotionEffect(PotionEffectType.CONDUIT_POWER).getAmplifier());
        server.tick(20);
        assertEquals(8, lula.getHealth());

        p.getInventory().setHeldItemSlot(0);
        evento(new PlayerItemHeldEvent(p, 2, 0));
        assertNull(p.getPotionEffect(PotionEffectType.CONDUIT_POWER));
        server.tick(60);
        assertEquals(8, lula.getHealth());
    }

    @Test
    void cacadorMarksTheHitTargetAndANewTargetClearsTheOld() {
        Player p = jogador("Cacador", false);
        p.getInventory().setItemInOffHand(relic("reliquia_do_cacador"));
        LivingEntity primeiro = mob(10, 0);
        LivingEntity segundo = mob(-10, 0);

        evento(new ProjectileHitEvent(new Projectile(p.getLocation(), p), primeiro));
        assertTrue(primeiro.isGlowing());
        evento(new ProjectileHitEvent(new Projectile(p.getLocation(), p), segundo));
        assertFalse(primeiro.isGlowing());
        assertTrue(segundo.isGlowing());

        server.tick(300);
        assertFalse(segundo.isGlowing());

        // acertar de novo renova a marca: 15 s contados do novo acerto
        evento(new ProjectileHitEvent(new Projectile(p.getLocation(), p), segundo));
        server.tick(100);
        evento(new ProjectileHitEvent(new Projectile(p.getLocation(), p), segundo));
        server.tick(250);
        assertTrue(segundo.isGlowing());
        server.tick(50);
        assertFalse(segundo.isGlowing());
    }

    @Test
    void guardiaoBlastHitsTheConeInFrontOnceFromCrouchToStand() {
        Player p = segurando("reliquia_do_guardiao");
        LivingEntity frente = mob(0.5, 3.5);
        LivingEntity atras = mob(0.5, -2.5);
        LivingEntity lado = mob(3.5, 0.5);

        evento(new PlayerToggleSneakEvent(p, false));
        assertEquals(20, frente.getHealth());

        evento(new PlayerToggleSneakEvent(p, true));
        evento(new PlayerToggleSneakEvent(p, false));
        assertEquals(5, frente.getHealth());
        assertEquals(20, atras.getHealth());
        assertEquals(20, lado.getHealth());

        evento(new PlayerToggleSneakEvent(p, true));
        evento(new PlayerToggleSneakEvent(p, false));
        assertTrue(ultima(p).contains("Cooldown: "));
        assertEquals(5, frente.getHealth());
    }

    @Test
    void alquimiaSplashDebuffsAroundTheImpactNotTheThrowerAndComesBack() {
        Player p = segurando("reliquia_da_alquimia");
        LivingEntity alvo = mob(3, 0.5);
        ThrownPotion pocao = new ThrownPotion(new Location(mundo, 1, 64, 0.5), p);

        ProjectileLaunchEvent lancamento = new ProjectileLaunchEvent(pocao);
        evento(lancamento);
        assertFalse(lancamento.isCancelled());
        p.getInventory().setItemInMainHand(null);
        server.tick(1);
        assertEquals(relic("reliquia_da_alquimia").getItemMeta().getDisplayName(),
                p.getInventory().getItemInMainHand().getItemMeta().getDisplayName());

        evento(new ProjectileHitEvent(pocao, null));
        assertEquals(2, alvo.getPotionEffect(PotionEffectType.MINING_FATIGUE).getAmplifier());
        assertEquals(1, alvo.getPotionEffect(PotionEffectType.WEAKNESS).getAmplifier());
        assertEquals(0, alvo.getPotionEffect(PotionEffectType.BLINDNESS).getAmplifier());
        assertEquals(200, alvo.getPotionEffect(PotionEffectType.POISON).getDuration());
        assertNull(p.getPotionEffect(PotionEffectType.POISON));

        ProjectileLaunchEvent outra = new ProjectileLaunchEvent(new ThrownPotion(p.getLocation(), p));
        evento(outra);
        assertTrue(outra.isCancelled());
        assertTrue(ultima(p).contains("Cooldown"));
    }

    @Test
    void dragaoTeleportsToAFreeSpotWithCooldownAndCantBePlaced() {
        World fim = server.getWorld("world_the_end");
        Player p = segurando("reliquia_do_dragao");
        p.teleport(new Location(fim, 0.5, 64, 0.5));
        clicarDireito(p);
        assertEquals("§5✦ §7Nenhum local seguro encontrado!", ultima(p));

        for (int x = -25; x <= 25; x++) {
            for (int z = -25; z <= 25; z++) fim.getBlockAt(x, 63, z).setType(Material.STONE);
        }
        clicarDireito(p);
        Location destino = p.getLocation();
        double distancia = Math.hypot(destino.getX() - 0.5, destino.getZ() - 0.5);
        assertTrue(distancia >= 4 && distancia <= 20, "distância " + distancia);
        assertEquals(64, destino.getY());

        clicarDireito(p);
        assertTrue(ultima(p).contains("Aguarde"));
        assertEquals(destino.getX(), p.getLocation().getX());

        BlockPlaceEvent colocar = new BlockPlaceEvent(p, p.getInventory().getItemInMainHand());
        evento(colocar);
        assertTrue(colocar.isCancelled());
    }

    @Test
    void imortalidadeCancelsALethalHitOnceEvery25Seconds() {
        Player p = jogador("Imortal", false);
        p.getInventory().setItemInOffHand(relic("reliquia_da_imortalidade"));

        p.damage(25, null);
        assertEquals(12, p.getHealth());
        assertEquals(1, p.getPotionEffect(PotionEffectType.REGENERATION).getAmplifier());
        assertEquals(1, p.getPotionEffect(PotionEffectType.ABSORPTION).getAmplifier());
        assertEquals(0, p.getPotionEffect(PotionEffectType.FIRE_RESISTANCE).getAmplifier());

        EntityResurrectEvent totem = new EntityResurrectEvent(p);
        evento(totem);
        assertTrue(totem.isCancelled());
        p.damage(25, null);
        assertEquals(0, p.getHealth());
    }

    @Test
    void espiaoShrinksForFiveMinutesWithCooldown() {
        Player ausente = segurando("reliquia_do_espiao");
        clicarDireito(ausente);
        server.removePlayer(ausente);
        Player p = segurando("reliquia_do_espiao");
        clicarDireito(p);
        assertEquals(0.1, p.getAttribute(Attribute.SCALE).getBaseValue());

        clicarDireito(p);
        assertTrue(ultima(p).contains("Cooldown: "));
        server.tick(5999);
        assertEquals(0.1, p.getAttribute(Attribute.SCALE).getBaseValue());
        server.tick(1);
        assertEquals(1.0, p.getAttribute(Attribute.SCALE).getBaseValue());
        server.rejoinPlayer(ausente);
        assertEquals(1.0, ausente.getAttribute(Attribute.SCALE).getBaseValue());
    }

    @Test
    void gladiadorHitThrowsTheTargetAway() {
        Player p = segurando("reliquia_do_gladiador");
        LivingEntity alvo = mob(0.5, 2.5);
        alvo.damage(5, p);
        assertTrue(alvo.getVelocity().getZ() > 2 && alvo.getVelocity().getY() > 0);

        LivingEntity outro = mob(0.5, -2.5);
        p.getInventory().setItemInMainHand(new ItemStack(Material.MACE));
        outro.damage(5, p);
        assertEquals(0, outro.getVelocity().length());
    }
}
