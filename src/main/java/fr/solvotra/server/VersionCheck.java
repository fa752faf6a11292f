/*
 * Kicks players whose reported Solvotra jar hash matches neither the server's own hash nor
 * ServerUpdater.latestSha. A login adds the player's UUID to WAITING with a count of 0. onTick
 * raises that count each tick and kicks anyone still waiting at 300. hello takes the player out of
 * WAITING and compares the reported hash. On a mismatch, a background thread refreshes the latest
 * hash, then hands the final decision back to the server through func_152344_a. enabled() works
 * out the server hash once, caches it in serverSha and serverLooked, and every entry point reads
 * it.
 */
package fr.solvotra.server;

import fr.solvotra.ServerUpdater;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Sur un serveur dedie, chaque joueur doit annoncer le SHA-1 de son jar Solvotra.
 * Un joueur dont le sha ne correspond ni au jar du serveur ni a la derniere version
 * connue, ou qui ne repond pas a temps, est expulse.
 */
public class VersionCheck {

    public static final String KICK =
        "Ton mod Solvotra n'est pas a jour.\n\n"
            + "Relance le launcher Solvotra : il se met a jour tout seul.\n"
            + "(Autre launcher : telecharge la derniere version sur "
            + "github.com/farmuser/Solvotra)";

    /** SHA-1 du jar Solvotra reellement charge ici, en minuscules ; null si inconnu. */
    private static String serverSha;
    /**
     * Set the first time enabled() runs with a server present, and never cleared. A lookup that
     * gave null is never retried, so the check stays off for the life of the class.
     */
    private static boolean serverLooked;

    /** Joueurs qui doivent encore repondre, mappe sur le nombre de ticks attendus. */
    private static final Map<UUID, Integer> WAITING = new HashMap<UUID, Integer>();

    public static String ownSha() {
        ModContainer mc = Loader.instance().getIndexedModList().get("solvotra");
        File f = mc == null ? null : mc.getSource();
        if (f == null || !f.isFile() || !f.getName().endsWith(".jar")) return null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            try (InputStream in = new FileInputStream(f)) {
                byte[] b = new byte[65536];
                int n;
                while ((n = in.read(b)) > 0) md.update(b, 0, n);
            }
            StringBuilder s = new StringBuilder();
            // %02x keeps leading zeros, so byte 0x0a becomes 0a. The 20-byte SHA-1 therefore
            // always yields 40 lowercase hex characters.
            for (byte x : md.digest()) s.append(String.format("%02x", x));
            return s.toString();
        } catch (Exception ex) {
            return null;
        }
    }

    private static boolean enabled() {
        MinecraftServer s = MinecraftServer.func_71276_C();
        // Returning before serverLooked is set means a call made while there is no server does not
        // cache a null hash.
        if (s == null || !s.func_71262_S()) return false;
        if (!serverLooked) {
            serverLooked = true;
            String runtime = ServerUpdater.runningSha();
            // Sans sha d'execution : on compare au jar lui-meme.
            serverSha = runtime != null ? runtime : ownSha();
        }
        return serverSha != null;
    }

    /**
     * Each login allows one answer. The UUID is removed before anything else, so a repeat call, or
     * one after the timeout kick, returns at once.
     */
    public static void hello(EntityPlayerMP p, String sha) {
        // seul un joueur encore en attente depuis son login est verifie
        if (!WAITING.containsKey(p.func_110124_au())) return;
        WAITING.remove(p.func_110124_au());
        if (!enabled()) return;
        String s = sha == null ? "" : sha.toLowerCase();
        if (s.equals(serverSha) || s.equals(ServerUpdater.latestSha)) return;
        // On re-leve latest en direct avant de chasser, ainsi un update apparu
        // entre-temps ne fait pas expulser un joueur a jour.
        new Thread(new Runnable() {
            public void run() {
                final String latest = ServerUpdater.refreshLatest();
                MinecraftServer.func_71276_C().func_152344_a(new Runnable() {
                    public void run() {
                        if (s.equals(latest)) return;
                        if (p.field_71135_a != null)
                            p.field_71135_a.func_147360_c(KICK);
                    }
                });
            }
        }, "solvotra-version").start();
    }

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.player instanceof EntityPlayerMP) || !enabled()) return;
        WAITING.put(event.player.func_110124_au(), 0);
    }

    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        WAITING.remove(event.player.func_110124_au());
    }

    @SubscribeEvent
    public void onTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || WAITING.isEmpty()) return;
        // toArray copies the list first, so kicks made inside the loop do not change what is being
        // iterated.
        for (Object o : MinecraftServer.func_71276_C().func_71203_ab().field_72404_b.toArray()) {
            EntityPlayerMP p = (EntityPlayerMP) o;
            Integer t = WAITING.get(p.func_110124_au());
            if (t == null) continue;
            // The count is 0 at login and grows by one per END tick. The kick therefore comes on
            // the 301st such tick unless hello removes the entry first.
            if (t >= 300) { // ~15 s
                WAITING.remove(p.func_110124_au());
                p.field_71135_a.func_147360_c(KICK);
            } else {
                WAITING.put(p.func_110124_au(), t + 1);
            }
        }
    }
}
