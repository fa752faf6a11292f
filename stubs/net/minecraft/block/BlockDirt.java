// Stand-in for Minecraft's BlockDirt: dirt with a variant property (dirt, coarse dirt, podzol) stored as meta.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyHelper;
import net.minecraft.block.state.BlockState;
import net.minecraft.block.state.IBlockState;

public class BlockDirt extends Block {
    public static final IProperty field_176386_a = new PropertyHelper("variant");

    public BlockDirt() {
        super(new Material(true, false));
        func_180632_j(func_176223_P().func_177226_a(field_176386_a, DirtType.DIRT));
    }

    @Override protected BlockState func_180661_e() { return new BlockState(this, field_176386_a); }
    /**
     * Meta outside 0..2 wraps around here (4 gives coarse dirt), whereas Minecraft falls back to
     * plain dirt.
     */
    @Override public IBlockState func_176203_a(int meta) {
        return func_176223_P().func_177226_a(field_176386_a, DirtType.values()[Math.abs(meta) % 3]);
    }
    @Override public int func_176201_c(IBlockState state) { return ((DirtType) state.func_177229_b(field_176386_a)).ordinal(); }

    public enum DirtType { DIRT, COARSE_DIRT, PODZOL }
}
