// Stand-in for Minecraft's ItemGroups (class_7706): the vanilla tab the mod adds to.
package net.minecraft;

public class class_7706 {
    public static final class_5321<class_1761> field_40197 = register("functional_blocks");

    private static class_5321<class_1761> register(String path) {
        class_2960 id = new class_2960("minecraft", path);
        class_2378.method_10230(class_7923.field_44687, id, new class_1761.class_7913().method_47321(class_2561.method_43471("itemGroup." + path)).method_47324());
        return new class_5321<>(id);
    }
}
