package com.cyvidex.redtale.screen.client;

import com.cyvidex.redtale.screen.PackageEditScreenHandler;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;

public class PackageEditScreen extends class_465<PackageEditScreenHandler> {
    private static final class_2960 TEXTURE = new class_2960("minecraft", "textures/gui/container/generic_54.png");
    private class_4185 modeButton;

    public PackageEditScreen(PackageEditScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        // 18 title + 10 rows * 18 + 14 gap + 96 player area; the inventory label sits 3 pixels below the
        // last editor row.
        this.field_2779 = 18 + 10 * 18 + 14 + 96;
        this.field_25270 = 18 + 10 * 18 + 3;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The mode button sits right of the background and is labelled with the current mode.
        this.modeButton = this.method_37063(class_4185.method_46430(modeText(), button -> clickButton(PackageEditScreenHandler.BUTTON_MODE))
                .method_46434(this.field_2776 + this.field_2792 + 4, this.field_2800, 70, 20)
                .method_46431());
    }

    private class_2561 modeText() {
        return class_2561.method_43471("mode.redtale." + this.field_2797.getInventory().getMode().name().toLowerCase());
    }

    /**
     * The handler here follows at once, and the server's handler through the interaction manager.
     */
    private void clickButton(int id) {
        this.field_2797.method_7604(this.field_22787.field_1724, id);
        this.field_22787.field_1761.method_2900(this.field_2797.field_7763, id);
        this.modeButton.method_25355(modeText());
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;
        // The same strips of the 54-slot chest texture as PackageChooseScreen, with ten row strips.
        context.method_25302(TEXTURE, x, y, 0, 0, 176, 18);
        for (int i = 0; i < 10; i++) {
            context.method_25302(TEXTURE, x, y + 18 + i * 18, 0, 17, 176, 18);
        }
        context.method_25302(TEXTURE, x, y + 18 + 10 * 18, 0, 125, 176, 96);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context);
        super.method_25394(context, mouseX, mouseY, delta);
        this.method_2380(context, mouseX, mouseY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // This hit test repeats the handler's editor grid (x 8, y 18, 18 px); only a filled slot takes a weight.
        int slotsStartX = this.field_2776 + 8;
        int slotsStartY = this.field_2800 + 18;
        if (mouseX >= slotsStartX && mouseX < slotsStartX + 9 * 18 && mouseY >= slotsStartY && mouseY < slotsStartY + 10 * 18) {
            int slotIndex = (int) ((mouseY - slotsStartY) / 18) * 9 + (int) ((mouseX - slotsStartX) / 18);
            if (this.field_2797.field_7761.get(slotIndex).method_7681()) {
                clickButton((amount > 0 ? PackageEditScreenHandler.BUTTON_WEIGHT_UP : PackageEditScreenHandler.BUTTON_WEIGHT_DOWN) + slotIndex);
                return true;
            }
        }
        return super.method_25401(mouseX, mouseY, amount);
    }
}
