/*
 * Registers the gacha package entity type in the entity registry under
 * redtale:gacha_package_entity, with an 0.8 by 0.8 block hitbox and GachaPackageEntity's
 * constructor as its factory.
 */
package com.cyvidex.redtale.init;

import com.cyvidex.redtale.Redtale;
import com.cyvidex.redtale.entity.GachaPackageEntity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

public class ModEntities {
    /**
     * Registration happens in this static initializer, so it runs the first time the class is
     * initialized.
     */
    public static final class_1299<GachaPackageEntity> GACHA_PACKAGE_ENTITY = class_2378.method_10230(
        class_7923.field_41177,
        new class_2960("redtale", "gacha_package_entity"),
        FabricEntityTypeBuilder.<GachaPackageEntity>create(class_1311.field_17715, GachaPackageEntity::new)
            .dimensions(class_4048.method_18384(0.8f, 0.8f))  // 宽0.8，高0.8
            .build()
    );
    
    /**
     * This only logs a message. Calling it is what forces the class to initialize, and so
     * registers the entity type above.
     */
    public static void register() {
        Redtale.LOGGER.info("✅ Registered Redtale entities");
    }
}
