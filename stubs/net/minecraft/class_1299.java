// Stand-in for Minecraft's EntityType (class_1299): creates entities of one kind.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1542> ITEM = register("item", class_1542::new);
    public static final class_1299<class_1671> FIREWORK_ROCKET = register("firework_rocket", class_1671::new);
    public static final class_1299<class_1657> PLAYER = register("player", null);
    private final class_4049<T> factory;

    public class_1299(class_4049<T> factory) {
        this.factory = factory;
    }

    public T method_5883(class_1937 world) {
        return factory == null ? null : factory.create(this, world);
    }

    private static <T extends class_1297> class_1299<T> register(String path, class_4049<T> factory) {
        return class_2378.method_10230(class_7923.field_41177, new class_2960("minecraft", path), new class_1299<>(factory));
    }

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
