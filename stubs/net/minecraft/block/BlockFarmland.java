// Stand-in for Minecraft's BlockFarmland: tilled soil with a moisture property (0..7) stored as meta.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyHelper;
import net.minecraft.block.state.BlockState;
import net.minecraft.block.state.IBlockState;

/**
 * Moisture is stored as meta masked to 0..7, but unlike Minecraft's integer property this one
 * accepts any value without a range check.
 */
public class BlockFarmland extends Block {
    public static final IProperty field_176531_a = new PropertyHelper("moisture");

    public BlockFarmland() {
        super(new Material(true, false));
        func_180632_j(func_176223_P().func_177226_a(field_176531_a, 0));
    }

    @Override protected BlockState func_180661_e() { return new BlockState(this, field_176531_a); }
    @Override public IBlockState func_176203_a(int meta) { return func_176223_P().func_177226_a(field_176531_a, meta & 7); }
    @Override public int func_176201_c(IBlockState state) { return (Integer) state.func_177229_b(field_176531_a); }
}
