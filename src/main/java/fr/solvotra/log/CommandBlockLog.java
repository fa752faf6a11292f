/*
 * One class serves two commands, chosen by the constructor flag. Without the flag it toggles
 * inspector mode for the calling player. With it, it reads a player name, a duration in hours and
 * an optional radius, passes them to BlockLog.rollback and reports how many entries were undone.
 */
package fr.solvotra.log;

import java.util.Arrays;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;

/** /inspecter pour consulter, /rollback pour remettre le monde a l'envers. */
public class CommandBlockLog extends CommandBase {

    /**
     * Selects name, aliases, usage text and behaviour for the whole instance.
     */
    private final boolean rollback;

    public CommandBlockLog(boolean rollback) {
        this.rollback = rollback;
    }

    @Override
    public String func_71517_b() { return rollback ? "rollback" : "inspecter"; }

    public List<String> func_71514_a() {
        return rollback ? Arrays.asList("annuler") : Arrays.asList("inspect", "co");
    }

    public String func_71518_a(ICommandSender s) {
        return rollback ? "/rollback <joueur> <heures> [rayon en blocs]" : "/inspecter";
    }

    public int func_82362_a() { return 2; }

    public void func_71515_b(ICommandSender s, String[] a) throws CommandException {
        if (!rollback) {
            EntityPlayerMP p = func_71521_c(s);
            boolean on = BlockLog.toggleInspect(p);
            s.func_145747_a(new ChatComponentText(on
                    ? "\u00a7aInspecteur activ\u00e9 : clic gauche sur un bloc, ou clic droit \u00e0 l'endroit d'un bloc cass\u00e9. Refais /inspecter pour arr\u00eater."
                    : "\u00a77Inspecteur d\u00e9sactiv\u00e9."));
            return;
        }
        // Fewer than two arguments throws with the usage string as the message.
        if (a.length < 2) throw new CommandException(func_71518_a(s), new Object[0]);
        // A comma is accepted as decimal separator, so "1,5" means 1.5 hours; non-numeric text
        // makes parseDouble throw NumberFormatException.
        double hours = Double.parseDouble(a[1].replace(',', '.'));
        // Fractions above zero are allowed, up to 720 hours, the same 30 days that BlockLog keeps.
        if (hours <= 0 || hours > 24 * BlockLog.KEEP_DAYS) {
            throw new CommandException("Dur\u00e9e invalide (1 \u00e0 720 heures).", new Object[0]);
        }
        // sans rayon, toutes les dimensions sont concernees
        int radius = a.length >= 3 ? func_175764_a(a[2], 1, 10000) : -1;
        int dim = 0;
        BlockPos c = BlockPos.field_177992_a;
        // Only with a radius must the sender be a player, whose dimension and position become the
        // centre; otherwise dim 0 and BlockPos.field_177992_a are passed but rollback ignores
        // them.
        if (radius >= 0) {
            EntityPlayerMP p = func_71521_c(s);
            dim = p.field_71093_bK;
            c = new BlockPos(p);
        }
        // The cutoff is now minus the hours in milliseconds; for example, 1.5 hours subtracts
        // 5,400,000 ms.
        int n = BlockLog.rollback(a[0], System.currentTimeMillis() - (long) (hours * 3600000L),
                dim, c, radius);
        s.func_145747_a(new ChatComponentText("\u00a7a" + n + " bloc(s) remis comme avant "
                + a[0] + (radius >= 0 ? " dans un rayon de " + radius + " blocs." : ".")));
    }
}
