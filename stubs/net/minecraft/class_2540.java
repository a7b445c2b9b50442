// Stand-in for Minecraft's PacketByteBuf (class_2540): a Netty buffer with var-ints, NBT and item stacks.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.DuplicatedByteBuf;
import java.io.IOException;
import java.io.UncheckedIOException;

@SuppressWarnings("deprecation")
public class class_2540 extends DuplicatedByteBuf {
    public class_2540(ByteBuf parent) {
        super(parent);
    }

    public int method_10816() {
        int value = 0;
        // There is no length limit here, whereas Minecraft throws when a var-int runs past five
        // bytes.
        for (int shift = 0; ; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    public class_2487 method_10798() {
        try {
            return readByte() == 0 ? null : (class_2487) class_2520.read(new ByteBufInputStream(this), 10);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public class_2540 method_10794(class_2487 compound) {
        writeByte(compound == null ? 0 : 10);
        try {
            if (compound != null) class_2520.write(new ByteBufOutputStream(this), compound);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    public class_2540 method_10793(class_1799 stack) {
        // The stack is written as an NBT compound here, whereas Minecraft writes a presence flag,
        // the raw item id, a count byte and then the NBT.
        return method_10794(stack.method_7960() ? null : stack.method_7953(new class_2487()));
    }
}
