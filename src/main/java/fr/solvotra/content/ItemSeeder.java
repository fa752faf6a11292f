/*
 * Reusable seeder tool. On a server-side use by a player with farmer level 30 or more, it plants
 * seeds from the player's inventory on the 3x3 square of fertile soil centred on the clicked
 * block. It wears by one point per use that plants anything.
 */
package fr.solvotra.content;

import fr.solvotra.compat.W;
import fr.solvotra.job.Job;
import fr.solvotra.job.JobData;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import net.minecraftforge.common.IPlantable;

public class ItemSeeder extends Item {
    public ItemSeeder() { func_77625_d(1); this.func_77656_e(300); }

    @Override
    public boolean func_180614_a(ItemStack stack, EntityPlayer player, World world, BlockPos pos, EnumFacing side, float hx, float hy, float hz) {
        int x = pos.func_177958_n(), y = pos.func_177956_o(), z = pos.func_177952_p();
        // The client side returns true at once, so all planting and inventory changes happen only
        // on the server.
        if (world.field_72995_K) return true;
        if (JobData.getLevel(player, Job.FARMER) < 30) {
            player.func_145747_a(new ChatComponentText("Il faut être niveau 30 de farmer pour utiliser le semoir.")); return true;
        }
        // Plante en 3x3 sur la terre fertile, avec les graines trouvées dans l'inventaire
        int planted = 0;
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) {
            int bx = x + dx, bz = z + dz;
            Block soil = W.getBlock(world, bx, y, bz);
            // A cell is skipped unless its block at the clicked height is ModContent.fertileSoil
            // and the position above passes W.isAir.
            if (soil != ModContent.fertileSoil || !W.isAir(world, bx, y + 1, bz)) continue;
            // The main inventory is scanned from slot 0; the first plantable stack whose plant the
            // soil accepts supplies one seed for this cell.
            for (int i = 0; i < player.field_71071_by.field_70462_a.length; i++) {
                ItemStack st = player.field_71071_by.field_70462_a[i];
                if (st == null || !(st.func_77973_b() instanceof IPlantable)) continue;
                IPlantable pl = (IPlantable) st.func_77973_b();
                IBlockState plant = pl.getPlant(world, new BlockPos(bx, y + 1, bz));
                if (plant != null && soil.canSustainPlant(world, new BlockPos(bx, y, bz), EnumFacing.UP, pl)) {
                    world.func_180501_a(new BlockPos(bx, y + 1, bz), plant, 3);
                    st.field_77994_a--;
                    // An emptied stack is removed from its slot so later cells skip it.
                    if (st.field_77994_a <= 0) player.field_71071_by.field_70462_a[i] = null;
                    planted++; break;
                }
            }
        }
        if (planted > 0) {
            // Wear is charged once per use, not once per seed: planting all 9 cells still costs
            // one point.
            stack.func_77972_a(1, player);
            player.field_71069_bz.func_75142_b();
        }
        return true;
    }
}
