/*
 * Maps a mode index to one of ten player commands and passes each run to a static handler in
 * Extras. The mode given to the constructor selects the name from NAMES, the usage text, the
 * permission level, the argument handling and the completion list, so each command name needs its
 * own instance. Only mode 5 runs without first resolving a player, and only it requires level 2.
 */
package fr.solvotra.server;

import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.BlockPos;

/**
 * Commandes de confort au même endroit.
 */
public class CommandExtras extends CommandBase {

    /**
     * Each position is a mode value, and the usage, execute and completion switches all rely on
     * these positions, so inserting or reordering a name shifts every command.
     */
    public static final String[] NAMES = {"daily", "top", "kit", "reparer", "achathome", "evenement", "tpa", "tpahere", "tpaccept", "tpdeny"};

    private final int mode;

    public CommandExtras(int mode) {
        this.mode = mode;
    }

    @Override
    public String func_71517_b() {
        // A mode outside 0 to 9 throws ArrayIndexOutOfBoundsException here and in the default
        // usage branch.
        return NAMES[mode];
    }

    @Override
    public String func_71518_a(ICommandSender s) {
        switch (mode) {
            case 1:
                return "/top <argent|mineur|farmer|hunter>";
            case 2:
                return "/kit [fermier|mineur|chasseur]";
            case 3:
                return "/reparer [ok]";
            case 4:
                return "/achathome [ok]";
            case 5:
                return "/evenement xp <minutes> | stop";
            case 6:
                return "/tpa <joueur>";
            case 7:
                return "/tpahere <joueur>";
            default:
                return "/" + NAMES[mode];
        }
    }

    @Override
    public int func_82362_a() {
        // OP seulement pour /evenement
        return mode == 5 ? 2 : 0;
    }

    @Override
    public boolean func_71519_b(ICommandSender s) {
        return mode == 5 ? s.func_70003_b(2, "evenement") : true;
    }

    @Override
    public void func_71515_b(ICommandSender s, String[] a) throws CommandException {
        if (mode == 5) {
            // This returns before func_71521_c is called, so the command does not depend on the
            // sender being a player; Extras.event never reads its first parameter, so null is
            // passed.
            Extras.event(null, a, s);
            return;
        }
        EntityPlayerMP p = func_71521_c(s);
        // Only modes 3 and 4 read this flag: any first word other than ok, in any case, makes them
        // quote a price instead of acting.
        boolean ok = a.length > 0 && a[0].equalsIgnoreCase("ok");
        switch (mode) {
            case 0:
                Extras.daily(p);
                break;
            case 1:
                Extras.showTop(p, a.length > 0 ? a[0].toLowerCase() : "argent");
                break;
            case 2:
                Extras.kit(p, a.length > 0 ? a[0] : null);
                break;
            case 3:
                Extras.repair(p, ok);
                break;
            case 4:
                Extras.buyHome(p, ok);
                break;
            case 6:
            case 7:
                if (a.length != 1) {
                    // The usage string is also the error message when tpa or tpahere receive zero
                    // names or several.
                    throw new CommandException(func_71518_a(s));
                }
                Extras.tpa(p, a[0], mode == 7);
                break;
            case 8:
                Extras.answer(p, true);
                break;
            // Only mode 9, tpdeny, reaches this branch.
            default:
                Extras.answer(p, false);
                break;
        }
    }

    @Override
    public List<String> func_180525_a(ICommandSender s, String[] a, BlockPos pos) {
        // Suggestions are offered for the first argument only, and null means none.
        if (a.length != 1) {
            return null;
        }
        if (mode == 1) {
            return func_71530_a(a, new String[]{"argent", "mineur", "farmer", "hunter"});
        }
        if (mode == 2) {
            return func_71530_a(a, Extras.KITS);
        }
        if (mode == 5) {
            return func_71530_a(a, new String[]{"xp", "stop"});
        }
        if (mode == 6 || mode == 7) {
            return func_71530_a(a, MinecraftServer.func_71276_C().func_71213_z());
        }
        return null;
    }
}
