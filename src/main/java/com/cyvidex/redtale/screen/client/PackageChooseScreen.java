/*
 * Draws the client side of the package choice. The window height follows the handler's row count,
 * and the background is built in bands from the vanilla generic_54 container texture. A click on a
 * filled package slot is sent to the server as a selection instead of going through normal slot
 * handling. Closing the screen also notifies the server, but only when the handler carries an
 * entity id other than -1.
 */
package com.cyvidex.redtale.screen.client;

import com.cyvidex.redtale.init.ModNetworking;
import com.cyvidex.redtale.screen.PackageChooseScreenHandler;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1661;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

public class PackageChooseScreen extends class_465<PackageChooseScreenHandler> {
    private static final class_2960 TEXTURE = new class_2960("minecraft", "textures/gui/container/generic_54.png");

    public PackageChooseScreen(PackageChooseScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        // Height is the 17-pixel header, 18 per row, a 14-pixel gap and 96 for the player section,
        // so 2 rows give 17 + 36 + 14 + 96 = 163.
        this.field_2779 = 17 + handler.rows * 18 + 14 + 96;
        this.field_25270 = 17 + handler.rows * 18 + 3;
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;
        // The 17-pixel header strip is drawn once, then one 18-pixel row band per package row,
        // then the 96-pixel player band taken from v = 125 of the texture.
        context.method_25302(TEXTURE, x, y, 0, 0, 176, 17);

        int contentY = y + 16;
        int contentHeight = this.field_2797.rows * 18;

        for (int i = 0; i < this.field_2797.rows; i++) {
            context.method_25302(TEXTURE, x, contentY + i * 18, 0, 17, 176, 18);
        }

        int playerInvY = contentY + contentHeight;
        context.method_25302(TEXTURE, x, playerInvY, 0, 125, 176, 96);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context);
        super.method_25394(context, mouseX, mouseY, delta);
        this.method_2380(context, mouseX, mouseY);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int slotsStartX = (this.field_22789 - this.field_2792) / 2 + 8;
        int slotsStartY = (this.field_22790 - this.field_2779) / 2 + 17;
        int slotsEndY = slotsStartY + (this.field_2797.rows * 18);

        if (mouseX >= slotsStartX && mouseX < slotsStartX + (9 * 18) &&
                mouseY >= slotsStartY && mouseY < slotsEndY) {

            // A click 40 pixels right of and 20 below the first slot's corner gives row 1, column
            // 2, index 11.
            int slotRow = (int)((mouseY - slotsStartY) / 18);
            int slotCol = (int)((mouseX - slotsStartX) / 18);
            int slotIndex = slotRow * 9 + slotCol;

            // Padding slots past the real item count fall through to the default click handling.
            if (slotIndex < this.field_2797.getActualItemCount()) {
                // Get the entity ID from the handler
                int entityId = this.field_2797.getEntityId();

                // Send both the slot index and entity ID to the server
                class_2540 buf = PacketByteBufs.create();
                // Two ints are written in this order: slot index, then entity id.
                buf.writeInt(slotIndex);
                buf.writeInt(entityId);
                ClientPlayNetworking.send(ModNetworking.SELECT_ITEM, buf);

                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25432() {
        // Send close packet if needed
        if (this.field_2797.getEntityId() != -1) {
            ModNetworking.sendCloseChoosePackagePacket(this.field_2797.getEntityId());
        }
        super.method_25432();
    }
}
