// Stand-in for Minecraft's ServerPlayerEntity (class_3222): opens and closes screen handlers on the server and
// tells the client to follow.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.OptionalInt;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;

public class class_3222 extends class_1657 {
    private int syncId;

    public class_3222(class_3218 world, GameProfile profile) {
        super(world, profile);
    }

    @Override
    public OptionalInt method_17355(class_3908 factory) {
        if (field_7512 != null) method_7346();
        syncId = syncId % 100 + 1;
        class_1703 handler = factory.createMenu(syncId, method_31548(), this);
        if (handler == null) return OptionalInt.empty();
        field_7512 = handler;
        class_2540 buf = PacketByteBufs.create();
        if (factory instanceof ExtendedScreenHandlerFactory extended) extended.writeScreenOpeningData(this, buf);
        class_310.method_1551().openScreen(handler.type, syncId, factory.method_5476(), buf);
        return OptionalInt.of(syncId);
    }

    @Override
    public void method_7346() {
        closeOnServer();
        class_310.method_1551().field_1724.closeOnClient();
    }

    public void closeOnServer() {
        if (field_7512 != null) field_7512.method_7595(this);
        // The open handler becomes null here, where Minecraft falls back to the player's own
        // inventory handler.
        field_7512 = null;
    }
}
