/*
 * Seed item that plants its crop on farmland through the inherited ItemSeeds behaviour. On the
 * server it first refuses, with a chat message, any player whose farmer level is below this item's
 * requirement.
 */
package fr.solvotra.content;

import fr.solvotra.job.Job;
import fr.solvotra.job.JobData;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemSeeds;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

/**
 * Graines spéciales des récoltes avancées : se plantent normalement
 * sur la terre labourée, mais exigent un niveau de farmer.
 */
public class ItemSpecialSeeds extends ItemSeeds {

    private final int requiredLevel;

    public ItemSpecialSeeds(Block crop, int requiredLevel) {
        super(crop, Blocks.field_150458_ak); // 150458 = farmland
        this.requiredLevel = requiredLevel;
    }

    @Override
    public boolean func_180614_a(ItemStack stack, EntityPlayer player,
                                 World world, BlockPos pos, EnumFacing side,
                                 float hx, float hy, float hz) {
        int x = pos.func_177958_n(), y = pos.func_177956_o(), z = pos.func_177952_p(), s = side.func_176745_a();
        // The level check runs only on the server; the client always falls through to the normal
        // planting call.
        if (!world.field_72995_K && JobData.getLevel(player, Job.FARMER) < requiredLevel) {
            player.func_145747_a(new ChatComponentText(
                    "Il faut être niveau " + requiredLevel + " de farmer pour planter cette graine."));
            return true;
        }
        // super gets a BlockPos rebuilt from the same coordinates and the face looked up from its
        // index, so it sees the clicked block and side unchanged.
        return super.func_180614_a(stack, player, world, new BlockPos(x, y, z), EnumFacing.func_82600_a(s), hx, hy, hz);
    }
}
