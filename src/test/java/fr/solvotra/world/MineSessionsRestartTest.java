/*
 * Opens a mine session for Alice and stops the server. It then reads the solvotra_mines data back
 * through a new MapStorage on the world's data folder and expects exactly her session, in slot
 * 100, with the same until and nonce.
 */
package fr.solvotra.world;

import static org.junit.Assert.assertEquals;

import example.Host;
import fr.solvotra.Play;
import fr.solvotra.job.Job;
import fr.solvotra.job.JobData;

import java.io.File;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.storage.MapStorage;

import org.junit.Test;

public class MineSessionsRestartTest {

    @Test
    public void openSessionsAreSavedWithTheOverworldOnStop() throws Exception {
        Host host = Play.start("Alice");
        EntityPlayerMP alice = host.players.get("Alice");
        for (int t = 0; t < 20; t++) host.tick();
        JobData.set(alice, Job.MINEUR, 5, 0);
        Play.type(host, "Alice", "/dimension");
        MineSessions.Session open = MineSessions.get(alice.func_110124_au());
        host.server.func_71263_m();

        // This storage is separate from the stopped server's, so it can only find what the stop
        // wrote to the folder.
        MineSessions.Data saved = (MineSessions.Data) new MapStorage(new File(host.server.worldDir, "data"))
                .func_75742_a(MineSessions.Data.class, "solvotra_mines");
        assertEquals(1, saved.list.size());
        MineSessions.Session s = saved.list.get(0);
        assertEquals(alice.func_110124_au(), s.owner);
        assertEquals(100, s.slot);
        assertEquals(open.until, s.until);
        assertEquals(open.nonce, s.nonce);
    }
}
