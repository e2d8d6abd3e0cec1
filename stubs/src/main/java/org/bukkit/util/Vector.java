// Stand-in for the Bukkit server API: a mutable 3D vector.
package org.bukkit.util;

public class Vector implements Cloneable {
    private double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public Vector setY(double y) {
        this.y = y;
        return this;
    }

    public Vector subtract(Vector o) {
        x -= o.x;
        y -= o.y;
        z -= o.z;
        return this;
    }

    public Vector multiply(double m) {
        x *= m;
        y *= m;
        z *= m;
        return this;
    }

    public double length() { return Math.sqrt(x * x + y * y + z * z); }
    public Vector normalize() { return multiply(1 / length()); }

    /** Angle to the other vector, in radians. */
    public double angle(Vector o) {
        double cos = (x * o.x + y * o.y + z * o.z) / (length() * o.length());
        // Returns a double, where Bukkit's angle returns a float.
        return Math.acos(Math.max(-1, Math.min(1, cos)));
    }

    @Override
    public Vector clone() { return new Vector(x, y, z); }
}
