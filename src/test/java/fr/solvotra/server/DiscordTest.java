/*
 * Starts a local HTTP server as the webhook target and points the config at it. It then checks the
 * JSON posts, in order: two joins, a chat line, an anti-cheat alert, and the two leaves on
 * shutdown. Each request is recorded as its method, Content-Type and body in a queue that the test
 * thread reads.
 */
package fr.solvotra.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import example.Host;
import fr.solvotra.Play;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.Test;

public class DiscordTest {

    @Test
    public void webhookMirrorsJoinsChatAlertsAndLeaves() throws Exception {
        final BlockingQueue<String> posts = new LinkedBlockingQueue<String>();
        // Port 0 lets the system pick a free port, which is read back to build the webhook URL.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/hook", new HttpHandler() {
            public void handle(HttpExchange x) {
                try {
                    InputStream in = x.getRequestBody();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    for (int b; (b = in.read()) >= 0;) body.write(b);
                    posts.add(x.getRequestMethod() + " " + x.getRequestHeaders().getFirst("Content-Type") + " " + body.toString("UTF-8"));
                    // A 204 with length -1 replies without a body; the close in finally releases
                    // the exchange even when reading fails.
                    x.sendResponseHeaders(204, -1);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                } finally {
                    x.close();
                }
            }
        });
        http.start();
        try {
            Host host = Play.startWith("[serveur]\ndiscord_webhook=http://127.0.0.1:"
                    + http.getAddress().getPort() + "/hook\n", "Alice", "Bob");
            EntityPlayerMP a = host.players.get("Alice"), b = host.players.get("Bob");
            Play.type(host, "Alice", "salut @everyone \"ok\"");
            // Twenty blocks apart the hit is out of reach, which produces the anti-cheat alert
            // expected as the fourth post.
            a.func_70012_b(1000.5, 64, 1000.5, 0f, 0f);
            b.func_70012_b(1020.5, 64, 1000.5, 0f, 0f);
            a.func_71059_n(b);
            host.server.func_71263_m(); // stopping logs everyone out

            String pre = "POST application/json {\"username\":\"Farmoria\",\"content\":";
            List<String> got = new ArrayList<String>();
            // Each poll waits up to 10 seconds; a missing post yields null and fails the
            // comparisons below.
            for (int i = 0; i < 6; i++) got.add(posts.poll(10, TimeUnit.SECONDS));
            assertEquals(pre + "\":green_circle: **Alice** a rejoint le serveur.\"}", got.get(0));
            assertEquals(pre + "\":green_circle: **Bob** a rejoint le serveur.\"}", got.get(1));
            // @everyone gets a zero-width space after the @ so it cannot mention anyone, and the
            // quotes are escaped for JSON.
            assertEquals(pre + "\"**Alice** : salut @\u200beveryone \\\"ok\\\"\"}", got.get(2));
            assertTrue(got.get(3), got.get(3).startsWith(pre + "\":warning: Anti-triche : Alice : portée (19"));
            assertEquals(pre + "\":red_circle: **Alice** a quitté le serveur.\"}", got.get(4));
            assertEquals(pre + "\":red_circle: **Bob** a quitté le serveur.\"}", got.get(5));
        } finally {
            http.stop(0);
        }
    }
}
