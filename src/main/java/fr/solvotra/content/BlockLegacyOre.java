/*
 * An ore block that copies a target block's strength, harvest level and name. When placed it
 * schedules a tick one tick later on the server. On any tick it sets its own position to the
 * target's default state, and whatever drops from it is the target's item.
 */
package fr.solvotra.content;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.item.Item;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

/**
 * Placeholder ore that copies its target's properties and replaces itself
 * with the target block on its next tick.
 */
public class BlockLegacyOre extends Block {

    private final Block target;

    public BlockLegacyOre(Block target) {
        super(Material.field_151576_e);
        this.target = target;
        // Random ticking means the swap also happens for blocks whose scheduled tick never ran.
        func_149675_a(true);
        func_149711_c(target.func_176195_g(null, null));
        // The 5/3 factor converts the value read back from the target into the scale the setter
        // expects.
        func_149752_b(target.func_149638_a(null) * 5.0f / 3.0f);
        func_149672_a(Block.field_149769_e);
        setHarvestLevel("pickaxe", target.getHarvestLevel(target.func_176223_P()));
        // Drops the first five characters of the target's unlocalized name, such as a "tile."
        // prefix, since the setter adds that prefix again.
        func_149663_c(target.func_149739_a().substring(5));
    }

    public Block target() { return target; }

    /**
     * Flag 2 sends the new state to clients without notifying neighbours.
     */
    @Override
    public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) {
        // Swap back to the target ore.
        world.func_180501_a(pos, target.func_176223_P(), 2);
    }

    @Override
    public void func_176213_c(World world, BlockPos pos, IBlockState state) {
        if (!world.field_72995_K) world.func_175684_a(pos, this, 1);
    }

    // Drop the target block's item
    public Item func_180660_a(IBlockState state, Random rand, int fortune) { return Item.func_150898_a(target); }
    public Item func_180665_b(World world, BlockPos pos) { return Item.func_150898_a(target); }
}
