// Stand-in for the Bukkit server API: an online player; what it is sent is kept for reading.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

public class Player extends LivingEntity implements CommandSender, OfflinePlayer {
    private final String name;
    private boolean op, online = true, sneaking, gliding;
    private final List<String> messages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final PlayerInventory inventory = new PlayerInventory();
    /** Material to the tick its cooldown ends. */
    private final Map<Material, Long> cooldowns = new HashMap<>();
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private final Map<UUID, Map<EquipmentSlot, ItemStack>> sentEquipment = new HashMap<>();
    private InventoryView openView;

    public Player(String name, Location location) {
        super(location);
        this.name = name;
    }

    @Override public String getName() { return name; }
    @Override public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }
    public boolean isOnline() { return online; }
    public void setOnline(boolean online) { this.online = online; }
    @Override public void sendMessage(String message) { messages.add(message); }
    public List<String> getMessages() { return messages; }

    /**
     * The fade-in, stay and fade-out times are ignored, and title and subtitle are only stored,
     * joined by a space, where Bukkit shows them on the player's screen.
     */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        titles.add(title + " " + subtitle);
    }

    public List<String> getTitles() { return titles; }
    public PlayerInventory getInventory() { return inventory; }
    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public boolean isGliding() { return gliding; }
    public void setGliding(boolean gliding) { this.gliding = gliding; }

    public void setCooldown(Material material, int ticks) {
        cooldowns.put(material, Bukkit.getScheduler().getCurrentTick() + ticks);
    }

    /** Ticks left, 0 when none. */
    public int getCooldown(Material material) {
        long end = cooldowns.getOrDefault(material, 0L);
        return (int) Math.max(0, end - Bukkit.getScheduler().getCurrentTick());
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        // Any attribute gets an instance with its default base value on first use, whereas Bukkit
        // gives null for an attribute the entity does not have.
        return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(a.getDefaultValue()));
    }

    /** Only this viewer sees the other's slot as the given item. */
    public void sendEquipmentChange(LivingEntity entity, EquipmentSlot slot, ItemStack item) {
        sentEquipment.computeIfAbsent(entity.getUniqueId(), k -> new EnumMap<>(EquipmentSlot.class)).put(slot, item);
    }

    public Map<EquipmentSlot, ItemStack> getSentEquipment(Entity entity) {
        return sentEquipment.getOrDefault(entity.getUniqueId(), Map.of());
    }

    /**
     * Empty body: nothing is played or recorded, whereas Bukkit plays the sound at the location
     * for this player.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) { }

    /** Fires InventoryOpenEvent; a cancelled open leaves the view as it was and returns null. */
    public InventoryView openInventory(Inventory top) {
        InventoryView view = new InventoryView(this, top);
        InventoryOpenEvent event = new InventoryOpenEvent(view);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return null;
        return openView = view;
    }

    /** Null while no inventory is open. */
    public InventoryView getOpenInventory() { return openView; }

    /** The first non-air block along the look direction from the eyes, within the distance. */
    public Block getTargetBlockExact(int maxDistance) {
        Location eye = getLocation().add(0, 1.62, 0);
        Vector step = eye.getDirection().multiply(0.1);
        for (int i = 0; i <= maxDistance * 10; i++, eye.add(step)) {
            Block block = eye.getBlock();
            if (!block.getType().isAir()) return block;
        }
        return null;
    }
}
