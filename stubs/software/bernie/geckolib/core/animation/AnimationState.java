// Stand-in for GeckoLib's AnimationState: what a controller's predicate is given.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public record AnimationState<T extends GeoAnimatable>(T animatable, AnimationController<T> getController) {
}
