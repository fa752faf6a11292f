// Stand-in for Minecraft's BlockCrops: a plant of type Crop with an age 0..7 (its meta); drops its crop item when ripe, else its seed, picked as its seed.
package net.minecraft.block;

import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyHelper;
import net.minecraft.block.state.BlockState;
import net.minecraft.block.state.IBlockState;
import net.minecraft.item.Item;
import net.minecraft.util.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.EnumPlantType;
import net.minecraftforge.common.IPlantable;

public class BlockCrops extends Block implements IPlantable {
    private static final IProperty AGE = new PropertyHelper("age");

    public BlockCrops() {
        super(new Material(false, false));
        func_180632_j(func_176223_P().func_177226_a(AGE, 0));
    }

    @Override protected BlockState func_180661_e() { return new BlockState(this, AGE); }
    @Override public IBlockState func_176203_a(int meta) { return func_176223_P().func_177226_a(AGE, meta & 7); }
    @Override public int func_176201_c(IBlockState state) { return (Integer) state.func_177229_b(AGE); }

    /**
     * Minecraft returns wheat seeds and wheat from these; this stub returns null, so a plain
     * BlockCrops drops nothing and picks as nothing.
     */
    protected Item func_149866_i() { return null; }
    protected Item func_149865_P() { return null; }

    @Override public Item func_180660_a(IBlockState state, Random rand, int fortune) { return func_176201_c(state) == 7 ? func_149865_P() : func_149866_i(); }
    @Override public Item func_180665_b(World world, BlockPos pos) { return func_149866_i(); }

    public EnumPlantType getPlantType(IBlockAccess world, BlockPos pos) { return EnumPlantType.Crop; }
    public IBlockState getPlant(IBlockAccess world, BlockPos pos) { return func_176223_P(); }
}
