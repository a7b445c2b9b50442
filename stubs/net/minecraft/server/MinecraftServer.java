// Stand-in for Minecraft's MinecraftServer: one world, its players, its commands and its task queue.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

public class MinecraftServer implements Executor {
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final Map<String, class_3222> players = new LinkedHashMap<>();
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private class_3218 world;

    public MinecraftServer() {
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.INTEGRATED);
    }

    public void method_3735() {
        world = new class_3218(this);
        System.out.println("[server] world loaded");
    }

    public class_3218 method_3847() {
        return world;
    }

    public class_3222 getPlayer(String name) {
        return players.get(name);
    }

    public class_3222 join(String name) {
        return players.computeIfAbsent(name, n -> {
            class_3222 player = new class_3222(world, new GameProfile(UUID.nameUUIDFromBytes(n.getBytes()), n));
            player.method_5814(0, 64, 0);
            world.players.add(player);
            System.out.println("[join] " + n + " joined the game");
            return player;
        });
    }

    @Override
    public void execute(Runnable task) {
        // Every task waits here until runTasks, even one sent from the server's own thread; the
        // real server runs such a task at once.
        tasks.add(task);
    }

    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }
}
