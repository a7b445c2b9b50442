/*
 * Points GeckoLib at the package item's geometry and animation files and picks a texture from the
 * item's registry path.
 */
package com.cyvidex.redtale.item.client;

import com.cyvidex.redtale.item.GachaPackageItem;

import net.minecraft.class_2960;
import net.minecraft.class_7923;

import software.bernie.geckolib.model.GeoModel;

public class GachaPackageItemModel extends GeoModel<GachaPackageItem> {
    @Override
    public class_2960 getModelResource(GachaPackageItem animatable) {
        return new class_2960("redtale", "geo/package_item.geo.json");
    }

    @Override
    public class_2960 getTextureResource(GachaPackageItem animatable) {
        String itemPath = class_7923.field_41178.method_10221(animatable).method_12832();

        // "rare" is checked before "legendary", so a path containing both gets the rare texture.
        // For example, "legendary_package" gets the legendary texture, and any path with neither
        // word gets the normal one.
        if (itemPath.contains("rare")) {
            return new class_2960("redtale", "textures/item/rare_package.png");
        } else if (itemPath.contains("legendary")) {
            return new class_2960("redtale", "textures/item/legendary_package.png");
        } else {
            return new class_2960("redtale", "textures/item/normal_package.png");
        }
    }

    @Override
    public class_2960 getAnimationResource(GachaPackageItem animatable) {
        return new class_2960("redtale", "animations/package_item.animation.json");
    }
}
