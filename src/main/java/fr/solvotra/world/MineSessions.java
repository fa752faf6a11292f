/*
 * Runs one timed mining session per player, each bound to a dimension id from the reserved slot
 * range, and drives that session's whole life cycle on the server. open picks a free slot, clears
 * leftover files and records an expiry time and a random nonce. The once-per-second tick sends two
 * warnings; at expiry close evacuates and unloads the slot and queues it in WIPE, and a later tick
 * deletes its folder and drops its nonce. SESSIONS, NONCES and WIPE are static state shared by all
 * these paths, and each change to SESSIONS is copied into the Data record on the overworld through
 * save. serverStarted must run before any session is opened, so that data exists and saved
 * sessions are restored.
 */
package fr.solvotra.world;

import fr.solvotra.SolvotraConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.WorldSavedData;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.storage.RegionFileCache;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Sessions de dimension de minage, une par joueur.
 *
 * - Chaque session occupe une dimension prise dans un pool d'ids reserves
 *   (mineSlotBase .. mineSlotBase + mineSlots - 1).
 * - Chaque session dure une duree configurable. Avertissements, puis
 *   fermeture : expulsion → unload → suppression du dossier DIM<id>.
 *   L'id retourne ensuite dans la reserve.
 * - Les sessions survivent aux redemarrages du serveur (SavedData sur le
 *   monde overworld).
 */
public class MineSessions {

    /**
     * One player's claim on a slot. until is an absolute expiry in wall-clock milliseconds, and
     * nonce is the value ModWorldGen mixes into the slot's ore seed. warned lives only in memory
     * because Data never writes it, so after a restart a session can announce its warnings again.
     */
    public static class Session {
        public UUID owner;
        public int slot;
        public long until;
        public long nonce;
        /** 0 = aucun, 1 = 10 min annoncees, 2 = 1 min annoncee */
        int warned;
    }

    /**
     * Keyed by owner UUID, so a player has at most one entry here.
     */
    private static final Map<UUID, Session> SESSIONS = new HashMap<>();
    /** slot → nonce de generation de la session */
    private static final Map<Integer, Long> NONCES = new HashMap<>();
    /** slots fermes en attente de dechargement et de suppression du dossier */
    private static final Set<Integer> WIPE = new HashSet<>();
    /**
     * Assigned only by serverStarted; until then save does nothing and no session is persisted.
     */
    private static Data data;
    /**
     * Instance field rather than static, so each registered handler instance counts its own ticks.
     */
    private int tick;

    // -- pool de dimensions --------------------------------------------------

    /** Enregistre les dimensions du pool qui ne le sont pas encore. Idempotent. */
    public static void registerSlots() {
        // Every slot is registered with SolvotraConfig.dimensionId as its provider type, so slots
        // use the same provider as the main mine. The isDimensionRegistered check lets this run
        // again without registering an id twice.
        for (int i = 0; i < SolvotraConfig.mineSlots; i++) {
            int id = SolvotraConfig.mineSlotBase + i;
            if (!DimensionManager.isDimensionRegistered(id)) {
                DimensionManager.registerDimension(id, SolvotraConfig.dimensionId);
            }
        }
    }

    /** Dimensions-slot (hors dimension de minage principale). */
    public static boolean isSlot(int dim) {
        // Half-open range. With mineSlotBase 100 and mineSlots 4, ids 100 to 103 are slots and 104
        // is not.
        return dim >= SolvotraConfig.mineSlotBase
                && dim < SolvotraConfig.mineSlotBase + SolvotraConfig.mineSlots;
    }

    /** Dimension de minage principale ou slot de session. */
    public static boolean isMine(int dim) {
        return dim == SolvotraConfig.dimensionId || isSlot(dim);
    }

    /**
     * Returns 0 when no nonce is recorded for the dimension, which ModWorldGen reads as "keep the
     * plain seed". The main mine never has an entry here.
     */
    public static long nonce(int dim) {
        Long n = NONCES.get(dim);
        return n == null ? 0L : n;
    }

    // -- acces ---------------------------------------------------------------

    public static Session get(UUID id) {
        // Expired sessions stay in SESSIONS until the next tick closes them, so this filters by
        // time instead. Callers get null both when there is no session and when it has expired.
        Session s = SESSIONS.get(id);
        return (s != null && s.until > System.currentTimeMillis()) ? s : null;
    }

