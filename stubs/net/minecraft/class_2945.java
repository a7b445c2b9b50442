// Stand-in for Minecraft's DataTracker (class_2945): an entity's tracked values, which the server sends to clients.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class class_2945 {
    private static int nextId;
    private final class_1297 entity;
    final Map<class_2940<?>, Object> values = new LinkedHashMap<>();
    final Set<class_2940<?>> dirty = new LinkedHashSet<>();

    public class_2945(class_1297 entity) {
        this.entity = entity;
    }

    public static <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) {
        // A single global counter numbers the keys here, whereas Minecraft numbers tracked data
        // per entity class, continuing from its superclass.
        return new class_2940<>(nextId++, handler);
    }

    public <T> void method_12784(class_2940<T> key, T initialValue) {
        values.put(key, initialValue);
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Unregistered tracked data " + key);
        if (Objects.equals(values.get(key), value)) return;
        values.put(key, value);
        dirty.add(key);
        entity.method_5674(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        return (T) values.get(key);
    }
}
