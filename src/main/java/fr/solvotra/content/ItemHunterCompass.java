/*
 * Answers a right-click from a hunter of level 30 or more with a chat line naming the closest
 * hostile mob around the player, its distance and a compass direction. The level check, search,
 * filtering and angle maths all run on the server, and the item is never consumed.
 */
package fr.solvotra.content;

import fr.solvotra.job.Job;
import fr.solvotra.job.JobData;

import java.util.List;

import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.World;

/**
 * Boussole du hunter : clic droit pointe le mob hostile le plus proche dans un
 * rayon 64 blocs (nom + distance + direction cardinale). Usage réservé au
 * niveau hunter 30.
 */
public class ItemHunterCompass extends Item {

    private static final String[] DIRS = {"est", "sud-est", "sud", "sud-ouest",
                                          "ouest", "nord-ouest", "nord", "nord-est"};

    public ItemHunterCompass() {
        func_77625_d(1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        if (world.field_72995_K) return stack;
        if (JobData.getLevel(player, Job.HUNTER) < 30) {
            player.func_145747_a(new ChatComponentText("Il faut être niveau 30 de hunter pour utiliser la boussole."));
            return stack;
        }
        List<EntityLiving> list = world.func_72872_a(EntityLiving.class,
                player.func_174813_aQ().func_72314_b(64, 32, 64));
        EntityLiving best = null;
        double bestDist = Double.MAX_VALUE;
        for (EntityLiving e : list) {
            // Keeps only living mobs that implement IMob, and compares squared distances, so the
            // square root is taken only for the message.
            if (!(e instanceof IMob) || e.field_70128_L) continue;
            double d = player.func_70068_e(e);
            if (d < bestDist) { bestDist = d; best = e; }
        }
        if (best == null) {
            player.func_145747_a(new ChatComponentText("Aucun mob hostile à moins de 64 blocs."));
        } else {
            // atan2 of the z and x offsets gives 0 degrees for east and 90 for south, which
            // matches the order of DIRS.
            double ang = Math.toDegrees(Math.atan2(best.field_70161_v - player.field_70161_v, best.field_70165_t - player.field_70165_t));
            int idx = (int) Math.round(ang / 45.0);
            // Folds negative sector numbers back into 0 to 7: a mob straight north gives -90
            // degrees, sector -2 and index 6, "nord".
            idx = ((idx % 8) + 8) % 8;
            player.func_145747_a(new ChatComponentText("Mob le plus proche : "
                    + EntityList.func_75621_b(best)
                    + " à " + (int) Math.sqrt(bestDist) + " blocs (" + DIRS[idx] + ")"));
        }
        return stack;
    }
}
