// Stand-in for Minecraft's Slot (class_1735): one inventory slot shown in a screen handler.
package net.minecraft;

public class class_1735 {
    public final class_1263 inventory;
    private final int index;
    public final int x, y;
    public int id;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.inventory = inventory;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public boolean method_7674(class_1657 playerEntity) {
        return true;
    }

    public boolean method_7680(class_1799 stack) {
        return true;
    }

    public void method_7667(class_1657 player, class_1799 stack) {
        method_7668();
    }

    public class_1799 method_7677() {
        return inventory.method_5438(index);
    }

    public boolean method_7681() {
        return !method_7677().method_7960();
    }

    public void method_7668() {
        inventory.method_5431();
    }

    public void method_48931(class_1799 stack) {
        inventory.method_5447(index, stack);
        method_7668();
    }

    public class_1799 takeStack(int amount) {
        return inventory.method_5434(index, amount);
    }

    /**
     * Caps at a fixed 64, where Minecraft's Slot uses its inventory's own per-stack limit.
     */
    public int getMaxItemCount(class_1799 stack) {
        return Math.min(64, stack.getMaxCount());
    }
}
