// Stand-in for Minecraft's ICommandSender: who runs a command: a name, a chat inbox and a permission check.
package net.minecraft.command;

import net.minecraft.util.IChatComponent;

public interface ICommandSender {
    String func_70005_c_();

    void func_145747_a(IChatComponent message);

    boolean func_70003_b(int level, String command);
}
