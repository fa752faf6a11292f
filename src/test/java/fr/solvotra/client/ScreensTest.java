/*
 * Starts a host with Alice as an operator and records every string the font draws. frame() clears
 * that record and renders, and tab() opens the inventory and clicks a tab by id. The tests check
 * the guide book, the job HUD after XP gains, the jobs and quests tabs against the server's data,
 * and that each item model is registered. Tests read font.drawn after a frame, so no other frame
 * may run between a draw and its check.
 */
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
import fr.solvotra.job.Job;
import fr.solvotra.job.JobData;
import fr.solvotra.job.JobInfo;
import fr.solvotra.job.JobManager;
import fr.solvotra.quest.Quest;
import fr.solvotra.quest.QuestManager;
import fr.solvotra.quest.QuestPool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
    /**
     * Records the drawn strings; frame() empties it before each render.
     */
    private static Play.Font font;

    @BeforeClass
    public static void start() throws Exception {
        host = Play.start("Alice");
        host.server.func_71203_ab().ops.add("Alice");
        host.tick();
        font = Play.font(host);
    }

    /** Draws one frame; returns the text it drew. */
    private static List<String> frame() {
        font.drawn.clear();
        host.client.render(0, 0);
        // Returns the live list, not a copy, so the next frame() empties what the caller holds.
        return font.drawn;
    }

    /** Opens the inventory and clicks the tab with this id. */
    private static GuiScreen tab(int id) throws Exception {
        host.client.func_147108_a(null);
        host.client.pressKey(E, 'e');
        for (GuiButton b : host.client.field_71462_r.field_146292_n)
            if (b.field_146127_k == id) host.client.click(b.field_146128_h + 5, b.field_146129_i + 5, 0);
        host.tick();
        frame();
        return host.client.field_71462_r;
    }

    @Test
    public void guideBookOpensTheGuideOnTheClientOnly() throws Exception {
        EntityPlayerMP p = host.players.get("Alice");
        ItemStack book = null;
        // Looks for the guide book among the starting inventory stacks; if there are several, the
        // last one found is kept.
        for (ItemStack s : p.field_71071_by.field_70462_a) if (s != null && s.func_77973_b() == ModContent.guideBook) book = s;
        assertNotNull("starter guide book", book);
        // Using the book on the server side opens nothing on the client.
        p.field_71134_c.func_73085_a(p, p.field_70170_p, book);
        host.tick();
        assertNull(host.client.field_71462_r);

        // Using it on the client returns the same stack and opens GuiGuide.
        assertSame(book, ModContent.guideBook.func_77659_a(book, host.client.field_71441_e, host.client.field_71439_g));
        host.tick();
        assertTrue(host.client.field_71462_r instanceof GuiGuide);
        // Each turn shows the next page: its title and its number in the chapter.
        for (GuideData.Chapter c : GuideData.chapters())
            for (int i = 0; i < c.pages.size(); i++) {
                GuideData.Page pg = c.pages.get(i);
                for (GuideData.Recipe[] group : pg.crafts)
                    for (GuideData.Recipe r : group) assertTrue(c.name + " / " + r.result, r.found);
                List<String> drawn = frame();
                // The title is looked for as the font cuts it to a width of 200.
                assertTrue(pg.title, drawn.contains(font.func_78269_a(pg.title, 200)));
                // The page counter reads the chapter name, two spaces, then i + 1 over the page
                // count.
                assertTrue(drawn.toString(), drawn.contains(c.name + "  " + (i + 1) + "/" + c.pages.size()));
                host.client.pressKey(RIGHT, ' ');
            }
        host.client.pressKey(E, 'e');
        assertNull(host.client.field_71462_r);
    }

    @Test
    public void hudTakesXpGainsAndPlaysTheLevelUpOnce() throws Exception {
        host.client.func_147108_a(null);
        // Runs the server and the client one tick each, so the flag can be checked before any
        // frame plays the sound.
        host.type("/farmoriaxp hunter 5000");
        host.server.tick();
        host.client.tick();
        assertTrue(ClientJobState.levelUpSoundPending);
        // 5000 XP from level 1 pays 4000: level 2 with 1000 of 4480, and the level-up banner.
        assertEquals(Arrays.asList("Hunter niv. 2", "1 000 / 4 480", "+5 000 XP", "Hunter : niveau 2 !"), frame());
        // Drawing the frame plays the pending level-up sound and clears the flag, so the sound
        // plays once.
        assertFalse(ClientJobState.levelUpSoundPending);
        // A second gain on the same job within 1.5 s adds up on the HUD.
        Play.type(host, "Alice", "/farmoriaxp hunter 10");
        assertEquals(Arrays.asList("Hunter niv. 2", "1 010 / 4 480", "+5 010 XP", "Hunter : niveau 2 !"), frame());
    }

    @Test
    public void jobsTabShowsEachJobAndTab() throws Exception {
        EntityPlayerMP p = host.players.get("Alice");
        // Level 2 with 1 000 XP fills 1 000 / 4 480, about 22 %, leaving 4 480 - 1 000 = 3 480 to
        // level 3; Farmer at 100 is the maximum level.
        JobData.set(p, Job.MINEUR, 2, 1000);
        JobData.set(p, Job.FARMER, 100, 0);
        JobData.set(p, Job.HUNTER, 1, 0);
        // Pushes the new levels to the client before the tab is drawn.
        JobManager.syncAll(p);
        assertTrue(tab(7770) instanceof GuiJobs);
        String[][] gauge = {
            {"Niveau 2 sur 100", "1 000 / 4 480  (22 %)", "Encore 3 480 XP avant le niveau 3"},
            {"Métier maîtrisé", "Niveau maximum", "Tout est débloqué dans ce métier."},
            {"Niveau 1 sur 100", "0 / 4 000  (0 %)", "Encore 4 000 XP avant le niveau 2"}};
        // 427 x 240 screen: the 400 x 262 panel starts at (13, -11).
        for (int j = 0; j < 3; j++) {
            Job job = Job.byIndex(j);
            String reward = "Niv. " + job.milestoneLevels[0], source = JobInfo.sources(job)[0].name;
            // Selects job row j, 72 pixels apart, inside the panel that starts at (13, -11).
            host.client.click(13 + 8 + 5, -11 + 34 + j * 72 + 5, 0);
            List<String> drawn = frame();
            assertTrue(drawn.toString(), drawn.containsAll(Arrays.asList(gauge[j])) && drawn.contains(reward));
            assertFalse(drawn.contains("XP gagnée"));
            // The second tab replaces the first reward with the XP sources, and the gauge stays;
            // the click after the check goes back to the first tab.
            host.client.click(13 + 134 + 128 + 5, -11 + 102 + 5, 0);
            host.tick();
            drawn = frame();
            assertTrue(drawn.toString(), drawn.containsAll(Arrays.asList(gauge[j])) && drawn.contains(source));
            assertTrue(drawn.contains("XP gagnée") && !drawn.contains(reward));
            host.client.click(13 + 134 + 5, -11 + 102 + 5, 0);
        }
        host.client.pressKey(E, 'e');
        assertNull(host.client.field_71462_r);
    }

    @Test
    public void questsTabShowsTheSyncedQuests() throws Exception {
        // The daily countdown shows minutes, with hours first when present; the weekly one shows
        // days and hours, hours and minutes, or minutes alone.
        assertTrue(ClientQuests.left(ClientQuests.dailyLeft).matches("\\d+ (h \\d\\d )?min"));
        assertTrue(ClientQuests.left(ClientQuests.weeklyLeft).matches("\\d+ (j \\d+ h|h \\d\\d min|min)"));
        assertTrue(tab(7771) instanceof GuiQuests);
        // Each row shows the server's quest and its progress, under the synced countdowns.
        EntityPlayerMP p = host.players.get("Alice");
        List<String> want = new ArrayList<String>();
        int done = 0;
        for (int i = QuestManager.WEEKLY; i < QuestManager.DAILY_COUNT; i++) {
            Quest q = QuestManager.get(p, i);
            // Only indices 0 and up count toward the "/5" daily total.
            if (q.done && i >= 0) done++;
            // Finished quests get a check mark before their description.
            want.add((q.done ? "\u2714 " : "") + QuestPool.describe(q));
            want.add(q.progress + " / " + q.amount);
        }
        want.add("Quêtes du jour  (" + done + "/5)");
        want.add("Nouvelles dans " + ClientQuests.left(ClientQuests.dailyLeft));
        want.add("Change dans " + ClientQuests.left(ClientQuests.weeklyLeft));
        // font.drawn still holds the frame drawn inside tab(7771).
        assertTrue(font.drawn.toString(), font.drawn.containsAll(want));
        host.client.pressKey(ESC, ' ');
        assertNull(host.client.field_71462_r);
    }

    @Test
    public void everyItemModelIsRegistered() {
        // The first location registered for each item must be solvotra:<name>#inventory.
        for (Object[] m : ModContent.MODELS)
            assertEquals("solvotra:" + m[1] + "#inventory", ModelLoader.MODELS.get((Item) m[0]).get(0).toString());
    }
}
