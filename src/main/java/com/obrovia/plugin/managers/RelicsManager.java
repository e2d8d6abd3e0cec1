/*
 * Builds a fixed, ordered catalogue of relic definitions when constructed and turns them into
 * items, either one item looked up by id or a 27-slot inventory listing them all. The constructor
 * fills the map once through registerRelics, which calls add for each definition and the map
 * helper for its enchantment levels. Within this class, nothing writes to the map after
 * construction. The map's insertion order is the order of the slots in the inventory. Callers read
 * the catalogue through live views of the same map.
 */
package com.obrovia.plugin.managers;

import com.obrovia.plugin.RelicsPlugin;
import com.obrovia.plugin.models.Relic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Each instance holds its own catalogue, so every relic is registered again each time a manager is
 * constructed.
 */
public class RelicsManager {

    private final RelicsPlugin plugin;
    /**
     * Keyed by Relic.getId() and kept in registration order. Registering a second relic with an
     * existing id replaces the value but keeps the slot position of the first one.
     */
    private final LinkedHashMap<String, Relic> relics = new LinkedHashMap<>();

    /**
     * Used as the title of every inventory that buildGUI creates.
     */
    public static final String GUI_TITLE = "§5§lRelíquias";
    /**
     * Three rows of nine slots, since chest-style inventories must have a size that is a multiple
     * of 9. It also caps how many relics the GUI can show; the 16 registered here fit, leaving 11
     * slots empty.
     */
    public static final int GUI_SIZE = 27;

    public RelicsManager(RelicsPlugin plugin) {
        this.plugin = plugin;
        // Runs in the constructor after plugin is assigned, because registerRelics logs through
        // plugin.getLogger() and the map must be full before any getter or builder is called.
        registerRelics();
    }

