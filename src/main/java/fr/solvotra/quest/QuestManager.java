/*
 * Tracks each player's quests inside their persisted entity data: one weekly slot (WEEKLY) and
 * DAILY_COUNT daily slots, each stored as a compound under its own key. get is the single entry
 * point and renews quests lazily: it returns the stored quest while it belongs to the current day
 * or week, and re-rolls it otherwise. The block-break and smelt hooks feed progress, which updates
 * matching quests, pays rewards and pushes state to the client through sync. The tick handler only
 * detects a change of day and calls sync, so online players receive their new dailies.
 */
package fr.solvotra.quest;

import fr.solvotra.Solvotra;
import fr.solvotra.economy.Economy;
import fr.solvotra.net.PacketQuests;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Gestion des quêtes : état persisté par joueur (PlayerPersisted),
 * progression via events, renouvellement quotidien (5 quêtes)
 * et hebdomadaire (grosse quête).
 */
public class QuestManager {

    /**
     * Name of the sub-compound that holds all quest slots inside the player's persisted data.
     */
    static final String TAG = "solvotraQuests";
    public static final int DAILY_COUNT = 5; // 5 quêtes quotidiennes
    public static final int WEEKLY = -1;     // slot de la grosse quête de la semaine

    /** Jour courant (période d'une quête quotidienne), selon l'horloge du serveur. */
    public static long today() { return LocalDate.now().toEpochDay(); }
    /** Semaine courante (grosse quête), ancrée au lundi ISO. */
    public static long thisWeek() { return Math.floorDiv(today() + 3, 7); }
    /** Secondes avant le prochain reset quotidien (minuit serveur). */
    public static long secondsToNextDay() {
        LocalDateTime now = LocalDateTime.now();
        // Clamped to at least 1, so the countdown sent by sync is always positive.
        return Math.max(1, now.until(now.toLocalDate().plusDays(1).atStartOfDay(), ChronoUnit.SECONDS));
    }
    /** Secondes avant le prochain reset hebdo (début de semaine, lundi). */
    public static long secondsToNextWeek() {
        // Days left after today in a Monday-based week: on Monday floorMod gives 0, so d = 6; on
        // Sunday it gives 6, so d = 0 and the reset is at tonight's midnight.
        long d = 6 - Math.floorMod(today() + 3, 7);
        return secondsToNextDay() + d * 86400L;
    }

    private static NBTTagCompound root(EntityPlayer p) {
        NBTTagCompound pers = p.getEntityData().func_74775_l("PlayerPersisted");
        // When the key was absent, the compound read above is stored under it, so later writes
        // into pers are kept with the player.
        if (!p.getEntityData().func_74764_b("PlayerPersisted")) p.getEntityData().func_74782_a("PlayerPersisted", pers);
        // Creates the TAG compound on first use, so callers can write slots straight into the
        // returned compound.
        if (!pers.func_74764_b(TAG)) pers.func_74782_a(TAG, new NBTTagCompound());
        return pers.func_74775_l(TAG);
    }

    private static String key(int slot) { return slot == WEEKLY ? "w" : "d" + slot; }

    /** Renvoie la quête d'un slot (daily 0..DAILY_COUNT-1 ou weekly) pour la période courante,
     *  en re-roll si elle est obsolète (changement de jour/semaine) ou absente. */
    public static Quest get(EntityPlayer p, int slot) {
        NBTTagCompound r = root(p);
        boolean weekly = slot == WEEKLY;
        long per = weekly ? thisWeek() : today();
        Quest q = r.func_74764_b(key(slot)) ? Quest.read(r.func_74775_l(key(slot))) : null;
        // A stored quest is kept only if it is for the current period and its kind/key still
        // exists in QuestPool. A missing slot, a new day or week, or a target that has left the
        // pool all fall through to a re-roll.
        if (q != null && q.period == per && QuestPool.find(q.kind, q.key) != null) return q;

        if (weekly) {
            // The seed mixes the UUID's low bits with the week number, so repeated re-rolls in one
            // week draw the same sequence while job levels are unchanged. The extra XOR term keeps
            // the weekly seed from matching a daily seed for an equal period number.
            Random rnd = new Random(p.func_110124_au().getLeastSignificantBits()
                    ^ (per * -7046029254386353131L) ^ 0x5deece66dL);
            q = QuestPool.roll(p, rnd, true);
            q.period = per;
            r.func_74782_a(key(slot), q.write());
            return q;
        }

        // quotidiennes : génère les 5 quotidiennes d'un coup
        Random rnd = new Random(p.func_110124_au().getLeastSignificantBits()
                ^ (per * -7046029254386353131L));
        // All five dailies are regenerated together whenever the requested one is stale. The set
        // holds "kind:key" strings so the five targets stay distinct.
        Set<String> used = new HashSet<String>();
        for (int i = 0; i < DAILY_COUNT; i++) {
            Quest d = null;
            for (int t = 0; t < 40; t++) {
                d = QuestPool.roll(p, rnd, false);
                if (used.add(d.kind + ":" + d.key)) break; // évite les doublons (40 essais max)
            }
            // If all 40 tries collide, the last roll is kept even though it repeats a target.
            d.period = per;
            r.func_74782_a(key(i), d.write());
        }
        r.func_82580_o("d"); // retire la clé « d »
        return Quest.read(r.func_74775_l(key(slot)));
    }

