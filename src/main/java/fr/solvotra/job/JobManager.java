/*
 * Turns job actions into XP, levels and rewards, and keeps the client up to date. addXp checks the
 * required level and applies the malus and bonus, then giveXp records quest progress, stores the
 * new level and XP, triggers JobRewards once per gain and sends a PacketJobUpdate. The login
 * handler resyncs all jobs and gives the guide and the starter kit once each, guarded by persisted
 * flags.
 */
package fr.solvotra.job;

import fr.solvotra.Solvotra;
import fr.solvotra.SolvotraConfig;
import fr.solvotra.content.GuideBook;
import fr.solvotra.net.PacketJobUpdate;
import fr.solvotra.quest.QuestManager;
import fr.solvotra.quest.QuestPool;
import fr.solvotra.server.Extras;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

/** XP, niveaux, paliers et synchronisation des trois métiers. */
public class JobManager {

    /** Jusqu'au niveau 10 inclus, l'XP gagnée est doublée. */
    public static final int EARLY_BONUS_LEVEL = 10;

    /**
     * Malus XP si le joueur dépasse le niveau de l'action.
     * `reductionMin` ne sert que de garde-fou (descente très basse).
     */
    public static double multiplier(int playerLevel, int refLevel) {
        int gap = playerLevel - refLevel;
        if (gap <= SolvotraConfig.reductionThreshold) return 1.0;
        // The factor drops linearly past the threshold and is floored at reductionMin. For
        // example, with a threshold of 5 and 0.05 per level, a gap of 10 gives 1 - 0.05 × 5 =
        // 0.75.
        double m = 1.0 - SolvotraConfig.reductionPerLevel * (gap - SolvotraConfig.reductionThreshold);
        return Math.max(SolvotraConfig.reductionMin, m);
    }

    public static boolean earlyBonus(int level) {
        return level <= EARLY_BONUS_LEVEL;
    }

    /** Ajoute de l'XP à un métier si le joueur atteint le niveau requis (seuil strict : niveau >= ref). */
    public static void addXp(EntityPlayerMP p, Job job, long baseXp, int refLevel) {
        int level = JobData.getLevel(p, job);
        if (level < refLevel) return;                  // métier trop bas : aucune XP accordée
        // Rounds the full product. With every factor at 1, stone's 0.5 XP rounds to 1, but a malus
        // can round a small action down to 0, which the check below then drops.
        long xp = Math.round(baseXp * multiplier(level, refLevel) * job.xpFactor
                * SolvotraConfig.xpGlobalFactor * Extras.xpFactor());
        // Doubling comes after rounding, so at level 10 or below the gain is always even.
        if (earlyBonus(level)) xp *= 2;
        if (xp > 0) giveXp(p, job, xp);
    }

    /** Donne de l'XP sans malus. Gère le multi-niveaux. */
    public static void giveXp(EntityPlayerMP p, Job job, long amount) {
        if (amount <= 0) return;
        // Quest progress is counted before the max-level return, so a level-100 job still advances
        // quests. The amount is capped at Integer.MAX_VALUE to fit the int parameter.
        QuestManager.progress(p, QuestPool.XP,
                job.name(), (int) Math.min(Integer.MAX_VALUE, amount));
        int level = JobData.getLevel(p, job);
        if (level >= Job.MAX_LEVEL) return;            // déjà au niveau max : rien à stocker
        int oldLevel = level;
        long xp = JobData.getXp(p, job) + amount;
        // Spends XP across as many levels as it covers. From level 1 with 0 XP, a gain of 9000
        // pays 4000 and then 4480, ending at level 3 with 520 left over.
        while (level < Job.MAX_LEVEL) {
            long need = job.xpForNext(level);
            if (xp < need) break;
            xp -= need;
            level++;
        }
        if (level >= Job.MAX_LEVEL) {                  // niveau max atteint : la barre reste vide
            level = Job.MAX_LEVEL;
            xp = 0;
        }
        JobData.set(p, job, level, xp);
        // Called once with the whole range, so JobRewards can grant every milestone crossed by a
        // single gain.
        if (level > oldLevel) JobRewards.onLevelUp(p, job, oldLevel, level);
        sync(p, job, amount);
    }

    public static void sync(EntityPlayerMP p, Job job, long gained) {
        int level = JobData.getLevel(p, job);
        // At max level the client is sent 0 as the requirement.
        long need = level >= Job.MAX_LEVEL ? 0 : job.xpForNext(level);
        Solvotra.network.sendTo(
                new PacketJobUpdate(job.ordinal(), level, JobData.getXp(p, job), need, gained), p);
    }

    public static void syncAll(EntityPlayerMP p) {
        for (Job j : Job.values()) sync(p, j, 0);
    }

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        if (!(e.player instanceof EntityPlayerMP)) return;
        EntityPlayerMP p = (EntityPlayerMP) e.player;
        syncAll(p);
        // Each flag is set before its items are given. Because the flag is stored with the player,
        // each gift happens only once per player.
        if (!JobData.getFlag(p, "guide")) {
            JobData.setFlag(p, "guide");
            JobRewards.giveStack(p, GuideBook.create());
        }
        if (!JobData.getFlag(p, "kit")) {
            JobData.setFlag(p, "kit");
            JobRewards.giveStarterKit(p);
        }
    }

    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent e) {
        if (e.player instanceof EntityPlayerMP) syncAll((EntityPlayerMP) e.player);
    }
}
