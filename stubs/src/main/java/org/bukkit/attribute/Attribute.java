// Stand-in for the Bukkit server API: entity attributes and their base values.
package org.bukkit.attribute;

public enum Attribute {
    SCALE(1.0);

    private final double defaultValue;

    Attribute(double defaultValue) { this.defaultValue = defaultValue; }

    public double getDefaultValue() { return defaultValue; }
}
