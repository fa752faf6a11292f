// Stand-in for Minecraft's ChunkPrimer: the 16x256x16 block states of a chunk being generated (unset reads as air).
package net.minecraft.world.chunk;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;

public class ChunkPrimer {
    private final IBlockState[] states = new IBlockState[65536];

    public IBlockState func_177856_a(int x, int y, int z) {
        IBlockState s = states[x << 12 | z << 8 | y];
        return s != null ? s : Blocks.field_150350_a.func_176223_P();
    }

    public void func_177855_a(int x, int y, int z, IBlockState state) { states[x << 12 | z << 8 | y] = state; }
}
