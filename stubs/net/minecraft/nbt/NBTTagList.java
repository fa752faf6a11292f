// Stand-in for Minecraft's NBTTagList: an ordered list of tags of one type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    final List<NBTBase> tags = new ArrayList<NBTBase>();
    byte type;

    byte id() { return 9; }

    void write(DataOutput out) throws IOException {
        out.writeByte(tags.isEmpty() ? 0 : type);
        out.writeInt(tags.size());
        for (NBTBase t : tags) t.write(out);
    }

    void read(DataInput in) throws IOException {
        type = in.readByte();
        int n = in.readInt();
        tags.clear();
        for (int i = 0; i < n; i++) {
            NBTBase t = create(type);
            t.read(in);
            tags.add(t);
        }
    }

    public void func_74742_a(NBTBase tag) {
        // This stub appends a tag of any type, while vanilla logs a warning and drops one whose
        // type differs from the list's.
        if (tags.isEmpty()) type = tag.id();
        tags.add(tag);
    }

    public NBTTagCompound func_150305_b(int i) {
        NBTBase t = i >= 0 && i < tags.size() ? tags.get(i) : null;
        return t instanceof NBTTagCompound ? (NBTTagCompound) t : new NBTTagCompound();
    }

    public String func_150307_f(int i) {
        NBTBase t = i >= 0 && i < tags.size() ? tags.get(i) : null;
        return t instanceof NBTTagString ? ((NBTTagString) t).value : "";
    }

    public int func_74745_c() { return tags.size(); }

    public NBTBase func_74737_b() {
        NBTTagList copy = new NBTTagList();
        copy.type = type;
        for (NBTBase t : tags) copy.tags.add(t.func_74737_b());
        return copy;
    }

    public boolean equals(Object o) { return o instanceof NBTTagList && ((NBTTagList) o).tags.equals(tags); }

    public int hashCode() { return tags.hashCode(); }
}
