// Stand-in for Minecraft's CommandBase: a chat command (name, aliases, usage, permission level) and its parse helpers.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.BlockPos;

public abstract class CommandBase {
    public abstract String func_71517_b();

    public abstract String func_71518_a(ICommandSender sender);

    public abstract void func_71515_b(ICommandSender sender, String[] args) throws CommandException;

    public List<String> func_71514_a() { return Collections.<String>emptyList(); }

    public int func_82362_a() { return 4; }

    public boolean func_71519_b(ICommandSender sender) { return sender.func_70003_b(func_82362_a(), func_71517_b()); }

    public List<String> func_180525_a(ICommandSender sender, String[] args, BlockPos pos) { return null; }

    public boolean func_82358_a(String[] args, int index) { return false; }

    /**
     * Throws a plain CommandException; Minecraft throws PlayerNotFoundException here.
     */
    public static EntityPlayerMP func_71521_c(ICommandSender sender) throws CommandException {
        if (sender instanceof EntityPlayerMP) return (EntityPlayerMP) sender;
        throw new CommandException("Only a player can do this.");
    }

    public static EntityPlayerMP func_82359_c(ICommandSender sender, String name) throws CommandException {
        EntityPlayerMP p = MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(name);
        if (p == null) throw new CommandException("Player not found: " + name);
        return p;
    }

    /**
     * Failures throw a plain CommandException with English text, where Minecraft throws
     * NumberInvalidException with a translation key.
     */
    public static int func_175755_a(String s) throws CommandException {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new CommandException("'" + s + "' is not a valid number");
        }
    }

    public static int func_175764_a(String s, int min, int max) throws CommandException {
        int n = func_175755_a(s);
        if (n < min || n > max) throw new CommandException("The number " + n + " must be between " + min + " and " + max);
        return n;
    }

    /** A coordinate: "~" or "~n" is relative to base; a whole absolute number gets +0.5 when centre is true. */
    public static double func_175761_b(double base, String s, boolean centre) throws CommandException {
        boolean relative = s.startsWith("~");
        String n = relative ? s.substring(1) : s;
        double d = relative ? base : 0;
        try {
            if (!n.isEmpty()) d += Double.parseDouble(n);
        } catch (NumberFormatException e) {
            throw new CommandException("'" + s + "' is not a valid number");
        }
        return !relative && centre && !s.contains(".") ? d + 0.5 : d;
    }

    /** The options that start with the last argument, ignoring case. */
    public static List<String> func_71530_a(String[] args, String... options) {
        String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
        List<String> out = new ArrayList<String>();
        for (String o : options) if (o.toLowerCase().startsWith(last)) out.add(o);
        return out;
    }
}
