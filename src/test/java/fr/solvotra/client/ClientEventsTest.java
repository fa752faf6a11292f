/*
 * Starts a host with Alice and drives the client through press: a key press, one tick and one
 * rendered frame, returning the screen then shown. The tests check the K, L, H and G keys, the
 * four inventory tabs, the replacement of vanilla container screens and the detector helmet
 * tooltip. The client and its static state are shared, so most tests first close any open screen
 * and compare toggles with the value they started from.
 */
package fr.solvotra.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;
import fr.solvotra.content.DetectorHelmet;
import fr.solvotra.content.ModContent;

import java.util.Arrays;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiHopper;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiChest;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.gui.inventory.GuiCrafting;
import net.minecraft.client.gui.inventory.GuiDispenser;
import net.minecraft.client.gui.inventory.GuiFurnace;
import net.minecraft.client.gui.inventory.GuiScreenHorseInventory;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.inventory.ContainerFurnace;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import org.junit.BeforeClass;
import org.junit.Test;

/** ClientEvents: the four keys, the inventory tabs, the replaced screens and the detector tooltip. */
public class ClientEventsTest {

    // Key codes: E (inventory), G, H, K, L.
    private static final int E = 0x12, G = 0x22, H = 0x23, K = 0x25, L = 0x26;
    private static Host host;

    @BeforeClass
    public static void start() throws Exception {
        host = Play.start("Alice");
        host.tick();
    }

    /**
     * Returns whatever screen is open after the key, the tick and the frame, or null when none is.
     */
    private static GuiScreen press(int key) throws Exception {
        host.client.pressKey(key, ' ');
        host.tick();
        host.client.render(0, 0);
        return host.client.field_71462_r;
    }

    @Test
    public void keyKRunsShopButNotOverAScreen() throws Exception {
        host.client.func_147108_a(null);
        GuiScreen shop = press(K);
        assertTrue(shop instanceof GuiShop);
        // A second K press while the shop is open leaves the same screen in place.
        assertSame(shop, press(K));
    }

    @Test
    public void keyLRunsMarket() throws Exception {
        host.client.func_147108_a(null);
        assertTrue(press(L) instanceof GuiMarket);
    }

    @Test
    public void keyHPinsTheHud() throws Exception {
        host.client.func_147108_a(null);
        // pinned is static, so the check compares against the current value rather than assuming a
        // start state.
        boolean before = ClientJobState.pinned;
        press(H);
        assertEquals(!before, ClientJobState.pinned);
        press(H);
        assertEquals(before, ClientJobState.pinned);
    }

    @Test
    public void keyGTogglesChunkBorders() throws Exception {
        host.client.func_147108_a(null);
        press(G);
        assertTrue(ChunkBorders.enabled);
        press(G);
        assertFalse(ChunkBorders.enabled);
        // The last two chat lines are the two toggle messages, in order, with their § colour
        // codes.
        int n = host.client.field_71439_g.chat.size();
        assertEquals("§6Bordures de chunk : §aactivées", host.client.field_71439_g.chat.get(n - 2).func_150260_c());
        assertEquals("§6Bordures de chunk : §cdésactivées", host.client.field_71439_g.chat.get(n - 1).func_150260_c());
    }

    @Test
    public void inventoryTabsOpenJobsQuestsShopAndMarket() throws Exception {
        Class<?>[] opens = { GuiJobs.class, GuiQuests.class, GuiShop.class, GuiMarket.class };
        // Tab i has button id 7770 + i and must open opens[i]; the inventory must have exactly
        // four buttons.
        for (int i = 0; i < 4; i++) {
            host.client.func_147108_a(null);
            GuiScreen inv = press(E);
            assertSame(GuiSolvotraInventory.class, inv.getClass());
            assertEquals(4, inv.field_146292_n.size());
            GuiButton tab = inv.field_146292_n.get(i);
            assertEquals(7770 + i, tab.field_146127_k);
            // Renders once with the mouse over the tab before clicking 5 pixels inside its corner.
            host.client.render(tab.field_146128_h + 5, tab.field_146129_i + 5);
            host.client.click(tab.field_146128_h + 5, tab.field_146129_i + 5, 0);
            host.tick();
            assertSame(opens[i], host.client.field_71462_r.getClass());
        }
        host.client.func_147108_a(null);
    }

    @Test
    public void vanillaContainerScreensAreReplaced() throws Exception {
        Container player = host.client.field_71439_g.field_71069_bz;
        Container chest = new ContainerChest(host.client.field_71439_g.field_71071_by,
                new InventoryBasic("container.chest", false, 27), host.client.field_71439_g);
        Container furnace = new ContainerFurnace(host.client.field_71439_g.field_71071_by,
                new InventoryBasic("container.furnace", false, 3));
        // Each vanilla screen is paired with the container it wraps, listed in the same order in
        // over.
        GuiScreen[] vanilla = { new GuiChest(chest), new GuiCrafting(player), new GuiFurnace(furnace),
                new GuiDispenser(player), new GuiHopper(player), new GuiScreenHorseInventory(player) };
        Container[] over = { chest, player, furnace, player, player, player };
        for (int i = 0; i < vanilla.length; i++) {
            host.client.func_147108_a(vanilla[i]);
            host.client.render(100, 100);
            GuiScreen shown = host.client.field_71462_r;
            // The chest screen becomes GuiSolvotraChest and the others become GuiSolvotraVanilla,
            // each keeping its original container.
            assertSame(i == 0 ? GuiSolvotraChest.class : GuiSolvotraVanilla.class, shown.getClass());
            assertSame(over[i], ((GuiContainer) shown).field_147002_h);
        }
        // A chest screen over another container stays as it is.
        GuiChest other = new GuiChest(player);
        host.client.func_147108_a(other);
        assertSame(other, host.client.field_71462_r);
        host.client.func_147108_a(null);
    }

    @Test
    public void detectorHelmetTooltip() {
        ItemStack helmet = new ItemStack(ModContent.armor[0][0]);
        // Without a tag the tooltip has a single line; setting DetectorHelmet.TAG adds the
        // detector line after the name.
        assertEquals(1, helmet.func_82840_a(host.client.field_71439_g, false).size());
        helmet.func_77982_d(new NBTTagCompound());
        helmet.func_77978_p().func_74757_a(DetectorHelmet.TAG, true);
        assertEquals(Arrays.asList(helmet.func_82833_r(), "§bDétecteur de spawners intégré"),
                helmet.func_82840_a(host.client.field_71439_g, false));
    }
}
