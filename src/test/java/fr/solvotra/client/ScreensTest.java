package fr.solvotra.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;
import fr.solvotra.content.ModContent;
import fr.solvotra.quest.Quest;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.model.ModelLoader;

import org.junit.BeforeClass;
import org.junit.Test;

/** The guide, the jobs and quests screens, the job HUD and the item models. */
public class ScreensTest {

    // Key codes: E (inventory), Escape, right arrow.
    private static final int E = 0x12, ESC = 0x01, RIGHT = 0xCD;
    private static Host host;

    @BeforeClass
    public static void start() throws Exception {
        host = Play.start("Alice");
        host.server.func_71203_ab().ops.add("Alice");
        host.tick();
    }

    /** Opens the inventory and clicks the tab with this id. */
    private static GuiScreen tab(int id) throws Exception {
        host.client.func_147108_a(null);
        host.client.pressKey(E, 'e');
        for (GuiButton b : host.client.field_71462_r.field_146292_n)
            if (b.field_146127_k == id) host.client.click(b.field_146128_h + 5, b.field_146129_i + 5, 0);
        host.tick();
        host.client.render(0, 0);
        return host.client.field_71462_r;
    }

    @Test
    public void guideBookOpensTheGuideOnTheClientOnly() throws Exception {
        EntityPlayerMP p = host.players.get("Alice");
        ItemStack book = null;
        for (ItemStack s : p.field_71071_by.field_70462_a) if (s != null && s.func_77973_b() == ModContent.guideBook) book = s;
        assertNotNull("starter guide book", book);
        p.field_71134_c.func_73085_a(p, p.field_70170_p, book);
        host.tick();
        assertNull(host.client.field_71462_r);

        assertSame(book, ModContent.guideBook.func_77659_a(book, host.client.field_71441_e, host.client.field_71439_g));
        host.tick();
        assertTrue(host.client.field_71462_r instanceof GuiGuide);
        int pages = 0;
        for (GuideData.Chapter c : GuideData.chapters()) {
            pages += c.pages.size();
            for (GuideData.Page pg : c.pages)
                for (GuideData.Recipe[] group : pg.crafts)
                    for (GuideData.Recipe r : group) assertTrue(c.name + " / " + r.result, r.found);
        }
        for (int i = 0; i <= pages; i++) {
            host.client.render(0, 0);
            host.client.pressKey(RIGHT, ' ');
        }
        host.client.pressKey(E, 'e');
        assertNull(host.client.field_71462_r);
    }

    @Test
    public void hudTakesXpGainsAndPlaysTheLevelUpOnce() throws Exception {
        host.type("/farmoriaxp hunter 5000");
        host.server.tick();
        host.client.tick();
        assertEquals(2, ClientJobState.lastJob);
        assertEquals(5000, ClientJobState.lastGained);
        assertTrue(ClientJobState.level[2] > 1);
        assertTrue(ClientJobState.levelUpSoundPending);
        host.client.render(0, 0);
        assertFalse(ClientJobState.levelUpSoundPending);
        // A second gain on the same job within 1.5 s adds up on the HUD.
        Play.type(host, "Alice", "/farmoriaxp hunter 10");
        assertEquals(5010, ClientJobState.lastGained);
    }

    @Test
    public void jobsTabShowsEachJobAndTab() throws Exception {
        Play.type(host, "Alice", "/farmoriaxp mineur 5000");
        assertTrue(ClientJobState.level[0] > 1);
        GuiScreen jobs = tab(7770);
        assertTrue(jobs instanceof GuiJobs);
        // 427 x 240 screen: the 400 x 262 panel starts at (13, -11).
        for (int j = 0; j < 3; j++) {
            host.client.click(13 + 8 + 5, -11 + 34 + j * 72 + 5, 0);
            host.client.render(0, 0);
            host.client.click(13 + 134 + 128 + 5, -11 + 102 + 5, 0);
            host.tick();
            host.client.render(0, 0);
            host.client.click(13 + 134 + 5, -11 + 102 + 5, 0);
        }
        host.client.pressKey(E, 'e');
        assertNull(host.client.field_71462_r);
    }

    @Test
    public void questsTabShowsTheSyncedQuests() throws Exception {
        for (Quest q : ClientQuests.daily) assertNotNull(q);
        assertNotNull(ClientQuests.weekly);
        assertTrue(ClientQuests.left(ClientQuests.dailyLeft).matches("\\d+ (h \\d\\d )?min"));
        assertTrue(ClientQuests.left(ClientQuests.weeklyLeft).matches("\\d+ (j \\d+ h|h \\d\\d min|min)"));
        assertTrue(tab(7771) instanceof GuiQuests);
        host.client.pressKey(ESC, ' ');
        assertNull(host.client.field_71462_r);
    }

    @Test
    public void everyItemModelIsRegistered() {
        for (Object[] m : ModContent.MODELS)
            assertEquals("solvotra:" + m[1] + "#inventory", ModelLoader.MODELS.get((Item) m[0]).get(0).toString());
    }
}
