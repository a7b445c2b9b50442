// Stand-in for Minecraft's DrawContext (class_332): the renderer is not rebuilt; drawing a texture does nothing.
package net.minecraft;

public class class_332 {
    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
    }
}
