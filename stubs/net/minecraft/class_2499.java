// Stand-in for Minecraft's NbtList (class_2499): a list of NBT values of one type.
package net.minecraft;

import java.util.ArrayList;

public class class_2499 extends ArrayList<class_2520> implements class_2520 {
    public class_2487 method_10602(int index) {
        return get(index) instanceof class_2487 c ? c : new class_2487();
    }

    int elementType() {
        return isEmpty() ? 0 : class_2520.typeOf(get(0));
    }

    @Override
    public class_2520 method_10707() {
        class_2499 l = new class_2499();
        forEach(e -> l.add(e.method_10707()));
        return l;
    }

    @Override
    public String toString() {
        return super.toString().replace(", ", ",");
    }
}
