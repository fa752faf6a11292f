// Stand-in for Forge's BlockSnapshot: the block state a world held at a position before it was replaced.
package net.minecraftforge.common.util;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

public class BlockSnapshot {
    public final World world;
    public final BlockPos pos;
    private final IBlockState replaced;

    public BlockSnapshot(World world, BlockPos pos, IBlockState replaced) {
        this.world = world;
        this.pos = pos;
        this.replaced = replaced;
    }

    public IBlockState getReplacedBlock() { return replaced; }
}
