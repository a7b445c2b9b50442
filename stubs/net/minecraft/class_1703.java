// Stand-in for Minecraft's ScreenHandler (class_1703): slots, a cursor stack, and what slot clicks do.
package net.minecraft;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    public final class_3917<?> type;
    public final int field_7763;
    public class_1799 cursorStack = class_1799.field_8037;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.id = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    public abstract boolean method_7597(class_1657 player);

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public boolean method_7604(class_1657 player, int id) {
        return false;
    }

    public void method_7595(class_1657 player) {
        if (!player.method_37908().method_8608() && !cursorStack.method_7960()) {
            player.method_31548().method_7398(cursorStack);
            cursorStack = class_1799.field_8037;
        }
    }

    protected boolean method_7616(class_1799 stack, int startIndex, int endIndex, boolean fromLast) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int k = 0; k < endIndex - startIndex && !stack.method_7960(); k++) {
                class_1735 slot = field_7761.get(fromLast ? endIndex - 1 - k : startIndex + k);
                class_1799 in = slot.method_7677();
                // Both passes skip slots that refuse the stack; Minecraft checks that only before
                // filling an empty slot.
                if (!slot.method_7680(stack)) continue;
                if (pass == 0 && !in.method_7960() && class_1799.method_31577(in, stack)) {
                    int n = Math.min(stack.getCount(), slot.getMaxItemCount(in) - in.getCount());
                    if (n <= 0) continue;
                    in.setCount(in.getCount() + n);
                    stack.method_7934(n);
                    slot.method_7668();
                    moved = true;
                } else if (pass == 1 && in.method_7960()) {
                    slot.method_48931(stack.split(slot.getMaxItemCount(stack)));
                    moved = true;
                }
            }
        }
        return moved;
    }

    public void method_7593(int slotIndex, int button, class_1713 action, class_1657 player) {
        // Any index outside the slot list throws here; Minecraft's ScreenHandler treats -999 as a
        // click outside the window and drops the cursor stack.
        class_1735 slot = field_7761.get(slotIndex);
        if (action == class_1713.QUICK_MOVE) {
            if (!slot.method_7674(player)) return;
            class_1799 moved = method_7601(player, slotIndex);
            while (!moved.method_7960() && class_1799.method_7984(slot.method_7677(), moved)) {
                moved = method_7601(player, slotIndex);
            }
            return;
        }
        class_1799 in = slot.method_7677();
        if (cursorStack.method_7960()) {
            if (in.method_7960() || !slot.method_7674(player)) return;
            cursorStack = slot.takeStack(button == 0 ? in.getCount() : (in.getCount() + 1) / 2);
            slot.method_7667(player, cursorStack);
        } else if (in.method_7960() || class_1799.method_31577(in, cursorStack)) {
            if (!slot.method_7680(cursorStack)) return;
            int n = Math.min(button == 0 ? cursorStack.getCount() : 1, slot.getMaxItemCount(cursorStack) - in.getCount());
            if (in.method_7960()) {
                slot.method_48931(cursorStack.split(n));
            } else {
                in.setCount(in.getCount() + n);
                cursorStack.method_7934(n);
                slot.method_7668();
            }
        } else if (slot.method_7680(cursorStack) && slot.method_7674(player)) {
            slot.method_48931(cursorStack);
            cursorStack = in;
            slot.method_7667(player, in);
        }
    }
}
