/*
 * Mining-job XP rules. forItem and forBlock map a smelted item or a mined block to an XP amount
 * and a required miner level. rewardBreak and rewardSmelt feed those values into give, which
 * either passes the XP to JobManager.addXp or, below the required level, sends a throttled chat
 * hint. Stone is handled apart: rewardStone stores fractional XP in the player's entity data and
 * pays whole points through JobManager.giveXp.
 */
package fr.solvotra.content;

import fr.solvotra.SolvotraConfig;
import fr.solvotra.job.Job;
import fr.solvotra.job.JobData;
import fr.solvotra.job.JobManager;
import fr.solvotra.quest.QuestManager;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ChatComponentText;

/**
 * XP mineur : valeur de base + niveau de mineur requis.
 * En dessous du seuil, pas d'XP (message).
 */
public class MineurXp {

    /**
     * An XP amount paired with ref, the miner level needed to earn it.
     */
    public static class Entry {
        public final int xp, ref;
        Entry(int xp, int ref) { this.xp = xp; this.ref = ref; }
    }

    // minerais du mod, par index de ModContent.ores / ModContent.ingots
    private static final int[] MOD_XP  = {65, 100, 175, 250};
    /**
     * Parallel to MOD_XP: entry k is the miner level for mod ore or ingot k, so index 2 gives 175
     * XP from level 40.
     */
    private static final int[] MOD_REF = {10, 25, 40, 70};

    public static Entry forItem(ItemStack s) {
        Item i = s.func_77973_b();
        int meta = s.func_77952_i();
        // Anything not listed returns null, which rewardSmelt treats as no XP; coal counts only at
        // metadata 0.
        if (i == Items.field_151044_h && meta == 0) return new Entry(5, 1);   // coal  -> mineur 1
        if (i == Items.field_151042_j)              return new Entry(15, 1);  // iron  -> mineur 1
        if (i == Items.field_151043_k)              return new Entry(25, 5);  // gold  -> mineur 5
        if (i == Items.field_151137_ax)             return new Entry(30, 5);  // redstone -> mineur 5
        if (i == Items.field_151100_aR && meta == 4) return new Entry(30, 5); // lapis -> mineur 5
        if (i == Items.field_151045_i)              return new Entry(45, 8);  // diamond -> mineur 8
        for (int k = 0; k < 4; k++) {
            if (i == ModContent.ingots[k]) return new Entry(MOD_XP[k], MOD_REF[k]);
        }
        return null;
    }

    public static Entry forBlock(Block b) {
        if (b == Blocks.field_150365_q)  return new Entry(5, 1);   // coal ore
        if (b == Blocks.field_150366_p)  return new Entry(15, 1);  // iron ore
        if (b == Blocks.field_150352_o)  return new Entry(25, 5);  // gold ore
        if (b == Blocks.field_150450_ax || b == Blocks.field_150439_ay
                || b == Blocks.field_150369_x) return new Entry(30, 5); // redstone, lapis
        if (b == Blocks.field_150482_ag) return new Entry(45, 8);  // diamond ore
        for (int k = 0; k < 4; k++) {
            if (b == ModContent.ores[k]) return new Entry(MOD_XP[k], MOD_REF[k]);
        }
        return null;
    }

    /** Minerais dont l'XP est donnée à la casse (charbon, diamant, lapis, redstone). */
    public static boolean xpOnBreak(Block b) {
        return b == Blocks.field_150365_q || b == Blocks.field_150482_ag
                || b == Blocks.field_150369_x || b == Blocks.field_150450_ax
                || b == Blocks.field_150439_ay;
    }

    /** XP de casse avec le niveau requis du bloc. */
    public static void rewardBreak(EntityPlayerMP p, Block b) {
        Entry en = forBlock(b);
        if (en != null) give(p, en.xp, en.ref);
    }

    /** XP de casse de pierre, comptée en millièmes d'XP : 0,5 XP par bloc,
     *  multipliée par le facteur global et doublée par le bonus de début. */
    public static void rewardStone(EntityPlayerMP p) {
        NBTTagCompound d = p.getEntityData();
        int lvl = JobData.getLevel(p, Job.MINEUR);
        // With factor 1.0 and no early bonus, each stone adds 500, so every second stone pays 1
        // XP. With the bonus, each stone adds 1000 and pays 1 XP. With factor 1.5, the total goes
        // 750, then 1500, which pays 1 and keeps 500.
        int add = (int) Math.round(500.0 * SolvotraConfig.xpGlobalFactor
                * (JobManager.earlyBonus(lvl) ? 2 : 1));
        int acc = d.func_74762_e("solvotraStoneMilli") + add;
        if (acc >= 1000) {
            JobManager.giveXp(p, Job.MINEUR, acc / 1000);
            // The remainder stays stored, so fractions carry across blocks and only whole
            // multiples of 1000 are paid.
            acc %= 1000;
        }
        d.func_74768_a("solvotraStoneMilli", acc);
    }

    /** Throttle du message « niveau insuffisant » : 1 par joueur toutes les 10 s max. */
    private static final Map<String, Long> LAST_HINT = new HashMap<>();

    /** Crédite la quête de fusion et l'XP mineur pour un lot fondu. */
    public static void rewardSmelt(EntityPlayerMP p, ItemStack smelted) {
        QuestManager.onSmelt(p, smelted);
        Entry en = forItem(smelted);
        // XP scales with the whole smelted stack as a long: 4 ingots of mod index 3 give 4 × 250 =
        // 1000, earned only from miner level 70.
        if (en != null) give(p, (long) en.xp * smelted.field_77994_a, en.ref);
    }

    /** Donne l'XP mineur si le joueur a le niveau requis, sinon le prévient. */
    public static void give(EntityPlayerMP p, long xp, int ref) {
        // Zero or negative XP returns before the level check, so no hint is sent for it.
        if (xp <= 0) return;
        if (JobData.getLevel(p, Job.MINEUR) < ref) {
            long now = p.field_70170_p.func_82737_E();
            Long last = LAST_HINT.get(p.func_70005_c_());
            // 200 ticks = 10 s
            if (last == null || now - last > 200) {
                LAST_HINT.put(p.func_70005_c_(), now);
                p.func_145747_a(new ChatComponentText(
                        "Il faut être mineur niveau " + ref + " pour gagner de l'XP avec ce minerai."));
            }
            return;
        }
        JobManager.addXp(p, Job.MINEUR, xp, ref);
    }
}
