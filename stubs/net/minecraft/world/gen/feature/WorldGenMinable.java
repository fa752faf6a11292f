// Stand-in for Minecraft's WorldGenMinable: a small ore vein, a random walk of up to `size` blocks that replaces
// only the target block (stone by default).
package net.minecraft.world.gen.feature;

import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.block.state.pattern.BlockHelper;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

public class WorldGenMinable extends WorldGenerator {
    private final IBlockState ore;
    private final int size;
    private final BlockHelper target;

    public WorldGenMinable(IBlockState ore, int size) { this(ore, size, BlockHelper.func_177642_a(Blocks.field_150348_b)); }

    public WorldGenMinable(IBlockState ore, int size, BlockHelper target) {
        this.ore = ore;
        this.size = size;
        this.target = target;
    }

    @Override
    public boolean func_180709_b(World world, Random random, BlockPos pos) {
        boolean placed = false;
        for (int i = 0; i < size; i++) {
            if (target.apply(world.func_180495_p(pos))) placed |= world.func_180501_a(pos, ore, 2);
            pos = pos.func_177972_a(EnumFacing.func_82600_a(random.nextInt(6)));
        }
        return placed;
    }
}
