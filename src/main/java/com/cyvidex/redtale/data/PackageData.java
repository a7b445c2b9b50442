/*
 * Describes a package as a handout mode plus an immutable list of item and weight entries, with
 * two encodings: a codec and hand-written NBT compounds. getRandomItem does the weighted draw and
 * skips entries with a weight of zero or less or with an empty item. Decoding is lenient on both
 * paths, and an unknown mode string becomes ALL.
 */
package com.cyvidex.redtale.data;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_5819;

public class PackageData {

    // 发放模式枚举
    public enum PackageMode {
        ALL,      // 发放全部物品
        CHOOSE,   // 选择发放（玩家选择一个）
        RANDOM;   // 随机发放一个（按权重）

        /**
         * The input is upper-cased before lookup, so "random" maps to RANDOM; encoding writes the
         * exact constant name.
         */
        public static final Codec<PackageMode> CODEC = Codec.STRING.xmap(
                str -> {
                    try {
                        return valueOf(str.toUpperCase());
                    } catch (IllegalArgumentException e) {
                        return ALL;
                    }
                },
                Enum::name
        );
    }

    // 单个物品条目（物品 + 权重）
    public record PackageItem(class_1799 item, int weight) {
        public static final Codec<PackageItem> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                class_1799.field_24671.fieldOf("item").forGetter(PackageItem::item),
                Codec.INT.fieldOf("weight").forGetter(PackageItem::weight)
        ).apply(inst, PackageItem::new));

        // 兼容 NBT
        public static PackageItem fromNbt(class_2487 nbt) {
            // The weight is stored as read, with no check; entries with a weight of zero or less
            // are filtered out only when drawing.
            class_1799 item = class_1799.method_7915(nbt.method_10562("item"));
            int weight = nbt.method_10550("weight");
            return new PackageItem(item, weight);
        }

        public class_2487 toNbt() {
            class_2487 nbt = new class_2487();
            nbt.method_10566("item", item.method_7953(new class_2487()));
            nbt.method_10569("weight", weight);
            return nbt;
        }
    }

    // 主 Codec（使用 RecordCodecBuilder 组合）
    public static final Codec<PackageData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    PackageMode.CODEC.fieldOf("mode").forGetter(PackageData::mode),
                    PackageItem.CODEC.listOf().fieldOf("items").forGetter(PackageData::items)
            ).apply(instance, PackageData::new)
    );

    // 字段（不可变）
    private final PackageMode mode;
    private final List<PackageItem> items;

    // 主构造器
    public PackageData(PackageMode mode, List<PackageItem> items) {
        this.mode = mode;
        // The copy makes the list immutable and separate from the caller's list;
        // ImmutableList.copyOf also throws on null elements.
        this.items = ImmutableList.copyOf(items);
    }

    // 访问器
    public PackageMode mode() { return mode; }
    public List<PackageItem> items() { return items; }

    // 根据权重随机选择物品
    public PackageItem getRandomItem(class_5819 random) {
        // Null is returned both here and when every entry is filtered out below, so callers must
        // check for it.
        if (items.isEmpty()) return null;

        List<PackageItem> validItems = new ArrayList<>();
        int totalWeight = 0;

        for (PackageItem item : items) {
            if (item.weight > 0 && !item.item.method_7960()) {
                validItems.add(item);
                totalWeight += item.weight;
            }
        }

        if (validItems.isEmpty() || totalWeight <= 0) return null;

        // Example: weights 3, 0 and 5 leave A(3) and C(5) with a total of 8; a roll of 0 to 2
        // picks A because it is below 3, and a roll of 3 to 7 picks C because it is below 8.
        int roll = random.method_43048(totalWeight);
        int current = 0;
        for (PackageItem item : validItems) {
            current += item.weight;
            if (roll < current) {
                return item;
            }
        }

        // The roll is below totalWeight, so the loop normally returns first; this line makes sure
        // the method still returns a value.
        return validItems.get(validItems.size() - 1);
    }

    // NBT 兼容
    public static PackageData fromNbt(class_2487 nbt) {
        // A null compound gives RANDOM with no items, but a compound whose mode cannot be parsed
        // gives ALL, so the two fallbacks differ.
        if (nbt == null) return new PackageData(PackageMode.RANDOM, List.of());

        String modeStr = nbt.method_10558("mode");
        PackageMode mode = PackageMode.ALL;
        try {
            mode = PackageMode.valueOf(modeStr.toUpperCase());
        } catch (Exception ignored) {}

        class_2499 itemsList = nbt.method_10554("items", 10); // 10 = COMPOUND
        ImmutableList.Builder<PackageItem> items = ImmutableList.builder();

        for (class_2520 elem : itemsList) {
            if (elem instanceof class_2487 compound) {
                items.add(PackageItem.fromNbt(compound));
            }
        }

        return new PackageData(mode, items.build());
    }

    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        // fromNbt upper-cases this name back, so a round trip keeps the mode.
        nbt.method_10582("mode", mode.name());

        class_2499 itemsList = new class_2499();
        for (PackageItem item : items) {
            itemsList.add(item.toNbt());
        }
        nbt.method_10566("items", itemsList);

        return nbt;
    }
}
