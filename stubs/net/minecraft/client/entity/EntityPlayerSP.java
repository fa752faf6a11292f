// Stand-in for Minecraft's EntityPlayerSP: the client's player; chat it sends goes to the server's tick, chat the client shows it is recorded.
package net.minecraft.client.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetworkManager;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

public class EntityPlayerSP extends EntityPlayer {
    /** Chat shown to this player by the client itself (also printed). */
    public final List<IChatComponent> chat = new ArrayList<IChatComponent>();

    public EntityPlayerSP(World world, String name) { super(world, name); }

    /** Sends a chat line over the client's connection; the server's tick hands it to that player's chat ("/..." runs a command). */
    public void func_71165_d(final String message) {
        final NetworkManager nm = Minecraft.func_71410_x().networkManager;
        if (nm == null) return;
        nm.toServer.add(new Runnable() {
            public void run() {
                EntityPlayerMP p = NetHandlerPlayClient.serverPlayer(nm);
                if (p != null) p.field_71135_a.chat(message);
            }
        });
    }

    @Override
    public void func_145747_a(IChatComponent message) {
        chat.add(message);
        System.out.println("[chat] " + message.func_150260_c().replaceAll("\u00a7.", ""));
    }

    public void func_85030_a(String sound, float volume, float pitch) {
    }
}
