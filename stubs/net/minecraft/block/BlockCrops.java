// Stand-in for Minecraft's BlockCrops: a plant of type Crop that drops its crop item and is picked as its seed.
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.item.Item;
import net.minecraft.util.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.EnumPlantType;
import net.minecraftforge.common.IPlantable;

public class BlockCrops extends Block implements IPlantable {
    public BlockCrops() { super(new Material(false, false)); }

    protected Item func_149866_i() { return null; }
    protected Item func_149865_P() { return null; }

    @Override public Item func_180660_a(IBlockState state, Random rand, int fortune) { return func_149865_P(); }
    @Override public Item func_180665_b(World world, BlockPos pos) { return func_149866_i(); }

    public EnumPlantType getPlantType(IBlockAccess world, BlockPos pos) { return EnumPlantType.Crop; }
    public IBlockState getPlant(IBlockAccess world, BlockPos pos) { return func_176223_P(); }
}
