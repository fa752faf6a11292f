/*
 * Checks the server's hello-based jar check from start to finish. A local HTTP server answers the
 * configured url_version with the latest SHA-1 in upper case plus a newline, and a jar file
 * written next to the world becomes the mod's source. Four players then connect: Carol and Dan
 * send hello packets with other hashes over their own connections, and Bob sends none. After a run
 * of ticks the test expects Carol and Bob to be kicked with VersionCheck.KICK, Alice and Dan to
 * stay, and ServerUpdater to hold the running and latest hashes.
 */
package fr.solvotra.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import example.Host;
import fr.solvotra.Play;
import fr.solvotra.ServerUpdater;
import fr.solvotra.Solvotra;
import fr.solvotra.net.PacketHello;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetworkManager;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;

import org.junit.Test;

public class VersionCheckTest {

    private static final String LATEST = "0123456789abcdef0123456789abcdef01234567";

    @Test
    public void playersWithoutHelloOrWithAnUnknownJarAreKicked() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build url_version.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/version", new HttpHandler() {
            public void handle(HttpExchange x) throws java.io.IOException {
                // The hash is sent in upper case with a trailing newline, but the last assertion
                // expects latestSha in lower case without it, so the server must normalize the
                // response before storing it.
                byte[] body = (LATEST.toUpperCase() + "\n").getBytes("UTF-8");
                x.sendResponseHeaders(200, body.length);
                x.getResponseBody().write(body);
                x.close();
            }
        });
        http.start();
        try {
            Host host = Play.startWith("[serveur]\nurl_version=http://127.0.0.1:"
                    + http.getAddress().getPort() + "/version\n");
            // As in the game, the mod is loaded from a jar.
            final File jar = new File(host.server.worldDir.getParentFile(), "solvotra-1.0.jar");
            Files.write(jar.toPath(), "release 1.0".getBytes("UTF-8"));
            Loader.instance().getIndexedModList().put("solvotra", new ModContainer() {
                public File getSource() { return jar; }
            });
            EntityPlayerMP alice = host.connect("Alice");
            EntityPlayerMP bob = host.connect("Bob");
            EntityPlayerMP carol = host.connect("Carol");
            EntityPlayerMP dan = host.connect("Dan");
            // Carol's and Dan's clients say hello with another jar: Dan's is the latest release.
            NetworkManager aliceNm = host.client.networkManager;
            // sendToServer goes out through host.client.networkManager, so pointing it at a
            // player's server-side connection makes the packet arrive as that player's; it is set
            // back to Alice's afterwards.
            host.client.networkManager = carol.field_71135_a.field_147371_a;
            Solvotra.network.sendToServer(new PacketHello("ffffffffffffffffffffffffffffffffffffffff"));
            host.client.networkManager = dan.field_71135_a.field_147371_a;
            Solvotra.network.sendToServer(new PacketHello(LATEST));
            host.client.networkManager = aliceNm;

            // Runs up to 300 ticks and sleeps 20 ms per tick during the first 250 until Carol is
            // kicked, which gives the fetch thread up to about 5 s to answer.
            for (int t = 0; t < 300; t++) {
                host.tick();
                if (t < 250 && carol.field_71135_a.kickReason == null) Thread.sleep(20); // the live refresh runs on its own thread
            }
            assertEquals(VersionCheck.KICK, carol.field_71135_a.kickReason);
            assertNull(dan.field_71135_a.kickReason);
            assertNull(alice.field_71135_a.kickReason); // her client's HelloSender sent the server's own jar
            assertNull(bob.field_71135_a.kickReason);
            // Bob, who sent no hello, is expected to still be connected after the loop and to be
            // kicked only on this next tick.
            host.tick();
            assertEquals(VersionCheck.KICK, bob.field_71135_a.kickReason);
            assertNull(alice.field_71135_a.kickReason);
            host.tick();
            assertEquals(2, host.server.func_71203_ab().field_72404_b.size());
            assertEquals("aa7f94f324778a6aeba87553d5446d2314b62578", ServerUpdater.runningSha()); // SHA-1 of the jar
            assertEquals(LATEST, ServerUpdater.latestSha);
        } finally {
            http.stop(0);
        }
    }
}
