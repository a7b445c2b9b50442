// Stand-in for Minecraft's Items (class_1802): registers a few vanilla items.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = register("air");
    /**
     * A plain item here, unlike Minecraft's, whose use launches a rocket.
     */
    public static final class_1792 field_8639 = register("firework_rocket");

    static {
        for (String path : "apple bread coal diamond dirt emerald feather gold_ingot iron_ingot netherite_ingot stick stone string torch".split(" ")) {
            register(path);
        }
    }

    private static class_1792 register(String path) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", path), new class_1792(new class_1792.class_1793()));
    }
}
