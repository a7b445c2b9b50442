// Stand-in for Minecraft's Direction (class_2350): block faces.
package net.minecraft;

public enum class_2350 {
    DOWN, field_11036, NORTH, SOUTH, WEST, EAST;

    public static class_2350 byName(String name) {
        return name.equals("up") ? field_11036 : valueOf(name.toUpperCase());
    }
}
