// Stand-in for Minecraft's NetHandlerPlayServer: server end of a player's connection; records packets sent (chat also printed by the client if attached), kicks, moves, and the player's chat lines.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.play.server.S02PacketChat;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;

public class NetHandlerPlayServer {
    private final MinecraftServer server;
    public final NetworkManager field_147371_a;
    public EntityPlayerMP field_147369_b;
    public final List<Packet> sent = new ArrayList<Packet>();
    public String kickReason;

    public NetHandlerPlayServer(MinecraftServer server, NetworkManager connection, EntityPlayerMP player) {
        this.server = server;
        field_147371_a = connection;
        field_147369_b = player;
        player.field_71135_a = this;
    }

    public void func_147359_a(final Packet packet) {
        sent.add(packet);
        if (field_147371_a.hasClient && packet instanceof S02PacketChat) print(packet.toString());
    }

    private void print(final String line) {
        field_147371_a.toClient.add(new Runnable() {
            public void run() { System.out.println(line); }
        });
    }

    /** Records the reason; the player is logged out at the server's next task run. */
    public void func_147360_c(String reason) {
        if (kickReason != null) return;
        kickReason = reason;
        if (field_147371_a.hasClient) print("[kicked] " + reason);
        server.func_152344_a(new Runnable() {
            public void run() { server.func_71203_ab().func_72367_e(field_147369_b); }
        });
    }

    /** Moves the player; an attached client's player is moved too (the position packet). */
    public void func_147364_a(final double x, final double y, final double z, final float yaw, final float pitch) {
        field_147369_b.func_70012_b(x, y, z, yaw, pitch);
        if (field_147371_a.hasClient) field_147371_a.toClient.add(new Runnable() {
            public void run() { net.minecraft.client.Minecraft.func_71410_x().field_71439_g.func_70012_b(x, y, z, yaw, pitch); }
        });
    }

    /** A line the player typed: "/..." runs as a command, anything else is chat unless a ServerChatEvent cancels it. */
    public void chat(String line) {
        if (line.startsWith("/")) {
            server.func_71187_D().func_71556_a(field_147369_b, line);
            return;
        }
        String name = field_147369_b.func_70005_c_();
        if (!MinecraftForge.EVENT_BUS.post(new ServerChatEvent(name, line))) {
            server.func_71203_ab().func_148539_a(new ChatComponentText("<" + name + "> " + line));
        }
    }
}
