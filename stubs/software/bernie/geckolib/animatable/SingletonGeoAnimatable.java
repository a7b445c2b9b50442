// Stand-in for GeckoLib's SingletonGeoAnimatable: one animatable instance shared by all its stacks.
package software.bernie.geckolib.animatable;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface SingletonGeoAnimatable extends GeoAnimatable {
    Set<GeoAnimatable> SYNCED = new HashSet<>();

    static void registerSyncedAnimatable(GeoAnimatable animatable) {
        // Only adds the animatable to SYNCED; unlike GeckoLib, nothing is set up for syncing
        // animations over the network.
        SYNCED.add(animatable);
    }

    default void createRenderer(Consumer<Object> consumer) {
    }

    default Supplier<Object> getRenderProvider() {
        return () -> null;
    }
}
