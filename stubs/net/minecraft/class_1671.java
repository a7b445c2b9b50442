// Stand-in for Minecraft's FireworkRocketEntity (class_1671): flies for its flight time, then bursts.
package net.minecraft;

public class class_1671 extends class_1297 {
    private int field_7613;
    private int field_7612;

    public class_1671(class_1299<? extends class_1671> type, class_1937 world) {
        super(type, world);
    }

    public class_1671(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.FIREWORK_ROCKET, world);
        method_5814(x, y, z);
        int flight = stack.method_7985() ? stack.method_7969().method_10562("Fireworks").method_10550("Flight") : 0;
        // No random extra is added here; Minecraft adds up to eleven more ticks to this lifetime.
        field_7612 = 10 * (flight + 1);
    }

    @Override
    public void method_5773() {
        if (method_37908().method_8608()) return;
        if (++field_7613 > field_7612) {
            System.out.println("[firework] bursts at " + method_19538());
            method_31472();
        }
    }

    @Override
    protected void method_5693() {
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10569("Life", field_7613);
        nbt.method_10569("LifeTime", field_7612);
    }
}
