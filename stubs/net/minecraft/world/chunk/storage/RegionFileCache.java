// Stand-in for Minecraft's RegionFileCache: no region files are kept open here, so clearing does nothing.
package net.minecraft.world.chunk.storage;

public class RegionFileCache {
    public static void func_76551_a() {}
}
