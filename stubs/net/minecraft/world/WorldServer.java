// Stand-in for Minecraft's WorldServer: a server world of one dimension, its folder and saved data; registers itself
// with DimensionManager when created.
package net.minecraft.world;

import java.io.File;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.storage.MapStorage;
import net.minecraftforge.common.DimensionManager;

public class WorldServer extends World {
    private final MinecraftServer server;
    private final File folder;

    /** Folder: the server's world folder for dimension 0, its DIM&lt;id&gt; subfolder otherwise. */
    public WorldServer(MinecraftServer server, int dimension) {
        super(DimensionManager.createProviderFor(dimension), dimension, seedOf(DimensionManager.getCurrentSaveRootDirectory()), false);
        this.server = server;
        File root = DimensionManager.getCurrentSaveRootDirectory();
        this.folder = dimension == 0 || root == null ? root : new File(root, "DIM" + dimension);
        this.perWorldStorage = new MapStorage(folder == null ? null : new File(folder, "data"));
        DimensionManager.setWorld(dimension, this);
    }

    /** The seed is taken from the world folder's name, so it stays the same across restarts. */
    private static long seedOf(File root) { return root == null ? 0L : root.getName().hashCode(); }

    /** Saved data shared by all dimensions: the overworld's. */
    public MapStorage func_175693_T() {
        WorldServer over = DimensionManager.getWorld(0);
        return over == null ? perWorldStorage : over.perWorldStorage;
    }

    public void func_152344_a(Runnable task) { server.func_152344_a(task); }
}
