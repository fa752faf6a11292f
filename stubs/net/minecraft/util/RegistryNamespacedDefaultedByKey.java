// Stand-in for Minecraft's RegistryNamespacedDefaultedByKey: objects by name, with numeric ids in registration order.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegistryNamespacedDefaultedByKey<K, V> {
    private final Map<String, V> byName = new HashMap<String, V>();
    private final Map<V, K> names = new HashMap<V, K>();
    private final List<V> ids = new ArrayList<V>();

    /** Called by the registering stand-ins (GameRegistry, vanilla blocks). */
    public void register(K name, V value) {
        byName.put(name.toString(), value);
        names.put(value, name);
        ids.add(value);
    }

    public K func_177774_c(V value) { return names.get(value); }

    public V getByName(String name) { return byName.get(name); }

    public int idOf(V value) { return ids.indexOf(value); }
}
