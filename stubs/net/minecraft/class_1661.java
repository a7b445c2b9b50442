// Stand-in for Minecraft's PlayerInventory (class_1661): 36 main slots (0-8 the hotbar) and the off hand (40).
package net.minecraft;

public class class_1661 extends class_1277 {
    public static final int OFF_HAND = 40;
    public final class_1657 field_7546;
    public int selectedSlot;

    public class_1661(class_1657 player) {
        super(41);
        this.field_7546 = player;
    }

    /**
     * Only the 36 main slots are used, merging in slot order; Minecraft's PlayerInventory tries
     * the selected slot and off hand first.
     */
    public boolean insertStack(class_1799 stack) {
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < 36 && !stack.method_7960(); i++) {
                class_1799 in = method_5438(i);
                if (pass == 0 && !in.method_7960() && class_1799.method_31577(in, stack)) {
                    int n = Math.min(stack.getCount(), in.getMaxCount() - in.getCount());
                    in.setCount(in.getCount() + n);
                    stack.method_7934(n);
                } else if (pass == 1 && in.method_7960()) {
                    method_5447(i, stack.split(Math.min(stack.getCount(), stack.getMaxCount())));
                }
            }
        }
        return stack.method_7960();
    }

    public void method_7398(class_1799 stack) {
        System.out.println("[receive] " + field_7546.method_5477().getString() + " received " + stack);
        if (!insertStack(stack)) {
            class_1937 world = field_7546.method_37908();
            world.method_8649(new class_1542(world, field_7546.method_23317(), field_7546.method_23318(), field_7546.method_23321(), stack));
        }
    }
}
