// Stand-in for DataFixerUpper's RecordCodecBuilder: a record as a map of named fields
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final String name;
    private final Codec<F> codec;
    private final Function<O, F> getter;

    public RecordCodecBuilder(String name, Codec<F> codec, Function<O, F> getter) {
        this.name = name;
        this.codec = codec;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void write(O record, Map<String, Object> map) {
        map.put(name, codec.encode(getter.apply(record)));
    }

    private F read(Map<?, ?> map) {
        Object value = map.get(name);
        if (value == null) throw new IllegalArgumentException("Missing field \"" + name + "\" in " + map);
        try {
            return codec.decode(value);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Field \"" + name + "\": " + e.getMessage(), e);
        }
    }

    public static final class Instance<O> {
        private Instance() {
        }

        /**
         * Only two fields can be grouped here, where DataFixerUpper's group takes one to sixteen.
         */
        public <F1, F2> Group<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new Group<>(f1, f2);
        }
    }

    public static final class Group<O, F1, F2> {
        private final RecordCodecBuilder<O, F1> f1;
        private final RecordCodecBuilder<O, F2> f2;

        private Group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            this.f1 = f1;
            this.f2 = f2;
        }

        public Codec<O> apply(Instance<O> instance, BiFunction<F1, F2, O> constructor) {
            return Codec.of(record -> {
                Map<String, Object> map = new LinkedHashMap<>();
                f1.write(record, map);
                f2.write(record, map);
                return map;
            }, data -> {
                if (!(data instanceof Map<?, ?> map)) throw new IllegalArgumentException("Not a map: " + data);
                return constructor.apply(f1.read(map), f2.read(map));
            });
        }
    }
}
