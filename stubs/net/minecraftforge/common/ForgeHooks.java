// Stand-in for Forge's ForgeHooks: harvest and tool checks from the block's harvest tool and the held item, and
// recipe leftovers (no container items here).
package net.minecraftforge.common;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.world.IBlockAccess;

public class ForgeHooks {
    /** True when the block needs no tool, or the held item can harvest it or is effective on it. */
    public static boolean canHarvestBlock(Block block, EntityPlayer player, IBlockAccess world, BlockPos pos) {
        IBlockState state = world.func_180495_p(pos);
        if (block.getHarvestTool(state) == null) return true;
        ItemStack held = player.func_70694_bm();
        return held != null && (held.func_77973_b().func_150897_b(block) || isToolEffective(world, pos, held));
    }

    /** True when the item digs the block faster than a bare hand. */
    public static boolean isToolEffective(IBlockAccess world, BlockPos pos, ItemStack stack) {
        return stack != null && stack.func_77973_b().getDigSpeed(stack, world.func_180495_p(pos)) > 1.0F;
    }

    public static ItemStack[] defaultRecipeGetRemainingItems(InventoryCrafting inv) {
        return new ItemStack[inv.func_70302_i_()];
    }
}
