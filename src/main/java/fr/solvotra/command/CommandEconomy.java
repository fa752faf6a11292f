/*
 * One class serves four commands, chosen by the mode passed to the constructor. That index picks
 * the name from NAMES, the usage text, the branch taken in func_71515_b and the tab-completion
 * rules. Balances go through Economy: get or getByName to read, parse for typed amounts, take and
 * add for transfers between players, and set for admin changes. ECO is the only mode gated at
 * level 2, in both func_82362_a and func_71519_b. /shop reload makes its own level-2 check inside
 * the shop branch instead.
 */
package fr.solvotra.command;

import fr.solvotra.economy.Economy;
import fr.solvotra.economy.Shop;
import fr.solvotra.economy.ShopConfig;

import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;

/**
 * /money, /pay, /eco, /shop — les commandes économiques sous une classe unique. Le constructeur
 * prend le mode ; l'exécution et la complétion par tabulation dépendent du mode.
 */
public class CommandEconomy extends CommandBase {

    /**
     * These values are also indexes into NAMES, so their order must match that array.
     */
    public static final int MONEY = 0, PAY = 1, ECO = 2, SHOP = 3;

    private static final String[] NAMES = { "money", "pay", "eco", "shop" };
    /**
     * Fixed per instance. A value outside 0–3 makes func_71517_b throw
     * ArrayIndexOutOfBoundsException.
     */
    private final int mode;

    public CommandEconomy(int mode) {
        this.mode = mode;
    }

    @Override
    public String func_71517_b() {
        return NAMES[mode];
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        switch (mode) {
            case MONEY: return "/money [joueur]";
            case PAY:   return "/pay <joueur> <montant>";
            case ECO:   return "/eco <give|take|set> <joueur> <montant>";
            // SHOP falls into this default, as would any other mode value.
            default:    return "/shop  (op : /shop reload)";
        }
    }

    @Override
    public int func_82362_a() {
        return mode == ECO ? 2 : 0;
    }

    @Override
    public boolean func_71519_b(ICommandSender sender) {
        // Passes level 2 with this instance's own name ("eco"), matching the 2 returned by
        // func_82362_a for ECO.
        return mode == ECO ? sender.func_70003_b(2, func_71517_b()) : true;
    }

    private static void say(ICommandSender sender, String message) {
        sender.func_145747_a(new ChatComponentText(message));
    }

    /**
     * Looks a player up by name in the server's player list; callers treat a null result as "not
     * connected".
     */
    private static EntityPlayerMP online(String name) {
        return MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(name);
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) throws CommandException {
        switch (mode) {
            case MONEY: {
                if (args.length == 0) {
                    EntityPlayerMP player = func_71521_c(sender);
                    say(sender, "§6Ton solde : §e" + Economy.format(Economy.get(player)));
                } else {
                    // Joueur hors ligne : solde cherché par son nom, null s'il est inconnu.
                    EntityPlayerMP target = online(args[0]);
                    // For example, /money Bob with Bob online reads his live balance. Offline,
                    // getByName is tried, and a null result prints "Joueur inconnu".
                    Long balance = target != null ? Long.valueOf(Economy.get(target)) : Economy.getByName(args[0]);
                    say(sender, balance == null ? "§cJoueur inconnu."
                            : "§6Solde de " + args[0] + " : §e" + Economy.format(balance.longValue()));
                }
                return;
            }
            case PAY: {
                EntityPlayerMP player = func_71521_c(sender);
                if (args.length < 2) {
                    say(sender, "§cUtilisation : /pay <joueur> <montant>");
                    return;
                }
                EntityPlayerMP target = online(args[0]);
                // The amount is parsed before any check, and the checks run in order: online, not
                // self, positive, enough money. An unknown player name is therefore reported even
                // when the amount is also invalid.
                long amount = Economy.parse(args[1]);
                if (target == null) {
                    say(sender, "§cCe joueur n'est pas connecté.");
                } else if (target == player) {
                    say(sender, "§cTu ne peux pas te payer toi-même.");
                } else if (amount <= 0) {
                    say(sender, "§cMontant invalide.");
                } else if (!Economy.take(player, amount)) {
                    say(sender, "§cTu n'as pas assez d'argent.");
                } else {
                    // add runs only after take returned true, so the target is credited only when
                    // the debit succeeded.
                    Economy.add(target, amount);
                    say(sender, "§aTu as envoyé " + Economy.format(amount) + " à " + target.func_70005_c_() + ".");
                    say(target, "§a" + player.func_70005_c_() + " t'a envoyé " + Economy.format(amount) + ".");
                }
                return;
            }
            case ECO: {
                if (args.length < 3) {
                    say(sender, "§cUtilisation : " + func_71518_a(sender));
                    return;
                }
                EntityPlayerMP target = online(args[1]);
                // Zero passes here, unlike /pay, which needs a strictly positive amount.
                long amount = Economy.parse(args[2]);
                if (target == null || amount < 0) {
                    say(sender, "§cJoueur non connecté ou montant invalide.");
                    return;
                }
                if (args[0].equalsIgnoreCase("give")) Economy.add(target, amount);
                else if (args[0].equalsIgnoreCase("take")) Economy.set(target, Economy.get(target) - amount);
                else if (args[0].equalsIgnoreCase("set")) Economy.set(target, amount);
                else { say(sender, "§cUtilisation : " + func_71518_a(sender)); return; }
                say(sender, "§aSolde de " + target.func_70005_c_() + " : " + Economy.format(Economy.get(target)));
                return;
            }
            default: {
                // /shop reload : recharge les prix du shop et signale les prix de vente corrigés ;
                // /shop seul ouvre la boutique.
                if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
                    if (!sender.func_70003_b(2, "shop")) {
                        say(sender, "§cRéservé aux opérateurs.");
                        return;
                    }
                    // load returns how many sell prices it corrected; zero gives the short
                    // confirmation.
                    int fixed = ShopConfig.load();
                    say(sender, "§aPrix du shop rechargés"
                            + (fixed > 0 ? " (" + fixed + " prix de vente corrigés : ils étaient plus hauts que l'achat)." : "."));
                    return;
                }
                // Any other argument, or none, opens the shop for the sender, which must resolve
                // to a player.
                Shop.open(func_71521_c(sender));
            }
        }
    }

    @Override
    public List<String> func_180525_a(ICommandSender sender, String[] args, BlockPos pos) {
        // ECO completes its subcommands at the first argument and player names at the second. PAY
        // and MONEY complete player names at the first argument. Everything else returns null.
        if (mode == ECO && args.length == 1) {
            return func_71530_a(args, "give", "take", "set");
        } else if ((mode == ECO && args.length == 2) || ((mode == PAY || mode == MONEY) && args.length == 1)) {
            return func_71530_a(args, MinecraftServer.func_71276_C().func_71213_z());
        }
        return null;
    }

    @Override
    public boolean func_82358_a(String[] args, int index) {
        // Marks the same positions that complete to player names above: index 1 for ECO and index
        // 0 for PAY and MONEY.
        return (mode == ECO && index == 1) || ((mode == PAY || mode == MONEY) && index == 0);
    }
}
