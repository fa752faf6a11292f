// Stand-in for Minecraft's NBTBase: a tag with a type id that copies itself and writes/reads its binary NBT payload.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Objects;

public abstract class NBTBase {
    abstract byte id();

    abstract void write(DataOutput out) throws IOException;

    abstract void read(DataInput in) throws IOException;

    public abstract NBTBase func_74737_b();

    static NBTBase create(byte id) {
        if (id == 8) return new NBTTagString("");
        if (id == 9) return new NBTTagList();
        if (id == 10) return new NBTTagCompound();
        if (id >= 1 && id <= 11) return new NBTPrimitive(id, null);
        // Any other id, 0 included, throws in this stub; vanilla's factory gives an end tag for 0
        // and null for the rest.
        throw new IllegalArgumentException("bad NBT tag id " + id);
    }

    /** Numbers (ids 1..6) and byte/int arrays (7, 11), kept as a boxed value. */
    static class NBTPrimitive extends NBTBase {
        final byte id;
        Object value;

        NBTPrimitive(byte id, Object value) {
            this.id = id;
            this.value = value;
        }

        byte id() { return id; }

        void write(DataOutput out) throws IOException {
            switch (id) {
                case 1: out.writeByte((Byte) value); break;
                case 2: out.writeShort((Short) value); break;
                case 3: out.writeInt((Integer) value); break;
                case 4: out.writeLong((Long) value); break;
                case 5: out.writeFloat((Float) value); break;
                case 6: out.writeDouble((Double) value); break;
                case 7: out.writeInt(((byte[]) value).length); out.write((byte[]) value); break;
                default:
                    out.writeInt(((int[]) value).length);
                    for (int i : (int[]) value) out.writeInt(i);
            }
        }

        void read(DataInput in) throws IOException {
            switch (id) {
                case 1: value = in.readByte(); break;
                case 2: value = in.readShort(); break;
                case 3: value = in.readInt(); break;
                case 4: value = in.readLong(); break;
                case 5: value = in.readFloat(); break;
                case 6: value = in.readDouble(); break;
                case 7: byte[] b = new byte[in.readInt()]; in.readFully(b); value = b; break;
                default:
                    int[] a = new int[in.readInt()];
                    for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                    value = a;
            }
        }

        public NBTBase func_74737_b() {
            Object v = value instanceof byte[] ? ((byte[]) value).clone()
                    : value instanceof int[] ? ((int[]) value).clone() : value;
            return new NBTPrimitive(id, v);
        }

        public boolean equals(Object o) {
            return o instanceof NBTPrimitive && ((NBTPrimitive) o).id == id && Objects.deepEquals(((NBTPrimitive) o).value, value);
        }

        public int hashCode() { return id; }
    }
}
