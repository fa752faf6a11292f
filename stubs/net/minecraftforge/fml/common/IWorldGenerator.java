// Stand-in for Forge's IWorldGenerator: adds features to a chunk after it is generated.
package net.minecraftforge.fml.common;

import java.util.Random;

import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;

public interface IWorldGenerator {
    void generate(Random random, int chunkX, int chunkZ, World world, IChunkProvider chunkGenerator,
                  IChunkProvider chunkProvider);
}
