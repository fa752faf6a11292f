/*
 * Records block breaks and placements by players as pipe-separated text lines in one append-only
 * file per day, then replays them for inspection and rollback. Event handlers build an Entry
 * through base and fill the before and after states. For breaks they also store the tile entity's
 * compressed NBT, then pass the Entry to write, which owns the single shared writer and switches
 * files when the day changes. A tick handler and every read flush that writer so show and rollback
 * see recent lines. Inspector mode is a set of UUIDs flipped by toggleInspect; while a player is
 * in it, breaks and clicks are cancelled and answered with that position's history.
 */
package fr.solvotra.log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.xml.bind.DatatypeConverter;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Qui a casse et qui a pose quoi. On stocke chaque action et on refait
 * le monde a l'envers depuis ce fichier. Un bloc modifie = une ligne.
 *
 * Les fichiers partent dans logs/solvotra-blocs/, un par jour. La
 * lecture se fait par date, donc les vieux fichiers ne sont pas lus,
 * et le cleanup les efface au bout de KEEP_DAYS.
 *
 * En mode inspecteur un clic lit l'historique au lieu de toucher le
 * monde.
 */
public class BlockLog {

    /**
     * Used both by cleanup, to delete files older than this many days, and by show as its
     * look-back window.
     */
    public static final int KEEP_DAYS = 30;

    /**
     * Shared writer for the current day's file; only write opens, replaces or closes it, always
     * inside synchronized methods.
     */
    private static BufferedWriter out;
    /**
     * Day string of the file out writes to; an entry whose day differs triggers a switch to a new
     * file.
     */
    private static String outDay;
    /**
     * Player UUIDs in inspector mode, added and removed by toggleInspect and checked by onBreak
     * and onClick.
     */
    private static final Set<UUID> INSPECTING = new HashSet<>();
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat TIME = new SimpleDateFormat("dd/MM HH:mm");

    /**
     * Creates the folder on every call so callers never meet a missing directory; listFiles can
     * still return null, which cleanup and read check.
     */
    static File dir() {
        File d = new File(MinecraftServer.func_71276_C()
                .func_71238_n(), "logs/solvotra-blocs");
        d.mkdirs();
        return d;
    }

    public static class Entry {
        public long time;
        public String player;
        public String uuid;
        public int dim;
        public int x, y, z;
        public char action; // C = casse, P = pose
        public String before; // etat avant l'action
        public String after;  // etat apres l'action
        public String nbt;    // contenu de l'entite du bloc en base64, ou "-"

        /**
         * parse splits on every pipe, so this format holds only while no field contains one;
         * Base64 text and "-" never do.
         */
        String line() {
            return time + "|" + player + "|" + uuid + "|" + dim + "|" + x + "|" + y + "|" + z + "|" + action
                    + "|" + before + "|" + after + "|" + nbt;
        }

        static Entry parse(String l) {
            // The -1 limit keeps trailing empty fields, so any line with ten separators yields
            // exactly eleven parts.
            String[] p = l.split("\\|", -1);
            // Short lines, and lines with a non-numeric time or coordinate caught below, yield
            // null and are skipped by read.
            if (p.length < 11) return null;
            try {
                Entry e = new Entry();
                e.time = Long.parseLong(p[0]);
                e.player = p[1];
                e.uuid = p[2];
                e.dim = Integer.parseInt(p[3]);
                e.x = Integer.parseInt(p[4]);
                e.y = Integer.parseInt(p[5]);
                e.z = Integer.parseInt(p[6]);
                e.action = p[7].charAt(0);
                e.before = p[8];
                e.after = p[9];
                e.nbt = p[10];
                return e;
            } catch (Exception ex) { return null; }
        }
    }

    // forme "nom:du:bloc:meta", par exemple "minecraft:leaves:3"
    static String state(IBlockState s) {
        Block b = s.func_177230_c();
        ResourceLocation r = Block.field_149771_c.func_177774_c(b);
        // The trailing number comes from b.func_176201_c(s); a null registry name falls back to
        // minecraft:air.
        return (r == null ? "minecraft:air" : r.toString()) + ":" + b.func_176201_c(s);
    }

    static IBlockState state(String s) {
        // "minecraft:leaves:3", on decoupe au dernier deux-points
        int i = s.lastIndexOf(':');
        // Everything before the last colon is the name, so "minecraft:leaves:3" splits into
        // "minecraft:leaves" and 3; an unknown name yields the default state of
        // Blocks.field_150350_a.
        Block b = Block.func_149684_b(s.substring(0, i));
        if (b == null) return Blocks.field_150350_a.func_176223_P();
        return b.func_176203_a(Integer.parseInt(s.substring(i + 1)));
    }

