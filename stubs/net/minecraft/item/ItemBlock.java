// Stand-in for Minecraft's ItemBlock: the item form of a block; using it places the block against the clicked face.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

public class ItemBlock extends Item {
    protected final Block field_150939_a;

    public ItemBlock(Block block) {
        field_150939_a = block;
        BLOCK_TO_ITEM.put(block, this);
    }

    public Block func_179223_d() { return field_150939_a; }

    String nameKey(ItemStack stack) { return field_150939_a.func_149739_a(); }

    public boolean func_180614_a(ItemStack stack, EntityPlayer player, World world, BlockPos pos, EnumFacing side,
                                 float hitX, float hitY, float hitZ) {
        if (!world.func_180495_p(pos).func_177230_c().func_176200_f(world, pos)) pos = pos.func_177972_a(side);
        if (stack.field_77994_a == 0 || !player.func_175151_a(pos, side, stack)) return false;
        // This stub only checks replaceability; Minecraft also asks the world whether the block
        // can be placed there, refuses solid blocks at height 255 and plays a place sound.
        if (!world.func_180495_p(pos).func_177230_c().func_176200_f(world, pos)) return false;
        IBlockState state = field_150939_a.func_180642_a(world, pos, side, hitX, hitY, hitZ, stack.func_77960_j(), player);
        if (!world.func_180501_a(pos, state, 3)) return false;
        field_150939_a.func_180633_a(world, pos, state, player, stack);
        stack.field_77994_a--;
        return true;
    }
}
