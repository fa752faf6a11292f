// Stand-in for Minecraft's ExtendedBlockStorage: a 16x16x16 section view onto the world's blocks.
package net.minecraft.world.chunk.storage;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

public class ExtendedBlockStorage {
    private final World world;
    private final int bx, by, bz;

    public ExtendedBlockStorage(World world, int bx, int by, int bz) {
        this.world = world;
        this.bx = bx;
        this.by = by;
        this.bz = bz;
    }

    public IBlockState func_177485_a(int x, int y, int z) { return world.func_180495_p(new BlockPos(bx + x, by + y, bz + z)); }

    public void func_177484_a(int x, int y, int z, IBlockState state) {
        world.func_180501_a(new BlockPos(bx + x, by + y, bz + z), state, 2);
    }

    /** True when every block of the section is air. */
    public boolean func_76663_a() {
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) for (int z = 0; z < 16; z++)
            if (!world.func_175623_d(new BlockPos(bx + x, by + y, bz + z))) return false;
        return true;
    }
}
