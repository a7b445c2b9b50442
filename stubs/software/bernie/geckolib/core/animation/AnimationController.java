// Stand-in for GeckoLib's AnimationController: asks its predicate which animation to play.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    private final T animatable;
    private final String name;
    private final AnimationStateHandler<T> handler;
    private RawAnimation animation;

    /**
     * transitionTicks is ignored, so there is no blending between animations as in GeckoLib.
     */
    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.handler = handler;
    }

    public String getName() {
        return name;
    }

    public void setAnimation(RawAnimation animation) {
        this.animation = animation;
    }

    public RawAnimation process() {
        // Each call asks the predicate and returns the last animation set unless it answers STOP;
        // no timing, stages or triggered animations are handled, unlike GeckoLib.
        return handler.handle(new AnimationState<>(animatable, this)) == PlayState.STOP ? null : animation;
    }

    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
