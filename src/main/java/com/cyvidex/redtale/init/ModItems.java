/*
 * Creates and registers the three gacha package items under the redtale namespace. The items
 * differ only in rarity, and each stacks to 16. They are also appended to an existing vanilla
 * creative tab when register runs.
 */
package com.cyvidex.redtale.init;

import com.cyvidex.redtale.Redtale;
import com.cyvidex.redtale.item.GachaPackageItem;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public class ModItems {

    /**
     * Each package stacks to at most 16. The rarity value chosen for each item sets the rarity the
     * game assigns it, so it is the only setting that tells the three packages apart.
     */
    public static final class_1792 NORMAL_PACKAGE = registerItem("normal_package",
        new GachaPackageItem(
            new class_1792.class_1793()
                .method_7889(16)
                .method_7894(class_1814.field_8906)  // 这里设置稀有度
        )
    );

    public static final class_1792 RARE_PACKAGE = registerItem("rare_package",
        new GachaPackageItem(
            new class_1792.class_1793()
                .method_7889(16)
                .method_7894(class_1814.field_8907)
        )
    );

    public static final class_1792 LEGENDARY_PACKAGE = registerItem("legendary_package",
        new GachaPackageItem(
            new class_1792.class_1793()
                .method_7889(16)
                .method_7894(class_1814.field_8904)
        )
    );

    /**
     * Registers the item under redtale:<name> and returns that same instance, so the public fields
     * hold exactly the registered objects, for example redtale:normal_package.
     */
    private static class_1792 registerItem(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("redtale", name), item);
    }

    /**
     * Besides the custom Redtale tab, this adds the three packages to a vanilla creative tab, so
     * they appear in both. It must run before that tab's entries are built for the listener to
     * take effect.
     */
    public static void register() {
        // 将物品添加到创意模式物品栏
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197).register(entries -> {
            entries.method_45421(NORMAL_PACKAGE);
            entries.method_45421(RARE_PACKAGE);
            entries.method_45421(LEGENDARY_PACKAGE);
        });

        Redtale.LOGGER.info("✅ Registered Redtale items");
    }
}
