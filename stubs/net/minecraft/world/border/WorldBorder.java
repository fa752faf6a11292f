// Stand-in for Minecraft's WorldBorder: a fixed square border of the usual world size around 0, 0.
package net.minecraft.world.border;

import net.minecraft.util.BlockPos;

public class WorldBorder {
    private static final int HALF = 29999984;

    public boolean func_177746_a(BlockPos pos) {
        return Math.abs(pos.func_177958_n()) < HALF && Math.abs(pos.func_177952_p()) < HALF;
    }
}
