// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, and where its feedback goes.
package net.minecraft;

public class class_2168 implements class_2172 {
    private final class_3222 player;
    private final String name;
    private final int level;

    public class_2168(class_3222 player, String name, int level) {
        this.player = player;
        this.name = name;
        this.level = level;
    }

    public class_3222 method_44023() {
        return player;
    }

    public String method_9214() {
        return name;
    }

    @Override
    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public void method_9226(java.util.function.Supplier<class_2561> feedback, boolean broadcastToOps) {
        // This prints the text and ignores broadcastToOps, whereas Minecraft also sends it to
        // other operators when that flag is set.
        System.out.println("[feedback] " + feedback.get().getString());
    }
}
