/*
 * Supplies the GeckoLib model for the package entity: geometry and animation are fixed paths in
 * the redtale namespace, while the texture path is built from the entity's package type.
 */
package com.cyvidex.redtale.model;

import com.cyvidex.redtale.entity.GachaPackageEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public class GachaPackageModel extends GeoModel<GachaPackageEntity> {
    @Override
    public class_2960 getModelResource(GachaPackageEntity animatable) {
        return new class_2960("redtale", "geo/package.geo.json");
    }

    @Override
    public class_2960 getTextureResource(GachaPackageEntity animatable) {
        // A package type of "basic" gives textures/entity/basic.png, so each type value needs a
        // texture file of that name.
        String textureName = animatable.getPackageType();
        return new class_2960("redtale", "textures/entity/" + textureName + ".png");
    }

    @Override
    public class_2960 getAnimationResource(GachaPackageEntity animatable) {
        return new class_2960("redtale", "animations/package.animation.json");
    }
}
