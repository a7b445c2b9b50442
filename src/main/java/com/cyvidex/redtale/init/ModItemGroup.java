/*
 * Registers a custom creative inventory tab, redtale:redtale_group, whose title comes from a
 * translation key. The tab uses the normal package as its icon and lists the three gacha package
 * items.
 */
package com.cyvidex.redtale.init;

import com.cyvidex.redtale.Redtale;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModItemGroup {
    public static final class_2960 REDTALE_GROUP_ID = new class_2960("redtale", "redtale_group");
    
    /**
     * The icon is supplied lazily and the entries callback runs when the tab is filled. Both read
     * the item fields in ModItems, which initializes that class if it has not run yet.
     */
    public static final class_1761 REDTALE_GROUP = class_2378.method_10230(class_7923.field_44687, REDTALE_GROUP_ID,
        FabricItemGroup.builder()
            .method_47321(class_2561.method_43471("itemGroup.redtale_group"))
            .method_47320(() -> new class_1799(ModItems.NORMAL_PACKAGE))
            .method_47317((displayContext, entries) -> {
                // 把物品加入分组
                entries.method_45421(ModItems.NORMAL_PACKAGE);
                // Entries appear in the tab in the order added here: normal, then rare, then
                // legendary.
                entries.method_45421(ModItems.RARE_PACKAGE);
                entries.method_45421(ModItems.LEGENDARY_PACKAGE);
            })
            .method_47324());
    
    /**
     * The body only logs. Invoking it initializes the class, which runs the registration in the
     * field initializer above.
     */
    public static void register() {
        Redtale.LOGGER.info("✅ Registered Redtale creative tab");
    }
}
