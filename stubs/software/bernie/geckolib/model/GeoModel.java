// Stand-in for GeckoLib's GeoModel: the model, texture and animation files of an animatable; describe() reports
// what a renderer would draw, and which of those files are missing.
package software.bernie.geckolib.model;

import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.stream.Collectors;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;

public abstract class GeoModel<T extends GeoAnimatable> {
    public abstract class_2960 getModelResource(T animatable);

    public abstract class_2960 getTextureResource(T animatable);

    public abstract class_2960 getAnimationResource(T animatable);

    public String describe(T animatable, class_4587 matrices) {
        class_2960 animations = getAnimationResource(animatable);
        String playing = animatable.getAnimatableInstanceCache().getManager().controllers.stream()
                .map(c -> c.getName() + ": " + describe(((AnimationController<?>) c).process(), animations))
                .collect(Collectors.joining(", "));
        return "model " + check(getModelResource(animatable)) + ", texture " + check(getTextureResource(animatable))
                + ", animations " + check(animations) + " [" + playing + "], scale " + matrices.scale()[0];
    }

    private static URL find(class_2960 id) {
        // Looks only on the context class loader's classpath under assets/, not through resource
        // packs as the game does.
        return Thread.currentThread().getContextClassLoader().getResource("assets/" + id.method_12836() + "/" + id.method_12832());
    }

    private static String check(class_2960 id) {
        return id + (find(id) == null ? " (missing)" : "");
    }

    /**
     * Reopens and parses the file for each name; the whole chain reads missing if the file, its
     * animations object or any name is absent.
     */
    private static String describe(RawAnimation animation, class_2960 file) {
        if (animation == null) return "none";
        URL url = find(file);
        for (String name : animation.names) {
            try (InputStreamReader in = new InputStreamReader(url.openStream())) {
                if (!JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("animations").has(name)) return animation + " (missing)";
            } catch (Exception e) {
                return animation + " (missing)";
            }
        }
        return animation.toString();
    }
}
