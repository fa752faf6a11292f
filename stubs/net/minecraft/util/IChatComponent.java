// Stand-in for Minecraft's IChatComponent: a chat message whose plain text can be read back.
package net.minecraft.util;

public interface IChatComponent {
    String func_150260_c();
}
