/*
 * Prints a fixed help text to the sender, one chat message per call to say, with section-sign
 * colour codes embedded in each string. The login line appears only while Auth.active() is true.
 * The admin line appears only when the sender passes func_70003_b(2, "eco"), the same test
 * CommandEconomy applies to its ECO mode, so a sender allowed to run /eco also sees the full admin
 * list. Arguments are never read.
 */
package fr.solvotra.command;

import fr.solvotra.auth.Auth;

import java.util.Arrays;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;

/**
 * Liste lisible de toutes les commandes Solvotra. Les commandes réservées aux opérateurs ne sont
 * montrées qu'à eux.
 */
public class CommandAide extends CommandBase {

    @Override
    public String func_71517_b() {
        return "aide";
    }

    @Override
    public List<String> func_71514_a() {
        // Arrays.asList gives a fixed-size list, so adding another alias means editing this call
        // rather than adding to the list later.
        return Arrays.asList("solvotra", "commandes", "fhelp");
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/aide";
    }

    @Override
    public int func_82362_a() {
        // Returns 0, and func_71519_b below accepts every sender unconditionally, so no sender is
        // filtered out before the help is printed.
        return 0;
    }

    @Override
    public boolean func_71519_b(ICommandSender sender) {
        return true;
    }

    /**
     * Each call builds a new ChatComponentText, so every line of help arrives as a separate chat
     * message.
     */
    private static void say(ICommandSender sender, String line) {
        sender.func_145747_a(new ChatComponentText(line));
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        say(sender, "§6§l===== Solvotra : commandes =====");
        say(sender, "§e/spawn §7retour au spawn  §8|  §e/rtp §7téléportation au hasard (5 max, 1 toutes les 10 min)");
        say(sender, "§e/sethome [nom] §7/ §e/home [nom] §7/ §e/homes §7/ §e/delhome <nom> §7: 5 homes (§e/achathome §7pour plus)");
        say(sender, "§e/money §7ton solde  §8|  §e/pay <joueur> <montant> §7envoyer de l'argent");
        say(sender, "§e/shop §7(touche §fK§7) acheter et vendre au serveur");
        say(sender, "§e/market §7(touche §fL§7) vendre et acheter entre joueurs  §8|  §e/market vendre <prix>");
        say(sender, "§e/claim §7protège le chunk (4 offerts)  §8|  §e/unclaim §7/ §e/claims §7/ §e/trust <joueur> §7/ §e/untrust");
        say(sender, "§e/tpa <joueur> §7/ §e/tpahere <joueur> §7/ §e/tpaccept §7/ §e/tpdeny");
        say(sender, "§e/daily §7récompense du jour  §8|  §e/kit §7kits de métier  §8|  §e/top <argent|mineur|farmer|hunter>");
        say(sender, "§e/reparer §7répare l'objet en main  §8|  §e/achathome §7un home de plus (10 max)");
        say(sender, "§e/niveaux §7tes niveaux de métier  §8|  §e/dimension §7ta dimension de minage (4 h)");
        say(sender, "§e/farmland §7la Farmland (farmer niveau 5)");
        if (Auth.active()) {
            say(sender, "§e/login <mdp> §7/ §e/register <mdp> <mdp> §7/ §e/changepassword <ancien> <nouveau>");
        }
        say(sender, "§6Touches : §fH §7panneau d'XP  §fG §7bordures de chunk  §fK §7shop  §fL §7market");
        say(sender, "§6Inventaire : §7onglets Métiers, Quêtes, Shop et Market sur la droite.");
        // Uses level 2 with the name "eco", the same pair CommandEconomy checks for /eco. The op
        // listing therefore follows /eco rights, not rights to any of the other commands it names.
        if (sender.func_70003_b(2, "eco")) {
            // The /authreset entry is appended only when Auth is active, which keeps this line
            // consistent with the conditional login line above.
            say(sender, "§c§lAdmin : §e/eco give|take|set §7, §e/shop reload§7, §e/pnjquete <rôle>§7, §e/protection§7, §e/rtp reset <joueur>§7, §e/clearlag§7, §e/farmoriaxp§7, §e/inspecter§7, §e/rollback <joueur> <heures> [rayon]§7, §e/evenement xp <minutes>§7, §e/anticheat§7, §e/unclaim §7(sur le terrain d'un autre)"
                    + (Auth.active() ? ", §e/authreset <joueur>" : ""));
        }
    }
}