    private static void put(EntityPlayer p, int slot, Quest q) {
        root(p).func_74782_a(key(slot), q.write());
    }

    /** Ajoute du progrès d'un certain kind/key (toutes quêtes valides de la période courante). */
    public static void progress(EntityPlayerMP p, int kind, String key, int n) {
        if (key == null || n <= 0 || p.field_71075_bZ.field_75098_d) return; // pas de farm en créa
        boolean changed = false;
        for (int i = WEEKLY; i < DAILY_COUNT; i++) { // weekly puis les 5 dailies
            boolean weekly = i == WEEKLY;
            Quest q = get(p, i);
            // Completed quests and quests for another target are skipped, so a reward is paid at
            // most once per quest.
            if (q.done || q.kind != kind || !q.key.equals(key)) continue;
            // Progress is capped at amount: with amount 10, progress 8 and n = 5, progress becomes
            // 10 and the quest completes.
            q.progress = Math.min(q.amount, q.progress + n);
            if (q.progress >= q.amount) {
                q.done = true;
                Economy.add(p, q.reward);
                Economy.sync(p, "");
                p.func_145747_a(new ChatComponentText("§6[Quêtes] §a"
                        + (weekly ? "Grosse quête de la semaine" : ("Quête du jour (" + (i + 1) + "/" + DAILY_COUNT + ")"))
                        + " terminée ! §e+" + Economy.format(q.reward)));
                p.field_70170_p.func_72956_a(p, "random.levelup", 0.8F, 1.0F);
            }
            // Writes the updated quest back under its slot key so the next get sees the new
            // progress.
            put(p, i, q);
            changed = true;
        }
        if (changed) sync(p);
    }

    // ---- hooks event ----
    public static void onBreak(EntityPlayerMP p, IBlockState s) {
        Block b = s.func_177230_c();
        // The meta value lets blockKey tell stone variants apart; blocks it maps to null are
        // dropped by the null check in progress.
        progress(p, QuestPool.MINE, QuestPool.blockKey(b, b.func_176201_c(s)), 1);
    }
    public static void onSmelt(EntityPlayerMP p, ItemStack s) {
        // Counts the whole output stack, so taking 16 ingots at once adds 16.
        if (s != null) progress(p, QuestPool.SMELT, QuestPool.smeltKey(s), s.field_77994_a);
    }

    /** Envoie au client l'état des quêtes et les délais avant les prochains resets. */
    public static void sync(EntityPlayerMP p) {
        NBTTagCompound t = new NBTTagCompound();
        // Each get here may re-roll stale slots, so sync also renews quests before sending them.
        for (int i = 0; i < DAILY_COUNT; i++) t.func_74782_a(key(i), get(p, i).write());
        t.func_74782_a("w", get(p, WEEKLY).write());
        t.func_74772_a("dLeft", secondsToNextDay());
        t.func_74772_a("wLeft", secondsToNextWeek());
        Solvotra.network.sendTo(new PacketQuests(t), p);
    }

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        if (e.player instanceof EntityPlayerMP)
            sync((EntityPlayerMP) e.player);
    }
    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent e) {
        if (e.player instanceof EntityPlayerMP)
            sync((EntityPlayerMP) e.player);
    }

    // Toutes les 100 ticks (~5 s) : si le jour a changé, tous les joueurs connectés reçoivent
    // les nouvelles quêtes du jour + un message.
    private long lastDay = -1;
    private int tick;
    @SubscribeEvent
    public void onTick(TickEvent.ServerTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        if (++tick % 100 != 0) return;
        long d = today();
        // lastDay starts at -1, so the first check only records the current day and messages no
        // one.
        if (lastDay >= 0 && d != lastDay) {
            for (EntityPlayerMP p : MinecraftServer.func_71276_C().func_71203_ab().field_72404_b) {
                sync(p) ;// nouvelles quêtes du jour
                p.func_145747_a(new ChatComponentText("§6[Quêtes] §eTes "
                        + DAILY_COUNT + " nouvelles quêtes du jour sont disponibles ! Ouvre l'onglet Quêtes de ton inventaire."));
            }
        }
        lastDay = d;
    }
}
