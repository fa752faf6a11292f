// Stand-in for Minecraft's WorldGenTrees: no trees are grown here (places nothing, returns false).
package net.minecraft.world.gen.feature;

import java.util.Random;

import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

public class WorldGenTrees extends WorldGenerator {
    public WorldGenTrees(boolean notify) {}

    @Override public boolean func_180709_b(World world, Random random, BlockPos pos) { return false; }
}
