/*
 * Static helpers that take plain int coordinates, wrap them in a new BlockPos on every call and
 * forward to the matching world method. getBlock and getMeta read the block state at that position
 * and reduce it to a Block or to the block's own meta integer.
 */
package fr.solvotra.compat;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * Raccourcis d'accès au monde par coordonnées entières, encapsulant BlockPos et IBlockState.
 */
public final class W {
    private W() {
    }

    public static BlockPos p(int x, int y, int z) {
        return new BlockPos(x, y, z);
    }

    public static Block getBlock(IBlockAccess world, int x, int y, int z) {
        IBlockState state = world.func_180495_p(new BlockPos(x, y, z));
        return state.func_177230_c();
    }

    public static int getMeta(IBlockAccess world, int x, int y, int z) {
        IBlockState state = world.func_180495_p(new BlockPos(x, y, z));
        // The meta comes from the block's own state-to-meta mapping, so it round-trips through
        // setBlock with meta only as far as that block's mapping does.
        return state.func_177230_c().func_176201_c(state);
    }

    public static boolean setBlock(World world, int x, int y, int z, Block block, int meta, int flags) {
        // flags are passed through unchanged; the short overload below uses 3 with the block's
        // default state.
        return world.func_180501_a(new BlockPos(x, y, z), block.func_176203_a(meta), flags);
    }

    public static boolean setBlock(World world, int x, int y, int z, Block block) {
        return world.func_180501_a(new BlockPos(x, y, z), block.func_176223_P(), 3);
    }

    public static boolean setAir(World world, int x, int y, int z) {
        return world.func_175698_g(new BlockPos(x, y, z));
    }

    public static boolean isAir(IBlockAccess world, int x, int y, int z) {
        return world.func_175623_d(new BlockPos(x, y, z));
    }

    public static TileEntity tile(IBlockAccess world, int x, int y, int z) {
        return world.func_175625_s(new BlockPos(x, y, z));
    }

    public static void playAux(World world, int id, int x, int y, int z, int data) {
        world.func_175718_b(id, new BlockPos(x, y, z), data);
    }

    public static void markUpdate(World world, int x, int y, int z) {
        world.func_175689_h(new BlockPos(x, y, z));
    }
}
