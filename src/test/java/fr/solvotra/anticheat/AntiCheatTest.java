/*
 * Starts a local HTTP server whose /hook path stores each request body in DISCORD. It points the
 * discord_webhook setting at that server and starts a host with Alice, Bob and Carl, where only
 * Alice is an operator. Each test sets positions and calls tick to drive the anti-cheat's flight,
 * fall, mining, break-speed, click, reach, angle and speed checks. Alerts are then read from what
 * players were shown, from logs/solvotra-anticheat.log and from the webhook bodies. Players and
 * the world are shared across tests, so each test works at its own coordinates (0, -500 and 500).
 */
package fr.solvotra.anticheat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import example.Host;
import fr.solvotra.Play;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

import org.junit.BeforeClass;
import org.junit.Test;

public class AntiCheatTest {

    /**
     * A concurrent queue is used because the HTTP server's threads add bodies while the test
     * thread reads them.
     */
    private static final Queue<String> DISCORD = new ConcurrentLinkedQueue<String>();
    private static File dir;
    private static Host host;
    private static EntityPlayerMP alice, bob, carl;
    private static World w;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the system pick a free port; the chosen port is read back when building the
        // webhook address.
        HttpServer hook = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        hook.createContext("/hook", new HttpHandler() {
            public void handle(HttpExchange x) throws java.io.IOException {
                InputStream in = x.getRequestBody();
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                // Copies the request body byte by byte until read returns -1.
                for (int c; (c = in.read()) >= 0;) b.write(c);
                DISCORD.add(b.toString("UTF-8"));
                // Status 204 with length -1 sends no response body.
                x.sendResponseHeaders(204, -1);
                x.close();
            }
        });
        hook.start();
        host = Play.startWith("[serveur]\ndiscord_webhook=http://127.0.0.1:"
                + hook.getAddress().getPort() + "/hook\n", "Alice", "Bob", "Carl");
        dir = host.server.worldDir.getParentFile();
        // As an operator, Alice receives the alerts and runs /anticheat; Carl is not added, which
        // is why the flight test checks that he saw no alert.
        host.server.func_71203_ab().ops.add("Alice");
        alice = host.players.get("Alice");
        bob = host.players.get("Bob");
        carl = host.players.get("Carl");
        w = alice.field_70170_p;
    }

    /**
     * Scans every line the player was ever shown, so a match left by an earlier test also counts.
     */
    private static boolean saw(EntityPlayerMP p, String text) {
        for (String l : Play.seen(p)) if (l.contains(text)) return true;
        return false;
    }

    private static void hover() {
        // Resetting the position every tick keeps Bob at y 70 without ever falling.
        bob.func_70012_b(0.5, 70, 0.5, 0, 0); // the client keeps hovering
        host.tick();
    }

    @Test
    public void hoveringPlayerIsSetBackReportedAndKicked() throws Exception {
        bob.func_70012_b(0.5, 64, 0.5, 0, 0);
        // 41 ticks is one more than the 40 ticks of grace.
        for (int i = 0; i < 41; i++) host.tick(); // on the ground, past the grace after a login or a teleport
        for (int i = 0; i < 30; i++) hover();
        assertEquals(70.0, bob.field_70163_u, 0); // 30 ticks in the air pass
        hover();
        assertEquals(64.0, bob.field_70163_u, 0); // the 31st sets him back to the ground
        assertTrue(saw(alice, "[chat] [Anti-triche] Bob : vol (reste en l'air 1 s, niveau 2)"));
        // The info line shows the flight level and the mining counters, here 0 rare out of 0.
        assertEquals(Arrays.asList("[chat] Bob : vol niveau 2 | minage : 0 rares / 0"), Play.type(host, "Alice", "/anticheat info Bob"));
        AntiCheat.state(bob).vl.put("vol", 28); // as after 14 flags, each within two minutes of the last
        // The next flight flag, raised by another 31 hovering ticks, is the one that kicks Bob.
        for (int i = 0; i < 31; i++) hover();
        assertEquals("Expulse par l'anti-triche (vol).\nSi c'est une erreur, previens un admin sur le Discord.", bob.field_71135_a.kickReason);
        assertTrue(saw(alice, "[chat] [Anti-triche] Bob expulsé (vol)"));
        // One more tick is needed before the kicked player is gone from the player list.
        host.tick();
        assertNull(host.server.func_71203_ab().func_152612_a("Bob"));
        assertFalse(saw(carl, "Anti-triche"));
        String log = new String(Files.readAllBytes(new File(dir, "logs/solvotra-anticheat.log").toPath()), "UTF-8");
        // The leading space matches the text that comes before the player name in each log line.
        assertTrue(log, log.contains(" Bob : vol (reste en l'air 1 s, niveau 2)\n") && log.contains(" Bob expulsé (vol)\n"));
        // The webhook is delivered on another thread, so this polls up to 100 × 50 ms, about 5 s,
        // for the kick message.
        for (int i = 0; i < 100 && !DISCORD.toString().contains("Bob expulsé (vol)"); i++) Thread.sleep(50);
        // The body must be this exact JSON, with the Farmoria username and the warning prefix.
        assertTrue(DISCORD.toString(), DISCORD.contains("{\"username\":\"Farmoria\",\"content\":\":warning: Anti-triche : Bob expulsé (vol)\"}"));
    }

    @Test
    public void arrivalJustAboveTheGroundAndAFallLandUnflagged() throws Exception {
        // where a teleporter puts the client's player, then high up: it falls (dy < -0.03) past the 40 ticks of grace
        for (double y : new double[] {64.2, 250}) {
            // Far from the other tests' positions; 64.2 sits just above the ground and 250 forces
            // a long fall, and both must end on the ground at 64.
            alice.func_70012_b(-500.5, y, -500.5, 0, 0);
            for (int i = 0; i < 100; i++) host.tick();
            assertEquals(64.0, alice.field_70163_u, 0);
        }
        File log = new File(dir, "logs/solvotra-anticheat.log");
        // The log may not exist yet if no alert was ever written, which also counts as unflagged.
        assertFalse(log.exists() && new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("Alice : vol"));
    }

    /**
     * Spawns a cow at ground height 64 in the shared world.
     */
    private static EntityCow cow(double x, double z) {
        EntityCow c = new EntityCow(w);
        c.func_70012_b(x, 64, z, 0, 0);
        w.func_72838_d(c);
        return c;
    }

    @Test
    public void combatBreakingAndSpeedChecks() throws Exception {
        carl.func_70012_b(500.5, 64, 500.5, 0, 0); // facing south (+z)
        // Twelve blocks at y 20 to 31 are placed and broken, giving the 12 rare ores on 12
        // underground blocks in the alert.
        for (int y = 20; y < 32; y++) {
            w.func_180501_a(new BlockPos(500, y, 490), Blocks.field_150482_ag.func_176223_P(), 3);
            assertTrue(carl.field_71134_c.func_180237_b(new BlockPos(500, y, 490)));
        }
        assertTrue(saw(alice, "Carl : minage suspect (x-ray ?) 12 minerais rares sur 12 blocs souterrains."));
        // Waiting over a second keeps these breaks out of the per-second break rate measured next.
        Thread.sleep(1100);
        for (int i = 0; i < 22; i++) assertTrue(carl.field_71134_c.func_180237_b(new BlockPos(510 + i, 63, 500)));
        // 22 breaks pass and the 23rd is refused, matching the "23 blocs/s" alert.
        assertFalse(carl.field_71134_c.func_180237_b(new BlockPos(540, 63, 500)));
        assertTrue(saw(alice, "Carl : casse trop rapide (23 blocs/s, niveau 1)"));

        EntityCow front = cow(500.5, 502.5);
        for (int i = 0; i < 17; i++) carl.func_71059_n(front);
        // Each landed hit takes 1 health, as the 20 to 19 check further down shows, so 20 - 4 = 16
        // hits landed and the 17th was refused.
        assertEquals(4.0F, front.func_110143_aJ(), 0);
        assertTrue(saw(alice, "Carl : clics trop rapides (17 coups/s, niveau 1)"));
        Thread.sleep(1100);
        // far is 6 blocks ahead on +z and behind is 3 blocks back; both hits are refused, so both
        // keep 20 health.
        EntityCow far = cow(500.5, 506.5), behind = cow(500.5, 497.5);
        carl.func_71059_n(far);
        carl.func_71059_n(behind);
        assertEquals(20.0F, far.func_110143_aJ(), 0);
        assertEquals(20.0F, behind.func_110143_aJ(), 0);
        assertTrue(saw(alice, "Carl : portée (5.6 blocs, niveau 2)"));
        assertTrue(saw(alice, "Carl : angle de coup (167°, niveau 2)"));

        // Hides alerts from Alice's chat only; they keep going to the log, as the speed check
        // below confirms.
        assertEquals(Arrays.asList("[chat] Alertes masquées (elles restent dans logs/solvotra-anticheat.log)."),
                Play.type(host, "Alice", "/anticheat alertes"));
        // 1.2 blocks per tick at 20 ticks per second gives the 24.0 blocs/s logged.
        for (int t = 0; t < 60; t++) { // on the ground, 1.2 blocks a tick
            carl.func_70012_b(500.5, 64, 500.5 + 1.2 * t, 0, 0);
            host.tick();
        }
        assertFalse(saw(alice, "vitesse"));
        String log = new String(Files.readAllBytes(new File(dir, "logs/solvotra-anticheat.log").toPath()), "UTF-8");
        assertTrue(log.contains(" Carl : vitesse (24.0 blocs/s, niveau 3)\n"));
        assertEquals(Arrays.asList("[chat] Alertes affichées."), Play.type(host, "Alice", "/anticheat alertes"));

        assertEquals(Arrays.asList("[chat] Anti-triche désactivé jusqu'au prochain redémarrage."), Play.type(host, "Alice", "/anticheat off"));
        // With the anti-cheat off, the out-of-reach hit lands and takes 1 health.
        carl.func_71059_n(far);
        assertEquals(19.0F, far.func_110143_aJ(), 0);
        assertEquals(Arrays.asList("[chat] Anti-triche activé."), Play.type(host, "Alice", "/anticheat on"));
        carl.func_71059_n(far); // out of reach again
        assertEquals(19.0F, far.func_110143_aJ(), 0);
        // None of these flags was enough to kick Carl.
        assertNull(carl.field_71135_a.kickReason);
    }
}
