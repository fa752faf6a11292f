// Stand-in for Minecraft's NBTTagCompound: named tags in a map; missing keys read as 0, "", or a new empty tag.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NBTTagCompound extends NBTBase {
    final Map<String, NBTBase> map = new LinkedHashMap<String, NBTBase>();

    byte id() { return 10; }

    void write(DataOutput out) throws IOException {
        for (Map.Entry<String, NBTBase> e : map.entrySet()) {
            out.writeByte(e.getValue().id());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    /**
     * This stub sets no limit on nesting, unlike vanilla, which throws a RuntimeException for
     * compounds nested more than 512 deep.
     */
    void read(DataInput in) throws IOException {
        map.clear();
        byte id;
        while ((id = in.readByte()) != 0) {
            String key = in.readUTF();
            NBTBase t = create(id);
            t.read(in);
            map.put(key, t);
        }
    }

    private void put(String key, int id, Object value) { map.put(key, new NBTPrimitive((byte) id, value)); }

    private Number num(String key) {
        NBTBase t = map.get(key);
        return t instanceof NBTPrimitive && ((NBTPrimitive) t).value instanceof Number ? (Number) ((NBTPrimitive) t).value : 0;
    }

    public void func_74782_a(String key, NBTBase tag) { map.put(key, tag); }

    public void func_74774_a(String key, byte v) { put(key, 1, v); }

    public void func_74768_a(String key, int v) { put(key, 3, v); }

    public void func_74772_a(String key, long v) { put(key, 4, v); }

    public void func_74776_a(String key, float v) { put(key, 5, v); }

    public void func_74780_a(String key, double v) { put(key, 6, v); }

    public void func_74783_a(String key, int[] v) { put(key, 11, v); }

    public void func_74778_a(String key, String v) { map.put(key, new NBTTagString(v)); }

    public void func_74757_a(String key, boolean v) { func_74774_a(key, (byte) (v ? 1 : 0)); }

    public boolean func_74764_b(String key) { return map.containsKey(key); }

    /** Type 99 matches any number. */
    public boolean func_150297_b(String key, int type) {
        NBTBase t = map.get(key);
        return t != null && (t.id() == type || type == 99 && t.id() >= 1 && t.id() <= 6);
    }

    public byte func_74771_c(String key) { return num(key).byteValue(); }

    public int func_74762_e(String key) { return num(key).intValue(); }

    public long func_74763_f(String key) { return num(key).longValue(); }

    public float func_74760_g(String key) { return num(key).floatValue(); }

    public double func_74769_h(String key) { return num(key).doubleValue(); }

    public boolean func_74767_n(String key) { return func_74771_c(key) != 0; }

    public String func_74779_i(String key) {
        NBTBase t = map.get(key);
        return t instanceof NBTTagString ? ((NBTTagString) t).value : "";
    }

    public int[] func_74759_k(String key) {
        return func_150297_b(key, 11) ? (int[]) ((NBTPrimitive) map.get(key)).value : new int[0];
    }

    public NBTTagCompound func_74775_l(String key) {
        NBTBase t = map.get(key);
        return t instanceof NBTTagCompound ? (NBTTagCompound) t : new NBTTagCompound();
    }

    /** The stored list when it is empty or holds tags of the given type, else a new empty list. */
    public NBTTagList func_150295_c(String key, int type) {
        NBTBase t = map.get(key);
        if (t instanceof NBTTagList && (((NBTTagList) t).tags.isEmpty() || ((NBTTagList) t).type == type)) {
            return (NBTTagList) t;
        }
        return new NBTTagList();
    }

    public Set<String> func_150296_c() { return map.keySet(); }

    public void func_82580_o(String key) { map.remove(key); }

    public NBTBase func_74737_b() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> e : map.entrySet()) copy.map.put(e.getKey(), e.getValue().func_74737_b());
        return copy;
    }

    public boolean equals(Object o) { return o instanceof NBTTagCompound && ((NBTTagCompound) o).map.equals(map); }

    public int hashCode() { return map.hashCode(); }
}
