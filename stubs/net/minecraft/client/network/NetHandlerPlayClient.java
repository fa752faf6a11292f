// Stand-in for Minecraft's NetHandlerPlayClient: the client end of the in-process connection to the server.
package net.minecraft.client.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetworkManager;
import net.minecraft.server.MinecraftServer;

public class NetHandlerPlayClient {
    private final NetworkManager manager;

    public NetHandlerPlayClient(NetworkManager manager) { this.manager = manager; }

    /** The server's player connected through nm (for work queued on nm.toServer), or null if gone. */
    public static EntityPlayerMP serverPlayer(NetworkManager nm) {
        MinecraftServer server = MinecraftServer.func_71276_C();
        if (server == null || nm == null) return null;
        for (Object o : server.func_71203_ab().field_72404_b) {
            EntityPlayerMP p = (EntityPlayerMP) o;
            if (p.field_71135_a != null && p.field_71135_a.field_147371_a == nm) return p;
        }
        return null;
    }
}
