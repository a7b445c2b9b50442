// Stand-in for Minecraft's ServerWorld (class_3218): the server's world, which mirrors its entities to the client.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public final MinecraftServer server;
    public class_1937 clientWorld;

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        super.method_8649(entity);
        System.out.println("[spawn] " + entity);
        if (clientWorld != null && entity.method_18002() instanceof class_2604 packet) {
            class_1297 copy = packet.apply(clientWorld);
            if (copy != null) clientWorld.method_8649(copy);
        }
        // This always returns true, whereas Minecraft's ServerWorld returns false when an entity
        // with the same UUID is already loaded.
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        for (class_1297 copy : clientWorld == null ? java.util.List.<class_1297>of() : clientWorld.entities()) {
            class_1297 entity = method_8469(copy.method_5628());
            if (entity == null) {
                System.out.println("[removed] " + copy.method_5477().getString() + " #" + copy.method_5628());
                copy.method_31472();
                continue;
            }
            for (class_2940<?> key : entity.field_6011.dirty) {
                copy.field_6011.method_12778((class_2940<Object>) key, entity.field_6011.method_12789(key));
            }
            entity.field_6011.dirty.clear();
        }
        if (clientWorld != null) clientWorld.tick();
    }
}
