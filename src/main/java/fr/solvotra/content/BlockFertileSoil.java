/*
 * Farmland variant whose field_176531_a property is kept at 7, both in its default state and on
 * every func_180650_b update. Each update also has a chance, set by SolvotraConfig.fertileBoost,
 * of running one extra update on the IPlantable block above. Only Crop and Plains plants are
 * accepted, and the fall handler skips the inherited behaviour. Breaking drops the item of
 * Blocks.field_150346_d, while pick-block gives this block.
 */
package fr.solvotra.content;

import fr.solvotra.SolvotraConfig;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockFarmland;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.EnumPlantType;
import net.minecraftforge.common.IPlantable;

/** Terre fertile : terre labourée toujours humide qui accélère la pousse des plantes au-dessus. */
public class BlockFertileSoil extends BlockFarmland {
    public BlockFertileSoil() {
        func_149711_c(0.6F);
        func_149672_a(Block.field_149767_g);
        setHarvestLevel("shovel", 0);
        this.func_149675_a(true);
        // The default state uses 7, the same value that func_180650_b restores.
        this.func_180632_j(this.field_176227_L.func_177621_b().func_177226_a(field_176531_a, 7));
    }

    @Override
    public boolean isFertile(World world, BlockPos pos) {
        return true;
    }

    @Override
    public boolean canSustainPlant(IBlockAccess world, BlockPos pos, EnumFacing direction, IPlantable plantable) {
        EnumPlantType type = plantable.getPlantType(world, pos.func_177984_a());
        // The plant type is asked for the position above, where the plant grows; every other plant
        // type is refused.
        return type == EnumPlantType.Crop || type == EnumPlantType.Plains;
    }

    @Override
    public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) {
        if ((Integer) state.func_177229_b(field_176531_a) != 7) {
            // The state is rewritten only when it has drifted from 7, using flag 2 alone, so
            // neighbours are not notified.
            world.func_180501_a(pos, state.func_177226_a(field_176531_a, 7), 2);
        }
        BlockPos up = pos.func_177984_a();
        IBlockState above = world.func_180495_p(up);
        // nextDouble is in [0, 1): a fertileBoost of 0.25 gives about one extra plant update in
        // four, 0 turns it off, and 1 or more runs it every time.
        if (above.func_177230_c() instanceof IPlantable && rand.nextDouble() < SolvotraConfig.fertileBoost) {
            above.func_177230_c().func_180650_b(world, up, above, rand);
        }
    }

    // Pas de piétinement : seuls les dégâts de chute s'appliquent.
    @Override
    public void func_180658_a(World world, BlockPos pos, Entity entity, float fallDistance) {
        // Calls the entity's own handler with a multiplier of 1.0F and skips the inherited
        // version, so nothing here changes the block.
        entity.func_180430_e(fallDistance, 1.0F);
    }

    @Override
    public Item func_180660_a(IBlockState state, Random rand, int fortune) {
        return Item.func_150898_a(Blocks.field_150346_d);
    }

    @Override
    public Item func_180665_b(World world, BlockPos pos) {
        return Item.func_150898_a(this);
    }
}
