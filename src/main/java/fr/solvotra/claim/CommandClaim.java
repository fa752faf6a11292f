/*
 * Turns the claim methods of Claims into five chat commands from one class; each instance picks
 * its name, usage text and behaviour from mode, an index into NAMES. Running a command gets the
 * sender as a player, calls the matching Claims method and prints the returned text one line at a
 * time. trust and untrust also offer player names for tab completion.
 */
package fr.solvotra.claim;

import java.util.List;
import java.util.Set;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;

public class CommandClaim extends CommandBase {

    /**
     * The order matters: the switches below use the index, so mode 3 adds trust and mode 4 removes
     * it.
     */
    public static final String[] NAMES = {"claim", "unclaim", "claims", "trust", "untrust"};
    private final int mode; // index dans NAMES

    public CommandClaim(int mode) { this.mode = mode; }

    @Override public String func_71517_b() { return NAMES[mode]; }

    @Override
    public String func_71518_a(ICommandSender sender) {
        switch (mode) {
            case 0: return "/claim : prot\u00e8ge le chunk o\u00f9 tu es";
            case 1: return "/unclaim [tout]";
            case 2: return "/claims";
            case 3: return "/trust <joueur>";
            default: return "/untrust <joueur>";
        }
    }

    @Override public int func_82362_a() { return 0; }   // accessible à tous les joueurs
    /**
     * Every sender passes this check; the limits on each action are enforced inside Claims.
     */
    @Override public boolean func_71519_b(ICommandSender sender) { return true; }

    private static void say(ICommandSender sender, String message) {
        // Splits on newlines because info() builds text with several lines, and each line is sent
        // as its own chat component.
        for (String l : message.split("\n")) {
            sender.func_145747_a(new ChatComponentText(l));
        }
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) throws CommandException {
        // Every mode needs a player, and whatever func_71521_c throws leaves through the throws
        // clause.
        EntityPlayerMP p = func_71521_c(sender);
        switch (mode) {
            case 0:
                say(sender, Claims.claim(p));
                break;
            case 1:
                // Any first argument other than "tout", compared without case, releases only the
                // current chunk.
                say(sender, Claims.unclaim(p, args.length > 0 && args[0].equalsIgnoreCase("tout")));
                break;
            case 2: {
                say(sender, Claims.info(p));
                Set<String> l = Claims.list(p);
                if (!l.isEmpty()) say(sender, "\u00a76Centres de tes chunks : \u00a77" + String.join(" | ", l));
                break;
            }
            default:
                // The trust modes need exactly one name and otherwise print the usage text again.
                if (args.length != 1) { say(sender, "\u00a7cUtilisation : " + func_71518_a(sender)); return; }
                say(sender, Claims.trust(p, args[0], mode == 3));
                break;
        }
    }

    @Override
    public List<String> func_180525_a(ICommandSender sender, String[] args, BlockPos pos) {
        // The single name argument of trust and untrust is completed from the names func_71213_z
        // returns. Returning null offers no completions.
        if ((mode == 3 || mode == 4) && args.length == 1) {
            return func_71530_a(args, MinecraftServer.func_71276_C().func_71213_z());
        }
        if (mode == 1 && args.length == 1) return func_71530_a(args, new String[]{"tout"});
        return null;
    }
}
