// Stand-in for Minecraft's MapGenBase: a structure/cave carver over nearby chunks; this plain one carves nothing.
package net.minecraft.world.gen;

import java.util.Random;

import net.minecraft.world.World;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.chunk.IChunkProvider;

public class MapGenBase {
    protected int field_75040_a = 8;
    protected Random field_75038_b = new Random();
    protected World field_75039_c;

    public void func_175792_a(IChunkProvider provider, World world, int x, int z, ChunkPrimer primer) {}

    protected void func_180701_a(World world, int caveX, int caveZ, int chunkX, int chunkZ, ChunkPrimer primer) {}
}
