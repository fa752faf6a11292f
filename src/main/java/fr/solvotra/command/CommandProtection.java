/*
 * Shows and edits the spawn protection settings shared through SpawnProtection.data(). "on" and
 * "off" set the flag, "ici" centres a square on the player, and "zone" takes two corners. Every
 * accepted form then falls through to print the current state. An unknown word or a wrong argument
 * count prints the usage and returns before that report.
 */
package fr.solvotra.command;

import fr.solvotra.event.SpawnProtection;

import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;

/** Zone protégée autour du spawn. */
public class CommandProtection extends CommandBase {

    @Override
    public String func_71517_b() {
        return "protection";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/protection [info | on | off | ici <rayon> | zone <x1> <z1> <x2> <z2>]";
    }

    @Override
    public int func_82362_a() {
        return 2;
    }

    private static void say(ICommandSender sender, String m) {
        sender.func_145747_a(new ChatComponentText(m));
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) throws CommandException {
        SpawnProtection.Data data = SpawnProtection.data();
        // No argument behaves as "info". Only the keyword is lowercased, so "ON" is accepted, but
        // later arguments are passed on as typed.
        String cmd = args.length == 0 ? "info" : args[0].toLowerCase();

        if (cmd.equals("on") || cmd.equals("off")) {
            data.on = cmd.equals("on");
            data.func_76185_a();
        } else if (cmd.equals("ici") && args.length == 2) {
            EntityPlayerMP player = func_71521_c(sender);
            // The radius comes from args[1] with bounds 5 and 5000, and the square is 2 × radius
            // blocks per side. Math.floor rounds negative positions down. For example, standing at
            // x=10.7, z=-3.2 with radius 20 gives 10 and -4, and a box from (-10,-24) to (30,16).
            int radius = func_175764_a(args[1], 5, 5000);
            int x = (int) Math.floor(player.field_70165_t);
            int z = (int) Math.floor(player.field_70161_v);
            data.box(x - radius, z - radius, x + radius, z + radius);
        } else if (cmd.equals("zone") && args.length == 5) {
            data.box(func_175755_a(args[1]), func_175755_a(args[2]),
                    func_175755_a(args[3]), func_175755_a(args[4]));
        } else if (!cmd.equals("info")) {
            say(sender, "§cUtilisation : " + func_71518_a(sender));
            return;
        }

        // When data.set is false, the report describes the default 150-block area instead of
        // stored bounds.
        String zone = data.set
                ? "de " + data.minX + " " + data.minZ + " à " + data.maxX + " " + data.maxZ
                : "150 blocs autour du point de spawn";
        say(sender, "§6Zone protégée du spawn : "
                + (data.on ? "§aactivée" : "§cdésactivée") + "§6, " + zone + ".");
        say(sender, "§7Les opérateurs en mode créatif peuvent construire dedans.");
    }

    @Override
    public List<String> func_180525_a(ICommandSender sender, String[] args, BlockPos pos) {
        return args.length == 1
                ? func_71530_a(args, new String[] {"info", "on", "off", "ici", "zone"}) : null;
    }
}
