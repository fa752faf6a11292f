/*
 * Checks /farmland, which takes a farmer of level 5 or more to dimension 7 and back. A second run
 * leaves it, and leaving is checked with the level lowered to 1 to show it needs no level.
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

public class CommandFarmlandTest {

    @Test
    public void farmlandNeedsFarmerFiveAndTogglesWithTheOverworld() throws Exception {
        Host host = Play.start("Alice");
        EntityPlayerMP alice = host.players.get("Alice");
        // At level 0 the command only answers with the level rule and Alice stays in dimension 0.
        assertTrue(Play.type(host, "Alice", "/farmland").toString().contains("Il faut être niveau 5 de farmer"));
        assertEquals(0, alice.field_71093_bK);

        JobData.set(alice, Job.FARMER, 5, 0);
        assertTrue(Play.type(host, "Alice", "/farmland").toString().contains("Bienvenue dans la Farmland"));
        // The farmland is dimension 7, and Alice now belongs to that world's player list.
        assertEquals(7, alice.field_71093_bK);
        assertTrue(host.server.func_71218_a(7).field_73010_i.contains(alice));
        assertEquals(64.2, alice.field_70163_u, 1e-9);

        JobData.set(alice, Job.FARMER, 1, 0); // leaving never needs the level
        assertTrue(Play.type(host, "Alice", "/farmland").toString().contains("Retour dans le monde normal."));
        assertEquals(0, alice.field_71093_bK);
        assertTrue(host.server.func_71218_a(0).field_73010_i.contains(alice));
    }
}
