// Stand-in for GeckoLib's GeoItemRenderer: the renderer is not rebuilt; it reports what it would draw.
package software.bernie.geckolib.renderer;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_756;
import net.minecraft.class_811;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoItemRenderer<T extends class_1792 & GeoAnimatable> extends class_756 {
    protected final GeoModel<T> model;

    public GeoItemRenderer(GeoModel<T> model) {
        this.model = model;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void method_3166(class_1799 stack, class_811 mode, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        // Only prints a line for each call; nothing is drawn, unlike GeckoLib, which renders the
        // model.
        System.out.println("[render] " + stack.method_7964().getString() + " in hand: " + model.describe((T) stack.method_7909(), matrices));
    }
}
