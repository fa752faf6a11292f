// Stand-in for Minecraft's MinecraftServer: the running server; tick() is one server tick for the host; holds the command manager, the player list and scheduled tasks; logs the players out and saves on shutdown.
package net.minecraft.server;

import java.io.File;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.command.ICommandSender;
import net.minecraft.command.ServerCommandManager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.management.ServerConfigurationManager;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent.Phase;

public class MinecraftServer implements ICommandSender {
    private static MinecraftServer instance;

    public final File worldDir;
    private final boolean dedicated;
    private final ServerConfigurationManager players = new ServerConfigurationManager(this);
    private final ServerCommandManager commands = new ServerCommandManager();
    /** Thread-safe: other threads may hand work to the server's tick. */
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<Runnable>();
    /** The loaded worlds, kept in step by DimensionManager. */
    public WorldServer[] field_71305_c = new WorldServer[0];
    /** Set by func_71263_m; the host stops ticking then. */
    public boolean isStopped;

    public MinecraftServer(File worldDir, boolean dedicated) {
        this.worldDir = worldDir;
        this.dedicated = dedicated;
        instance = this;
    }

    public static MinecraftServer func_71276_C() { return instance; }

    public ServerConfigurationManager func_71203_ab() { return players; }

    public ServerCommandManager func_71187_D() { return commands; }

    /** The folder the server runs in: the world folder's parent. */
    public File func_71238_n() { return worldDir.getAbsoluteFile().getParentFile(); }

    public boolean func_71262_S() { return dedicated; }

    public String[] func_71213_z() {
        String[] names = new String[players.field_72404_b.size()];
        for (int i = 0; i < names.length; i++) names[i] = players.field_72404_b.get(i).func_70005_c_();
        return names;
    }

    /** The world of a dimension, loaded on demand; null for an unregistered dimension. */
    public WorldServer func_71218_a(int dim) {
        if (DimensionManager.getWorld(dim) == null && DimensionManager.isDimensionRegistered(dim)) {
            DimensionManager.initDimension(dim);
        }
        return DimensionManager.getWorld(dim);
    }

    public void func_152344_a(Runnable task) { tasks.add(task); }

    /**
     * One tick: ServerTickEvent START, work from the players' connections, scheduled tasks, each world's tick
     * inside WorldTickEvent START/END, then for each player: respawn if dead (as if the client asked at once) and
     * PlayerTickEvent START/END; ServerTickEvent END.
     */
    public void tick() {
        EventBus bus = FMLCommonHandler.instance().bus();
        bus.post(new TickEvent.ServerTickEvent(Phase.START));
        for (EntityPlayerMP p : new ArrayList<EntityPlayerMP>(players.field_72404_b)) {
            Runnable r;
            while (p.field_71135_a != null && (r = p.field_71135_a.field_147371_a.toServer.poll()) != null) r.run();
        }
        Runnable r;
        while ((r = tasks.poll()) != null) r.run();
        for (WorldServer w : field_71305_c) {
            bus.post(new TickEvent.WorldTickEvent(Phase.START, w));
            w.tick();
            bus.post(new TickEvent.WorldTickEvent(Phase.END, w));
        }
        for (EntityPlayerMP p : new ArrayList<EntityPlayerMP>(players.field_72404_b)) {
            if (p.field_70128_L) players.func_72368_a(p, 0, false);
            bus.post(new TickEvent.PlayerTickEvent(Phase.START, p));
            bus.post(new TickEvent.PlayerTickEvent(Phase.END, p));
        }
        bus.post(new TickEvent.ServerTickEvent(Phase.END));
    }

    /** Stops the server once: saves the players' data, logs each player out, then saves every loaded world's saved data. */
    public void func_71263_m() {
        if (isStopped) return;
        isStopped = true;
        players.func_72389_g();
        for (EntityPlayerMP p : new ArrayList<EntityPlayerMP>(players.field_72404_b)) players.func_72367_e(p);
        for (WorldServer w : field_71305_c) w.getPerWorldStorage().saveAllData();
    }

    public String func_70005_c_() { return "Server"; }

    public void func_145747_a(IChatComponent message) { System.out.println(message.func_150260_c()); }

    public boolean func_70003_b(int level, String command) { return true; }
}
