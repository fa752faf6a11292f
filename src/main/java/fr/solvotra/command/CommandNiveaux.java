/*
 * Lists each Job value in declaration order with the sending player's level and XP, both read from
 * JobData, one chat line per job.
 */
package fr.solvotra.command;

import fr.solvotra.job.Job;
import fr.solvotra.job.JobData;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ChatComponentText;

/** niveaux : affiche le niveau et l'XP dans chaque métier. */
public class CommandNiveaux extends CommandBase {

    @Override
    public String func_71517_b() {
        return "niveaux";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/niveaux";
    }

    @Override
    public int func_82362_a() {
        return 0;
    }

    @Override
    public boolean func_71519_b(ICommandSender sender) {
        return true;
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) throws CommandException {
        EntityPlayerMP player = func_71521_c(sender);
        for (Job job : Job.values()) {
            int lvl = JobData.getLevel(player, job);
            long xp = JobData.getXp(player, job);
            String line = job.displayName + " : niveau " + lvl;
            // Level 100 is treated as the cap. Below it, the line shows the current XP against
            // job.xpForNext(lvl). For example, level 12 with 340 XP shows "(340 / N XP)", where N
            // is xpForNext(12). At 100 or more only "(max)" is shown, so xpForNext is never called
            // there.
            if (lvl < Job.MAX_LEVEL) {
                line += " (" + xp + " / " + job.xpForNext(lvl) + " XP)";
            } else {
                line += " (max)";
            }
            sender.func_145747_a(new ChatComponentText(line));
        }
    }
}
