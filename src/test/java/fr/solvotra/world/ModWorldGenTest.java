/*
 * Compares ore generation across dimensions. After two miners open sessions 100 and 101, chunk (0,
 * 0) of each mine, of the overworld and of Farmland (world 7) is loaded and its ore scanned below
 * y 64. The test expects the mine to be rich in field_150365_q, field_150366_p and
 * ModContent.ores[0], and the two mines to differ. It expects the overworld to hold ores[0] but
 * none of the other three checked blocks, and Farmland to hold none of the listed ores.
 */
package fr.solvotra.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;
import fr.solvotra.content.ModContent;
import fr.solvotra.job.Job;
import fr.solvotra.job.JobData;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.world.WorldServer;

import org.junit.Test;

public class ModWorldGenTest {

    /** Ore block -> count, and the positions of all ore, in chunk (0, 0) of the world once it is loaded. */
    private static Map<Object, Integer> ores(WorldServer w) {
        w.func_72964_e(0, 0);
        Block[] all = { Blocks.field_150365_q, Blocks.field_150366_p, Blocks.field_150352_o, Blocks.field_150450_ax,
                Blocks.field_150369_x, Blocks.field_150482_ag, ModContent.ores[0], ModContent.ores[1],
                ModContent.ores[2], ModContent.ores[3] };
        Map<Object, Integer> n = new HashMap<Object, Integer>();
        // Scans only y 1 to 63 of chunk (0, 0), whose world coordinates run from 0 to 15 on x and
        // z.
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) for (int y = 1; y < 64; y++) {
            BlockPos p = new BlockPos(x, y, z);
            Block b = w.func_180495_p(p).func_177230_c();
            for (Block ore : all) if (b == ore) {
                n.put(b, n.containsKey(b) ? n.get(b) + 1 : 1);
                // Positions share the map with the counts, so two maps are equal only when both
                // the counts and every ore position match.
                n.put(p, 1);
            }
        }
        return n;
    }

    @Test
    public void oresDependOnTheDimensionAndTheMineSession() throws Exception {
        Host host = Play.start("Alice", "Bob");
        for (int t = 0; t < 20; t++) host.tick();
        JobData.set(host.players.get("Alice"), Job.MINEUR, 5, 0);
        JobData.set(host.players.get("Bob"), Job.MINEUR, 5, 0);
        Play.type(host, "Alice", "/dimension"); // slot 100, its chunk (0, 0) generated on arrival
        Play.type(host, "Bob", "/dimension"); // slot 101

        Map<Object, Integer> mine = ores(host.server.func_71218_a(100));
        for (Block b : new Block[] { Blocks.field_150365_q, Blocks.field_150366_p, ModContent.ores[0] }) {
            assertTrue(mine.get(b) > 20);
        }
        assertFalse(mine.equals(ores(host.server.func_71218_a(101)))); // each session its own layout

        Map<Object, Integer> over = ores(host.server.func_71218_a(0));
        assertTrue(over.get(ModContent.ores[0]) > 0);
        for (Block b : new Block[] { Blocks.field_150365_q, Blocks.field_150366_p, ModContent.ores[3] }) {
            assertFalse(over.containsKey(b));
        }
        assertEquals(0, ores(host.server.func_71218_a(7)).size()); // Farmland: none
    }
}
