// Stand-in for Minecraft's S02PacketChat: a chat line for a player (type 0 chat, 1 system, 2 action bar).
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;
import net.minecraft.util.IChatComponent;

public class S02PacketChat implements Packet {
    private final IChatComponent component;
    private final byte type;

    public S02PacketChat(IChatComponent component) { this(component, (byte) 1); }

    public S02PacketChat(IChatComponent component, byte type) {
        this.component = component;
        this.type = type;
    }

    public String toString() { return (type == 2 ? "[action bar] " : "[chat] ") + component.func_150260_c().replaceAll("\u00a7.", ""); }
}
