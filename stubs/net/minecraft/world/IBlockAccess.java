// Stand-in for Minecraft's IBlockAccess: read access to block states and tile entities.
package net.minecraft.world;

import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;

public interface IBlockAccess {
    IBlockState func_180495_p(BlockPos pos);
    boolean func_175623_d(BlockPos pos);
    TileEntity func_175625_s(BlockPos pos);
}
