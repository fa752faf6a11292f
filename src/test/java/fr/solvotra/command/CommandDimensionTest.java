/*
 * Checks /dimension, which needs miner level 5 and sends each player to a personal mine dimension.
 * Each new player takes the next free dimension id from 100. Running the command again takes the
 * player back to the overworld, and a third run returns to the same mine rather than a new one.
 */
package fr.solvotra.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;
import fr.solvotra.job.Job;
import fr.solvotra.job.JobData;

import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.Test;

public class CommandDimensionTest {

    @Test
    public void dimensionOpensAPersonalMineAndTogglesInAndOut() throws Exception {
        Host host = Play.start("Alice", "Bob");
        EntityPlayerMP alice = host.players.get("Alice"), bob = host.players.get("Bob");
        for (int t = 0; t < 20; t++) host.tick(); // first pass of MineSessions clears the slots

        assertTrue(Play.type(host, "Alice", "/dimension").toString().contains("Il faut être niveau 5 de mineur"));
        assertEquals(0, alice.field_71093_bK);

        JobData.set(alice, Job.MINEUR, 5, 0);
        JobData.set(bob, Job.MINEUR, 5, 0);
        // With level 5 the first run opens a fresh mine, and Alice takes the first slot, id 100.
        assertTrue(Play.type(host, "Alice", "/dimension").toString().contains("toute neuve est ouverte pour 3 h 59 min"));
        assertEquals(100, alice.field_71093_bK);
        assertTrue(host.server.func_71218_a(100).field_73010_i.contains(alice));
        assertEquals(64.2, alice.field_70163_u, 1e-9); // TeleporterMiner: on the surface at (0, 0)
        assertEquals(0.5, alice.field_70165_t, 1e-9);

        Play.type(host, "Bob", "/dimension");
        assertEquals(101, bob.field_71093_bK); // next free slot

        // From inside the mine the same command leaves it, and the mine stays open.
        assertTrue(Play.type(host, "Alice", "/dimension").toString().contains("Ta dimension reste ouverte encore"));
        assertEquals(0, alice.field_71093_bK);
        assertTrue(host.server.func_71218_a(0).field_73010_i.contains(alice));

        // Back to 100 and not to a new slot, so the mine kept its slot while Alice was away.
        assertTrue(Play.type(host, "Alice", "/dimension").toString().contains("Retour dans ta dimension"));
        assertEquals(100, alice.field_71093_bK);
    }
}