    private void registerRelics() {
        // The order of these add calls sets the slot order: this relic goes in slot 0 and the last
        // one in slot 15.
        add(new Relic(
                "reliquia_do_guerreiro",
                "Relíquia do Guerreiro",
                ChatColor.RED,
                Material.NETHERITE_SWORD,
                "Espada forjada no Nether. Ao ferir um inimigo, 7.5% de chance de ganhar Força 2 por 5s.",
                map(Enchantment.SHARPNESS, 10, Enchantment.SMITE, 10, Enchantment.BANE_OF_ARTHROPODS, 10,
                        Enchantment.FIRE_ASPECT, 3, Enchantment.LOOTING, 5, Enchantment.SWEEPING_EDGE, 3,
                        Enchantment.UNBREAKING, 10, Enchantment.MENDING, 1)
        ));

        add(new Relic(
                "reliquia_do_invasor",
                "Relíquia do Invasor",
                ChatColor.GOLD,
                Material.GOLDEN_SWORD,
                "Espada amaldiçoada. Ao segurar, aplica Mau Presságio 6 continuamente.",
                map(Enchantment.SHARPNESS, 7, Enchantment.FIRE_ASPECT, 7, Enchantment.KNOCKBACK, 7,
                        Enchantment.UNBREAKING, 10, Enchantment.MENDING, 1)
        ));

        add(new Relic(
                "reliquia_de_zeus",
                "Relíquia de Zeus",
                ChatColor.YELLOW,
                Material.IRON_AXE,
                "Machado de Zeus. Clique Direito invoca raio em área. CD: 30s (chuva: 20s, tempestade: 7s).",
                map(Enchantment.SHARPNESS, 8, Enchantment.FIRE_ASPECT, 1, Enchantment.KNOCKBACK, 1,
                        Enchantment.EFFICIENCY, 15, Enchantment.UNBREAKING, 10, Enchantment.MENDING, 1)
        ));

        add(new Relic(
                "reliquia_do_minerador",
                "Relíquia do Minerador",
                ChatColor.YELLOW,
                Material.NETHERITE_PICKAXE,
                "Picareta lendária. Shift+Clique Direito alterna entre Fortuna V e Toque Suave (CD: 5s).",
                map(Enchantment.EFFICIENCY, 18, Enchantment.FORTUNE, 5, Enchantment.UNBREAKING, 10, Enchantment.MENDING, 1)
        ));

        add(new Relic(
                "reliquia_do_oceano",
                "Relíquia do Oceano",
                ChatColor.AQUA,
                Material.TRIDENT,
                "Tridente das profundezas. Ao segurar: Conduit 5 e dano em mobs aquáticos. Retorna ao lançar (Lealdade 3).",
                map(Enchantment.IMPALING, 10, Enchantment.SHARPNESS, 5, Enchantment.LOOTING, 3, Enchantment.LOYALTY, 3,
                        Enchantment.UNBREAKING, 10, Enchantment.MENDING, 1)
        ));

        add(new Relic(
                "reliquia_do_cacador",
                "Relíquia do Caçador",
                ChatColor.DARK_GREEN,
                Material.CROSSBOW,
                "Besta lendária. Ao acertar um alvo, marca-o em vermelho por 15s para rastreamento.",
                map(Enchantment.QUICK_CHARGE, 5, Enchantment.MULTISHOT, 1, Enchantment.PIERCING, 8,
                        Enchantment.UNBREAKING, 10, Enchantment.MENDING, 1)
        ));

        add(new Relic(
                "reliquia_do_nether",
                "Relíquia do Nether",
                ChatColor.DARK_RED,
                Material.GOLDEN_HELMET,
                "Capacete do Nether. Resistência ao Fogo permanente. Velocidade I permanente no Nether.",
                map(Enchantment.PROTECTION, 8, Enchantment.FIRE_PROTECTION, 1, Enchantment.BLAST_PROTECTION, 1,
                        Enchantment.PROJECTILE_PROTECTION, 1, Enchantment.RESPIRATION, 3, Enchantment.AQUA_AFFINITY, 3,
                        Enchantment.UNBREAKING, 10, Enchantment.MENDING, 1)
        ));

        add(new Relic(
                "reliquia_do_fazendeiro",
                "Relíquia do Fazendeiro",
                ChatColor.GREEN,
                Material.LEATHER_LEGGINGS,
                "Calça do fazendeiro. Acelera cultivos e animais em raio de 5 blocos. Herói da Vila 10 permanente.",
                map(Enchantment.PROTECTION, 8, Enchantment.FIRE_PROTECTION, 1, Enchantment.PROJECTILE_PROTECTION, 1,
                        Enchantment.BLAST_PROTECTION, 1, Enchantment.SWIFT_SNEAK, 3, Enchantment.UNBREAKING, 10,
                        Enchantment.MENDING, 1)
        ));

        add(new Relic(
                "reliquia_da_invisibilidade",
                "Relíquia da Invisibilidade",
                ChatColor.GRAY,
                Material.LEATHER_BOOTS,
                "Botas de stealth. Ao equipar: invisibilidade total, sem partículas. Armadura desaparece.",
                map(Enchantment.PROTECTION, 8, Enchantment.FIRE_PROTECTION, 1, Enchantment.FEATHER_FALLING, 4,
                        Enchantment.UNBREAKING, 10, Enchantment.MENDING, 1)
        ));

        add(new Relic(
                "reliquia_do_fim",
                "Relíquia do Fim",
                ChatColor.DARK_PURPLE,
                Material.ELYTRA,
                "Elytra do Fim. Ao entrar no End: Velocidade 2. Foguetes têm 40% de chance de não serem consumidos.",
                map(Enchantment.PROTECTION, 10, Enchantment.UNBREAKING, 10, Enchantment.MENDING, 1)
        ));

        add(new Relic(
                "reliquia_do_guardiao",
                "Relíquia do Guardião",
                ChatColor.BLUE,
                Material.SHIELD,
                "Escudo do Guardião. Agachar e soltar dispara Rajada do Warden frontal. CD: 45s.",
                map(Enchantment.UNBREAKING, 10, Enchantment.MENDING, 1)
        ));

        // The four relics starting here pass null instead of an enchantment map.
        add(new Relic(
                "reliquia_da_alquimia",
                "Relíquia da Alquimia",
                ChatColor.LIGHT_PURPLE,
                Material.SPLASH_POTION,
                "Poção infinita. Aplica Cansaço 3, Fraqueza 2, Cegueira 1 e Veneno 2 em área. CD: 30s.",
                null
        ));

        add(new Relic(
                "reliquia_do_dragao",
                "Relíquia do Dragão",
                ChatColor.DARK_PURPLE,
                Material.DRAGON_EGG,
                "Ovo do Dragão instável. Clique Direito para teleporte caótico em raio de 20 blocos. CD: 2s.",
                null
        ));

        add(new Relic(
                "reliquia_da_imortalidade",
                "Relíquia da Imortalidade",
                ChatColor.WHITE,
                Material.TOTEM_OF_UNDYING,
                "Totem infinito. Ao morrer, ativa automaticamente sem consumir o item. CD: 2min 30s.",
                null
        ));

        add(new Relic(
                "reliquia_do_espiao",
                "Relíquia do Espião",
                ChatColor.DARK_GRAY,
                Material.COOKIE,
                "Cookie do Espião. Clique Direito para encolher por 5 minutos. CD: 12 minutos.",
                null
        ));

        add(new Relic(
                "reliquia_do_gladiador",
                "Relíquia do Gladiador",
                ChatColor.RED,
                Material.MACE,
                "Clava dos gladiadores. Impacto devastador, alto knockback, dano de queda amplificado e rajada de vento.",
                map(Enchantment.DENSITY, 8, Enchantment.BREACH, 8, Enchantment.WIND_BURST, 4, Enchantment.FIRE_ASPECT, 2,
                        Enchantment.UNBREAKING, 10, Enchantment.MENDING, 1)
        ));

        // Reports relics.size(), which counts distinct ids, so a duplicate id would lower the
        // count below the number of add calls.
        plugin.getLogger().info("Carregadas " + relics.size() + " relíquias.");
    }

