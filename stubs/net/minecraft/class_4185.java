// Stand-in for Minecraft's ButtonWidget (class_4185): a labelled button that runs an action when pressed.
package net.minecraft;

public class class_4185 {
    public final class_4241 onPress;
    /**
     * Size stays zero until method_46434 sets it, where Minecraft's builder starts at 150 by 20.
     */
    public int x, y, width, height;
    private class_2561 message;

    private class_4185(class_2561 message, class_4241 onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(new class_4185(message, onPress));
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public record class_7840(class_4185 button) {
        public class_7840 method_46434(int x, int y, int width, int height) {
            button.x = x;
            button.y = y;
            button.width = width;
            button.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return button;
        }
    }
}
