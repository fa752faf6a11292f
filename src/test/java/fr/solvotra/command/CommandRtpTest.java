/*
 * Checks /rtp, the random teleport: five uses per player, a delay and a 10-minute cooldown for
 * non-ops, and op-only info and reset subcommands. Bob goes through the normal path, Alice, as op,
 * spends all five uses at once.
 */
package fr.solvotra.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;

import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.Test;

public class CommandRtpTest {

    @Test
    public void rtpFiveTimesWithCooldownAndOpReset() throws Exception {
        Host host = Play.start("Alice", "Bob");
        host.server.func_71203_ab().ops.add("Alice");
        EntityPlayerMP b = host.players.get("Bob");

        Play.type(host, "Bob", "/rtp");
        // 60 ticks is the 3-second delay at 20 ticks a second; after it Bob has landed and has 4
        // uses left.
        for (int i = 0; i < 60; i++) host.tick();
        List<String> seen = Play.seen(b);
        assertTrue(seen.get(seen.size() - 1), seen.get(seen.size() - 1).endsWith("(rtp restants : 4, prochain dans 10 min)"));
        double dist = Math.hypot(b.field_70165_t - 0.5, b.field_70161_v - 0.5);
        // The landing lies between 490 and 4010 blocks from the point (0.5, 0.5).
        assertTrue(dist > 490 && dist < 4010);
        assertEquals(64.0, b.field_70163_u, 0);
        assertEquals(Arrays.asList("[chat] Tu pourras refaire un /rtp dans 10 min 0 s."), Play.type(host, "Bob", "/rtp"));
        assertEquals(Arrays.asList("[chat] Réservé aux opérateurs."), Play.type(host, "Bob", "/rtp reset Bob"));

        // An op has no delay and no cooldown, but the same five uses.
        for (int i = 0; i < 5; i++) Play.type(host, "Alice", "/rtp");
        // The sixth use is refused, so ops keep the limit of five.
        assertEquals(Arrays.asList("[chat] Tu as déjà utilisé tes 5 téléportations aléatoires."), Play.type(host, "Alice", "/rtp"));
        assertEquals(Arrays.asList("[chat] Bob a utilisé 1 / 5 rtp."), Play.type(host, "Alice", "/rtp info Bob"));
        assertEquals(Arrays.asList("[chat] Bob a de nouveau 5 rtp."), Play.type(host, "Alice", "/rtp reset Bob"));
        // After the reset Bob starts a new teleport at once, so the reset cleared his cooldown as
        // well as his count.
        assertEquals(Arrays.asList("[chat] Téléportation dans 3 secondes, ne bouge pas..."), Play.type(host, "Bob", "/rtp"));
    }
}
