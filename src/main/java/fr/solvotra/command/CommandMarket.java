/*
 * Runs the market command and its two aliases. With no arguments it opens the market for the
 * sending player. With "vendre" or "sell" followed by a price, it hands the sale to Market.sell
 * and echoes the text that method returns. Any other input gets the usage string in red.
 */
package fr.solvotra.command;

import fr.solvotra.economy.Economy;
import fr.solvotra.economy.Market;

import java.util.Arrays;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;

/** L'Hôtel des ventes : /market, /market vendre <prix> [quantité]. */
public class CommandMarket extends CommandBase {

    @Override
    public String func_71517_b() {
        return "market";
    }

    @Override
    public List<String> func_71514_a() {
        return Arrays.asList("hdv", "marche");
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/market  ou  /market vendre <prix> [quantité]";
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
        if (args.length >= 2
                && (args[0].equalsIgnoreCase("vendre") || args[0].equalsIgnoreCase("sell"))) {
            // The price goes through Economy.parse before the quantity is read, so how a price is
            // written and what happens when it cannot be read are up to that method.
            long price = Economy.parse(args[1]);
            // When no third argument is given, the quantity is 0 and Market.sell receives that
            // value. Otherwise args[2] goes through func_175764_a with bounds 1 and 64.
            int qty = args.length >= 3 ? func_175764_a(args[2], 1, 64) : 0;
            sender.func_145747_a(new ChatComponentText(Market.sell(player, price, qty)));
        } else if (args.length > 0) {
            sender.func_145747_a(new ChatComponentText("§cUtilisation : " + func_71518_a(sender)));
        } else {
            Market.open(player);
        }
    }

    @Override
    public List<String> func_180525_a(ICommandSender sender, String[] args, BlockPos pos) {
        // Only the first word is completed, and only to "vendre". Later words get null.
        return args.length == 1 ? func_71530_a(args, new String[] {"vendre"}) : null;
    }
}
