package com.obrovia.plugin.models;

import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * One relic as RelicsManager registers it. The item it builds carries the display name that the
 * relic's listener matches: the colour, "§l" and the name.
 */
public class Relic {

    private final String id;
    private final String nome;
    private final ChatColor cor;
    private final Material material;
    private final String descricao;
    /** Null for relics with no enchantments. */
    private final Map<Enchantment, Integer> encantamentos;

    public Relic(String id, String nome, ChatColor cor, Material material, String descricao,
                 Map<Enchantment, Integer> encantamentos) {
        this.id = id;
        this.nome = nome;
        this.cor = cor;
        this.material = material;
        this.descricao = descricao;
        this.encantamentos = encantamentos;
    }

    public String getId() { return id; }

    /** Um item novo a cada chamada, com a descrição como lore */
    public ItemStack toItemStack() {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(cor + "§l" + nome);
        meta.setLore(List.of(ChatColor.GRAY + descricao));
        // true keeps levels above the enchantment's normal maximum, such as Sharpness 10.
        if (encantamentos != null) encantamentos.forEach((e, nivel) -> meta.addEnchant(e, nivel, true));
        item.setItemMeta(meta);
        return item;
    }
}
