// Stand-in for Minecraft's SoundEvents (class_3417): the sounds the mod plays.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14914 = new class_3414("entity.player.attack.nodamage");
    public static final class_3414 field_14825 = new class_3414("block.shulker_box.open");
    public static final class_3414 field_14709 = new class_3414("entity.player.levelup");
}
