/*
 * Grants level-up messages and items. JobManager calls onLevelUp with the old and new levels, and
 * reward gives an item whenever its threshold lies between them. giveStarterKit equips the first
 * armor set and hands out tools and food, and giveStack drops an item when the inventory refuses
 * it.
 */
package fr.solvotra.job;

import fr.solvotra.content.ModContent;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentText;

/** Récompenses de montée de niveau (paliers et objets exclusifs). */
public class JobRewards {

    public static void onLevelUp(EntityPlayerMP p, Job job, int oldLevel, int newLevel) {
        // Every level-up of any job gets this message; MINEUR gets nothing more here.
        p.func_145747_a(new ChatComponentText(job.displayName + " : niveau " + newLevel + " !"));

        if (job == Job.FARMER) {
            reward(p, oldLevel, newLevel, 2, ModContent.hoes[1], "houe en rubellite");
            reward(p, oldLevel, newLevel, 30, ModContent.seeder, "semoir");
            reward(p, oldLevel, newLevel, 50, ModContent.talismanFarmer, "talisman de graines");
            reward(p, oldLevel, newLevel, 100, ModContent.ultimateHoe, "houe ultime");
        } else if (job == Job.HUNTER) {
            reward(p, oldLevel, newLevel, 30, ModContent.compass, "boussole du chasseur");
            reward(p, oldLevel, newLevel, 50, ModContent.talismanHunter, "talisman de chasseur");
            reward(p, oldLevel, newLevel, 100, ModContent.ultimateSword, "lame ultime");
        }
    }

    private static void reward(EntityPlayerMP p, int oldLevel, int newLevel, int level,
                               Item item, String name) {
        // True only when the threshold is in (oldLevel, newLevel]. Going from 28 to 31 crosses 30
        // and gives the item, while 30 to 31 does not, so each reward is given once per crossing.
        if (oldLevel < level && newLevel >= level) {
            giveStack(p, new ItemStack(item));
            p.func_145747_a(new ChatComponentText("Récompense : " + name + "."));
        }
    }

    /** Kit de départ unique (flag "kit") : stuff azurite complet + quelques vivres. */
    public static void giveStarterKit(EntityPlayerMP p) {
        // The kit uses index 0 of each tool array and of the armor array.
        giveStack(p, new ItemStack(ModContent.swords[0]));
        giveStack(p, new ItemStack(ModContent.pickaxes[0]));
        giveStack(p, new ItemStack(ModContent.axes[0]));
        giveStack(p, new ItemStack(ModContent.shovels[0]));
        // Armure : placée dans les emplacements vides, le reste va en inventaire.
        for (int piece = 0; piece < 4; piece++) {
            ItemStack armor = new ItemStack(ModContent.armor[0][piece]);
            int slot = 3 - piece;   // emplacements d'armure : 3=casque 2=plastron 1=jambières 0=bottes
            // A null slot is treated as empty. A piece already worn stays in place, and the kit
            // piece goes to the inventory.
            if (p.field_71071_by.field_70460_b[slot] == null) {
                p.field_71071_by.field_70460_b[slot] = armor;
            } else {
                giveStack(p, armor);
            }
        }
        giveStack(p, new ItemStack(Items.field_151083_be, 32)); // 32 steaks
        giveStack(p, new ItemStack(Blocks.field_150478_aa, 16)); // 16 torches
        p.func_145747_a(new ChatComponentText(
                "Kit de départ reçu : stuff en azurite, 32 steaks et 16 torches."));
    }

    /** Ajoute un stack dans l'inventaire, ou le lâche à ses pieds si plein. */
    public static void giveStack(EntityPlayerMP p, ItemStack stack) {
        // When this call returns false the stack is dropped, so the item is never lost to a full
        // inventory.
        if (!p.field_71071_by.func_70441_a(stack)) {
            p.func_71019_a(stack, false);
        }
    }
}
