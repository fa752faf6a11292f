/*
 * Wires up the client side: register creates four key bindings and places each client handler on
 * the Forge bus, the FML bus or both. The instance registered here reacts to key presses and adds
 * side tabs to the player inventory. It also swaps several vanilla container screens for the mod's
 * own and routes tab clicks to job and quest screens or to the /shop and /market commands.
 * TabButton draws the tabs, and ids 7770–7773 link onInitGui to onAction.
 */
package fr.solvotra.client;

import fr.solvotra.content.DetectorHelmet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiHopper;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiChest;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.gui.inventory.GuiCrafting;
import net.minecraft.client.gui.inventory.GuiDispenser;
import net.minecraft.client.gui.inventory.GuiFurnace;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.gui.inventory.GuiScreenHorseInventory;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.init.Items;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class ClientEvents {
    /**
     * Null until register runs; onKey checks each one, so a key event arriving earlier does
     * nothing.
     */
    public static KeyBinding keyHud, keyChunks, keyShop, keyMarket;

    /** Inscrit bus Forge + FML + touches. */
    public static void register() {
        // Meant to run once, since a second call would add new bindings and a second set of
        // handler instances, so each event would be handled twice.
        keyHud = new KeyBinding("key.solvotra.hud", 0x23 /* H */, "key.categories.solvotra");
        ClientRegistry.registerKeyBinding(keyHud);
        keyChunks = new KeyBinding("key.solvotra.chunks", 0x22 /* G */, "key.categories.solvotra");
        ClientRegistry.registerKeyBinding(keyChunks);
        keyShop = new KeyBinding("key.solvotra.shop", 0x25 /* K */, "key.categories.solvotra");
        ClientRegistry.registerKeyBinding(keyShop);
        keyMarket = new KeyBinding("key.solvotra.market", 0x26 /* L */, "key.categories.solvotra");
        ClientRegistry.registerKeyBinding(keyMarket);
        MinecraftForge.EVENT_BUS.register(new ChunkBorders());
        MinecraftForge.EVENT_BUS.register(new StackLabels());
        MinecraftForge.EVENT_BUS.register(new WandPreview());
        // ElevatorInput, this class and CaveXray go on both buses. Here, key input comes through
        // the FML bus and GUI and tooltip events through the Forge bus; CaveXray likewise splits
        // its tick handler from its stitch, fog and overlay handlers.
        ElevatorInput ei = new ElevatorInput();
        MinecraftForge.EVENT_BUS.register(ei);
        FMLCommonHandler.instance().bus().register(ei);
        ClientEvents ev = new ClientEvents();
        FMLCommonHandler.instance().bus().register(ev);
        MinecraftForge.EVENT_BUS.register(ev);
        MinecraftForge.EVENT_BUS.register(new JobHud());
        MinecraftForge.EVENT_BUS.register(new DetectorHud());
        MinecraftForge.EVENT_BUS.register(new CompassHud());
        CaveXray xray = new CaveXray();
        FMLCommonHandler.instance().bus().register(xray);
        MinecraftForge.EVENT_BUS.register(xray);
    }

    /** Le Détecteur intégré à un casque : le mentionner au survol. */
    @SubscribeEvent
    public void onTooltip(ItemTooltipEvent e) {
        // Index 1 places the line directly under the first tooltip entry.
        if (DetectorHelmet.has(e.itemStack))
            e.toolTip.add(1, "\u00a7bDétecteur de spawners intégré");
    }

    @SubscribeEvent
    public void onKey(InputEvent.KeyInputEvent e) {
        if (keyChunks != null && keyChunks.func_151468_f() && !Keyboard.isKeyDown(0x3D))
            ChunkBorders.toggle();   // F3 tenu = combo debug de Minecraft, pas la touche G
        if (keyHud != null && keyHud.func_151468_f()) ClientJobState.pinned = !ClientJobState.pinned;
        // Shop/Market seulement sans écran ouvert.
        Minecraft mc = Minecraft.func_71410_x();
        // Requiring a player and no open screen means the command is only sent from normal play;
        // the market key follows the same rule.
        if (keyShop != null && keyShop.func_151468_f() && mc.field_71439_g != null && mc.field_71462_r == null)
            mc.field_71439_g.func_71165_d("/shop");
        if (keyMarket != null && keyMarket.func_151468_f() && mc.field_71439_g != null && mc.field_71462_r == null)
            mc.field_71439_g.func_71165_d("/market");
    }

    // Lit guiLeft/guiTop par réflexion, avec une valeur de repli.

    private static int guiField(GuiContainer gui, String mcpName, String srgName, int fallback) {
        // Tries both field names in one call, and any failure, including a value of another type,
        // returns fallback instead of throwing.
        try {
            return (Integer) ReflectionHelper.getPrivateValue(
                    GuiContainer.class, gui, mcpName, srgName);
        } catch (Exception ex) {
            return fallback;
        }
    }

    private static final int TAB_ID = 7770;

    @SubscribeEvent
    public void onInitGui(GuiScreenEvent.InitGuiEvent.Post e) {
        if (e.gui instanceof GuiInventory) {
            GuiInventory gui = (GuiInventory) e.gui;
            // The fallbacks centre the 176×166 panel: a 427×240 screen gives left = 125 and top =
            // 37.
            int left = guiField(gui, "guiLeft", "field_147003_i", (gui.field_146294_l - 176) / 2);
            int top = guiField(gui, "guiTop", "field_147009_r", (gui.field_146295_m - 166) / 2);
            // Tabs hang off the panel's right edge at left + 176, 32 pixels apart; each is 28
            // tall, leaving 4-pixel gaps.
            e.buttonList.add(new TabButton(TAB_ID, left + 176, top + 8));
            // 7771–7773 have no constants, and onAction compares against the same literals, so
            // changing an id means changing both places.
            e.buttonList.add(new TabButton(7771, left + 176, top + 40,
                    new ItemStack(Items.field_151099_bA), "Quêtes"));
            e.buttonList.add(new TabButton(7772, left + 176, top + 72,
                    new ItemStack(Items.field_151166_bC), "Shop (K)"));
            e.buttonList.add(new TabButton(7773, left + 176, top + 104,
                    new ItemStack(Items.field_151043_k), "Market (L)"));
        }
    }

    /** Remplace les GUI vanilla par les versions Solvotra. */
    @SubscribeEvent
    public void onOpen(GuiOpenEvent e) {
        // Coffre.
        if (e.gui != null && e.gui.getClass() == GuiChest.class
                && ((GuiChest) e.gui).field_147002_h instanceof ContainerChest) {
            // Only the exact GuiChest class backed by a ContainerChest is replaced, and the early
            // return keeps the later checks from replacing it again.
            GuiChest old = (GuiChest) e.gui;
            e.gui = new GuiSolvotraChest(old.field_147002_h);
            return;
        }
        // 0 table, 1 four, 2 distributeur, 3 hopper, 4 cheval+coffre.
        if (e.gui instanceof GuiContainer) {
            // Exact class comparison leaves subclasses alone, and unmatched containers such as the
            // player inventory get -1 and fall through.
            Class c = e.gui.getClass();
            int kind = c == GuiCrafting.class ? GuiSolvotraVanilla.CRAFTING :
                    c == GuiFurnace.class ? GuiSolvotraVanilla.FURNACE :
                    c == GuiDispenser.class ? GuiSolvotraVanilla.DISPENSER :
                    c == GuiHopper.class ? GuiSolvotraVanilla.HOPPER :
                    c == GuiScreenHorseInventory.class ? GuiSolvotraVanilla.HORSE : -1;
            if (kind >= 0) {
                // Passes the existing container and the kind number, so one screen class covers
                // all five cases.
                e.gui = new GuiSolvotraVanilla(
                        ((GuiContainer) e.gui).field_147002_h, kind);
                return;
            }
        }
        // Only the exact GuiInventory class is swapped, and only with a player present, because
        // GuiSolvotraInventory is built from the player.
        if (e.gui == null || e.gui.getClass() != GuiInventory.class) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g != null) e.gui = new GuiSolvotraInventory(mc.field_71439_g);
    }

    @SubscribeEvent
    public void onAction(GuiScreenEvent.ActionPerformedEvent.Post e) {
        if (!(e.button instanceof TabButton)) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (e.button.field_146127_k == 7772 || e.button.field_146127_k == 7773) {
            // Shop/Market : via la commande
            mc.func_147108_a(null);
            mc.field_71439_g.func_71165_d(e.button.field_146127_k == 7772 ? "/shop" : "/market");
            return;
        }
        // TAB_ID opens GuiJobs, and any other tab id, which in practice is 7771, opens GuiQuests.
        GuiScreen next = e.button.field_146127_k == TAB_ID
                ? new GuiJobs() : new GuiQuests();
        mc.func_147108_a(next);
    }

    /** Onglet latéral accolé au panneau d'inventaire. */
    public static class TabButton extends GuiButton {
        private final ItemStack icon;
        private final String tip;
        public TabButton(int id, int x, int y) {
            // The default is the jobs tab, sized 26×28 by the full constructor.
            this(id, x, y, new ItemStack(Items.field_151169_ag), "Métiers");
        }
        public TabButton(int id, int x, int y, ItemStack icon, String tip) { super(id, x, y, 26, 28, ""); this.icon = icon; this.tip = tip; }
        @Override
        public void func_146112_a(Minecraft mc, int mx, int my) {
            if (!field_146125_m) return;
            // Half-open bounds: a 26-wide tab at x = 200 counts as hovered for mx from 200 to 225.
            boolean hover = mx >= field_146128_h && my >= field_146129_i
                    && mx < field_146128_h + field_146120_f && my < field_146129_i + field_146121_g;
            // onglet latéral BISEAUTÉ (UiKit.bevel), cohérent avec les panneaux.
            func_73734_a(field_146128_h - 1, field_146129_i - 1,
                    field_146128_h + field_146120_f + 1, field_146129_i + field_146121_g + 1,
                    0xFF100E14);
            UiKit.bevel(field_146128_h, field_146129_i,
                    field_146128_h + field_146120_f, field_146129_i + field_146121_g,
                    hover ? 0xFF3A3444 : 0xFF2C2932, 0xFF58526A, 0xFF100E14);
            // This 2-pixel strip straddles the tab's left edge in the fill colour, covering the
            // border where the tab meets the inventory panel.
            func_73734_a(field_146128_h - 1, field_146129_i + 1, field_146128_h + 1, field_146129_i + field_146121_g - 1,
                    hover ? 0xFF3A3444 : 0xFF2C2932);   // raccord avec le panneau
            // Gold accent strip 2 pixels wide, inset 1 pixel from the right edge and 2 from the
            // top and bottom.
            func_73734_a(field_146128_h + field_146120_f - 3, field_146129_i + 2, field_146128_h + field_146120_f - 1, field_146129_i + field_146121_g - 2, 0xFFE8B440);
            // The lighting and rescale calls bracket only the icon draw, and the colour is reset
            // to white afterwards so the tooltip drawn next is not tinted.
            RenderHelper.func_74520_c();
            GL11.glEnable(GL12.GL_RESCALE_NORMAL);
            mc.func_175599_af().func_175042_a(icon, field_146128_h + 4, field_146129_i + 6);
            RenderHelper.func_74518_a();
            GL11.glDisable(GL12.GL_RESCALE_NORMAL);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            if (hover) {
                String t = tip;
                int tw = mc.field_71466_p.func_78256_a(t);
                int tx = field_146128_h + field_146120_f + 6;   // info-bulle à droite, ou à gauche si elle sort de l'écran
                // The tip flips left if it would pass the screen's right edge: x = 300 and a tip
                // 80 wide give tx = 332, and since 332 + 84 > 400 on a 400-wide screen, tx becomes
                // 212.
                if (tx + tw + 4 > mc.field_71462_r.field_146294_l) tx = field_146128_h - tw - 8;
                func_73734_a(tx - 4, field_146129_i + 7, tx + tw + 4, field_146129_i + 21, 0xFF100E14);
                UiKit.bevel(tx - 3, field_146129_i + 8, tx + tw + 3, field_146129_i + 20,
                        0xFF24212A, 0xFF58526A, 0xFF100E14);
                mc.field_71466_p.func_175063_a(t, tx, field_146129_i + 10, 0xFFFFFF);
            }
        }
    }
}
