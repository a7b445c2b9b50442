/*
 * Tests GachaPackageEntity's hand-out over time in a world that is ticked by hand. spawn stores
 * the package data on a normal package stack and places the entity at (0, 65, 0) next to a player,
 * at a chosen distance and optionally as owner. inv and drops then show what ended up in the
 * player's inventory or on the ground after a given number of ticks.
 */
package com.cyvidex.redtale.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.cyvidex.redtale.data.PackageData;
import com.cyvidex.redtale.data.PackageData.PackageItem;
import com.cyvidex.redtale.data.PackageData.PackageMode;
import com.cyvidex.redtale.init.ModEntities;
import com.cyvidex.redtale.init.ModItems;
import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class GachaPackageEntityTest {
    static final Object ITEMS = class_1802.field_8162;
    /**
     * JUnit makes a new test instance for each method, so every test starts with a new world and
     * player.
     */
    class_3218 world = new class_3218(null);
    class_3222 player = new class_3222(world, new GameProfile(UUID.randomUUID(), "p"));

    static PackageItem it(String id, int weight) {
        return new PackageItem(new class_1799(class_7923.field_41178.method_10223(new class_2960("minecraft", id)), 2), weight);
    }

    /**
     * The player stands at (playerX, 65, 0), so playerX is its distance from the entity. Only
     * CHOOSE mode sets the constructor's boolean.
     */
    GachaPackageEntity spawn(PackageMode mode, boolean owned, double playerX, PackageItem... items) {
        player.method_5814(playerX, 65, 0);
        world.players.add(player);
        class_1799 pkg = new class_1799(ModItems.NORMAL_PACKAGE);
        pkg.method_7980(new PackageData(mode, List.of(items)).toNbt());
        GachaPackageEntity e = new GachaPackageEntity(world, 0, 65, 0, pkg, "open", mode == PackageMode.CHOOSE);
        if (owned) e.setOwnerUuid(player.method_5667());
        world.method_8649(e);
        return e;
    }

    String inv() {
        class_1661 inv = player.method_31548();
        // Lists the item paths of non-empty stacks in inventory order, for example
        // "diamond,apple".
        return IntStream.range(0, inv.method_5439()).mapToObj(inv::method_5438).filter(s -> !s.method_7960())
                .map(s -> class_7923.field_41178.method_10221(s.method_7909()).method_12832())
                .collect(Collectors.joining(","));
    }

    List<String> drops() {
        return world.entities().stream().filter(e -> e instanceof class_1542).map(e -> ((class_1542) e).method_6983().toString()).toList();
    }

    @Test
    void allModeGivesOneEntryEveryThreeTicksFromAge55() {
        // Entries come at ages 55, 58, 61, 64 and 67. The stick (weight 0) and the empty stack use
        // up their turns at 61 and 64 without giving anything, so the coal comes at 67, and the
        // entity is removed on that same tick.
        GachaPackageEntity e = spawn(PackageMode.ALL, true, 0, it("diamond", 1), it("apple", 3), it("stick", 0),
                new PackageItem(class_1799.field_8037, 1), it("coal", 1));
        for (int age = 1; age <= 67; age++) {
            world.tick();
            String want = age < 55 ? "" : age < 58 ? "diamond" : age < 67 ? "diamond,apple" : "diamond,apple,coal";
            assertEquals(want, inv(), "age " + age);
            assertEquals(age == 67, e.method_31481(), "removed at age " + age);
        }
        assertEquals(List.of(), drops());
    }

    @Test
    void withoutPlayerInReachAllDropsInOneTick() {
        for (boolean owned : new boolean[] {false, true}) {
            world = new class_3218(null);
            // Unowned with the player 10 blocks away, then owned with the player 25 away. In both
            // cases every valid entry drops on the ground at age 55.
            spawn(PackageMode.ALL, owned, owned ? 25 : 10, it("diamond", 1), it("stick", 0), it("apple", 1));
            for (int age = 1; age < 55; age++) world.tick();
            assertEquals(List.of(), drops());
            world.tick();
            assertEquals(List.of("2 minecraft:diamond", "2 minecraft:apple"), drops());
            assertEquals("", inv());
        }
    }

    @Test
    void reloadWhileHandingOutKeepsThePackage() {
        GachaPackageEntity e = spawn(PackageMode.ALL, true, 0, it("diamond", 1), it("apple", 1));
        // After the diamond has been handed out at 55, the entity is saved and discarded, and a
        // copy is loaded from that NBT. Three more ticks, to age 58, give the apple.
        for (int age = 1; age <= 55; age++) world.tick();
        class_2487 nbt = new class_2487();
        e.method_5652(nbt);
        e.method_31472();
        GachaPackageEntity loaded = new GachaPackageEntity(ModEntities.GACHA_PACKAGE_ENTITY, world);
        loaded.method_5814(0, 65, 0);
        loaded.method_5749(nbt);
        world.method_8649(loaded);
        for (int i = 0; i < 3; i++) world.tick();
        assertEquals("diamond,apple", inv());
    }

    @Test
    void secondSelectionIsIgnored() {
        // Diamond is picked first; the later apple pick is ignored. Nothing arrives during the
        // first 54 ticks, and the diamond comes on the 55th.
        GachaPackageEntity e = spawn(PackageMode.CHOOSE, true, 0, it("diamond", 1), it("apple", 1));
        e.setSelectedItem(it("diamond", 1));
        for (int i = 0; i < 30; i++) world.tick();
        e.setSelectedItem(it("apple", 1));
        for (int i = 0; i < 24; i++) world.tick();
        assertEquals("", inv());
        world.tick();
        assertEquals("diamond", inv());
    }
}
