/*
 * Tests the package editor and choose screen handlers directly. editor() puts a RANDOM package
 * holding one diamond in inventory slot 0 and opens the handler over it. The handler's slots 0 to
 * 89 are the editor grid, 90 to 116 the main inventory (inventory indices 9 to 35) and 117 to 125
 * the hotbar (indices 0 to 8). Closing the handler writes the editor's contents back into the
 * package.
 */
package com.cyvidex.redtale.screen;

import static org.junit.jupiter.api.Assertions.*;

import com.cyvidex.redtale.data.PackageData;
import com.cyvidex.redtale.data.PackageData.PackageItem;
import com.cyvidex.redtale.data.PackageData.PackageMode;
import com.cyvidex.redtale.init.ModItems;
import com.cyvidex.redtale.misc.EditablePackageInventory;
import com.mojang.authlib.GameProfile;
import io.netty.buffer.Unpooled;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class PackageScreenHandlersTest {
    static final Object ITEMS = class_1802.field_8162;

    static class_1799 st(String id) {
        return new class_1799(class_7923.field_41178.method_10223(new class_2960("minecraft", id)));
    }

    static String dump(class_1799 pkg) {
        PackageData d = PackageData.fromNbt(pkg.method_7969());
        return d.mode() + " " + d.items().stream().map(i -> i.item() + "/" + i.weight()).toList();
    }

    /**
     * A new instance per test method gives each test a new player and inventory.
     */
    class_1657 player = new class_1657(new class_1937(false), new GameProfile(UUID.randomUUID(), "a"));
    class_1661 inv = player.method_31548();

    PackageEditScreenHandler editor() {
        class_1799 pkg = new class_1799(ModItems.NORMAL_PACKAGE);
        pkg.method_7980(new PackageData(PackageMode.RANDOM, List.of(new PackageItem(st("diamond"), 1))).toNbt());
        inv.method_5447(0, pkg);
        return new PackageEditScreenHandler(1, inv, new class_2540(Unpooled.buffer()));
    }

    @Test
    void saveCompactsSlotsAndClampsWeights() {
        class_1799 pkg = st("stick");
        EditablePackageInventory e = new EditablePackageInventory(pkg);
        e.method_5447(0, st("diamond"));
        e.method_5447(5, st("apple"));
        e.setWeight(0, 4);
        e.setWeight(5, -2);
        e.setMode(PackageMode.ALL);
        e.saveToNbt();
        // Slots 0 and 5 are saved as entries 0 and 1, and the weight of -2 is clamped to 0.
        assertEquals("ALL [1 minecraft:diamond/4, 1 minecraft:apple/0]", dump(pkg));
        EditablePackageInventory back = new EditablePackageInventory(pkg);
        // Reloading puts the apple at slot 1, not back at slot 5.
        assertEquals("1 minecraft:apple/0", back.method_5438(1) + "/" + back.getWeight(1));
    }

    @Test
    void quickMoveRangesAndPackageRefused() {
        PackageEditScreenHandler h = editor();
        // Quick-moving the diamond out of slot 0 puts it in inventory index 8, the last hotbar
        // slot.
        assertFalse(h.method_7601(player, 0).method_7960());
        assertTrue(h.getInventory().method_5438(0).method_7960());
        assertEquals("1 minecraft:diamond", inv.method_5438(8).toString());
        inv.method_5447(9, st("coal"));
        // Handler slot 90 is inventory index 9, and its coal goes to the first empty editor slot.
        h.method_7601(player, 90);
        assertEquals("1 minecraft:coal", h.getInventory().method_5438(0).toString());
        assertTrue(inv.method_5438(9).method_7960());
        // Quick-moving the package itself is refused, and it stays at inventory index 0.
        assertTrue(h.method_7601(player, 117).method_7960());
        assertTrue(h.getInventory().method_5438(1).method_7960() && inv.method_5438(0).method_31574(ModItems.NORMAL_PACKAGE));
        assertFalse(h.field_7761.get(3).method_7680(new class_1799(ModItems.NORMAL_PACKAGE)));
        assertTrue(h.field_7761.get(3).method_7680(st("coal")));
    }

    @Test
    void buttonsAndServerSideClose() {
        PackageEditScreenHandler h = editor();
        // Pressing the mode button cycles RANDOM, ALL, CHOOSE and back to RANDOM.
        for (PackageMode m : new PackageMode[] {PackageMode.ALL, PackageMode.CHOOSE, PackageMode.RANDOM}) {
            assertTrue(h.method_7604(player, PackageEditScreenHandler.BUTTON_MODE));
            assertEquals(m, h.getInventory().getMode());
        }
        // Weight buttons add the slot index to their base id; slot 89 is empty but still goes from
        // 1 to 2, while the diamond in slot 0 goes from 1 to 0.
        assertTrue(h.method_7604(player, PackageEditScreenHandler.BUTTON_WEIGHT_UP + 89));
        assertTrue(h.method_7604(player, PackageEditScreenHandler.BUTTON_WEIGHT_DOWN));
        assertEquals(2, h.getInventory().getWeight(89));
        assertEquals(0, h.getInventory().getWeight(0));
        // Each of these ids is rejected.
        for (int bad : new int[] {1, 99, 190, 290}) assertFalse(h.method_7604(player, bad));
        h.getInventory().method_5447(89, st("coal"));
        h.method_7595(player);
        // Closing saves into the held package, compacting slot 89's coal into entry 1.
        assertEquals("RANDOM [1 minecraft:diamond/0, 1 minecraft:coal/2]", dump(player.method_6047()));
    }

    @Test
    void closeLeavesASwappedPackageAlone() {
        // The stack in slot 0 is swapped for another package before closing, so close must not
        // write the editor's contents into it.
        PackageEditScreenHandler h = editor();
        class_1799 other = new class_1799(ModItems.NORMAL_PACKAGE);
        other.method_7980(new PackageData(PackageMode.ALL, List.of(new PackageItem(st("apple"), 3))).toNbt());
        inv.method_5447(0, other);
        h.getInventory().method_5447(1, st("coal"));
        h.method_7595(player);
        assertEquals("ALL [1 minecraft:apple/3]", dump(player.method_6047()));
    }

    @Test
    void chooseRowsRoundUp() {
        for (int n : new int[] {0, 9, 10}) {
            // Rows are n/9 rounded up, with at least one: 0 or 9 items give one row and 10 give
            // two. Each screen also has the 36 player slots.
            PackageData d = new PackageData(PackageMode.CHOOSE, Collections.nCopies(n, new PackageItem(st("coal"), 1)));
            PackageChooseScreenHandler h = new PackageChooseScreenHandler(1, inv, 7, d.toNbt());
            int rows = n > 9 ? 2 : 1;
            assertEquals(rows, h.rows);
            assertEquals(rows * 9 + 36, h.field_7761.size());
        }
    }
}
