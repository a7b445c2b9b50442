/*
 * Renders the package item through GeckoLib using GachaPackageItemModel.
 */
package com.cyvidex.redtale.item.client;

import com.cyvidex.redtale.item.GachaPackageItem;

import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_811;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class GachaPackageItemRenderer extends GeoItemRenderer<GachaPackageItem> {
    public GachaPackageItemRenderer() {
        super(new GachaPackageItemModel());
    }

    /**
     * Passes every argument unchanged to GeckoLib's item render, so the output matches the base
     * renderer.
     */
    @Override
    public void method_3166(class_1799 itemStack, class_811 mode, class_4587 poseStack, class_4597 bufferSource, int packedLight, int packedOverlay) {
        super.method_3166(itemStack, mode, poseStack, bufferSource, packedLight, packedOverlay);
    }
}
