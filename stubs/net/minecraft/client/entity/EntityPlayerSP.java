// Stand-in for Minecraft's EntityPlayerSP: the client's player; chat, closing a screen and its falls go to the server's tick, chat the client shows it is recorded.
package net.minecraft.client.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetworkManager;
import net.minecraft.util.AxisAlignedBB;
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

    /** Closes the open screen: the server closes the player's open container and goes back to its inventory, as does the client. */
    public void func_71053_j() {
        final NetworkManager nm = Minecraft.func_71410_x().networkManager;
        if (nm != null) nm.toServer.add(new Runnable() {
            public void run() {
                EntityPlayerMP p = NetHandlerPlayClient.serverPlayer(nm);
                if (p != null) p.func_71128_l();
            }
        });
        field_71070_bA = field_71069_bz;
        Minecraft.func_71410_x().func_147108_a(null);
    }

    /**
     * The client's own movement, only falling: with nothing under it the player moves down by its motion onto the
     * highest block top it passes, then gravity (0.08, drag 0.98) speeds the fall; the server gets the new position
     * unless it moved the player since.
     */
    @Override
    public void func_70636_d() {
        final double x = field_70165_t, from = field_70163_u, z = field_70161_v;
        double to = from + Math.min(field_70181_x, 0), ground = Double.NEGATIVE_INFINITY;
        AxisAlignedBB box = func_174813_aQ();
        for (AxisAlignedBB b : field_70170_p.func_72945_a(this, new AxisAlignedBB(box.field_72340_a, Math.min(to, from - 0.01),
                box.field_72339_c, box.field_72336_d, from, box.field_72334_f))) {
            if (b.field_72337_e <= from) ground = Math.max(ground, b.field_72337_e);
        }
        field_70122_E = ground >= Math.min(to, from - 0.01);
        field_70181_x = field_70122_E ? 0 : (field_70181_x - 0.08) * 0.98;
        final double y = field_70122_E ? ground : to;
        if (y == from) return;
        func_70012_b(x, y, z, field_70177_z, field_70125_A);
        final NetworkManager nm = Minecraft.func_71410_x().networkManager;
        if (nm != null) nm.toServer.add(new Runnable() {
            public void run() {
                EntityPlayerMP p = NetHandlerPlayClient.serverPlayer(nm);
                if (p != null && p.field_70165_t == x && p.field_70163_u == from && p.field_70161_v == z) {
                    p.func_70012_b(x, y, z, p.field_70177_z, p.field_70125_A);
                }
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