    /**
     * Map.put overwrites silently on a duplicate id, and no error is raised.
     */
    private void add(Relic r) { relics.put(r.getId(), r); }

    /** Cria um mapa de encantamentos a partir de pares (encantamento, nível) */
    private Map<Enchantment, Integer> map(Object... pairs) {
        // LinkedHashMap keeps the enchantments in the order they were given in the call.
        LinkedHashMap<Enchantment, Integer> m = new LinkedHashMap<>();
        // Reads arguments as (enchantment, level) pairs. Stopping at length - 1 drops an unpaired
        // trailing argument: with 5 arguments, i takes the values 0 and 2, and index 4 is ignored.
        // With no arguments, the result is an empty map.
        for (int i = 0; i < pairs.length - 1; i += 2) {
            // The int literals reach here boxed as Integer through the Object varargs. A misplaced
            // argument type fails at run time with ClassCastException, not at compile time. A
            // repeated enchantment keeps the last level given.
            m.put((Enchantment) pairs[i], (Integer) pairs[i + 1]);
        }
        return m;
    }

    // ── GUI ──────────────────────────────────────────────────────────

    public Inventory buildGUI() {
        // A null holder means the inventory belongs to no block or entity. Each call creates a new
        // inventory, so callers never share one.
        Inventory gui = Bukkit.createInventory(null, GUI_SIZE, GUI_TITLE);
        // Copies the values into a list so they can be reached by index in registration order.
        List<Relic> lista = new ArrayList<>(relics.values());
        // The double bound keeps the index within both the relic count and the 27 slots. Relics
        // beyond slot 26 would not appear, and unused slots stay empty.
        for (int i = 0; i < lista.size() && i < GUI_SIZE; i++) {
            // Calls toItemStack for each slot on every build, so each GUI holds its own item
            // instances.
            gui.setItem(i, lista.get(i).toItemStack());
        }
        return gui;
    }

    public ItemStack buildRelicItem(String id) {
        Relic r = relics.get(id);
        // Returns null for an unknown id, so callers must check the result before giving the item
        // out.
        return r == null ? null : r.toItemStack();
    }

    /**
     * Both getters return views backed by the map, not copies, in registration order. Removing an
     * element through either view removes that relic from the catalogue.
     */
    public Set<String> getRelicIds() { return relics.keySet(); }
    public Collection<Relic> getRelics() { return relics.values(); }
}
