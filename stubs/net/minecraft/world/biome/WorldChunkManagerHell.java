// Stand-in for Minecraft's WorldChunkManagerHell: a biome source with one biome everywhere.
package net.minecraft.world.biome;

public class WorldChunkManagerHell extends WorldChunkManager {
    public WorldChunkManagerHell(BiomeGenBase biome, float rainfall) {}
}
