// Stand-in for the Bukkit server API: an animal that is born a baby (negative age) and grows up at 0.
package org.bukkit.entity;

import org.bukkit.Location;

public class Animals extends LivingEntity {
    private int age;

    public Animals(Location location) { super(location); }

    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public boolean isAdult() { return age >= 0; }
}
