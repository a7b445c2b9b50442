// Stand-in for Minecraft's HandledScreen (class_465): a screen over a screen handler whose slot clicks go to
// the server.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected final T field_2797;
    protected int field_2792 = 176, field_2779 = 166, field_25270;
    public int field_2776, field_2800;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_25270 = field_2779 - 94;
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    public T method_17577() {
        return field_2797;
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
    }

    protected void method_2380(class_332 context, int x, int y) {
    }

    public class_1735 slotAt(double mouseX, double mouseY) {
        for (class_1735 slot : field_2797.field_7761) {
            int x = field_2776 + slot.x, y = field_2800 + slot.y;
            if (mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16) return slot;
        }
        return null;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (super.method_25402(mouseX, mouseY, button)) return true;
        class_1735 slot = slotAt(mouseX, mouseY);
        if (slot == null) return false;
        // Each click on a slot goes straight to the server as one pickup or quick move, where
        // Minecraft's screen also handles dragging, double clicks and clicks outside the window.
        field_22787.field_1761.method_2906(field_2797.field_7763, slot.id, button, method_25442() ? class_1713.QUICK_MOVE : class_1713.PICKUP, field_22787.field_1724);
        return true;
    }

    @Override
    public void method_25419() {
        field_22787.field_1724.method_7346();
    }
}
