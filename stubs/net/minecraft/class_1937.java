// Stand-in for Minecraft's World (class_1937): its entities and players, sounds and randomness; no blocks.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.ToDoubleFunction;

public class class_1937 {
    private final boolean client;
    final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    public final List<class_1657> players = new ArrayList<>();
    private final class_5819 random = class_5819.method_43047();

    public class_1937(boolean client) {
        this.client = client;
    }

    public boolean method_8608() {
        return client;
    }

    public class_1297 method_8469(int id) {
        return entities.get(id);
    }

    public List<class_1297> entities() {
        return new ArrayList<>(entities.values());
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        // This only prints, and only on the server, ignoring except, category and volume, whereas
        // Minecraft's server world sends the sound to the nearby players other than except.
        if (!client) System.out.printf("[sound] %s at %s pitch %.1f%n", sound.id(), new class_243(x, y, z), pitch);
    }

    public boolean method_8649(class_1297 entity) {
        entities.put(entity.method_5628(), entity);
        return true;
    }

    public class_1657 method_18470(UUID uuid) {
        return players.stream().filter(p -> p.method_5667().equals(uuid)).findFirst().orElse(null);
    }

    public class_1657 method_18459(double x, double y, double z, double maxDistance, boolean ignoreCreative) {
        ToDoubleFunction<class_1657> distance = p -> Math.pow(p.method_23317() - x, 2) + Math.pow(p.method_23318() - y, 2) + Math.pow(p.method_23321() - z, 2);
        return players.stream()
                .filter(p -> !(ignoreCreative && p.method_7337()))
                .filter(p -> maxDistance < 0 || distance.applyAsDouble(p) < maxDistance * maxDistance)
                .min(Comparator.comparingDouble(distance)).orElse(null);
    }

    public class_5819 method_8409() {
        return random;
    }

    public void tick() {
        for (class_1297 e : entities()) {
            if (!e.method_31481()) e.method_5773();
        }
        entities.values().removeIf(class_1297::method_31481);
    }
}
