// Stand-in for Minecraft's NbtCompound (class_2487): named NBT values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

public class class_2487 implements class_2520 {
    final Map<String, Object> map = new LinkedHashMap<>();

    public boolean method_10545(String key) {
        return map.containsKey(key);
    }

    public boolean method_10573(String key, int type) {
        // Types must match exactly here, whereas Minecraft also accepts type 99 as any number.
        return class_2520.typeOf(map.get(key)) == type;
    }

    public int method_10550(String key) {
        return map.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public String method_10558(String key) {
        return map.get(key) instanceof String s ? s : "";
    }

    public boolean method_10577(String key) {
        return method_10550(key) != 0;
    }

    public class_2487 method_10562(String key) {
        return map.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    public class_2499 method_10554(String key, int type) {
        return map.get(key) instanceof class_2499 l && (l.isEmpty() || l.elementType() == type) ? l : new class_2499();
    }

    public UUID method_25926(String key) {
        // There is no check here, so a value other than an int array gives ClassCastException,
        // whereas Minecraft's getUuid throws IllegalArgumentException for a value that is not four
        // ints.
        int[] a = (int[]) map.get(key);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public boolean method_25928(String key) {
        return map.get(key) instanceof int[] a && a.length == 4;
    }

    public class_2520 method_10566(String key, class_2520 element) {
        map.put(key, element);
        return element;
    }

    public void method_10569(String key, int value) {
        map.put(key, value);
    }

    public void method_10582(String key, String value) {
        map.put(key, value);
    }

    public void method_10556(String key, boolean value) {
        map.put(key, (byte) (value ? 1 : 0));
    }

    public void method_10567(String key, byte value) {
        map.put(key, value);
    }

    public void method_10539(String key, int[] value) {
        map.put(key, value);
    }

    public void method_25927(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        map.put(key, new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    public void method_10551(String key) {
        map.remove(key);
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public class_2487 method_10553() {
        class_2487 c = new class_2487();
        map.forEach((k, v) -> c.map.put(k, class_2520.copy(v)));
        return c;
    }

    @Override
    public class_2520 method_10707() {
        return method_10553();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 c && c.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return map.entrySet().stream().map(e -> e.getKey() + ":" + class_2520.text(e.getValue())).collect(Collectors.joining(",", "{", "}"));
    }
}
