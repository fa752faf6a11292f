/*
 * Checks the block log. Player breaks and placements are written to a daily file, and an op's
 * /inspecter toggle turns clicks into history lookups. /rollback restores one player's changes
 * over a time window, with an optional radius. Three players share one server: Alice is the op who
 * inspects, and the others make the changes.
 */
package fr.solvotra.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import fr.solvotra.content.ModContent;
import fr.solvotra.content.TileDrawer;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

import org.junit.BeforeClass;
import org.junit.Test;

public class BlockLogTest {

    private static Host host;
    private static EntityPlayerMP alice, bob, carl;
    private static World w;

    @BeforeClass
    public static void start() throws Exception {
        host = Play.start("Alice", "Bob", "Carl");
        host.server.func_71203_ab().ops.add("Alice");
        alice = host.players.get("Alice");
        bob = host.players.get("Bob");
        carl = host.players.get("Carl");
        w = alice.field_70170_p;
    }

    /**
     * Puts four planks in the selected hotbar slot and right-clicks the top face of against, so
     * the block lands just above it. The assert requires the placement to succeed.
     */
    private static void place(EntityPlayerMP p, BlockPos against) {
        ItemStack planks = new ItemStack(Blocks.field_150344_f, 4);
        p.field_71071_by.func_70299_a(p.field_71071_by.field_70461_c, planks);
        assertTrue(p.field_71134_c.func_180236_a(p, w, planks, against, EnumFacing.UP, 0.5F, 1, 0.5F));
    }

    @Test
    public void breaksAndPlacementsAreInspectedAndRolledBack() throws Exception {
        BlockPos dug = new BlockPos(600, 63, 600), built = new BlockPos(601, 64, 600);
        assertTrue(bob.field_71134_c.func_180237_b(dug));
        place(bob, built.func_177977_b());

        List<String> on = Play.type(host, "Alice", "/inspecter");
        assertTrue(on.get(0), on.get(0).startsWith("[chat] Inspecteur activé"));
        // The log file is named after today's date in yyyy-MM-dd form, under the server directory.
        File log = new File(host.server.func_71238_n(), "logs/solvotra-blocs/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log");
        int before = Play.seen(alice).size();
        // With the inspector on, the left-click on the dug spot and the empty-hand right-click
        // below the built spot must show history instead of breaking or placing. Each lookup
        // prints a header plus one line per entry, four lines in all.
        alice.field_71134_c.func_180784_a(dug, EnumFacing.UP);
        alice.field_71134_c.func_180236_a(alice, w, null, built.func_177977_b(), EnumFacing.UP, 0.5F, 1, 0.5F);
        List<String> shown = Play.seen(alice).subList(before, Play.seen(alice).size());
        assertEquals(4, shown.size());
        assertEquals("[chat] Historique de 600 63 600 :", shown.get(0));
        assertTrue(shown.get(1), shown.get(1).matches("\\[chat\\] \\d\\d/\\d\\d \\d\\d:\\d\\d Bob cassé : .+"));
        // Clicking the top face of the block below reports the position above it, where a
        // placement would have landed.
        assertEquals("[chat] Historique de 601 64 600 :", shown.get(2));
        assertTrue(shown.get(3), shown.get(3).matches("\\[chat\\] \\d\\d/\\d\\d \\d\\d:\\d\\d Bob posé : .+"));
        String lines = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        // Each entry holds the name, the UUID, a 0 field, the coordinates, C for a break or P for
        // a placement, then the block before and after as id:meta, and a trailing dash.
        assertTrue(lines, lines.contains("|Bob|" + bob.func_110124_au() + "|0|600|63|600|C|minecraft:grass:0|minecraft:air:0|-\n"));
        assertTrue(lines, lines.contains("|Bob|" + bob.func_110124_au() + "|0|601|64|600|P|minecraft:air:0|minecraft:planks:0|-\n"));
        assertEquals("[chat] Inspecteur désactivé.", Play.type(host, "Alice", "/inspecter").get(0));

        // A one-hour window covers both of Bob's changes: the grass comes back and the planks
        // disappear.
        assertEquals("[chat] 2 bloc(s) remis comme avant Bob.", Play.type(host, "Alice", "/rollback Bob 1").get(0));
        assertSame(Blocks.field_150349_c, w.func_180495_p(dug).func_177230_c());
        assertTrue(w.func_175623_d(built));
    }

    @Test
    public void rollbackStaysInItsRadiusAndBringsBackTileContents() {
        // carl breaks the drawer and the far block, and Alice breaks other. A rollback for carl
        // centred on Alice at radius 10 must touch only the drawer, 5 blocks away. The far block
        // is over 90 blocks off on each axis, and Alice's own break is excluded because the
        // rollback is per player.
        BlockPos drawer = new BlockPos(800, 64, 800), far = new BlockPos(900, 63, 900), other = new BlockPos(801, 63, 800);
        w.func_180501_a(drawer, ModContent.drawer1.func_176223_P(), 3);
        ((TileDrawer) w.func_175625_s(drawer)).insert(0, new ItemStack(Blocks.field_150347_e), 10);
        assertTrue(carl.field_71134_c.func_180237_b(drawer));
        assertTrue(carl.field_71134_c.func_180237_b(far));
        assertTrue(alice.field_71134_c.func_180237_b(other));
        alice.func_70012_b(800.5, 64, 805.5, 0, 0);
        // Zero hours is outside the accepted 1 to 720 range. 0,5 with a decimal comma means half
        // an hour, and the lowercase name still matches carl.
        assertEquals("[chat] Durée invalide (1 à 720 heures).", Play.type(host, "Alice", "/rollback carl 0").get(0));
        assertEquals("[chat] 1 bloc(s) remis comme avant carl dans un rayon de 10 blocs.", Play.type(host, "Alice", "/rollback carl 0,5 10").get(0));
        // The drawer comes back with its ten cobblestone in slot 0, so the rollback restores tile
        // contents, not only the block.
        assertEquals(10, ((TileDrawer) w.func_175625_s(drawer)).count[0]);
        assertTrue(w.func_175623_d(far));
        assertTrue(w.func_175623_d(other));
    }
}
