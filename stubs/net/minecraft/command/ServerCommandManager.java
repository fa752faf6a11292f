// Stand-in for Minecraft's ServerCommandManager: commands by name and alias; runs "/name args" for a sender after the command's permission check, failures shown to the sender in red.
package net.minecraft.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatComponentTranslation;

public class ServerCommandManager {
    private final Map<String, CommandBase> commands = new HashMap<String, CommandBase>();

    public Map<String, CommandBase> func_71555_a() { return commands; }

    public void func_71560_a(CommandBase command) {
        commands.put(command.func_71517_b(), command);
        for (String alias : command.func_71514_a()) {
            if (!commands.containsKey(alias)) commands.put(alias, command);
        }
    }

    /** Runs one command line; returns 1 when the command ran without throwing, else 0. */
    public int func_71556_a(ICommandSender sender, String line) {
        // Minecraft also expands @ selectors, running the command once per matched player and
        // returning that count; this stub runs it at most once.
        String[] words = line.trim().replaceFirst("^/", "").split(" +");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        CommandBase command = commands.get(words[0]);
        if (command == null) {
            // Literal English text, where Minecraft sends a red translation key.
            sender.func_145747_a(new ChatComponentText("\u00a7cUnknown command. Try /help for a list of commands."));
            return 0;
        }
        if (!command.func_71519_b(sender)) {
            sender.func_145747_a(new ChatComponentText("\u00a7cYou do not have permission to use this command."));
            return 0;
        }
        try {
            command.func_71515_b(sender, args);
            return 1;
        } catch (WrongUsageException e) {
            sender.func_145747_a(new ChatComponentText("\u00a7cUsage: "
                    + new ChatComponentTranslation(e.getMessage(), e.func_74844_a()).func_150260_c()));
        } catch (CommandException e) {
            sender.func_145747_a(new ChatComponentText("\u00a7c"
                    + new ChatComponentTranslation(e.getMessage(), e.func_74844_a()).func_150260_c()));
        } catch (RuntimeException e) {
            sender.func_145747_a(new ChatComponentText("\u00a7cAn unknown error occurred while running this command."));
            e.printStackTrace();
        }
        return 0;
    }
}
