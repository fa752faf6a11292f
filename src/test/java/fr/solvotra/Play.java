package fr.solvotra;

import example.Host;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.Packet;

/** Test support: a host in a fresh folder, and what a player was shown or the client drew. */
public final class Play {

    private Play() {}

    public static Host start(String... players) throws Exception {
        return startWith("", players);
    }

    /** A host whose config/solvotra.cfg holds the given lines. */
    public static Host startWith(String cfg, String... players) throws Exception {
        File dir = Files.createTempDirectory("solvotra").toFile();
        new File(dir, "config").mkdirs();
        Files.write(new File(dir, "config/solvotra.cfg").toPath(), cfg.getBytes("UTF-8"));
        return new Host(dir, players);
    }

    /** Chat and action-bar lines the server sent to the player so far, colour codes removed. */
    public static List<String> seen(EntityPlayerMP p) {
        List<String> lines = new ArrayList<String>();
        for (Packet packet : p.field_71135_a.sent) lines.add(packet.toString());
        return lines;
    }

    /** The player types a line; returns what the server sent the player in answer. */
    public static List<String> type(Host host, String player, String line) {
        EntityPlayerMP p = host.players.get(player);
        int before = p.field_71135_a.sent.size();
        host.type(host.players.keySet().iterator().next().equals(player) ? line : player + ": " + line);
        host.tick();
        return seen(p).subList(before, p.field_71135_a.sent.size());
    }

    /** A font that keeps the text drawn with it, colour codes removed. */
    public static final class Font extends FontRenderer {
        public final List<String> drawn = new ArrayList<String>();

        @Override
        public int func_78276_b(String text, int x, int y, int color) {
            drawn.add(text.replaceAll("\u00a7.", ""));
            return super.func_78276_b(text, x, y, color);
        }

        @Override
        public int func_175063_a(String text, float x, float y, int color) {
            drawn.add(text.replaceAll("\u00a7.", ""));
            return super.func_175063_a(text, x, y, color);
        }
    }

    /** Gives the client a recording font; screens opened from now on draw with it. */
    public static Font font(Host host) {
        Font f = new Font();
        host.client.field_71466_p = f;
        return f;
    }
}
