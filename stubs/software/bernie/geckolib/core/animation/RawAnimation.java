// Stand-in for GeckoLib's RawAnimation: named animations played once or looped, in order.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public class RawAnimation {
    public final List<String> names = new ArrayList<>();
    private final List<String> stages = new ArrayList<>();

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenPlay(String name) {
        names.add(name);
        stages.add(name);
        return this;
    }

    public RawAnimation thenLoop(String name) {
        names.add(name);
        stages.add(name + " (loop)");
        return this;
    }

    @Override
    public String toString() {
        return String.join(", then ", stages);
    }
}
