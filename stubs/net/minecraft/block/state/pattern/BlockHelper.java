// Stand-in for Minecraft's BlockHelper: a predicate matching one block.
package net.minecraft.block.state.pattern;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;

/**
 * Unlike Minecraft's, this stub implements no Predicate.
 */
public class BlockHelper {
    private final Block block;

    private BlockHelper(Block block) { this.block = block; }

    public static BlockHelper func_177642_a(Block block) { return new BlockHelper(block); }

    public boolean apply(IBlockState state) { return state != null && state.func_177230_c() == block; }
}
