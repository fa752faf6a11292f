/*
 * Gives job XP to the sender, which must be a player, through JobManager.giveXp. It first checks
 * for two arguments, a key Job.byKey resolves, and an amount Long.parseLong accepts. Every failure
 * throws WrongUsageException carrying the usage string.
 */
package fr.solvotra.command;

import fr.solvotra.job.Job;
import fr.solvotra.job.JobManager;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;

/** {@code /farmoriaxp <mineur|farmer|hunter> <montant>} — donne de l'XP métier à l'expéditeur (op). */
public class CommandSolvotraXp extends CommandBase {

    @Override
    public String func_71517_b() {
        return "farmoriaxp";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/farmoriaxp <mineur|farmer|hunter> <montant>";
    }

    @Override
    public int func_82362_a() {
        return 2;
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) throws CommandException {
        if (args.length < 2) {
            throw new WrongUsageException(func_71518_a(sender), new Object[0]);
        }
        Job job = Job.byKey(args[0]);
        if (job == null) {
            throw new WrongUsageException(func_71518_a(sender), new Object[0]);
        }
        long amount;
        try {
            // Negative values parse and are passed on unchanged. Text such as "abc", or a number
            // outside the long range, throws NumberFormatException and becomes the usage error.
            amount = Long.parseLong(args[1]);
        } catch (NumberFormatException ex) {
            throw new WrongUsageException(func_71518_a(sender), new Object[0]);
        }
        // The player is resolved only after every argument check, so argument errors are reported
        // even to a non-player sender.
        EntityPlayerMP player = func_71521_c(sender);
        JobManager.giveXp(player, job, amount);
    }
}
