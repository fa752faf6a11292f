// Stand-in for Minecraft's NBTTagString: a string tag.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagString extends NBTBase {
    String value;

    /**
     * A null value is accepted in this stub; vanilla throws IllegalArgumentException.
     */
    public NBTTagString(String value) { this.value = value; }

    byte id() { return 8; }

    void write(DataOutput out) throws IOException { out.writeUTF(value); }

    void read(DataInput in) throws IOException { value = in.readUTF(); }

    public NBTBase func_74737_b() { return new NBTTagString(value); }

    public boolean equals(Object o) { return o instanceof NBTTagString && ((NBTTagString) o).value.equals(value); }

    public int hashCode() { return value.hashCode(); }
}
