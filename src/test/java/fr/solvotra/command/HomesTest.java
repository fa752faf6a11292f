/*
 * Checks home commands: /sethome, /homes, /home and /delhome, and that a pending /home is
 * cancelled by moving or by damage. Both tests share one host, started once, and use different
 * players so that their homes and pending teleports do not mix.
 */
package fr.solvotra.command;

import static org.junit.Assert.assertEquals;

import example.Host;
import fr.solvotra.Play;

import java.util.Arrays;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.DamageSource;

import org.junit.BeforeClass;
import org.junit.Test;

public class HomesTest {

    private static Host host;

    @BeforeClass
    public static void start() throws Exception {
        host = Play.start("Alice", "Bob");
    }

    private static void wait(int ticks) {
        for (int i = 0; i < ticks; i++) host.tick();
    }

    @Test
    public void sethomeHomesHomeAndDelhome() {
        EntityPlayerMP a = host.players.get("Alice");
        a.func_70012_b(100.5, 64, 200.5, 90f, 0f);
        // The name Base is kept as base, and the coordinates 100.5 and 200.5 are shown floored to
        // 100 and 200.
        assertEquals(Arrays.asList("[chat] Home base placé ici (monde normal, 100 64 200)."), Play.type(host, "Alice", "/sethome Base"));
        // 1/5 shows the one home out of a limit of five.
        assertEquals(Arrays.asList("[chat] Tes homes (1/5) :", "[chat]  base : monde normal, 100 64 200"), Play.type(host, "Alice", "/homes"));

        a.func_70012_b(-300.5, 64, 40.5, 0f, 0f);
        // Only home: /home without a name takes it.
        assertEquals(Arrays.asList("[chat] Téléportation dans 3 secondes, ne bouge pas..."), Play.type(host, "Alice", "/home"));
        // 58 ticks in, Alice has not yet moved; on the 59th she is sent to the home.
        wait(58);
        assertEquals(-300.5, a.field_70165_t, 0);
        wait(1);
        assertEquals("[chat] Téléporté au home base.", Play.last(a));
        assertEquals(100.5, a.field_70165_t, 0);
        assertEquals(200.5, a.field_70161_v, 0);
        // The yaw of 90 saved with the home is restored too.
        assertEquals(90f, a.field_70177_z, 0);

        assertEquals(Arrays.asList("[chat] Home base supprimé."), Play.type(host, "Alice", "/delhome base"));
        // After the only home is deleted, /home answers with the set-up hint and no teleport.
        assertEquals(Arrays.asList("[chat] Tu n'as pas de home. Place-en un avec /sethome [nom]."), Play.type(host, "Alice", "/home"));
    }

    @Test
    public void homeIsCancelledByMovingOrDamage() {
        EntityPlayerMP b = host.players.get("Bob");
        b.func_70012_b(10.5, 64, 10.5, 0f, 0f);
        // Without a name, /sethome saves a home for Bob, which the bare /home below then finds.
        Play.type(host, "Bob", "/sethome");
        b.func_70012_b(50.5, 64, 50.5, 0f, 0f);
        Play.type(host, "Bob", "/home");
        // A move of one block on x before the next tick cancels the pending teleport.
        b.func_70012_b(51.5, 64, 50.5, 0f, 0f);
        wait(1);
        assertEquals("[chat] Téléportation annulée : tu as bougé.", Play.last(b));

        Play.type(host, "Bob", "/home");
        b.func_70097_a(DamageSource.field_76380_i, 2f);
        wait(1);
        // Damage gets a different message from a plain move.
        assertEquals("[chat] Téléportation annulée : tu as bougé ou pris un coup.", Play.last(b));
        wait(60);
        // 60 more ticks, past the 3-second delay, still leave Bob where he was, so nothing was
        // left pending.
        assertEquals(51.5, b.field_70165_t, 0);
    }
}
