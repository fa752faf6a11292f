/*
 * Block that creates a new TileCaveBlock for each placed instance. Its hardness, resistance,
 * sound, light and opacity values are fixed in the constructor. The two boolean overrides return
 * false, and the client draws it in the CUTOUT layer.
 */
package fr.solvotra.content;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumWorldBlockLayer;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class BlockCaveBlock extends BlockContainer {
    public BlockCaveBlock() {
        super(Material.field_151592_s);
        func_149711_c(1.0F);
        func_149752_b(6.0F);
        func_149672_a(Block.field_149778_k);
        func_149715_a(0.4F);
        func_149713_g(0);
    }

    @Override
    public int func_149645_b() {
        // Returns 3 instead of the value inherited from BlockContainer.
        return 3;
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        return new TileCaveBlock();
    }

    @Override
    public boolean func_149662_c() {
        return false;
    }

    @Override
    public boolean func_149686_d() {
        return false;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public EnumWorldBlockLayer func_180664_k() {
        return EnumWorldBlockLayer.CUTOUT;
    }
}
