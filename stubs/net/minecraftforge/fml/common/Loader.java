// Stand-in for Forge's Loader: the loaded mods by id; the host may add a ModContainer to the map.
package net.minecraftforge.fml.common;

import java.util.HashMap;
import java.util.Map;

public class Loader {
    private static final Loader INSTANCE = new Loader();
    private final Map<String, ModContainer> mods = new HashMap<String, ModContainer>();

    public static Loader instance() { return INSTANCE; }

    public Map<String, ModContainer> getIndexedModList() { return mods; }
}