    /**
     * Linear scan that also sees expired sessions not yet closed. It returns null for a free slot,
     * which serverStarted relies on to find slots to clean.
     */
    public static UUID owner(int dim) {
        for (Session s : SESSIONS.values()) {
            if (s.slot == dim) return s.owner;
        }
        return null;
    }

    /**
     * Rounds down to whole minutes and never shows less than 1, so 30 s left or 0 ms left both
     * give "1 min". Example: 3 725 000 ms is 62 min, printed as "1 h 02 min".
     */
    public static String remaining(Session s) {
        long ms = Math.max(0, s.until - System.currentTimeMillis());
        long min = ms / 60_000;
        if (min >= 60) {
            return (min / 60) + " h " + String.format("%02d", min % 60) + " min";
        }
        return Math.max(1, min) + " min";
    }

    // -- cycle de vie --------------------------------------------------------

    public static Session open(EntityPlayerMP p) {
        // An expired session the tick has not closed yet is closed before it is replaced.
        Session old = SESSIONS.get(p.func_110124_au());
        if (old != null) close(old);
        // Slots of live sessions and slots still queued in WIPE both count as taken, and the first
        // remaining slot in ascending id order wins.
        Set<Integer> used = new HashSet<>();
        for (Session s : SESSIONS.values()) used.add(s.slot);
        used.addAll(WIPE); // slots en cours de nettoyage -> pas encore libres
        int slot = -1;
        for (int i = 0; i < SolvotraConfig.mineSlots; i++) {
            int id = SolvotraConfig.mineSlotBase + i;
            // Un slot encore charge n'est pris que s'il est vide de joueurs
            // et de chunks charges.
            WorldServer loaded = DimensionManager.getWorld(id);
            if (!used.contains(id)
                    && (loaded == null || (loaded.field_73010_i.isEmpty()
                            && loaded.func_72863_F().func_73152_e() == 0))) {
                slot = id;
                break;
            }
        }
        // null tells the caller the pool is full or busy; in that case nothing is recorded or
        // saved.
        if (slot < 0) return null; // pool sature

        // Le dossier n'est supprime que si le monde n'est pas charge.
        if (DimensionManager.getWorld(slot) == null) wipeFolder(slot);

        Session s = new Session();
        s.owner = p.func_110124_au();
        s.slot = slot;
        // Duration comes from the config in minutes. The 60_000L literal makes the product long,
        // so large values cannot overflow int. Example: 90 minutes gives now + 5 400 000.
        s.until = System.currentTimeMillis()
                + SolvotraConfig.mineSessionMinutes * 60_000L;
        // OR with 1 makes the nonce odd and therefore never 0, the value nonce() reserves for "no
        // nonce recorded".
        s.nonce = new Random().nextLong() | 1L;
        SESSIONS.put(s.owner, s);
        // Filling NONCES here means chunks generated in this slot from now on use this session's
        // ore layout.
        NONCES.put(slot, s.nonce);
        save();
        return s;
    }

    /** Fermeture : evacue les joueurs, decharge le monde et planifie la suppression. */
    private static void close(Session s) {
        // The session is removed first so that get, owner and the tick no longer see it. WIPE,
        // filled at the end, keeps open from handing the slot out again.
        SESSIONS.remove(s.owner);
        MinecraftServer server = MinecraftServer.func_71276_C();
        WorldServer w = DimensionManager.getWorld(s.slot);
        WorldServer over = server.func_71218_a(0);
        EntityPlayerMP owner = player(s.owner);
        boolean outside = owner != null && owner.field_71093_bK != s.slot; // lu avant l'evacuation
        if (w != null) {
            // Iterates a copy because transferring a player out of this world changes the list
            // being looped over.
            for (Object o : new ArrayList<Object>(w.field_73010_i)) {
                if (!(o instanceof EntityPlayerMP)) continue;
                EntityPlayerMP p = (EntityPlayerMP) o;
                // TeleporterMiner places each player on the surface at the overworld spawn without
                // building a portal.
                server.func_71203_ab().transferPlayerToDimension(
                        p, 0, new TeleporterMiner(over));
                p.func_145747_a(new ChatComponentText(
                        "\u00A76[Mines] \u00A7eLe temps est \u00E9coul\u00E9 : "
                        + "la dimension se ferme. Te voil\u00E0 dans le monde "
                        + "normal."));
            }
            // Only an unload is requested here. The folder is deleted later, once the tick sees
            // that getWorld returns null.
            DimensionManager.unloadWorld(s.slot);
        }
        // Le proprietaire hors du slot n'a pas recu le message d'evacuation.
        if (outside) {
            owner.func_145747_a(new ChatComponentText(
                    "\u00A76[Mines] \u00A7eTa dimension de minage est "
                    + "ferm\u00E9e. Refais /dimension pour en ouvrir une "
                    + "nouvelle."));
        }
        // While the slot is in WIPE its NONCES entry is kept; the tick removes both together.
        WIPE.add(s.slot); // suppression du dossier dans un tick suivant
        // WIPE itself is not saved. If the server restarts first, serverStarted re-queues every
        // slot without an owner, which covers this slot.
        save();
    }

