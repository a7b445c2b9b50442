// Stand-in for GeckoLib's GeoItem: an animated item drawn by its own renderer.
package software.bernie.geckolib.animatable;

import java.util.function.Supplier;

public interface GeoItem extends SingletonGeoAnimatable {
    static Supplier<Object> makeRenderer(GeoItem item) {
        Object[] provider = new Object[1];
        return () -> {
            if (provider[0] == null) item.createRenderer(p -> provider[0] = p);
            return provider[0];
        };
    }
}
