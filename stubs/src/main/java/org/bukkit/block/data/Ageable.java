// Stand-in for the Bukkit server API: block state with growth stages (crops).
package org.bukkit.block.data;

import org.bukkit.Material;

public class Ageable extends BlockData {
    private int age;

    Ageable(Material material) { super(material); }

    public int getAge() { return age; }
    public int getMaximumAge() { return getMaterial().getMaxAge(); }

    public void setAge(int age) {
        if (age < 0 || age > getMaximumAge()) throw new IllegalArgumentException("age " + age);
        this.age = age;
    }
}
