/*
 * Four home commands share one class, chosen by the mode given to the constructor, as in
 * CommandEconomy; storage goes through Homes. Every mode first cleans its first argument into a
 * home name, defaulting to "home", and rejects an empty name or one over 16 characters. The
 * player's list of names is read only after that. Setting refuses mining dimensions and caps the
 * count at Homes.max. Going refuses homes whose saved dimension is a mine and passes the move to
 * TeleportDelay.start instead of transferring directly.
 */
package fr.solvotra.command;

import fr.solvotra.world.MineSessions;

import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;

/**
 * /sethome, /home, /delhome, /homes — positions sauvegardées par le joueur. Une commande par mode,
 * même classe (comme CommandEconomy) : le nom est optionnel, « home » par défaut.
 */
public class CommandHomes extends CommandBase {

    /**
     * These values are also indexes into NAMES, so their order must match that array.
     */
    public static final int SET = 0, GO = 1, DEL = 2, LIST = 3;

    private static final String[] NAMES = { "sethome", "home", "delhome", "homes" };
    private final int mode;

    public CommandHomes(int mode) {
        this.mode = mode;
    }

    @Override
    public String func_71517_b() {
        return NAMES[mode];
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        switch (mode) {
            case SET: return "/sethome [nom]";
            case GO:  return "/home [nom]";
            case DEL: return "/delhome <nom>";
            default:  return "/homes";
        }
    }

    @Override
    public int func_82362_a() {
        return 0;
    }

    @Override
    public boolean func_71519_b(ICommandSender sender) {
        return true;
    }

    private static void say(ICommandSender sender, String message) {
        sender.func_145747_a(new ChatComponentText(message));
    }

    /**
     * Lower-cases the name and strips anything outside a–z, 0–9, _ and -. "Ma Base!" becomes
     * "mabase", and "!!!" becomes empty, which the caller rejects.
     */
    private static String clean(String name) {
        return name.toLowerCase().replaceAll("[^a-z0-9_\\-]", "");
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) throws CommandException {
        EntityPlayerMP player = func_71521_c(sender);
        // This check runs in every mode. /homes ignores its argument but still fails on one that
        // cleans to nothing, such as "/homes !!!".
        String name = args.length > 0 ? clean(args[0]) : "home";
        if (name.isEmpty() || name.length() > 16) {
            say(sender, "§cNom invalide (lettres, chiffres, _ ou -, 16 caractères maximum).");
            return;
        }
        List<String> all = Homes.names(player);

        switch (mode) {
            case SET: {
                // Le monde de minage n'est pas permanent : pas de home persistant qui y mènerait.
                if (MineSessions.isMine(player.field_71093_bK)) {
                    say(sender, "§cPas de home dans les mines : elles sont effacées à leur fermeture.");
                    return;
                }
                // Only a new name counts against the cap; overwriting an existing one always
                // passes. With a max of 5 and 5 homes, /sethome base passes if "base" exists,
                // while /sethome mine is refused.
                if (!all.contains(name) && all.size() >= Homes.max(player)) {
                    say(sender, "§cTu as déjà " + Homes.max(player) + " homes (" + listOf(all)
                            + "). Supprime-en un avec /delhome <nom>"
                            + (Homes.extra(player) < Homes.MAX_BOUGHT ? ", ou achète-en un avec /achathome." : "."));
                    return;
                }
                Homes.set(player, name);
                // Coordinates are floored, so x = -0.5 shows as -1, not 0.
                say(sender, "§aHome §e" + name + "§a placé ici (" + Homes.dimName(player.field_71093_bK) + ", "
                        + (int) Math.floor(player.field_70165_t) + " " + (int) Math.floor(player.field_70163_u) + " "
                        + (int) Math.floor(player.field_70161_v) + ").");
                return;
            }
            case GO: {
                // Sans nom : le home « home », sinon le seul home existant.
                if (args.length == 0 && !all.contains("home") && all.size() == 1) {
                    name = all.get(0);
                }
                NBTTagCompound home = Homes.get(player, name);
                if (home == null) {
                    say(sender, all.isEmpty()
                            ? "§cTu n'as pas de home. Place-en un avec /sethome [nom]."
                            : "§cHome inconnu. Tes homes : " + listOf(all) + ".");
                    return;
                }
                // Les dimensions de minage sont temporaires : on refuse plutôt que de transférer
                // vers un monde qui n'existe plus.
                if (MineSessions.isMine(home.func_74762_e("dim"))) {
                    say(sender, "§cCe home est dans une ancienne dimension de minage, qui n'existe plus. "
                            + "Supprime-le avec /delhome " + name + ".");
                    return;
                }
                // Téléportation différée, gérée par TeleportDelay.
                TeleportDelay.start(player, home, "§aTéléporté au home §e" + name + "§a.");
                return;
            }
            case DEL: {
                // The name defaults to "home", so without this check a bare /delhome would delete
                // the default home.
                if (args.length == 0) {
                    say(sender, "§cUtilisation : /delhome <nom>");
                    return;
                }
                say(sender, Homes.remove(player, name)
                        ? "§aHome §e" + name + "§a supprimé." : "§cHome inconnu.");
                return;
            }
            default: {
                if (all.isEmpty()) {
                    say(sender, "§7Aucun home. Place-en un avec /sethome [nom] (" + Homes.max(player) + " maximum).");
                    return;
                }
                say(sender, "§6Tes homes (" + all.size() + "/" + Homes.max(player) + ") :");
                for (String n : all) {
                    NBTTagCompound home = Homes.get(player, n);
                    // Each listed name is expected to have a stored compound. x, y and z are read
                    // as doubles and floored, like the /sethome message.
                    say(sender, " §e" + n + "§7 : " + Homes.dimName(home.func_74762_e("dim")) + ", "
                            + (int) Math.floor(home.func_74769_h("x")) + " "
                            + (int) Math.floor(home.func_74769_h("y")) + " "
                            + (int) Math.floor(home.func_74769_h("z")));
                }
            }
        }
    }

    /**
     * Joins the names with ", "; an empty list gives an empty string.
     */
    private static String listOf(List<String> names) {
        StringBuilder builder = new StringBuilder();
        for (String name : names) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(name);
        }
        return builder.toString();
    }

    @Override
    public List<String> func_180525_a(ICommandSender sender, String[] args, BlockPos pos) {
        // Completes only the first argument of /home and /delhome, from the sender's own home
        // names, and only for a player sender. All other cases return null.
        if (args.length == 1 && (mode == GO || mode == DEL) && sender instanceof EntityPlayerMP) {
            List<String> names = Homes.names((EntityPlayerMP) sender);
            return func_71530_a(args, names.toArray(new String[names.size()]));
        }
        return null;
    }
}
