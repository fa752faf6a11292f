// Stand-in for Minecraft's ServerConfigurationManager: online players, ops (names, level 4), logins/logouts with each player's NBT in <world>/playerdata/<uuid>.dat, chat to all, respawn and dimension changes.
package net.minecraft.server.management;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.S02PacketChat;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.BlockPos;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class ServerConfigurationManager {
    private final MinecraftServer server;
    public final List<EntityPlayerMP> field_72404_b = new ArrayList<EntityPlayerMP>();
    /** Operator names, any case; the host fills it. */
    public final Set<String> ops = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);

    public ServerConfigurationManager(MinecraftServer server) { this.server = server; }

    public boolean isOp(String name) { return ops.contains(name); }

    public EntityPlayerMP func_152612_a(String name) {
        for (EntityPlayerMP p : field_72404_b) if (p.func_70005_c_().equalsIgnoreCase(name)) return p;
        return null;
    }

    /**
     * Connects a player: reads its saved NBT (an unknown dimension becomes 0), gives it a net handler, puts it in
     * its world, posts the login event.
     */
    public void func_72355_a(NetworkManager connection, EntityPlayerMP player) {
        File f = file(player);
        if (f.exists()) {
            try {
                InputStream in = new FileInputStream(f);
                try {
                    player.func_70020_e(CompressedStreamTools.func_74796_a(in));
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                throw new RuntimeException("Cannot read " + f, e);
            }
        }
        new NetHandlerPlayServer(server, connection, player);
        field_72404_b.add(player);
        if (server.func_71218_a(player.field_71093_bK) == null) player.field_71093_bK = 0;
        server.func_71218_a(player.field_71093_bK).func_72838_d(player);
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Disconnects a player: posts the logout event, saves its data, takes it out of its world and the list. */
    public void func_72367_e(EntityPlayerMP player) {
        if (!field_72404_b.contains(player)) return;
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedOutEvent(player));
        func_72391_b(player);
        player.field_70170_p.removeEntity(player);
        field_72404_b.remove(player);
    }

    public void func_72391_b(EntityPlayerMP player) {
        NBTTagCompound tag = new NBTTagCompound();
        player.func_70109_d(tag);
        File f = file(player);
        f.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(f);
            try {
                CompressedStreamTools.func_74799_a(tag, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot write " + f, e);
        }
    }

    public void func_72389_g() {
        for (EntityPlayerMP p : field_72404_b) func_72391_b(p);
    }

    private File file(EntityPlayerMP player) {
        return new File(server.worldDir, "playerdata/" + player.func_110124_au() + ".dat");
    }

    public void func_148539_a(IChatComponent message) {
        System.out.println("[broadcast] " + message.func_150260_c());
        for (EntityPlayerMP p : field_72404_b) p.field_71135_a.func_147359_a(new S02PacketChat(message));
    }

    /** Brings a dead player back, at full health at the world spawn of the dimension, and posts the respawn event. */
    public EntityPlayerMP func_72368_a(EntityPlayerMP player, int dim, boolean conqueredEnd) {
        WorldServer to = server.func_71218_a(dim);
        player.field_70170_p.removeEntity(player);
        player.field_70128_L = false;
        player.field_71093_bK = dim;
        player.func_70606_j(20.0F);
        BlockPos spawn = to.func_175694_M();
        player.func_70012_b(spawn.func_177958_n() + 0.5, spawn.func_177956_o(), spawn.func_177952_p() + 0.5, 0.0F, 0.0F);
        to.func_72838_d(player);
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    /** Moves the player into the dimension's world; the teleporter places it there. */
    public void transferPlayerToDimension(EntityPlayerMP player, int dim, Teleporter teleporter) {
        WorldServer to = server.func_71218_a(dim);
        player.field_70170_p.removeEntity(player);
        player.field_71093_bK = dim;
        player.field_70128_L = false;
        player.field_70170_p = to;
        teleporter.func_180266_a(player, player.field_70177_z);
        to.func_72838_d(player);
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerChangedDimensionEvent(player));
    }
}
