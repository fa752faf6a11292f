/*
 * Checks the whole first-join flow. A new player gets the starter kit message, one guide book, a
 * tier-0 pickaxe and a worn helmet, and lands exactly on spawn. A later reconnect from somewhere
 * else keeps the player's position and grants nothing. A respawn without a bed returns the player
 * to spawn.
 */
package fr.solvotra.job;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;
import fr.solvotra.content.ModContent;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.management.ServerConfigurationManager;

import org.junit.Test;

public class FirstLoginTest {

    private static void assertAtSpawn(EntityPlayerMP p) {
        // Spawn is x 0.5, y 64, z 0.5 facing yaw 180, compared with zero tolerance, so any offset
        // from rounding fails.
        assertArrayEquals(new double[] {0.5, 64, 0.5, 180}, new double[] {p.field_70165_t, p.field_70163_u, p.field_70161_v, p.field_70177_z}, 0);
    }

    @Test
    public void guideAndKitOnceExactSpawnOnFirstLoginAndRespawn() throws Exception {
        Host host = Play.start("Alice", "Bob");
        EntityPlayerMP bob = host.players.get("Bob");
        assertTrue(Play.seen(bob).contains("[chat] Kit de départ reçu : stuff en azurite, 32 steaks et 16 torches."));
        assertEquals(1, Play.count(bob, ModContent.guideBook));
        assertEquals(1, Play.count(bob, ModContent.pickaxes[0]));
        // Armour slot 3 holds the head piece, so the kit's first armour set must already be worn,
        // not just carried.
        assertSame(ModContent.armor[0][0], bob.field_71071_by.field_70460_b[3].func_77973_b());
        assertAtSpawn(bob);

        // Back later from elsewhere: no second kit, no teleport.
        bob.func_70012_b(100, 70, -40, 0, 0);
        ServerConfigurationManager players = host.server.func_71203_ab();
        // Logging out and back in under the same name is what turns this into a return visit
        // instead of a first login.
        players.func_72367_e(bob);
        EntityPlayerMP again = host.connect("Bob");
        host.tick();
        assertFalse(Play.seen(again).toString().contains("Kit de départ"));
        assertEquals(1, Play.count(again, ModContent.guideBook));
        assertEquals(100, again.field_70165_t, 0);

        // Dying far away without a bed: back exactly on the spawn point.
        players.func_72368_a(again, 0, false);
        assertAtSpawn(again);
    }
}
