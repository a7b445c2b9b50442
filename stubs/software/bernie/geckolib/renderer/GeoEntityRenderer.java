// Stand-in for GeckoLib's GeoEntityRenderer: the renderer is not rebuilt; it reports what it would draw.
package software.bernie.geckolib.renderer;

import net.minecraft.class_1297;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends class_1297 & GeoAnimatable> extends class_897<T> {
    protected final GeoModel<T> model;

    public GeoEntityRenderer(class_5617.class_5618 ctx, GeoModel<T> model) {
        super(ctx);
        this.model = model;
    }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        // Only prints a line for each call; nothing is drawn, unlike GeckoLib, which renders the
        // model.
        System.out.println("[render] " + entity.method_5477().getString() + " #" + entity.method_5628() + ": " + model.describe(entity, matrices));
    }
}
