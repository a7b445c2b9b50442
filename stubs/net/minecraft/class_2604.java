// Stand-in for Minecraft's EntitySpawnS2CPacket (class_2604): tells the client to create an entity.
package net.minecraft;

public class class_2604 implements class_2596<class_2602> {
    private final class_1297 entity;

    public class_2604(class_1297 entity) {
        this.entity = entity;
    }

    class_1297 apply(class_1937 clientWorld) {
        class_1297 copy = entity.method_5864().method_5883(clientWorld);
        if (copy == null) return null;
        copy.id = entity.id;
        copy.uuid = entity.uuid;
        copy.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
        // Tracked values are copied along with the spawn here, whereas Minecraft sends them in a
        // separate packet.
        entity.field_6011.values.forEach((k, v) -> copy.field_6011.values.put(k, v));
        return copy;
    }
}
