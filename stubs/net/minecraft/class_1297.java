// Stand-in for Minecraft's Entity (class_1297): an id, a position, tracked data and a tick; no physics.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private static int nextId = 1;
    private final class_1299<?> type;
    private final class_1937 world;
    int id = nextId++;
    UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private boolean removed;
    protected final class_2945 field_6011;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.field_6011 = new class_2945(this);
        method_5693();
    }

    protected abstract void method_5693();

    protected abstract void method_5652(class_2487 nbt);

    public class_2596<class_2602> method_18002() {
        return new class_2604(this);
    }

    public void method_5674(class_2940<?> data) {
    }

    public boolean method_5863() {
        return true;
    }

    public void method_5773() {
    }

    public void method_5875(boolean noGravity) {
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_1937 method_37908() {
        return world;
    }

    public void method_31472() {
        removed = true;
    }

    public boolean method_31481() {
        return removed;
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public void method_18800(double x, double y, double z) {
    }

    public boolean method_5687(int permissionLevel) {
        return false;
    }

    public void method_5694(class_1657 player) {
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_2561 method_5477() {
        class_2960 id = class_7923.field_41177.method_10221(type);
        return class_2561.method_43471("entity." + id.method_12836() + "." + id.method_12832());
    }

    public UUID method_5667() {
        return uuid;
    }

    public int method_5628() {
        return id;
    }

    @Override
    public String toString() {
        class_2487 nbt = new class_2487();
        method_5652(nbt);
        return "#" + id + " " + class_7923.field_41177.method_10221(type) + " " + method_19538() + " " + nbt;
    }
}
