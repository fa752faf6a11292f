// Stand-in for Minecraft's WorldChunkManager: the biome source of a world (nothing is asked of it here).
package net.minecraft.world.biome;

import net.minecraft.world.WorldType;

public class WorldChunkManager {
    protected WorldChunkManager() {}

    public WorldChunkManager(long seed, WorldType type, String options) {}
}
