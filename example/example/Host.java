// Example host: plays Forge's and Minecraft's part. It loads the mod class as Forge does, starts a dedicated server with one connected client player, ticks 20 times a second and types standard input in chat.
package example;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetworkManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.ModContainer;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;

public final class Host {

    public static final String MOD_CLASS = "fr.solvotra.Solvotra";

    public MinecraftServer server;
    public final Minecraft client = Minecraft.func_71410_x();
    public final Map<String, EntityPlayerMP> players = new LinkedHashMap<String, EntityPlayerMP>();
    private final Object mod;
    private final File gameDir;
    private GuiScreen shown;

    /** Loads the mod, starts the server in gameDir (config/, world/, ops.txt) and connects the named players. */
    public Host(File gameDir, String... names) throws Exception {
        final Class<?> modClass = Class.forName(MOD_CLASS);
        Mod info = modClass.getAnnotation(Mod.class);
        GameRegistry.activeModId = info.modid();
        Loader.instance().getIndexedModList().put(info.modid(), new ModContainer() {
            public File getSource() {
                try {
                    return new File(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
                } catch (Exception e) {
                    return null;
                }
            }
        });
        mod = modClass.newInstance();
        // The client is in this process, so the mod gets its client proxy.
        for (Field f : modClass.getDeclaredFields()) {
            if (f.isAnnotationPresent(Mod.Instance.class)) f.set(null, mod);
            if (f.isAnnotationPresent(SidedProxy.class)) f.set(null, Class.forName(f.getAnnotation(SidedProxy.class).clientSide()).newInstance());
        }
        post(new FMLPreInitializationEvent(new File(gameDir, "config")));
        post(new FMLInitializationEvent());
        this.gameDir = gameDir;
        startServer(names);
    }

    private void startServer(String... names) throws Exception {
        server = new MinecraftServer(new File(gameDir, "world"), true);
        new WorldServer(server, 0);
        File ops = new File(gameDir, "ops.txt");
        if (ops.isFile()) server.func_71203_ab().ops.addAll(Files.readAllLines(ops.toPath(), StandardCharsets.UTF_8));
        post(new FMLServerStartingEvent(server));

        for (String name : names) connect(name);
    }

    /**
     * Stops the server, unloads its worlds and starts a new server on the same folder, as the game does when a world
     * is opened again in the same process: the mod stays loaded and gets FMLServerStartingEvent again.
     */
    public void restart(String... names) throws Exception {
        server.func_71263_m();
        for (WorldServer w : server.field_71305_c) DimensionManager.unloadWorld(w.field_73011_w.func_177502_q());
        players.clear();
        startServer(names);
    }

    /** Connects a player; the first one connected is the client's player. */
    public EntityPlayerMP connect(String name) {
        EntityPlayerMP p = new EntityPlayerMP(server, server.func_71218_a(0), name);
        NetworkManager nm = new NetworkManager();
        if (players.isEmpty()) {
            nm.hasClient = true;
            client.networkManager = nm;
            client.field_71441_e = new WorldClient(server.func_71218_a(0));
            client.field_71439_g = new EntityPlayerSP(client.field_71441_e, name);
            client.field_71439_g.field_71071_by = p.field_71071_by;
        }
        server.func_71203_ab().func_72355_a(nm, p);
        players.put(name, p);
        return p;
    }

    private void post(Object event) throws Exception {
        for (Method m : mod.getClass().getMethods()) {
            if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) m.invoke(mod, event);
        }
    }

    /** A line typed in chat: by the client's player, or by another player when it starts with "name: ". */
    public void type(String line) {
        int colon = line.indexOf(": ");
        EntityPlayerMP other = colon > 0 ? players.get(line.substring(0, colon)) : null;
        if (other == null) client.field_71439_g.func_71165_d(line);
        else if (other.field_71135_a != null) other.field_71135_a.chat(line.substring(colon + 2));
    }

    /** One server tick, then one client tick and frame; prints the screen the client opens. */
    public void tick() {
        server.tick();
        follow();
        client.tick();
        client.render(0, 0);
        if (client.field_71462_r != shown) {
            shown = client.field_71462_r;
            System.out.println("[screen] " + (shown == null ? "closed" : shown.getClass().getSimpleName()));
        }
    }

    /** The client's player follows the server's: the world of its dimension and where it stands. */
    private void follow() {
        if (players.isEmpty()) return;
        EntityPlayerMP p = players.values().iterator().next();
        EntityPlayerSP sp = client.field_71439_g;
        if (client.field_71441_e == null || client.field_71441_e.field_73011_w != p.field_70170_p.field_73011_w) {
            client.field_71441_e = sp.field_70170_p = new WorldClient(p.field_70170_p);
            sp.field_71093_bK = p.field_71093_bK;
        }
        sp.func_70012_b(p.field_70165_t, p.field_70163_u, p.field_70161_v, p.field_70177_z, p.field_70125_A);
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host(new File("run"), args.length == 0 ? new String[] { "Joueur" } : args);
        final Queue<String> typed = new ConcurrentLinkedQueue<String>();
        Thread console = new Thread(new Runnable() {
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                    for (String line; (line = in.readLine()) != null;) if (!line.trim().isEmpty()) typed.add(line.trim());
                } catch (Exception e) {
                    // console closed: the server runs on
                }
            }
        }, "console");
        console.setDaemon(true);
        console.start();
        while (!host.server.isStopped) {
            long start = System.currentTimeMillis();
            String line = typed.poll(); // one line a tick, so lines run in the order typed whoever types them
            if (line != null) host.type(line);
            host.tick();
            Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - start)));
        }
        host.client.tick();
        System.out.println("[server] stopped");
        System.exit(0);
    }
}
