// Stand-in for Forge's DimensionManager: provider types, dimension -> provider type, loaded worlds; creates a world on
// demand and keeps MinecraftServer.field_71305_c in step with the loaded worlds.
package net.minecraftforge.common;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldProviderSurface;
import net.minecraft.world.WorldServer;

public class DimensionManager {
    private static final Map<Integer, Class<? extends WorldProvider>> PROVIDERS = new HashMap<Integer, Class<? extends WorldProvider>>();
    private static final Map<Integer, Integer> DIMENSIONS = new HashMap<Integer, Integer>();
    private static final Map<Integer, WorldServer> WORLDS = new TreeMap<Integer, WorldServer>();

    static {
        PROVIDERS.put(0, WorldProviderSurface.class);
        DIMENSIONS.put(0, 0);
    }

    public static boolean registerProviderType(int id, Class<? extends WorldProvider> provider, boolean keepLoaded) {
        if (PROVIDERS.containsKey(id)) return false;
        PROVIDERS.put(id, provider);
        return true;
    }

    public static void registerDimension(int id, int providerType) {
        if (DIMENSIONS.containsKey(id)) throw new IllegalArgumentException("Dimension " + id + " already registered");
        DIMENSIONS.put(id, providerType);
    }

    public static boolean isDimensionRegistered(int id) { return DIMENSIONS.containsKey(id); }

    /** A new provider of the dimension's registered type. */
    public static WorldProvider createProviderFor(int dim) {
        Integer type = DIMENSIONS.get(dim);
        Class<? extends WorldProvider> c = type == null ? null : PROVIDERS.get(type);
        if (c == null) throw new IllegalArgumentException("No provider for dimension " + dim);
        try {
            return c.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Cannot create provider for dimension " + dim, e);
        }
    }

    public static WorldServer getWorld(int dim) { return WORLDS.get(dim); }

    /** Creates (and so loads) the world of a registered dimension on the current server. */
    public static void initDimension(int dim) {
        if (!WORLDS.containsKey(dim)) new WorldServer(MinecraftServer.func_71276_C(), dim);
    }

    /** Called by WorldServer's constructor (world != null) and by unloadWorld (null). */
    public static void setWorld(int dim, WorldServer world) {
        if (world == null) WORLDS.remove(dim);
        else WORLDS.put(dim, world);
        MinecraftServer server = MinecraftServer.func_71276_C();
        if (server != null) server.field_71305_c = WORLDS.values().toArray(new WorldServer[0]);
    }

    /** Saves the world's saved data and unloads it at once (never the overworld). */
    public static void unloadWorld(int dim) {
        WorldServer w = WORLDS.get(dim);
        if (w == null || dim == 0) return;
        w.getPerWorldStorage().saveAllData();
        setWorld(dim, null);
    }

    public static File getCurrentSaveRootDirectory() {
        MinecraftServer server = MinecraftServer.func_71276_C();
        return server == null ? null : server.worldDir;
    }
}