    /**
     * Called only while the slot's world is not loaded (open and the tick both check getWorld
     * first), so no loaded world is using the folder being deleted. It does nothing without a save
     * root.
     */
    private static void wipeFolder(int slot) {
        File root = DimensionManager.getCurrentSaveRootDirectory();
        if (root != null) {
            File dir = new File(root, "DIM" + slot);
            if (dir.exists()) {
                // Ferme les fichiers de region ouverts avant la suppression.
                RegionFileCache.func_76551_a();
            }
            delete(dir);
        }
    }

    /**
     * Depth-first: children are removed before their directory, since a directory must be empty to
     * be deleted. listFiles returns null for a plain file, which ends the recursion.
     */
    private static void delete(File f) {
        if (!f.exists()) return;
        File[] kids = f.listFiles();
        if (kids != null) for (File k : kids) delete(k);
        f.delete();
    }

    /**
     * Linear search of the server's online player list by UUID; returns null when the player is
     * offline.
     */
    static EntityPlayerMP player(UUID id) {
        for (EntityPlayerMP p : MinecraftServer.func_71276_C().func_71203_ab().field_72404_b) {
            if (p.func_110124_au().equals(id)) return p;
        }
        return null;
    }

    // -- tick ----------------------------------------------------------------

    @SubscribeEvent
    public void onTick(TickEvent.ServerTickEvent event) {
        // Counting only the END phase makes tick rise once per server tick, so at 20 ticks per
        // second the body runs about once a second.
        if (event.phase != TickEvent.Phase.END) return;
        if (++tick % 20 != 0) return; // une fois par seconde

        long now = System.currentTimeMillis();
        // Iterates a copy because close removes entries from SESSIONS.
        for (Session s : new ArrayList<>(SESSIONS.values())) {
            long left = s.until - now;
            // Expiry is checked before the owner lookup, so sessions of offline players still
            // close on time.
            if (left <= 0) {
                close(s);
                continue;
            }
            EntityPlayerMP p = player(s.owner);
            if (p == null) continue;
            // Thresholds are tested from the tighter one down, so a pass sends at most one
            // message. Example: an owner who returns with 30 s left and warned 0 gets only the
            // 1-minute message, and warned jumps to 2, so the 10-minute message is never shown.
            if (left <= 60_000L && s.warned < 2) {
                s.warned = 2;
                p.func_145747_a(new ChatComponentText(
                        "\u00A76[Mines] \u00A7cTa dimension se ferme dans 1 minute !"));
            } else if (left <= 600_000L && s.warned < 1) {
                s.warned = 1;
                p.func_145747_a(new ChatComponentText(
                        "\u00A76[Mines] \u00A7eTa dimension se ferme dans 10 minutes."));
            }
        }

        // Slots fermes : unload s'il n'y a plus de joueurs, puis suppression
        // du dossier une fois le monde decharge.
        for (Integer id : new ArrayList<>(WIPE)) {
            // Two-step release. w is read before unloadWorld, so a slot is never unloaded and
            // wiped in the same pass: an empty loaded world is unloaded now, and a later pass that
            // finds no world deletes the folder. A world that still has players stays queued.
            WorldServer w = DimensionManager.getWorld(id);
            if (w != null && w.field_73010_i.isEmpty()) DimensionManager.unloadWorld(id);
            if (w == null) {
                wipeFolder(id);
                WIPE.remove(id);
                // From here nonce(id) returns 0 until open assigns the slot again.
                NONCES.remove(id);
            }
        }
    }

