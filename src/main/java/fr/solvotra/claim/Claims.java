/*
 * Keeps a server-wide table that maps chunks to owner UUIDs, together with last known names and a
 * set of trusted names per owner. All of it lives in one saved-data object that data() fetches
 * from dimension 0. Forge handlers at HIGH priority send block breaks, placements, interactions,
 * buckets, hoes, bonemeal and hits on protected entities through check(). check() asks allowed()
 * and, on refusal, cancels the event and sends a throttled chat warning. Explosions skip claimed
 * blocks, and a player tick shows the owner when someone crosses onto other land. The
 * package-private command methods change the table and call func_76185_a after each change so it
 * gets saved.
 */
package fr.solvotra.claim;

import fr.solvotra.economy.Economy;
import fr.solvotra.event.SpawnProtection;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityHanging;
import net.minecraft.entity.item.EntityArmorStand;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.network.play.server.S02PacketChat;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.World;
import net.minecraft.world.WorldSavedData;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.BonemealEvent;
import net.minecraftforge.event.entity.player.EntityInteractEvent;
import net.minecraftforge.event.entity.player.FillBucketEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.UseHoeEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.event.world.ExplosionEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class Claims {

    public static final int FREE = 4;     // 4 premiers chunks gratuits
    public static final int MAX = 32;     // chunks max par joueur

    /** Prix du chunk suivant quand on en possède déjà `owned`. */
    public static long priceFor(int owned) {
        // The first FREE claims cost nothing, so owned values 0 to 3 return 0.
        if (owned < FREE) return 0;
        // The price grows by one step per paid chunk and is then scaled by 100. owned = 4 gives 1
        // * 500 * 100 = 50000, owned = 5 gives 100000, and owned = 31, the last one MAX allows,
        // gives 28 * 500 * 100 = 1400000. The 500L literal keeps the product in long.
        long p = (owned - FREE + 1) * 500L;
        return p * 100;
    }

    /** Stockage : un seul fichier "solvotra_claims" sur l'overworld, valable pour tout le serveur MC. */
    public static class Data extends WorldSavedData {
        /**
         * This is the name under which data() looks up and registers the instance in dimension 0's
         * storage.
         */
        public static final String KEY = "solvotra_claims";
        /** "cx:cz" -> owner uuid */
        public final Map<String, String> chunks = new HashMap<>();
        /** uuid -> dernier nom connu */
        public final Map<String, String> names = new HashMap<>();
        /** owner uuid -> set(trusted names, lowercase) */
        public final Map<String, Set<String>> trust = new HashMap<>();

        /**
         * The storage lookup in data() builds instances through this String constructor when it
         * loads them.
         */
        public Data(String key) { super(key); }

        @Override
        public void func_76184_a(NBTTagCompound tag) {
            // All three maps are cleared first so that a reload replaces what was held instead of
            // merging with it.
            chunks.clear(); names.clear(); trust.clear();
            // The chunk table sits under "c": its keys are "cx:cz" strings and its values are
            // owner UUIDs, the same layout the chunks map uses.
            NBTTagCompound c = tag.func_74775_l("c");
            for (String k : c.func_150296_c()) chunks.put(k, c.func_74779_i(k));
            NBTTagCompound n = tag.func_74775_l("n");
            for (String k : n.func_150296_c()) names.put(k, n.func_74779_i(k));
            NBTTagCompound t = tag.func_74775_l("t");
            for (String k : t.func_150296_c()) {
                // Each owner key under "t" holds a list read as type 8, the NBT string type. It
                // goes into an insertion-ordered set so friends keep the order they were saved in.
                NBTTagList l = t.func_150295_c(k, 8);
                Set<String> s = new LinkedHashSet<>();
                for (int i = 0; i < l.func_74745_c(); i++) s.add(l.func_150307_f(i));
                trust.put(k, s);
            }
        }

        @Override
        public void func_76187_b(NBTTagCompound tag) {
            // Writes the same three compounds, "c", "n" and "t", that the reader above expects, so
            // the two layouts must be kept in step.
            NBTTagCompound c = new NBTTagCompound();
            for (Map.Entry<String, String> e : chunks.entrySet()) c.func_74778_a(e.getKey(), e.getValue());
            tag.func_74782_a("c", c);
            NBTTagCompound n = new NBTTagCompound();
            for (Map.Entry<String, String> e : names.entrySet()) n.func_74778_a(e.getKey(), e.getValue());
            tag.func_74782_a("n", n);
            NBTTagCompound t = new NBTTagCompound();
            for (Map.Entry<String, Set<String>> e : trust.entrySet()) {
                NBTTagList l = new NBTTagList();
                for (String s : e.getValue()) l.func_74742_a(new NBTTagString(s));
                t.func_74782_a(e.getKey(), l);
            }
            tag.func_74782_a("t", t);
        }

        /**
         * Scans every claim on the server, so the cost grows with the total claim count. claim()
         * uses it to enforce MAX and price the next chunk, and info() uses it for the count it
         * shows.
         */
        public int count(String owner) {
            int n = 0;
            for (String v : chunks.values()) if (v.equals(owner)) n++;
            return n;
        }
    }

    public static Data data() {
        // Always reads the storage of dimension 0, so every caller shares one Data instance
        // whatever world it acts in.
        World w = MinecraftServer.func_71276_C().func_71218_a(0);
        Data d = (Data) w.getPerWorldStorage().func_75742_a(Data.class, Data.KEY);
        // On first access the object is created and registered, so later calls and saves find this
        // same instance.
        if (d == null) {
            d = new Data(Data.KEY);
            w.getPerWorldStorage().func_75745_a(Data.KEY, d);
        }
        return d;
    }

    /**
     * Joins chunk coordinates with a colon: block x = -1 shifts to cx = -1 and block z = 35 to cz
     * = 2, giving "-1:2".
     */
    static String key(int cx, int cz) { return cx + ":" + cz; }

    // ---- Requêtes ----

    /** UUID du proprio du chunk contenant `p`, ou null si libre. Uniquement dans le monde principal. */
    public static String owner(World w, BlockPos p) {
        // Returns null, which callers treat as unrestricted, when no world is given or
        // field_72995_K is set.
        if (w == null || w.field_72995_K) return null;
        if (w.field_73011_w.func_177502_q() != 0) return null; // pas de terrains hors du monde principal
        // The arithmetic shift rounds down, so negative blocks land in the right chunk: x = -1 and
        // x = -16 give -1, and x = -17 gives -2.
        return data().chunks.get(key(p.func_177958_n() >> 4, p.func_177952_p() >> 4));
    }

    public static String ownerName(String uuid) {
        String n = data().names.get(uuid);
        // An owner that was never recorded in names shows as "?".
        return n == null ? "?" : n;
    }

    public static boolean allowed(EntityPlayer p, World w, BlockPos pos) {
        // A null player, or a world with field_72995_K set, is never blocked.
        if (p == null || w.field_72995_K) return true;
        String owner = owner(w, pos);
        if (owner == null) return true;
        // Owners are compared by UUID string, the same form claim() stores.
        if (owner.equals(p.func_110124_au().toString())) return true;
        // The bypass needs both the field_75098_d flag and func_70003_b at level 2 for "claim";
        // either one alone is not enough.
        if (p.field_71075_bZ.field_75098_d
                && p instanceof EntityPlayerMP
                && ((EntityPlayerMP) p).func_70003_b(2, "claim")) return true;
        // Trust is matched on the player's current name in lowercase, as trust() stores it, so it
        // follows names rather than UUIDs.
        Set<String> t = data().trust.get(owner);
        return t != null && t.contains(p.func_70005_c_().toLowerCase());
    }

    private static void deny(EntityPlayer p, World w, BlockPos pos) {
        long now = System.currentTimeMillis();
        // The time of the last message is kept in the player's entity data. A refusal within 3000
        // ms of the previous one sends no message, but check() still cancels the event.
        if (p.getEntityData().func_74763_f("solvotraClaimMsg") + 3000 > now) return; // anti-spam (rafale d'events)
        p.getEntityData().func_74772_a("solvotraClaimMsg", now);
        // The owner is looked up again from the position because allowed() returns only a boolean.
        p.func_146105_b(new ChatComponentText("\u00a7cCe terrain appartient \u00e0 " + ownerName(owner(w, pos)) + "."));
    }

    /**
     * Shared gate for every handler: true lets the event go on, and false means the caller cancels
     * it.
     */
    private static boolean check(EntityPlayer p, World w, BlockPos pos) {
        if (allowed(p, w, pos)) return true;
        deny(p, w, pos);
        return false;
    }

    // ---- Handlers ----

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onBreak(BlockEvent.BreakEvent e) {
        if (!check(e.getPlayer(), e.world, e.pos)) e.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onPlace(BlockEvent.PlaceEvent e) {
        if (!check(e.player, e.world, e.pos)) e.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onInteract(PlayerInteractEvent e) {
        // Events with no position, and right-clicks in the air, have no block to check, so they
        // pass.
        if (e.pos == null || e.action == PlayerInteractEvent.Action.RIGHT_CLICK_AIR) return;
        if (!check(e.entityPlayer, e.world, e.pos)) e.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onBucket(FillBucketEvent e) {
        // Bucket use that hits nothing, or a target with no block position, passes unchecked.
        if (e.target == null || e.target.func_178782_a() == null) return;
        if (!check(e.entityPlayer, e.world, e.target.func_178782_a())) e.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onHoe(UseHoeEvent e) {
        if (!check(e.entityPlayer, e.world, e.pos)) e.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onBonemeal(BonemealEvent e) {
        if (!check(e.entityPlayer, e.world, e.pos)) e.setCanceled(true);
    }

    /**
     * Only hanging entities, armor stands, animals and villagers are guarded. Any other entity can
     * be used or hit anywhere.
     */
    private static boolean protectedEntity(Entity target) {
        return target instanceof EntityHanging || target instanceof EntityArmorStand
                || target instanceof EntityAnimal || target instanceof EntityVillager;
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onEntityInteract(EntityInteractEvent e) {
        Entity target = e.target;
        if (!protectedEntity(target)) return;
        // The claim checked is the one under the entity's own position, not under the player's.
        if (!check(e.entityPlayer, target.field_70170_p, new BlockPos(target))) e.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onAttack(AttackEntityEvent e) {
        Entity target = e.target;
        if (!protectedEntity(target)) return;
        if (!check(e.entityPlayer, target.field_70170_p, new BlockPos(target))) e.setCanceled(true);
    }

    /** Les explosions (TNT...) ne détruisent pas les blocs sur un terrain privé. */
    @SubscribeEvent
    public void onExplode(ExplosionEvent.Detonate e) {
        // Uses the same limits as owner(): only dimension 0 is filtered, and only when
        // field_72995_K is clear.
        if (e.world.field_72995_K || e.world.field_73011_w.func_177502_q() != 0) return;
        Data d = data();
        // With no claims anywhere there is nothing to filter.
        if (d.chunks.isEmpty()) return;
        Iterator<BlockPos> it = e.getAffectedBlocks().iterator();
        while (it.hasNext()) {
            BlockPos p = it.next();
            // Removing through the iterator drops every affected block in any claimed chunk,
            // whoever owns it. Blocks on unclaimed land still break.
            if (d.chunks.containsKey(key(p.func_177958_n() >> 4, p.func_177952_p() >> 4))) it.remove();
        }
    }

    // ---- Message quand on entre sur le terrain d'un autre ----

    private final Map<UUID, String> where = new HashMap<>(); // dernier proprio vu ("" = sauvage)

    @SubscribeEvent
    public void onTick(TickEvent.PlayerTickEvent e) {
        // Runs in the END phase, only when field_72995_K is clear and only when field_70173_aa is
        // a multiple of 10.
        if (e.phase != TickEvent.Phase.END || e.player.field_70170_p.field_72995_K || e.player.field_70173_aa % 10 != 0) return;
        if (!(e.player instanceof EntityPlayerMP)) return;
        String o = owner(e.player.field_70170_p, new BlockPos(e.player));
        String now = o == null ? "" : o;
        // put returns the previous value. null means this is the first record for the player,
        // which only stores it, and an equal value means the player stayed on the same land.
        String before = where.put(e.player.func_110124_au(), now);
        if (before == null || before.equals(now)) return;
        // Wild land is stored as "" so that it differs from every owner UUID. Moving from one
        // owner to another, or to the wild, therefore triggers a message.
        String msg = o == null ? "\u00a77Zone sauvage" : "\u00a76Terrain de " + ownerName(o);
        ((EntityPlayerMP) e.player).field_71135_a.func_147359_a(new S02PacketChat(new ChatComponentText(msg), (byte) 2));
    }

    // ---- Commandes : implémentation ----

    static String claim(EntityPlayerMP p) {
        // Only dimension 0 can be claimed, matching owner(), which ignores every other dimension.
        if (p.field_71093_bK != 0) return "\u00a7cLes terrains ne se prot\u00e8gent que dans le monde principal.";
        BlockPos pos = new BlockPos(p);
        int cx = pos.func_177958_n() >> 4, cz = pos.func_177952_p() >> 4;
        // aucun coin du chunk ne doit être dans la zone du spawn
        for (int x = 0; x < 16; x += 15) for (int z = 0; z < 16; z += 15) {
            // Tests the four corners, at offsets 0 and 15 on each axis, at height 64. For cx = 2,
            // cz = -1 that means x 32 and 47 and z -16 and -1.
            if (SpawnProtection.inside(p.field_70170_p, new BlockPos(cx * 16 + x, 64, cz * 16 + z))) {
                return "\u00a7cImpossible : ce chunk touche la zone du spawn.";
            }
        }
        Data d = data();
        String k = key(cx, cz), me = p.func_110124_au().toString();
        String o = d.chunks.get(k);
        // Claiming a chunk you already own, or one someone else owns, stops here before any
        // payment.
        if (me.equals(o)) return "\u00a7eCe chunk est d\u00e9j\u00e0 \u00e0 toi.";
        if (o != null) return "\u00a7cCe chunk appartient d\u00e9j\u00e0 \u00e0 " + ownerName(o) + ".";
        int n = d.count(me);
        // n is the count before this claim, so with MAX = 32 the 33rd claim is refused.
        if (n >= MAX) return "\u00a7cTu as d\u00e9j\u00e0 " + MAX + " chunks, le maximum.";
        long price = priceFor(n);
        // Free claims skip Economy entirely, and a failed take leaves the table unchanged.
        if (price > 0 && !Economy.take(p, price)) return "\u00a7cIl te faut " + Economy.format(price) + " pour ce chunk.";
        d.chunks.put(k, me);
        // Refreshes the stored name so ownerName() shows the player's current one.
        d.names.put(me, p.func_70005_c_());
        // Marks the data dirty so the new claim gets saved.
        d.func_76185_a();
        // The quote for the following claim uses n + 1, the count after this claim.
        long next = priceFor(n + 1);
        return "\u00a7aChunk prot\u00e9g\u00e9 (" + (n + 1) + "/" + MAX + ")"
                + (price > 0 ? " pour " + Economy.format(price) : " gratuitement")
                + ". \u00a77Prochain : " + (next == 0 ? "gratuit" : Economy.format(next)) + ". Touche G pour voir les bordures.";
    }

    static String unclaim(EntityPlayerMP p, boolean all) {
        Data d = data();
        String me = p.func_110124_au().toString();
        // Releases every chunk the caller owns, whatever their position or dimension.
        if (all) {
            int n = 0;
            Iterator<Map.Entry<String, String>> it = d.chunks.entrySet().iterator();
            // Removing through the iterator avoids changing the map while looping over it.
            while (it.hasNext()) if (it.next().getValue().equals(me)) { it.remove(); n++; }
            d.func_76185_a();
            return "\u00a7a" + n + " chunk(s) lib\u00e9r\u00e9(s).";
        }
        BlockPos pos = new BlockPos(p);
        String k = key(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
        // Outside dimension 0 the spot is unowned, as owner() reports it.
        String o = p.field_71093_bK == 0 ? d.chunks.get(k) : null;
        // Level 2 for "claim" lets a player release a chunk owned by someone else.
        boolean admin = p.func_70003_b(2, "claim");
        if (o == null) return "\u00a7cCe chunk n'est \u00e0 personne.";
        if (!o.equals(me) && !admin) return "\u00a7cCe chunk n'est pas \u00e0 toi.";
        d.chunks.remove(k);
        d.func_76185_a();
        // The reply names the previous owner only when the chunk released belonged to someone
        // else.
        return "\u00a7aChunk lib\u00e9r\u00e9" + (o.equals(me) ? "" : " (il appartenait \u00e0 " + ownerName(o) + ")") + ".";
    }

    static String trust(EntityPlayerMP p, String name, boolean add) {
        Data d = data();
        String me = p.func_110124_au().toString();
        Set<String> t = d.trust.get(me);
        // The owner's set is created on first use, so even an untrust leaves an empty set stored.
        if (t == null) d.trust.put(me, t = new LinkedHashSet<>());
        // Names are stored in lowercase to match the lowercase comparison in allowed().
        String k = name.toLowerCase();
        if (add) {
            // Only adding yourself is refused; the name is never checked against known players.
            if (k.equals(p.func_70005_c_().toLowerCase())) return "\u00a7cC'est toi !";
            t.add(k);
            d.func_76185_a();
            return "\u00a7a" + name + " peut maintenant construire et ouvrir les coffres sur tous tes terrains.";
        }
        // remove reports whether the name was there, and that picks the reply. The data is marked
        // dirty either way.
        boolean had = t.remove(k);
        d.func_76185_a();
        return had ? "\u00a7a" + name + " n'a plus acc\u00e8s \u00e0 tes terrains."
                   : "\u00a7c" + name + " n'\u00e9tait pas dans tes amis.";
    }

    static String info(EntityPlayerMP p) {
        Data d = data();
        String me = p.func_110124_au().toString();
        BlockPos pos = new BlockPos(p);
        // Outside dimension 0 the current spot is shown as unowned, just as owner() would report
        // it.
        String o = p.field_71093_bK == 0 ? d.chunks.get(key(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4)) : null;
        StringBuilder sb = new StringBuilder();
        sb.append("\u00a76Ici : ").append(o == null ? "\u00a77personne" : "\u00a7e" + ownerName(o)).append("\n");
        int n = d.count(me);
        sb.append("\u00a76Tes chunks : \u00a7e").append(n).append("/").append(MAX);
        // priceFor(n) is the price of the next claim: with 4 owned it shows 50000 as formatted by
        // Economy.
        long next = priceFor(n);
        sb.append(" \u00a77(prochain : ").append(next == 0 ? "gratuit" : Economy.format(next)).append(")\n");
        Set<String> t = d.trust.get(me);
        // Friends print in the order they were added to the LinkedHashSet.
        sb.append("\u00a76Tes amis : \u00a7e").append(t == null || t.isEmpty() ? "aucun" : String.join(", ", t));
        return sb.toString();
    }

    /** Centres (coordonnées de blocs "x z") des chunks du joueur. */
    static Set<String> list(EntityPlayerMP p) {
        Set<String> out = new HashSet<>();
        String me = p.func_110124_au().toString();
        for (Map.Entry<String, String> e : data().chunks.entrySet()) {
            if (!e.getValue().equals(me)) continue;
            String[] k = e.getKey().split(":");
            // A chunk's centre is its origin plus 8 blocks, so key "-1:2" gives "-8 40".
            out.add((Integer.parseInt(k[0]) * 16 + 8) + " " + (Integer.parseInt(k[1]) * 16 + 8));
        }
        return out;
    }
}
