/*
 * Item form of the farm spawner, stacking to 1, that shows the species and level stored in its NBT
 * through SpawnerData. Only players with HUNTER level 15 or more may place it; placement itself is
 * left to the inherited block-placing code.
 */
package fr.solvotra.content;

import fr.solvotra.job.Job;
import fr.solvotra.job.JobData;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

/** Item du spawner : le niveau et l'espèce voyagent dans la pile */
public class ItemBlockFarmSpawner extends ItemBlock {

    public ItemBlockFarmSpawner(Block block) {
        super(block);
        // Single stack, so each spawner's level and species stay on its own stack.
        this.func_77625_d(1);
    }

    @Override
    public String func_77653_i(ItemStack stack) {
        String n = super.func_77653_i(stack);
        NBTTagCompound t = stack.func_77978_p();
        String m = SpawnerData.mob(t);
        // An empty species name shows "(vide)" instead of a species and level.
        if (m.isEmpty()) return n + " (vide)";
        return n + " - " + m + " niv. " + SpawnerData.level(t);
    }

    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean adv) {
        NBTTagCompound t = stack.func_77978_p();
        int lvl = SpawnerData.level(t);
        if (lvl > 0) {
            int need = SpawnerData.soulsNeeded(lvl);
            // Speed and mob cap both scale with level: level 3 shows x3 and a cap of 750 mobs.
            list.add("Niveau " + lvl + " - vitesse x" + lvl + " - max " + (250 * lvl) + " mobs");
            // A soulsNeeded result of 0 or less is shown as the top level.
            list.add(need > 0 ? "Âmes : " + SpawnerData.souls(t) + " / " + need : "Niveau maximum");
        } else {
            list.add("Absorbe l'âme d'un spawner avec le marteau à spawners");
        }
    }

    @Override
    public boolean func_180614_a(ItemStack stack, EntityPlayer p, World w,
                                 BlockPos pos, EnumFacing facing,
                                 float hx, float hy, float hz) {
        int x=pos.func_177958_n(), y=pos.func_177956_o(), z=pos.func_177952_p(); int side=facing.func_176745_a();
        // Checked only on the server; below level 15 the player gets the message, and returning
        // true ends the click without placing anything.
        if (!w.field_72995_K && JobData.getLevel(p, Job.HUNTER) < 15) {
            p.func_145747_a(new ChatComponentText(
                    "Il faut être niveau 15 de hunter pour poser ce spawner."));
            return true;
        }
        // Position and facing are rebuilt from their parts and passed on unchanged.
        return super.func_180614_a(stack, p, w, new BlockPos(x, y, z), EnumFacing.func_82600_a(side), hx, hy, hz);
    }
}
