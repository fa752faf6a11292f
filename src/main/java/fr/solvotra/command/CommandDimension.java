/*
 * Toggles a player between dimension 0 and a personal mining dimension tracked by MineSessions,
 * keyed by the player's func_110124_au(). The "already in a mine" test runs first, so leaving
 * never depends on the mineur level. Entering needs MIN_LEVEL, and a session is opened only when
 * the player has none. The session's slot is used directly as the target dimension id, and both
 * directions hand transferPlayerToDimension a TeleporterMiner built on the destination world.
 */
package fr.solvotra.command;

import fr.solvotra.job.Job;
import fr.solvotra.job.JobData;
import fr.solvotra.world.MineSessions;
import fr.solvotra.world.TeleporterMiner;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.WorldServer;

/**
 * {@code /dimension} — bascule le joueur entre le monde normal (0) et SA dimension de minage
 * personnelle, ouverte à la première utilisation et gardée ouverte pour une durée limitée.
 */
public class CommandDimension extends CommandBase {

    /**
     * Checked only on the way in; a player already inside any mining dimension can always return
     * to dimension 0.
     */
    public static final int MIN_LEVEL = 5;

    @Override
    public String func_71517_b() {
        return "dimension";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/dimension";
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
        // Looked up before the branch so the exit message can show the time left. It may be null
        // even while standing in a mine, and the exit message then drops the countdown.
        MineSessions.Session session = MineSessions.get(player.func_110124_au());

        // Déjà dans une dimension de minage : la commande ramène au monde normal.
        if (MineSessions.isMine(player.field_71093_bK)) {
            WorldServer over = player.field_71133_b.func_71218_a(0);
            player.field_71133_b.func_71203_ab()
                    .transferPlayerToDimension(player, 0, new TeleporterMiner(over));
            say(sender, session != null
                    ? "§aRetour dans le monde normal. §7Ta dimension reste ouverte encore §e"
                    + MineSessions.remaining(session) + "§7 : refais /dimension pour y retourner."
                    : "§aRetour dans le monde normal.");
            return;
        }

        // Reached only from outside a mine, so the level gate never traps a player inside one.
        if (JobData.getLevel(player, Job.MINEUR) < MIN_LEVEL) {
            say(sender, "§cIl faut être niveau " + MIN_LEVEL
                    + " de mineur pour entrer dans les mines de Solvotra.");
            return;
        }

        boolean fresh = false;
        if (session == null) {
            // A null result means no session could be opened, reported as all mining dimensions
            // being busy; the player has not been moved at this point.
            session = MineSessions.open(player);
            if (session == null) {
                say(sender, "§cToutes les dimensions de minage sont occupées. Réessaie dans quelques minutes.");
                return;
            }
            fresh = true; // dimension tout juste ouverte
        }

        // session.slot doubles as the dimension id. If that world is missing, the command stops
        // here and the session stays as it is.
        WorldServer world = player.field_71133_b.func_71218_a(session.slot);
        if (world == null) {
            say(sender, "§cDimension introuvable.");
            return;
        }
        player.field_71133_b.func_71203_ab()
                .transferPlayerToDimension(player, session.slot, new TeleporterMiner(world));
        // fresh is set only when the session was opened in this call, so the first entry gets the
        // opening message and later entries get the return message. Both read remaining(session)
        // after the transfer.
        if (fresh) {
            say(sender, "§6[Mines] §aTa dimension de minage toute neuve est ouverte pour §e"
                    + MineSessions.remaining(session)
                    + "§a. Refais /dimension pour aller et venir. À la fin, tu seras renvoyé dans le monde normal et elle sera effacée.");
        } else {
            say(sender, "§6[Mines] §aRetour dans ta dimension. §7Encore §e"
                    + MineSessions.remaining(session) + "§7 avant sa fermeture.");
        }
    }

    private static void say(ICommandSender sender, String message) {
        sender.func_145747_a(new ChatComponentText(message));
    }
}
