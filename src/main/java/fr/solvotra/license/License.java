/*
 * Gates a dedicated server on a configured key. start hashes the salted key from SolvotraConfig
 * and, on a match with the stored digest, sets autorise to true and returns. On a mismatch it
 * clears autorise, logs a banner and registers an Enforcer on the FML bus. Comparing the clock
 * with DATE_LIMITE picks the Enforcer's mode: periodic log warnings, or messaging players, kicking
 * them and stopping the server after about 600 ticks. The Enforcer keeps its own tick count, and
 * nothing in this code unregisters it.
 */
package fr.solvotra.license;

import fr.solvotra.SolvotraConfig;

import java.security.MessageDigest;
import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Verification de la cle de licence sur serveur dedie. On compare
 * l'empreinte SHA-256 de la cle salee avec celle attendue.
 *
 * Sans cle valide : avertissements seulement avant la date limite,
 * arret du serveur apres.
 */
public final class License {

    private static final Logger LOG = LogManager.getLogger("Solvotra-Licence");

    /**
     * Prepended to the key before hashing, so ok compares the digest of SEL plus the trimmed key,
     * not of the key alone.
     */
    private static final String SEL = "solvotra-licence-v1-";
    /**
     * Matched by ok against the hex output of sha256; the comparison ignores case.
     */
    private static final String EMPREINTE = "c9e7da035f6d6e783c871657240534af6f147554fc639da0d392c94da64379a1";
    /**
     * Epoch milliseconds; start reads the clock against it once per call, so passing this instant
     * changes nothing until start runs again.
     */
    private static final long DATE_LIMITE = 1797206400000L; // 14 dec 2026 UTC

    /**
     * Starts true and is set false only by start when the key fails; volatile so readers on other
     * threads see the change.
     */
    public static volatile boolean autorise = true;

    private License() {}

    /**
     * Hashes the UTF-8 bytes of s and renders each digest byte as two lower-case hex digits,
     * giving 64 characters for SHA-256.
     */
    private static String sha256(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] h = md.digest(s.getBytes("UTF-8"));
            StringBuilder b = new StringBuilder();
            for (byte x : h) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) { return ""; }
    }

    /** Vrai si la cle donnee est un code Solvotra valide. */
    public static boolean ok(String cle) {
        if (cle == null) return false;
        cle = cle.trim();
        if (cle.isEmpty()) return false;
        // Example: a configured value of "  abc " is trimmed to "abc" and the digest of SEL
        // followed by "abc" is compared, so surrounding whitespace never matters.
        return sha256(SEL + cle).equalsIgnoreCase(EMPREINTE);
    }

    public static void start(MinecraftServer server) {
        // Returns without checking or registering anything when server is null or func_71262_S()
        // is false, leaving autorise at its previous value.
        if (server == null || !server.func_71262_S()) return; // client solo ou LAN

        if (ok(SolvotraConfig.licenceKey)) {
            LOG.info("Licence Solvotra validee, serveur autorise.");
            autorise = true;
            return;
        }

        autorise = false;
        // Decided once here; the Enforcer receives this flag and never rereads the clock.
        boolean apresDelai = System.currentTimeMillis() > DATE_LIMITE;

        LOG.error("=====================================================================");
        LOG.error(" SOLVOTRA : ce serveur n'a pas de cle de licence valide.");
        LOG.error(" Ajoute  cle_licence=TA_CLE  dans la section [serveur] de");
        LOG.error(" config/solvotra.cfg, puis redemarre. (Cle fournie par le proprietaire.)");
        if (apresDelai) {
            LOG.error(" Le serveur va s'arreter dans 30 secondes.");
        } else {
            LOG.error(" Avertissement uniquement pour l'instant. A regler avant le 14/12/2026.");
        }
        LOG.error("=====================================================================");

        // Each failing call to start registers a new Enforcer with its own counter starting at
        // zero.
        FMLCommonHandler.instance().bus().register(new Enforcer(apresDelai));
    }

    public static class Enforcer {
        private final boolean shutdown;
        private int ticks;

        Enforcer(boolean shutdown) { this.shutdown = shutdown; }

        @SubscribeEvent
        public void onTick(TickEvent.ServerTickEvent e) {
            // Counting only the END phase makes ticks advance exactly once per server tick.
            if (e.phase != TickEvent.Phase.END) return;
            ticks++;
            MinecraftServer s = MinecraftServer.func_71276_C();
            if (shutdown) {
                // In shutdown mode players get the chat warning at tick 20 and then at 200, 400
                // and 600.
                if (ticks % 200 == 0 || ticks == 20) {
                    for (Object o : s.func_71203_ab().field_72404_b) {
                        ((EntityPlayerMP) o).func_145747_a(new ChatComponentText("\u00a7c[Solvotra] Serveur non autorise : il va s'arreter. Contacte le proprietaire."));
                    }
                }
                if (ticks >= 600) { // ~30 s
                    // Iterates over a copy so the loop does not walk the live list while players
                    // are removed from it.
                    for (Object o : new ArrayList<>(s.func_71203_ab().field_72404_b)) {
                        ((EntityPlayerMP) o).field_71135_a.func_147360_c("Serveur Solvotra non autorise.");
                    }
                    LOG.error("Arret du serveur : licence Solvotra absente ou invalide.");
                    s.func_71263_m();
                }
            } else if (ticks % 2400 == 0) { // ~2 min, pendant le sursis
                LOG.warn("Solvotra : cle de licence manquante ou invalide (cle_licence dans config/solvotra.cfg).");
            }
        }
    }
}
