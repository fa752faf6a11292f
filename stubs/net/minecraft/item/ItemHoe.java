// Stand-in for Minecraft's ItemHoe: tills grass or dirt with air above into farmland, after Forge's UseHoeEvent.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.UseHoeEvent;
import net.minecraftforge.fml.common.eventhandler.Event;

public class ItemHoe extends Item {
    public ItemHoe(Item.ToolMaterial material) {
        func_77625_d(1);
        func_77656_e(material.func_77997_a());
    }

    public boolean func_180614_a(ItemStack stack, EntityPlayer player, World world, BlockPos pos, EnumFacing side,
                                 float hitX, float hitY, float hitZ) {
        if (!player.func_175151_a(pos.func_177972_a(side), side, stack)) return false;
        UseHoeEvent event = new UseHoeEvent(player, stack, world, pos);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        if (event.getResult() == Event.Result.ALLOW) {
            stack.func_77972_a(1, player);
            return true;
        }
        // Here any dirt variant becomes farmland; Minecraft turns coarse dirt into plain dirt
        // instead, and plays the soil's step sound when tilling.
        Block b = world.func_180495_p(pos).func_177230_c();
        if (side == EnumFacing.DOWN || !world.func_175623_d(pos.func_177972_a(EnumFacing.UP))
                || (b != Blocks.field_150349_c && b != Blocks.field_150346_d)) return false;
        world.func_180501_a(pos, Blocks.field_150458_ak.func_176223_P(), 3);
        stack.func_77972_a(1, player);
        return true;
    }
}
