// Stand-in for Minecraft's ItemSeeds: plants its crop on top of its soil block.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.EnumPlantType;

public class ItemSeeds extends Item implements net.minecraftforge.common.IPlantable {
    private final Block crops;
    private final Block soil;

    public ItemSeeds(Block crops, Block soil) {
        this.crops = crops;
        this.soil = soil;
    }

    public boolean func_180614_a(ItemStack stack, EntityPlayer player, World world, BlockPos pos, EnumFacing side,
                                 float hitX, float hitY, float hitZ) {
        BlockPos up = pos.func_177972_a(EnumFacing.UP);
        if (side != EnumFacing.UP || !player.func_175151_a(up, side, stack)) return false;
        if (!world.func_180495_p(pos).func_177230_c().canSustainPlant(world, pos, EnumFacing.UP, this) || !world.func_175623_d(up)) return false;
        world.func_180501_a(up, crops.func_176223_P(), 3);
        stack.field_77994_a--;
        return true;
    }

    /**
     * This stub always answers Crop; Forge's ItemSeeds answers Nether when its crop is nether
     * wart.
     */
    public EnumPlantType getPlantType(IBlockAccess world, BlockPos pos) { return EnumPlantType.Crop; }
    public IBlockState getPlant(IBlockAccess world, BlockPos pos) { return crops.func_176223_P(); }
}
