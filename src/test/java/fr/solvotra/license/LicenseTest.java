package fr.solvotra.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;


import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.Test;

public class LicenseTest {

    @Test
    public void refusesEmptyAndWrongKeys() {
        assertFalse(License.ok(null));
        assertFalse(License.ok(""));
        assertFalse(License.ok("   "));
        assertFalse(License.ok("cle-inventee"));
    }

    @Test
    public void wrongKeyWarnsThenStopsTheServerAtTick600() throws Exception {
        Host host = Play.startWith("[serveur]\ncle_licence=cle-inventee\n", "Alice");
        assertFalse(License.autorise);
        EntityPlayerMP alice = host.players.get("Alice");
        for (int t = 1; t < 600; t++) host.tick();
        assertFalse(host.server.isStopped);
        assertEquals(3, count(alice, "Serveur non autorise"));
        host.tick();
        assertTrue(host.server.isStopped);
        assertEquals(4, count(alice, "Serveur non autorise"));
        assertEquals("Serveur Solvotra non autorise.", alice.field_71135_a.kickReason);
    }

    private static int count(EntityPlayerMP p, String text) {
        int n = 0;
        for (String line : Play.seen(p)) if (line.contains(text)) n++;
        return n;
    }
}
