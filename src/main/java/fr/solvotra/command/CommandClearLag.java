/*
 * Runs ClearLag.run() at once on every call and ignores any arguments. func_82362_a returns 2,
 * unlike the 0 returned by the player commands in this package, and no other check or message is
 * involved.
 */
package fr.solvotra.command;

import fr.solvotra.event.ClearLag;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;

/** {@code /clearlag} — déclenche immédiatement un nettoyage ClearLag (op). */
public class CommandClearLag extends CommandBase {

    @Override
    public String func_71517_b() {
        return "clearlag";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/clearlag";
    }

    @Override
    public int func_82362_a() {
        return 2;
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        ClearLag.run();
    }
}
