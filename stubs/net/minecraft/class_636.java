// Stand-in for Minecraft's ClientPlayerInteractionManager (class_636): sends slot clicks and button presses to
// the open screen handler on the server.
package net.minecraft;

public class class_636 {
    private final class_310 client;

    class_636(class_310 client) {
        this.client = client;
    }

    public void method_2906(int syncId, int slotId, int button, class_1713 action, class_1657 player) {
        class_1703 handler = client.serverPlayer().field_7512;
        if (handler == null || handler.field_7763 != syncId) return;
        handler.method_7593(slotId, button, action, client.serverPlayer());
        if (!handler.cursorStack.method_7960()) System.out.println("[cursor] " + handler.cursorStack);
        client.syncFromServer();
    }

    public void method_2900(int syncId, int buttonId) {
        class_1703 handler = client.serverPlayer().field_7512;
        if (handler != null && handler.field_7763 == syncId) handler.method_7604(client.serverPlayer(), buttonId);
    }
}
