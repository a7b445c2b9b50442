// Stand-in for Minecraft's ClientPlayerEntity (class_746): the player as the client sees it.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_1657 {
    private final class_310 client;

    public class_746(class_310 client, class_1937 world, GameProfile profile) {
        super(world, profile);
        this.client = client;
    }

    @Override
    public void method_7346() {
        closeOnClient();
        // Calls the server directly, where Minecraft sends a close packet.
        client.serverPlayer().closeOnServer();
    }

    public void closeOnClient() {
        if (field_7512 != null) field_7512.method_7595(this);
        field_7512 = null;
        client.method_1507(null);
    }
}
