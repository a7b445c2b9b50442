// Stand-in for DataFixerUpper's Codec: values to plain Java data (maps, lists, strings, numbers) and back
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = of(value -> value, data -> {
        if (data instanceof String s) return s;
        throw new IllegalArgumentException("Not a string: " + data);
    });
    Codec<Integer> INT = of(value -> value, data -> {
        if (data instanceof Number n) return n.intValue();
        throw new IllegalArgumentException("Not a number: " + data);
    });

    Object encode(A value);

    /**
     * Bad data throws IllegalArgumentException here, where DataFixerUpper's codecs go through
     * DynamicOps and return a DataResult error.
     */
    A decode(Object data);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            @Override
            public Object encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(Object data) {
                return decoder.apply(data);
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(value -> encode(from.apply(value)), data -> to.apply(decode(data)));
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            List<Object> out = new ArrayList<>();
            for (A element : list) out.add(encode(element));
            return out;
        }, data -> {
            if (!(data instanceof List<?> list)) throw new IllegalArgumentException("Not a list: " + data);
            List<A> out = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                try {
                    out.add(decode(list.get(i)));
                } catch (IllegalArgumentException e) {
                    throw new IllegalArgumentException("Element " + i + ": " + e.getMessage(), e);
                }
            }
            return out;
        });
    }
}
