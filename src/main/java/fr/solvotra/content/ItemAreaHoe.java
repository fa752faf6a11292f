/*
 * Tills a square around the clicked block by running the inherited single-block till on every cell
 * at the clicked height. A server-side check of the player's FARMER level comes first. With radius
 * 1 that is 3 x 3 = 9 calls, each of which may wear the stack.
 */
package fr.solvotra.content;

import fr.solvotra.job.Job;
import fr.solvotra.job.JobData;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemHoe;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

/**
 * Houe de zone : laboure un carre de (2 x radius + 1) blocs de cote en un seul clic droit. Chaque
 * case passe par le labour vanilla de ItemHoe. Reservee aux joueurs ayant le niveau de fermier requis.
 */
public class ItemAreaHoe extends ItemHoe {

    private final int radius;
    private final int requiredLevel;

    public ItemAreaHoe(Item.ToolMaterial material, int radius, int requiredLevel) {
        super(material);
        this.radius = radius;
        this.requiredLevel = requiredLevel;
    }

    @Override
    public boolean func_180614_a(ItemStack stack, EntityPlayer player, World world,
                                 BlockPos pos, EnumFacing facing,
                                 float hitX, float hitY, float hitZ) {
        int x = pos.func_177958_n(), y = pos.func_177956_o(), z = pos.func_177952_p();
        // The facing is reduced to its index and rebuilt for each cell, so every cell is tilled as
        // if clicked from the same side.
        int side = facing.func_176745_a();
        // Niveau de fermier requis. Renvoyer true consomme l'interaction : pas de repli sur la
        // houe vanilla 1×1.
        if (!world.field_72995_K
                && JobData.getLevel(player, Job.FARMER) < requiredLevel) {
            // Only the server runs this check; on the client the loop below still runs.
            player.func_145747_a(new ChatComponentText(
                    "Il faut être niveau " + requiredLevel + " de farmer pour utiliser cette houe."));
            return true;
        }
        // Becomes true as soon as one cell is tilled, and that is what the click reports.
        boolean any = false;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // Each till may damage the stack; once the stack reaches zero, cells not yet
                // visited are left untouched.
                if (stack.field_77994_a <= 0) return any; // houe cassée
                // Laboure chaque case de la zone, à la hauteur du bloc visé
                any |= super.func_180614_a(stack, player, world, new BlockPos(x + dx, y, z + dz),
                        EnumFacing.func_82600_a(side), hitX, hitY, hitZ);
            }
        }
        // False only when no cell in the square could be tilled.
        return any;
    }
}
