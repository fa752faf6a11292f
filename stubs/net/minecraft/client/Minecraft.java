// Stand-in for Minecraft's Minecraft: the client singleton (player, world, screen, connection); tick() runs the client side, render() one frame.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.network.NetworkManager;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class Minecraft {
    private static Minecraft instance;

    /** The client player, its world (the host may share the server's) and the connection; set by the host. */
    public EntityPlayerSP field_71439_g;
    public World field_71441_e;
    public NetworkManager networkManager;
    public GuiScreen field_71462_r;
    public MovingObjectPosition field_71476_x;
    public FontRenderer field_71466_p = new FontRenderer();
    public final GameSettings field_71474_y = new GameSettings();
    public final PlayerControllerMP field_71442_b = new PlayerControllerMP(this);
    /** Display size in pixels: 854 x 480 gives a 427 x 240 GUI at scale 2. */
    public int field_71443_c = 854, field_71440_d = 480;

    private final RenderManager renderManager = new RenderManager();
    private final RenderItem renderItem = new RenderItem();
    private final SoundHandler soundHandler = new SoundHandler();
    private final TextureManager textureManager = new TextureManager();
    private final TextureMap textureMap = new TextureMap();
    private final IResourceManager resourceManager = new IResourceManager();
    private final Deque<Runnable> tasks = new ArrayDeque<Runnable>();

    public Minecraft() { instance = this; }

    public static Minecraft func_71410_x() {
        if (instance == null) new Minecraft();
        return instance;
    }

    public static long func_71386_F() { return System.currentTimeMillis(); }

    public void func_152344_a(Runnable task) { tasks.add(task); }

    /** Closes the current screen, lets GuiOpenEvent replace or cancel the new one, then opens and initialises it. */
    public void func_147108_a(GuiScreen screen) {
        GuiOpenEvent event = new GuiOpenEvent(screen);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        if (field_71462_r != null) field_71462_r.func_146281_b();
        field_71462_r = event.gui;
        if (event.gui != null) {
            ScaledResolution res = new ScaledResolution(this);
            event.gui.func_146280_a(this, res.func_78326_a(), res.func_78328_b());
        }
    }

    public NetHandlerPlayClient func_147114_u() {
        return networkManager == null ? null : new NetHandlerPlayClient(networkManager);
    }

    public Entity func_175606_aa() { return field_71439_g; }

    public RenderManager func_175598_ae() { return renderManager; }

    public RenderItem func_175599_af() { return renderItem; }

    public SoundHandler func_147118_V() { return soundHandler; }

    public TextureManager func_110434_K() { return textureManager; }

    public TextureMap func_147117_R() { return textureMap; }

    public IResourceManager func_110442_L() { return resourceManager; }

    /** One client tick for the host: ClientTickEvent START, packets from the server, scheduled tasks, the player's tick (its update between PlayerTickEvent START and END), screen update, END. */
    public void tick() {
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        Runnable r;
        while (networkManager != null && (r = networkManager.toClient.poll()) != null) r.run();
        while ((r = tasks.poll()) != null) r.run();
        if (field_71439_g != null) {
            FMLCommonHandler.instance().bus().post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, field_71439_g));
            field_71439_g.func_70071_h_();
            FMLCommonHandler.instance().bus().post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, field_71439_g));
        }
        if (field_71462_r != null) field_71462_r.func_73876_c();
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** A key press for the host or a test: to the open screen, else to the key bindings (the inventory key opens the inventory); then KeyInputEvent. */
    public void pressKey(int key, char c) throws java.io.IOException {
        Keyboard.setEvent(key, c, true);
        if (field_71462_r != null) field_71462_r.func_146282_l();
        else if (key == field_71474_y.field_151445_Q.func_151463_i() && field_71439_g != null) func_147108_a(new GuiInventory(field_71439_g));
        else KeyBinding.func_74507_a(key);
        Keyboard.setEvent(key, c, false);
        FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
    }

    /** One frame for the host or a test: the world's last pass, the HUD pass, then the open screen (drawing does nothing). */
    public void render(int mouseX, int mouseY) {
        MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(1.0F));
        ScaledResolution res = new ScaledResolution(this);
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(1.0F, res, RenderGameOverlayEvent.ElementType.ALL));
        if (field_71462_r != null) field_71462_r.func_73863_a(mouseX, mouseY, 1.0F);
    }

    /** A mouse click at GUI coordinates on the open screen, for the host or a test. */
    public void click(int x, int y, int button) throws java.io.IOException {
        if (field_71462_r == null) return;
        int scale = new ScaledResolution(this).func_78325_e();
        Mouse.setEvent(x * scale, field_71440_d - y * scale - 1, button, true, 0);
        field_71462_r.func_146274_d();
        Mouse.setEvent(x * scale, field_71440_d - y * scale - 1, -1, false, 0);
    }
}
