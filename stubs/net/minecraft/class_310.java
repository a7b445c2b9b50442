// Stand-in for Minecraft's MinecraftClient (class_310): the client half of the integrated game, with its player,
// world and open screen; "packets" to and from the server are direct calls.
package net.minecraft;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static class_310 instance;
    public final MinecraftServer server;
    public final class_1937 world = new class_1937(true);
    public final class_636 field_1761 = new class_636(this);
    public class_746 field_1724;
    public class_437 field_1755;

    public class_310(MinecraftServer server) {
        this.server = server;
        server.method_3847().clientWorld = world;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_3222 serverPlayer() {
        return server.getPlayer(field_1724.method_7334().getName());
    }

    public void method_1507(class_437 screen) {
        class_437 old = field_1755;
        field_1755 = screen;
        if (old != null) {
            old.method_25432();
            System.out.println("[screen] closed " + old.field_22785.getString());
        }
        if (screen != null) {
            // The screen gets a fixed 480 by 360 size and one render call, whereas Minecraft sizes
            // it from the window and renders it every frame.
            screen.method_25423(this, 480, 360);
            screen.method_25394(new class_332(), 0, 0, 0);
        }
    }

    void openScreen(class_3917<?> type, int syncId, class_2561 title, class_2540 buf) {
        syncFromServer();
        class_1703 handler = type instanceof ExtendedScreenHandlerType<?> extended ? extended.create(syncId, field_1724.method_31548(), buf) : null;
        class_437 screen = handler == null ? null : class_3929.create(type, handler, field_1724.method_31548(), title);
        if (screen == null) {
            System.out.println("[screen] no screen for " + class_7923.field_41187.method_10221(type));
            return;
        }
        field_1724.field_7512 = handler;
        method_1507(screen);
        System.out.println("[screen] opened " + title.getString());
        for (class_1735 slot : handler.field_7761) {
            if (slot.inventory != field_1724.method_31548() && slot.method_7681()) System.out.println("  slot " + slot.id + ": " + slot.method_7677());
        }
    }

    public void syncFromServer() {
        class_3222 player = serverPlayer();
        class_1661 from = player.method_31548(), to = field_1724.method_31548();
        for (int i = 0; i < from.method_5439(); i++) to.method_5447(i, from.method_5438(i).method_7972());
        to.selectedSlot = from.selectedSlot;
        field_1724.method_31549().field_7477 = player.method_7337();
        field_1724.permissionLevel = player.permissionLevel;
        field_1724.method_5814(player.method_23317(), player.method_23318(), player.method_23321());
        if (field_1724.field_7512 != null && player.field_7512 != null) {
            for (class_1735 slot : player.field_7512.field_7761) {
                if (slot.inventory != from) field_1724.field_7512.field_7761.get(slot.id).method_48931(slot.method_7677().method_7972());
            }
        }
    }
}
