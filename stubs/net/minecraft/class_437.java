// Stand-in for Minecraft's Screen (class_437), with Element's and Drawable's methods folded in.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    public static boolean shiftDown;
    public final class_2561 field_22785;
    public int field_22789, field_22790;
    protected class_310 field_22787;
    public final List<class_4185> buttons = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        buttons.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_4185> T method_37063(T button) {
        buttons.add(button);
        return button;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public void method_25420(class_332 context) {
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_4185 b : buttons) {
            // Any mouse button presses a button here, where Minecraft's button answers only the
            // left one, and only when active and visible.
            if (mouseX >= b.x && mouseX < b.x + b.width && mouseY >= b.y && mouseY < b.y + b.height) {
                b.onPress.onPress(b);
                return true;
            }
        }
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double amount) {
        return false;
    }

    public void method_25432() {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public static boolean method_25442() {
        return shiftDown;
    }
}
