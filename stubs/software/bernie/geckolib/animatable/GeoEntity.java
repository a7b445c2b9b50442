// Stand-in for GeckoLib's GeoEntity: an animated entity.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoEntity extends GeoAnimatable {
    // Only animations registered as triggerable can be triggered; this stand-in has none, so nothing plays.
    default void triggerAnim(String controllerName, String animName) {
    }

    @Override
    default double getTick(Object entity) {
        return 0;
    }
}
