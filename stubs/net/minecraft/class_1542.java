// Stand-in for Minecraft's ItemEntity (class_1542): a stack lying in the world, picked up on collision.
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.ITEM, world);
        method_5814(x, y, z);
        this.stack = stack;
    }

    public class_1799 method_6983() {
        return stack;
    }

    @Override
    public void method_5694(class_1657 player) {
        // Pickup here ignores any pickup delay or owner, unlike Minecraft's ItemEntity, which lets
        // a player take the stack only once its delay is zero.
        if (method_37908().method_8608()) return;
        class_1799 before = stack.method_7972();
        player.method_31548().insertStack(stack);
        if (stack.getCount() < before.getCount()) {
            before.setCount(before.getCount() - stack.getCount());
            System.out.println("[pickup] " + player.method_5477().getString() + " picked up " + before);
        }
        if (stack.method_7960()) method_31472();
    }

    @Override
    protected void method_5693() {
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        nbt.method_10566("Item", stack.method_7953(new class_2487()));
    }
}
