// Stand-in for Minecraft's ItemDye: meta 15 is bonemeal, which posts Forge's BonemealEvent, then grows a crop one stage and is used up.
package net.minecraft.item;

import net.minecraft.block.BlockCrops;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.BonemealEvent;
import net.minecraftforge.fml.common.eventhandler.Event;

public class ItemDye extends Item {
    public ItemDye() { func_77627_a(true); }

    public boolean func_180614_a(ItemStack stack, EntityPlayer player, World world, BlockPos pos, EnumFacing side,
                                 float hitX, float hitY, float hitZ) {
        if (stack.func_77960_j() != 15) return false;
        BonemealEvent event = new BonemealEvent(player, world, pos);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        if (event.getResult() != Event.Result.ALLOW) {
            IBlockState state = world.func_180495_p(pos);
            // This stub grows only crops, one stage per use; Minecraft applies bonemeal to any
            // IGrowable, and a crop gains two to five stages, capped at seven.
            if (!(state.func_177230_c() instanceof BlockCrops) || state.func_177230_c().func_176201_c(state) >= 7) return false;
            world.func_180501_a(pos, state.func_177230_c().func_176203_a(state.func_177230_c().func_176201_c(state) + 1), 2);
        }
        stack.field_77994_a--;
        return true;
    }
}
