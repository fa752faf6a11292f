// Stand-in for Minecraft's RegistryNamespaced: objects by name (compared as text) and names by object.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;

public class RegistryNamespaced<K, V> {
    private final Map<String, V> byName = new HashMap<String, V>();
    private final Map<V, K> names = new HashMap<V, K>();

    /** Called by the registering stand-ins (GameRegistry, the vanilla items). */
    public void register(K name, V value) {
        byName.put(name.toString(), value);
        names.put(value, name);
    }

    public V func_82594_a(K name) { return name == null ? null : byName.get(name.toString()); }

    public K func_177774_c(V value) { return names.get(value); }
}