    private static synchronized void write(Entry e) {
        try {
            // The day comes from the entry's own time in the default time zone, so the first entry
            // after midnight opens the next day's file.
            String day = DAY.format(new Date(e.time));
            if (out == null || !day.equals(outDay)) {
                if (out != null) out.close();
                // Opened in append mode, so a restart on the same day keeps the earlier lines.
                out = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(new File(dir(), day + ".log"), true), "UTF-8"));
                outDay = day;
                // Pruning runs only when a file is opened, at the first write and at each day
                // change, not on a timer.
                cleanup();
            }
            out.write(e.line());
            out.newLine();
        } catch (Exception ex) {
            // A failed write is printed and dropped; the entry is not retried.
            System.err.println("[Solvotra] historique des blocs : " + ex);
        }
    }

    public static synchronized void flush() {
        try {
            if (out != null) out.flush();
        } catch (Exception ignored) {}
    }

    private static void cleanup() {
        File[] fs = dir().listFiles();
        if (fs == null) return;
        // 86400000 ms is one day; the long literal makes 30 days come out as 2,592,000,000 ms
        // without int overflow.
        long limit = System.currentTimeMillis() - KEEP_DAYS * 86400000L;
        for (File f : fs) {
            // Age is judged by modification time, not by the date in the file name.
            if (f.getName().endsWith(".log") && f.lastModified() < limit) f.delete();
        }
    }

    /**
     * Fills the who, where, when and action columns and defaults nbt to "-"; callers then set
     * before and after.
     */
    private static Entry base(EntityPlayer p, World w, BlockPos pos, char action) {
        Entry e = new Entry();
        e.time = System.currentTimeMillis();
        e.player = p.func_70005_c_();
        e.uuid = p.func_110124_au().toString();
        e.dim = w.field_73011_w.func_177502_q();
        e.x = pos.func_177958_n();
        e.y = pos.func_177956_o();
        e.z = pos.func_177952_p();
        e.action = action;
        e.nbt = "-";
        return e;
    }

    /**
     * LOWEST priority runs after other handlers, so a break they cancel is neither logged nor
     * turned into an inspection.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onBreak(BlockEvent.BreakEvent e) {
        if (e.isCanceled() || e.world.field_72995_K || e.getPlayer() == null) return;
        if (INSPECTING.contains(e.getPlayer().func_110124_au())) {
            // An inspecting player's break is cancelled and answered with that position's history
            // instead.
            e.setCanceled(true);
            show(e.getPlayer(), e.world, e.pos);
            return;
        }
        Entry en = base(e.getPlayer(), e.world, e.pos, 'C');
        en.before = state(e.state);
        // For a break, after is always this fixed string, whatever actually replaces the block.
        en.after = "minecraft:air:0";
        // l'etat est lu avant la casse, donc le BlockEvent
        // n'a pas encore vide l'entite
        TileEntity te = e.world.func_175625_s(e.pos);
        // The tile entity is written with func_145841_b, compressed and Base64-encoded to fit one
        // text column; any failure leaves nbt as "-".
        if (te != null) {
            try {
                NBTTagCompound t = new NBTTagCompound();
                te.func_145841_b(t);
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                CompressedStreamTools.func_74799_a(t, bo);
                en.nbt = DatatypeConverter.printBase64Binary(bo.toByteArray());
            } catch (Exception ignored) {}
        }
        write(en);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onPlace(BlockEvent.PlaceEvent e) {
        if (e.isCanceled() || e.world.field_72995_K || e.player == null) return;
        Entry en = base(e.player, e.world, e.pos, 'P');
        // before is the state the snapshot replaced, which rollback writes back; placements never
        // store NBT.
        en.before = state(e.blockSnapshot.getReplacedBlock());
        en.after = state(e.placedBlock);
        write(en);
    }

    /**
     * HIGHEST priority with receiveCanceled lets an inspecting player's click be caught even if
     * another handler cancelled it first.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public void onClick(PlayerInteractEvent e) {
        if (e.world.field_72995_K || e.pos == null
                || !INSPECTING.contains(e.entityPlayer.func_110124_au())) return;
        // clic droit dans le vide : on laisse passer
        if (e.action == PlayerInteractEvent.Action.RIGHT_CLICK_AIR) return;
        // Every other inspecting click on a block is cancelled, so it neither breaks nor uses
        // anything.
        e.setCanceled(true);
        BlockPos p = e.pos;
        // clic droit : on montre la case devant la face cliquee
        if (e.action == PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK && e.face != null) {
            p = p.func_177972_a(e.face);
        }
        show(e.entityPlayer, e.world, p);
    }

    /**
     * Counts END-phase server ticks for this handler instance alone.
     */
    private int ticks;

    @SubscribeEvent
    public void onTick(TickEvent.ServerTickEvent e) {
        // on pousse le tampon sur disque toutes les 100 ticks
        if (e.phase != TickEvent.Phase.END || ++ticks % 100 != 0) return;
        flush();
    }

    /** Toutes les entrees depuis since, ordre chronologique. */
    static List<Entry> read(long since) {
        // Flushes first so lines still buffered in out reach the files opened below.
        flush();
        List<Entry> all = new ArrayList<>();
        File[] fs = dir().listFiles();
        if (fs == null) return all;
        String first = DAY.format(new Date(since));
        // Names are yyyy-MM-dd.log, so the alphabetical sort is chronological and entries come out
        // in time order across files.
        Arrays.sort(fs);
        for (File f : fs) {
            String n = f.getName();
            // A file is skipped when its name without .log sorts before first; the file for
            // since's own day is still read and its earlier lines are filtered by time below.
            if (!n.endsWith(".log") || n.substring(0, n.length() - 4).compareTo(first) < 0) continue;
            try (BufferedReader r = new BufferedReader(new InputStreamReader(
                    new FileInputStream(f), "UTF-8"))) {
                for (String l; (l = r.readLine()) != null; ) {
                    Entry e = Entry.parse(l);
                    if (e != null && e.time >= since) all.add(e);
                }
            } catch (Exception ignored) {}
        }
        return all;
    }

    static void show(EntityPlayer p, World w, BlockPos pos) {
        int dim = w.field_73011_w.func_177502_q();
        List<Entry> hits = new ArrayList<>();
        // Reads the whole KEEP_DAYS window and filters by dimension and exact coordinates in
        // memory.
        for (Entry e : read(System.currentTimeMillis() - KEEP_DAYS * 86400000L)) {
            if (e.dim == dim && e.x == pos.func_177958_n() && e.y == pos.func_177956_o() && e.z == pos.func_177952_p()) {
                hits.add(e);
            }
        }
        p.func_145747_a(new ChatComponentText("\u00a76Historique de "
                + pos.func_177958_n() + " " + pos.func_177956_o() + " " + pos.func_177952_p() + " :"));
        if (hits.isEmpty()) {
            p.func_145747_a(new ChatComponentText("\u00a77Rien (aucun joueur n'a touch\u00e9 ce bloc depuis " + KEEP_DAYS + " jours)."));
            return;
        }
        // Only the last eight matches are sent, oldest first; with 11 hits, indices 3 to 10 are
        // shown.
        for (int i = Math.max(0, hits.size() - 8); i < hits.size(); i++) {
            Entry e = hits.get(i);
            // A break shows the state before it, a placement the state after it.
            String what = e.action == 'C' ? "\u00a7ccass\u00e9 \u00a77: " + nice(e.before)
                    : "\u00a7apos\u00e9 \u00a77: " + nice(e.after);
            p.func_145747_a(new ChatComponentText("\u00a78" + TIME.format(new Date(e.time))
                    + " \u00a7e" + e.player + " " + what));
        }
    }

    static String nice(String st) {
        IBlockState s = state(st);
        try {
            // Builds a one-item stack with the value func_180651_a returns and uses its display
            // name; if that throws, the raw state string is shown.
            return new ItemStack(s.func_177230_c(), 1, s.func_177230_c().func_180651_a(s)).func_82833_r();
        } catch (Exception e) { return st; }
    }

    static boolean toggleInspect(EntityPlayerMP p) {
        UUID u = p.func_110124_au();
        // remove returns true only for a player already inspecting, so one call both tests and
        // turns the mode off; the result is the new mode.
        if (INSPECTING.remove(u)) return false;
        INSPECTING.add(u);
        return true;
    }

    /** Remet les blocs du joueur a leur etat d'avant, le plus recent d'abord. */
    static int rollback(String player, long since, int dim, BlockPos center, int radius) {
        // Entries come back oldest first and are walked backwards, so for a spot changed several
        // times the oldest entry's before state is written last and wins.
        List<Entry> all = read(since);
        int n = 0;
        for (int i = all.size() - 1; i >= 0; i--) {
            Entry e = all.get(i);
            // Matches the name stored at logging time, ignoring case, not the UUID.
            if (!e.player.equalsIgnoreCase(player)) continue;
            // A negative radius disables this filter across all dimensions; otherwise the area is
            // a square in x and z with no limit on y.
            if (radius >= 0 && (e.dim != dim
                    || Math.abs(e.x - center.func_177958_n()) > radius
                    || Math.abs(e.z - center.func_177952_p()) > radius)) continue;

            WorldServer w = MinecraftServer.func_71276_C().func_71218_a(e.dim);
            if (w == null) continue;
            BlockPos p = new BlockPos(e.x, e.y, e.z);
            // Every matching entry, break or place, gets its before state written back.
            w.func_180501_a(p, state(e.before), 3);
            // Only breaks can carry NBT; the stored tile entity is rebuilt and set at p after the
            // existing one is cleared, and any failure leaves just the block state.
            if (e.action == 'C' && !"-".equals(e.nbt)) {
                try {
                    NBTTagCompound t = CompressedStreamTools.func_74796_a(
                            new ByteArrayInputStream(DatatypeConverter.parseBase64Binary(e.nbt)));
                    TileEntity te = TileEntity.func_145827_c(t);
                    if (te != null) {
                        w.func_175713_t(p);
                        w.func_175690_a(p, te);
                    }
                } catch (Exception ignored) {}
            }
            // Counts entries, not positions, so one spot changed twice adds 2.
            n++;
        }
        return n;
    }
}
