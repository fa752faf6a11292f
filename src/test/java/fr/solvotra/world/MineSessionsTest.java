/*
 * Opens mine sessions for three miners, then moves time forward by rewriting each session's until
 * and ticking one second at a time. It checks the ten-minute and one-minute warnings, then expiry:
 * Alice is returned to dimension 0, world 100 is unloaded, its DIM100 folder (seeded with a
 * leftover region file) is deleted, and the session and slot nonce are cleared. Carol, already in
 * the overworld, gets the closed message instead. Bob, who left while inside slot 101, is expected
 * back in the overworld with a message when he reconnects.
 */
package fr.solvotra.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;
import fr.solvotra.job.Job;
import fr.solvotra.job.JobData;

import java.io.File;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.common.DimensionManager;

import org.junit.Test;

public class MineSessionsTest {

    private static void second(Host host) {
        for (int t = 0; t < 20; t++) host.tick(); // MineSessions runs once every 20 ticks
    }

    @Test
    public void sessionWarnsThenExpiresEvacuatesWipesAndGuardsLogins() throws Exception {
        Host host = Play.start("Alice", "Bob", "Carol");
        EntityPlayerMP alice = host.players.get("Alice"), bob = host.players.get("Bob"), carol = host.players.get("Carol");
        second(host);
        JobData.set(alice, Job.MINEUR, 5, 0);
        JobData.set(bob, Job.MINEUR, 5, 0);
        JobData.set(carol, Job.MINEUR, 5, 0);
        Play.type(host, "Alice", "/dimension");
        Play.type(host, "Bob", "/dimension");
        Play.type(host, "Carol", "/dimension");
        Play.type(host, "Carol", "/dimension"); // Carol keeps her session but waits in the overworld
        MineSessions.Session a = MineSessions.get(alice.func_110124_au()), b = MineSessions.get(bob.func_110124_au());
        MineSessions.Session c = MineSessions.get(carol.func_110124_au());
        assertEquals(100, a.slot);
        host.server.func_71203_ab().func_72367_e(bob); // Bob leaves while in his mine (slot 101)
        File leftover = new File(host.server.worldDir, "DIM100/region/r.0.0.mca");
        leftover.getParentFile().mkdirs();
        assertTrue(leftover.createNewFile());

        // 300 000 ms is five minutes, yet the test expects the ten-minute warning; 30 000 ms below
        // likewise gives the one-minute warning.
        a.until = System.currentTimeMillis() + 300_000L;
        second(host);
        assertTrue(Play.seen(alice).toString().contains("Ta dimension se ferme dans 10 minutes."));
        a.until = System.currentTimeMillis() + 30_000L;
        second(host);
        assertTrue(Play.seen(alice).toString().contains("Ta dimension se ferme dans 1 minute !"));

        // Setting until one millisecond in the past expires all three sessions on the next
        // once-a-second pass, including Bob's while he is offline.
        a.until = b.until = c.until = System.currentTimeMillis() - 1;
        second(host);
        assertTrue(Play.seen(alice).toString().contains("Le temps est écoulé : la dimension se ferme."));
        assertFalse(Play.seen(alice).toString().contains("Ta dimension de minage est fermée.")); // once is enough
        assertTrue(Play.seen(carol).toString().contains("Ta dimension de minage est fermée."));
        assertEquals(0, alice.field_71093_bK);
        assertNull(DimensionManager.getWorld(100));
        assertNull(MineSessions.get(alice.func_110124_au()));
        assertFalse(new File(host.server.worldDir, "DIM100").exists());
        assertEquals(0L, MineSessions.nonce(100));

        EntityPlayerMP back = host.connect("Bob"); // saved in slot 101
        assertEquals(0, back.field_71093_bK);
        assertTrue(Play.seen(back).toString().contains("Cette dimension de minage est fermée"));
    }
}
