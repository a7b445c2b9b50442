// Stand-in for Minecraft's client main: after the loader's entry points, runs an integrated game (server and
// client in one process) and plays a player's actions from standard input, one console line each.
package net.minecraft.client.main;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.client.RenderProvider;

public class Main {
    private static final class_1268 MAIN_HAND = class_1268.field_5808;
    private static final Map<String, class_746> clientPlayers = new HashMap<>();
    private static final Map<class_1299<?>, class_897<class_1297>> renderers = new HashMap<>();
    private static MinecraftServer server;
    private static class_310 client;

    public static void main(String[] args) throws Exception {
        // Loads the vanilla registries and the mixin targets' classes before the mods, as the game's bootstrap does.
        List.of(class_1802.field_8639, class_1299.ITEM, class_7706.field_40197, class_1735.class);
        // The mods' main entry points run first, then their client ones, started by this main
        // itself; under Fabric the loader calls them during game start-up.
        for (ModInitializer mod : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) mod.onInitialize();
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) mod.onInitializeClient();
        server = new MinecraftServer();
        server.method_3735();
        client = new class_310(server);
        printRegistered("items", class_7923.field_41178.method_10235().stream());
        printRegistered("entity types", class_7923.field_41177.method_10235().stream());
        printRegistered("screen handlers", class_7923.field_41187.method_10235().stream());
        printRegistered("item groups", class_7923.field_44687.method_10235().stream());
        printRegistered("packet receivers", ServerPlayNetworking.RECEIVERS.keySet().stream());
        printRegistered("entity renderers", EntityRendererRegistry.FACTORIES.keySet().stream().map(class_7923.field_41177::method_10221));
        printRegistered("screens", class_3929.PROVIDERS.keySet().stream().map(class_7923.field_41187::method_10221));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Replaces Minecraft's launch-option parsing and render loop: one action is read per
        // console line until input ends, leading spaces are stripped, and blank lines and lines
        // starting with # are skipped.
        for (String line; (line = in.readLine()) != null; ) {
            line = line.stripLeading();
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                run(line);
            } catch (ArrayIndexOutOfBoundsException | IllegalArgumentException e) {
                System.out.println("[error] bad line '" + line.strip() + "': " + e.getMessage());
            } catch (RuntimeException e) {
                System.out.println("[error] " + e);
                e.printStackTrace();
            }
            server.runTasks();
            if (client.field_1724 != null) client.syncFromServer();
        }
    }

    private static void printRegistered(String what, Stream<?> ids) {
        System.out.println("[registered] " + what + ": " + ids.map(String::valueOf).filter(id -> !id.startsWith("minecraft:")).collect(Collectors.joining(", ")));
    }

    private static void run(String line) {
        String[] a = line.strip().split("\\s+");
        if (a[0].equals("player")) {
            join(a[1], a.length > 2 && a[2].equals("op"));
            return;
        }
        if (client.field_1724 == null) throw new IllegalArgumentException("no player yet: start with 'player <name>'");
        class_3222 player = client.serverPlayer();
        class_746 clientPlayer = client.field_1724;
        if (line.startsWith("/")) {
            command(player, line.strip().substring(1));
            return;
        }
        switch (a[0]) {
            case "suggest" -> suggest(player, line.substring("suggest ".length()).replaceFirst("^/", ""));
            case "gamemode" -> player.method_31549().field_7477 = switch (a[1]) {
                case "creative" -> true;
                case "survival" -> false;
                default -> throw new IllegalArgumentException("creative or survival");
            };
            case "give" -> give(player, a);
            case "select" -> {
                int slot = Integer.parseInt(a[1]);
                if (slot < 0 || slot > 8) throw new IllegalArgumentException("a hotbar slot is 0 to 8");
                player.method_31548().selectedSlot = slot;
            }
            case "use" -> use(player, clientPlayer);
            case "useon" -> {
                class_2338 pos = new class_2338(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
                class_2350 side = a.length > 4 ? class_2350.byName(a[4]) : class_2350.field_11036;
                player.method_6047().method_7909().method_7884(new class_1838(player, MAIN_HAND, pos, side));
                if (clientPlayer.method_6047().method_7909().method_7884(new class_1838(clientPlayer, MAIN_HAND, pos, side)) == class_1269.field_5811) {
                    use(player, clientPlayer);
                }
            }
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
                    // Ticks the world the given number of times, one by default, running queued
                    // server tasks after each, in place of the game's steady 20-per-second loop.
                    server.method_3847().tick();
                    server.runTasks();
                }
            }
            case "tp" -> player.method_5814(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
            case "toss" -> {
                class_1799 stack = player.method_6047();
                if (stack.method_7960()) throw new IllegalArgumentException("nothing in hand");
                player.setStackInHand(MAIN_HAND, class_1799.field_8037);
                player.method_37908().method_8649(new class_1542(player.method_37908(), player.method_23317(), player.method_23318(), player.method_23321(), stack));
            }
            case "touch" -> {
                for (class_1297 e : player.method_37908().entities()) {
                    if (e instanceof class_1542 && !e.method_31481() && e.method_5858(player) <= 16) e.method_5694(player);
                }
            }
            case "click", "scroll" -> {
                class_465<?> screen = handledScreen();
                class_1735 slot = screen.method_17577().field_7761.get(Integer.parseInt(a[1]));
                // Clicks the middle of the 16-pixel slot in screen coordinates: with the window's
                // left edge at 100 and slot.x at 8, x is 116.
                double x = screen.field_2776 + slot.x + 8, y = screen.field_2800 + slot.y + 8;
                if (a[0].equals("scroll")) {
                    if (!List.of("up", "down").contains(a[2])) throw new IllegalArgumentException("up or down");
                    screen.method_25401(x, y, a[2].equals("up") ? 1 : -1);
                } else {
                    // Shift is held through a static flag for just this click, not read from the
                    // keyboard as in the game.
                    class_437.shiftDown = a.length > 2 && a[2].equals("shift");
                    screen.method_25402(x, y, a.length > 2 && a[2].equals("right") ? 1 : 0);
                    class_437.shiftDown = false;
                }
            }
            case "button" -> {
                class_437 screen = handledScreen();
                class_4185 button = screen.buttons.get(Integer.parseInt(a[1]));
                screen.method_25402(button.x + 1, button.y + 1, 0);
                System.out.println("[button] now " + button.method_25369().getString());
            }
            case "close" -> handledScreen().method_25419();
            case "inv" -> {
                class_1661 inv = player.method_31548();
                for (int i = 0; i < inv.method_5439(); i++) {
                    if (!inv.method_5438(i).method_7960()) System.out.println("  " + i + (i == inv.selectedSlot ? "*" : "") + ": " + inv.method_5438(i));
                }
            }
            case "tooltip" -> clientPlayer.method_6047().method_7950(clientPlayer, null).forEach(t -> System.out.println("  " + t.getString()));
            case "entities" -> {
                server.method_3847().players.forEach(p -> System.out.println("  " + p));
                server.method_3847().entities().stream().filter(e -> !e.method_31481()).forEach(e -> System.out.println("  " + e));
            }
            case "look" -> look(clientPlayer);
            case "tabs" -> {
                for (class_2960 id : class_7923.field_44687.method_10235()) {
                    class_1761 group = class_7923.field_44687.method_10223(id);
                    FabricItemGroupEntries entries = new FabricItemGroupEntries(group.collectEntries());
                    ItemGroupEvents.modifyEntriesEvent(new class_5321<>(id)).invoker().modifyEntries(entries);
                    System.out.println("[tab] " + group.getDisplayName().getString() + ": "
                            + entries.stacks.stream().map(s -> String.valueOf(class_7923.field_41178.method_10221(s.method_7909()))).collect(Collectors.joining(", ")));
                }
            }
            default -> throw new IllegalArgumentException("unknown action");
        }
    }

    private static void join(String name, boolean op) {
        class_3222 player = server.join(name);
        if (op) player.permissionLevel = 4;
        if (client.field_1755 != null) client.field_1755.method_25419();
        // One client player is kept per name, so switching back to a name reuses its client object
        // and adds it to the world's player list only once.
        client.field_1724 = clientPlayers.computeIfAbsent(name, n -> {
            class_746 clientPlayer = new class_746(client, client.world, player.method_7334());
            client.world.players.add(clientPlayer);
            return clientPlayer;
        });
        client.syncFromServer();
    }

    private static void command(class_3222 player, String command) {
        try {
            server.dispatcher.execute(command, new class_2168(player, player.method_5477().getString(), player.permissionLevel));
        } catch (CommandSyntaxException e) {
            System.out.println("[error] " + e.getMessage());
        }
    }

    private static void suggest(class_3222 player, String partial) {
        class_2168 source = new class_2168(player, player.method_5477().getString(), player.permissionLevel);
        List<Suggestion> list = server.dispatcher.getCompletionSuggestions(server.dispatcher.parse(partial, source)).join().getList();
        System.out.println("[suggest] " + list.stream().map(Suggestion::getText).collect(Collectors.joining(" ")));
    }

    private static void give(class_3222 player, String[] a) {
        class_1792 item = class_7923.field_41178.method_10223(new class_2960(a[1]));
        if (item == null || item == class_1802.field_8162) throw new IllegalArgumentException("unknown item " + a[1]);
        player.method_31548().method_7398(new class_1799(item, a.length > 2 ? Integer.parseInt(a[2]) : 1));
    }

    private static void use(class_3222 player, class_746 clientPlayer) {
        clientPlayer.method_6047().method_7909().method_7836(client.world, clientPlayer, MAIN_HAND);
        class_1799 stack = player.method_6047();
        class_1799 result = stack.method_7909().method_7836(player.method_37908(), player, MAIN_HAND).value();
        if (result != stack) player.setStackInHand(MAIN_HAND, result);
    }

    private static class_465<?> handledScreen() {
        if (client.field_1755 instanceof class_465<?> screen) return screen;
        throw new IllegalArgumentException("no screen is open");
    }

    @SuppressWarnings("unchecked")
    private static void look(class_746 clientPlayer) {
        for (class_1297 e : client.world.entities()) {
            class_897<class_1297> renderer = renderers.computeIfAbsent(e.method_5864(), type -> {
                class_5617<?> factory = EntityRendererRegistry.FACTORIES.get(type);
                return factory == null ? null : (class_897<class_1297>) factory.create(new class_5617.class_5618());
            });
            if (renderer == null) System.out.println("[render] " + e.method_5477().getString() + " #" + e.method_5628() + ": no renderer");
            else renderer.method_3936(e, 0, 0, new class_4587(), null, 0xF000F0);
        }
        class_1799 held = clientPlayer.method_6047();
        if (held.method_7909() instanceof GeoItem item && item.getRenderProvider().get() instanceof RenderProvider provider) {
            provider.getCustomRenderer().method_3166(held, class_811.FIRST_PERSON_RIGHT_HAND, new class_4587(), null, 0xF000F0, 0);
        } else if (!held.method_7960()) {
            System.out.println("[render] " + held.method_7964().getString() + " in hand: plain item model");
        }
    }
}
