/*
 * Unit tests for PackageData: reading from NBT with its defaults, round trips through NBT and
 * CODEC, and weighted random picks. The roller passed to getRandomItem is a lambda that returns a
 * fixed roll, so each pick is deterministic.
 */
package com.cyvidex.redtale.data;

import static org.junit.jupiter.api.Assertions.*;

import com.cyvidex.redtale.data.PackageData.PackageItem;
import com.cyvidex.redtale.data.PackageData.PackageMode;
import java.util.List;
import java.util.Map;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

class PackageDataTest {
    /**
     * Reading this static field initializes class_1802 before st() looks up registry ids.
     */
    static final Object ITEMS = class_1802.field_8162;

    static class_1799 st(String id, int n) {
        return new class_1799(class_7923.field_41178.method_10223(new class_2960("minecraft", id)), n);
    }

    static String dump(PackageData d) {
        // Prints the mode and then item/weight pairs, for example "CHOOSE [2
        // minecraft:diamond/3]".
        return d.mode() + " " + d.items().stream().map(i -> i.item() + "/" + i.weight()).toList();
    }

    @Test
    void fromNbtDefaultsModesAndNonCompoundEntries() {
        // A null tag gives RANDOM, while an empty compound without "mode" gives ALL.
        assertEquals("RANDOM []", dump(PackageData.fromNbt(null)));
        assertEquals("ALL []", dump(PackageData.fromNbt(new class_2487())));
        class_2487 nbt = new class_2487();
        // An unknown mode string falls back to ALL, and lowercase names are accepted.
        for (String[] c : new String[][] {{"bogus", "ALL"}, {"choose", "CHOOSE"}}) {
            nbt.method_10582("mode", c[0]);
            assertEquals(c[1] + " []", dump(PackageData.fromNbt(nbt)));
        }
        class_2499 items = new class_2499();
        items.add(new PackageItem(st("diamond", 2), 3).toNbt());
        // This nested list is not a compound, so it is skipped and only diamond and stick are read
        // back.
        items.add(new class_2499());
        items.add(new PackageItem(st("stick", 1), 1).toNbt());
        nbt.method_10566("items", items);
        assertEquals("CHOOSE [2 minecraft:diamond/3, 1 minecraft:stick/1]", dump(PackageData.fromNbt(nbt)));
    }

    @Test
    void nbtAndCodecRoundTrips() {
        class_1799 tagged = st("apple", 5);
        tagged.method_7948().method_10582("k", "v");
        // The apple's extra tag and the coal's weight of 0 must both survive each round trip.
        PackageData d = new PackageData(PackageMode.CHOOSE, List.of(new PackageItem(tagged, 7), new PackageItem(st("coal", 1), 0)));
        String expected = "CHOOSE [5 minecraft:apple {k:\"v\"}/7, 1 minecraft:coal/0]";
        assertEquals(expected, dump(PackageData.fromNbt(d.toNbt())));
        @SuppressWarnings("unchecked")
        Map<String, Object> enc = (Map<String, Object>) PackageData.CODEC.encode(d);
        assertEquals("CHOOSE", enc.get("mode"));
        assertEquals(expected, dump(PackageData.CODEC.decode(enc)));
        // CODEC also reads mode names without regard to case, and falls back to ALL for an unknown
        // name.
        enc.put("mode", "random");
        assertEquals(PackageMode.RANDOM, PackageData.CODEC.decode(enc).mode());
        enc.put("mode", "nope");
        assertEquals(PackageMode.ALL, PackageData.CODEC.decode(enc).mode());
    }

    @Test
    void randomPickHonoursWeightsAndSkipsInvalid() {
        // The empty stack and the weight-0 stick are left out, so the roller gets bound 1 + 9 =
        // 10. Roll 0 falls in the diamond's range [0,1), and rolls 1 to 9 fall in the apple's
        // [1,10).
        PackageData d = new PackageData(PackageMode.RANDOM, List.of(new PackageItem(class_1799.field_8037, 5),
                new PackageItem(st("diamond", 1), 1), new PackageItem(st("stick", 1), 0), new PackageItem(st("apple", 1), 9)));
        for (int roll : new int[] {0, 1, 9}) {
            PackageItem pick = d.getRandomItem(bound -> {
                assertEquals(10, bound);
                return roll;
            });
            assertEquals(roll == 0 ? "1 minecraft:diamond" : "1 minecraft:apple", pick.item().toString());
        }
        // With no entry of positive weight, or no entries at all, the result is null.
        assertNull(new PackageData(PackageMode.RANDOM, List.of(new PackageItem(st("stick", 1), 0))).getRandomItem(b -> 0));
        assertNull(new PackageData(PackageMode.RANDOM, List.of()).getRandomItem(b -> 0));
    }
}
