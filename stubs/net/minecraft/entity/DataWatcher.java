// Stand-in for Minecraft's DataWatcher: keeps an entity's watched values in a map by id.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

public class DataWatcher {
    private final Map<Integer, Object> values = new HashMap<Integer, Object>();

    public void func_75682_a(int id, Object value) { values.put(id, value); }
    public void func_75692_b(int id, Object value) { values.put(id, value); }
    public byte func_75683_a(int id) { Object v = values.get(id); return v instanceof Number ? ((Number) v).byteValue() : 0; }
}
