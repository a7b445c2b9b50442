// Stand-in for Minecraft's NbtElement (class_2520): NBT values, with their type ids, copies, text and bytes.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public interface class_2520 {
    class_2520 method_10707();

    static int typeOf(Object v) {
        // Only byte, int, string, list, compound and int-array values are known here, and anything
        // else gives 0, whereas Minecraft also has short, long, float, double, byte-array and
        // long-array types.
        return v instanceof Byte ? 1 : v instanceof Integer ? 3 : v instanceof String ? 8 : v instanceof class_2499 ? 9
                : v instanceof class_2487 ? 10 : v instanceof int[] ? 11 : 0;
    }

    static Object copy(Object v) {
        return v instanceof class_2520 e ? e.method_10707() : v instanceof int[] a ? a.clone() : v;
    }

    static String text(Object v) {
        if (v instanceof Byte b) return b + "b";
        if (v instanceof String s) return '"' + s.replace("\"", "\\\"") + '"';
        if (v instanceof int[] a) return IntStream.of(a).mapToObj(String::valueOf).collect(Collectors.joining(",", "[I;", "]"));
        return String.valueOf(v);
    }

    static void write(DataOutput out, Object v) throws IOException {
        switch (typeOf(v)) {
            case 1 -> out.writeByte((Byte) v);
            case 3 -> out.writeInt((Integer) v);
            case 8 -> out.writeUTF((String) v);
            case 9 -> {
                class_2499 l = (class_2499) v;
                out.writeByte(l.elementType());
                out.writeInt(l.size());
                for (class_2520 e : l) write(out, e);
            }
            case 10 -> {
                for (Map.Entry<String, Object> e : ((class_2487) v).map.entrySet()) {
                    out.writeByte(typeOf(e.getValue()));
                    out.writeUTF(e.getKey());
                    write(out, e.getValue());
                }
                out.writeByte(0);
            }
            case 11 -> {
                int[] a = (int[]) v;
                out.writeInt(a.length);
                for (int i : a) out.writeInt(i);
            }
            default -> throw new IOException("Not an NBT value: " + v);
        }
    }

    /**
     * There is no size or depth limit here, whereas Minecraft's reader counts the bytes read and
     * rejects nesting deeper than 512.
     */
    static Object read(DataInput in, int type) throws IOException {
        switch (type) {
            case 1: return in.readByte();
            case 3: return in.readInt();
            case 8: return in.readUTF();
            case 9: {
                int t = in.readByte();
                class_2499 l = new class_2499();
                for (int n = in.readInt(); n > 0; n--) l.add((class_2520) read(in, t));
                return l;
            }
            case 10: {
                class_2487 c = new class_2487();
                for (int t = in.readByte(); t != 0; t = in.readByte()) c.map.put(in.readUTF(), read(in, t));
                return c;
            }
            case 11: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return a;
            }
            default: throw new IOException("Bad NBT type " + type);
        }
    }

    static Object toPlain(Object v) {
        if (v instanceof class_2487 c) {
            Map<String, Object> m = new LinkedHashMap<>();
            c.map.forEach((k, x) -> m.put(k, toPlain(x)));
            return m;
        }
        if (v instanceof class_2499 l) return l.stream().map(class_2520::toPlain).collect(Collectors.toList());
        return copy(v);
    }

    static Object fromPlain(Object v) {
        if (v instanceof Map<?, ?> m) {
            class_2487 c = new class_2487();
            m.forEach((k, x) -> c.map.put((String) k, fromPlain(x)));
            return c;
        }
        if (v instanceof List<?> list) {
            class_2499 l = new class_2499();
            for (Object x : list) l.add((class_2520) fromPlain(x));
            return l;
        }
        if (typeOf(v) == 0) throw new IllegalArgumentException("Not an NBT value: " + v);
        return copy(v);
    }
}
