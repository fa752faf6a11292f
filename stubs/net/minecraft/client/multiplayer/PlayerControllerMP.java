// Stand-in for Minecraft's PlayerControllerMP: sends a container button click to the server player's open container.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetworkManager;

public class PlayerControllerMP {
    private final Minecraft mc;

    public PlayerControllerMP(Minecraft mc) { this.mc = mc; }

    /** On the server's tick: if the window id is the player's open container, calls its enchantItem with the button. */
    public void func_78756_a(final int windowId, final int button) {
        final NetworkManager nm = mc.networkManager;
        if (nm == null) return;
        nm.toServer.add(new Runnable() {
            public void run() {
                EntityPlayerMP p = NetHandlerPlayClient.serverPlayer(nm);
                if (p != null && p.field_71070_bA != null && p.field_71070_bA.field_75152_c == windowId)
                    p.field_71070_bA.func_75140_a(p, button);
            }
        });
    }
}
