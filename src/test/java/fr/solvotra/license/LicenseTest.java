/*
 * Checks licence handling. License.ok rejects null, empty and blank keys. With an invalid key in
 * the config, the server runs with autorise false, warns players in chat, then stops and kicks
 * them on tick 600.
 */
package fr.solvotra.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;


import java.util.Collections;

import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.Test;

public class LicenseTest {

    @Test
    public void refusesEmptyAndWrongKeys() {
        assertFalse(License.ok(null));
        assertFalse(License.ok(""));
        assertFalse(License.ok("   "));
    }

    @Test
    public void wrongKeyWarnsThenStopsTheServerAtTick600() throws Exception {
        Host host = Play.startWith("[serveur]\ncle_licence=cle-inventee\n", "Alice");
        assertFalse(License.autorise);
        EntityPlayerMP alice = host.players.get("Alice");
        // Ticks 1 to 599 must leave the server running, and by then exactly three warnings have
        // reached the player.
        for (int t = 1; t < 600; t++) host.tick();
        assertFalse(host.server.isStopped);
        String warning = "[chat] [Solvotra] Serveur non autorise : il va s'arreter. Contacte le proprietaire.";
        assertEquals(3, Collections.frequency(Play.seen(alice), warning));
        // The 600th tick sends a fourth warning, stops the server and kicks the player with its
        // own reason.
        host.tick();
        assertTrue(host.server.isStopped);
        assertEquals(4, Collections.frequency(Play.seen(alice), warning));
        assertEquals("Serveur Solvotra non autorise.", alice.field_71135_a.kickReason);
    }
}