    /** Un joueur qui se connecte dans un slot sans session valide a lui est
     *  renvoye dans l'overworld. */
    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only session slots are checked here; players logging into the main mine dimension are
        // left where they are.
        if (!(event.player instanceof EntityPlayerMP)) return;
        EntityPlayerMP p = (EntityPlayerMP) event.player;
        if (!isSlot(p.field_71093_bK)) return;
        Session s = get(p.func_110124_au());
        // A missing session covers one that expired while the player was offline. A session for
        // another slot also sends the player out.
        if (s == null || s.slot != p.field_71093_bK) {
            MinecraftServer server = MinecraftServer.func_71276_C();
            server.func_71203_ab().transferPlayerToDimension(
                    p, 0, new TeleporterMiner(server.func_71218_a(0)));
            p.func_145747_a(new ChatComponentText(
                    "\u00A76[Mines] \u00A7eCette dimension de minage est "
                    + "ferm\u00E9e : te voil\u00E0 dans le monde normal."));
        }
    }

    // -- persistance ---------------------------------------------------------

    public static void serverStarted() {
        // Etat statique : reinitialise a chaque demarrage de serveur.
        SESSIONS.clear();
        NONCES.clear();
        WIPE.clear();
        // The record is loaded from the overworld's saved-data storage under Data.NAME. When
        // nothing was saved yet, an empty record is registered so that later save calls have a
        // target.
        WorldServer over = MinecraftServer.func_71276_C().func_71218_a(0);
        data = (Data) over.func_175693_T().func_75742_a(Data.class, Data.NAME);
        if (data == null) {
            data = new Data(Data.NAME);
            over.func_175693_T().func_75745_a(Data.NAME, data);
        }
        // Saved sessions are restored as they are, expired ones included; the first tick closes
        // any whose time has passed.
        for (Session s : data.list) {
            SESSIONS.put(s.owner, s);
            NONCES.put(s.slot, s.nonce);
        }
        // Slots sans proprietaire : leur dossier est a nettoyer.
        for (int i = 0; i < SolvotraConfig.mineSlots; i++) {
            // Every slot with no saved owner is queued, so folders left by sessions that closed
            // before a shutdown are deleted by the tick before open can reuse the slot.
            int id = SolvotraConfig.mineSlotBase + i;
            if (owner(id) == null) {
                WIPE.add(id);
            }
        }
    }

    /**
     * Replaces the whole list with a snapshot of SESSIONS and marks the record dirty. The data is
     * written to disk when the game next saves.
     */
    private static void save() {
        if (data != null) {
            data.list = new ArrayList<>(SESSIONS.values());
            data.func_76185_a();
        }
    }

    /**
     * Saved-data record of the session list. Each session is stored as a compound whose owner UUID
     * is split into two longs under "m" and "l".
     */
    public static class Data extends WorldSavedData {
        static final String NAME = "solvotra_mines";
        List<Session> list = new ArrayList<>();

        public Data(String name) {
            super(name);
        }

        @Override
        public void func_76184_a(NBTTagCompound tag) {
            // Clearing first keeps a reload from appending to old entries. Type 10 selects
            // compound entries, and a missing "sessions" tag yields an empty list.
            list.clear();
            NBTTagList l = tag.func_150295_c("sessions", 10);
            for (int i = 0; i < l.func_74745_c(); i++) {
                NBTTagCompound t = l.func_150305_b(i);
                Session s = new Session();
                s.owner = new UUID(t.func_74763_f("m"), t.func_74763_f("l"));
                s.slot = t.func_74762_e("slot");
                s.until = t.func_74763_f("until");
                s.nonce = t.func_74763_f("nonce");
                list.add(s);
            }
        }

        @Override
        public void func_76187_b(NBTTagCompound tag) {
            NBTTagList l = new NBTTagList();
            for (Session s : list) {
                NBTTagCompound t = new NBTTagCompound();
                t.func_74772_a("m", s.owner.getMostSignificantBits());
                t.func_74772_a("l", s.owner.getLeastSignificantBits());
                t.func_74768_a("slot", s.slot);
                t.func_74772_a("until", s.until);
                t.func_74772_a("nonce", s.nonce);
                l.func_74742_a(t);
            }
            tag.func_74782_a("sessions", l);
        }
    }
}
