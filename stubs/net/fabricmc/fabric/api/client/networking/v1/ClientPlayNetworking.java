// Stand-in for Fabric API's ClientPlayNetworking: sends a mod packet to the integrated server's receiver.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3244;

public class ClientPlayNetworking {
    public static void send(class_2960 channel, class_2540 buf) {
        class_310 client = class_310.method_1551();
        ServerPlayNetworking.PlayChannelHandler receiver = ServerPlayNetworking.RECEIVERS.get(channel);
        if (receiver == null) {
            System.out.println("[packet] " + channel + " dropped: the server has no receiver for it");
            return;
        }
        // This calls the receiver directly with a null PacketSender, where Fabric sends over the
        // network.
        receiver.receive(client.server, client.serverPlayer(), new class_3244(), buf, null);
    }
}
