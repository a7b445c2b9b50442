/*
 * Renders the gacha package entity through its GeckoLib model at 60% size, shrinking the pose
 * matrix before delegating to the standard GeckoLib render and restoring it afterwards.
 */
package com.cyvidex.redtale.entity.client;

import com.cyvidex.redtale.entity.GachaPackageEntity;
import com.cyvidex.redtale.model.GachaPackageModel;

import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class GachaPackageRenderer extends GeoEntityRenderer<GachaPackageEntity> {
    
    public GachaPackageRenderer(class_5617.class_5618 ctx) {
        super(ctx, new GachaPackageModel());
    }
    
    @Override
    public void method_3936(GachaPackageEntity entity, float yaw, float tickDelta, 
                      class_4587 matrices, class_4597 vertexConsumers, int light) {
        // 设置缩放
        matrices.method_22903();
        // The factor applies evenly on all three axes, so 0.6 draws the model at 60% of its
        // modelled width, height and depth.
        float scale = 0.6f; // 你可以根据需要调整这个值
        matrices.method_22905(scale, scale, scale);
        
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
        
        // Popping the entry pushed above undoes the scale, so the scale does not reach anything
        // rendered after this entity.
        matrices.method_22909();
    }
}
