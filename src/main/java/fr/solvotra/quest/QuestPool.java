/*
 * Holds the fixed list of quest targets and turns a target into a concrete quest. Each Target
 * pairs a kind (MINE to XP) and a key with a display label, a base quantity, and the job and level
 * that unlock it; ALL is filled once in the static block. roll draws an unlocked target and a MULT
 * tier from the caller's Random, scales the amount by tier and period, and prices the reward from
 * the tier alone. blockKey and smeltKey map game events to the keys that QuestManager.progress
 * matches, while describe and icon render a quest for display.
 */
package fr.solvotra.quest;

import fr.solvotra.content.ModContent;
import fr.solvotra.job.Job;
import fr.solvotra.job.JobData;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Pool global de quêtes : type × cible (débloquée par niveau de métier) × multiplicateur.
 */
public class QuestPool {

    /**
     * Kind codes also serve as indexes into VERB, so the two must stay in the same order.
     */
    public static final int MINE = 0, KILL = 1, HARVEST = 2, SMELT = 3, XP = 4;
    public static final String[] VERB = {"Casser", "Tuer", "Récolter", "Fondre", "Gagner"};
    /**
     * Twelve quantity tiers; roll picks one index that sets both the amount multiplier and the
     * reward's position within its range.
     */
    public static final double[] MULT = {0.50, 0.60, 0.75, 0.90, 1.00, 1.15, 1.30, 1.50, 1.75, 2.00, 2.25, 2.50};

    /** Facteurs de quantité selon la période : ×30 pour la grosse quête de la semaine,
     *  ×3 pour les quotidiennes. */
    public static final int WEEKLY_FACTOR = 30;
    /**
     * Daily amounts are multiplied by 3 and weekly ones by 30, after the tier multiplier.
     */
    public static final double DAILY_FACTOR = 3.0;

    /**
     * One pool entry: base is the amount at tier 1.00 before the period factor, and level is the
     * minimum level in job needed for the target to be rolled.
     */
    public static class Target {
        public final int kind; public final String key, label; public final int base;
        public final Job job; public final int level;
        Target(int kind, String key, String label, int base, Job job, int level) {
            this.kind = kind; this.key = key; this.label = label; this.base = base;
            this.job = job; this.level = level;
        }
    }

    /**
     * Filled in the static block and read by find, roll and count. Lookups go by kind and key, so
     * list order only decides which target a given random draw picks.
     */
    public static final List<Target> ALL = new ArrayList<Target>();

    static {
        Job M = Job.MINEUR, F = Job.FARMER, H = Job.HUNTER;
        // MINE (base = quantité au multiplicateur 1.0, avant facteur de période)
        target(MINE, "stone", "blocs de pierre", 256, M, 1);
        target(MINE, "coal", "minerais de charbon", 48, M, 1);
        target(MINE, "iron", "minerais de fer", 40, M, 1);
        target(MINE, "gold", "minerais d'or", 20, M, 5);
        target(MINE, "redstone", "minerais de redstone", 32, M, 5);
        target(MINE, "lapis", "minerais de lapis", 16, M, 5);
        target(MINE, "diamond", "minerais de diamant", 8, M, 8);
        // ore0 to ore2 must match blockKey's "ore" + i over ModContent.ores; icon reads the digit
        // after "ore" as the array index.
        target(MINE, "ore0", "minerais d'azurite", 24, M, 10);
        target(MINE, "ore1", "minerais de rubellite", 12, M, 25);
        target(MINE, "ore2", "minerais d'obscurium", 6, M, 40);
        target(MINE, "log", "bûches", 64, M, 1);
        target(MINE, "dirt", "blocs de terre", 128, M, 1);
        target(MINE, "sand", "blocs de sable", 96, M, 1);
        target(MINE, "gravel", "blocs de gravier", 64, M, 1);
        target(MINE, "obsidian", "blocs d'obsidienne", 16, M, 8);
        target(MINE, "netherrack", "blocs de netherrack", 192, M, 1);
        // KILL
        target(KILL, "Zombie", "zombies", 40, H, 1);
        target(KILL, "Skeleton", "squelettes", 40, H, 1);
        target(KILL, "Spider", "araignées", 30, H, 1);
        target(KILL, "Creeper", "creepers", 25, H, 5);
        target(KILL, "CaveSpider", "araignées venimeuses", 20, H, 5);
        target(KILL, "Enderman", "endermen", 15, H, 15);
        target(KILL, "Witch", "sorcières", 10, H, 10);
        target(KILL, "Blaze", "blazes", 15, H, 15);
        target(KILL, "Ghast", "ghasts", 5, H, 20);
        target(KILL, "Silverfish", "poissons d'argent", 30, H, 1);
        target(KILL, "Cow", "vaches", 20, H, 1);
        target(KILL, "Pig", "cochons", 20, H, 1);
        target(KILL, "Chicken", "poulets", 25, H, 1);
        target(KILL, "Sheep", "moutons", 20, H, 1);
        target(KILL, "Rabbit", "lapins", 10, H, 1);
        target(KILL, "EntityHorse", "chevaux sauvages", 4, H, 1);
        // HARVEST
        target(HARVEST, "wheat", "blés", 128, F, 1);
        target(HARVEST, "carrot", "carottes", 128, F, 1);
        target(HARVEST, "potato", "pommes de terre", 128, F, 1);
        target(HARVEST, "pumpkin", "citrouilles", 32, F, 1);
        target(HARVEST, "melon", "pastèques", 32, F, 1);
        target(HARVEST, "cocoa", "cabosses de cacao", 48, F, 1);
        // icon turns the digit after "sc" into an index into ModContent.specialSeeds.
        target(HARVEST, "sc0", "blés dorés", 48, F, 20);
        target(HARVEST, "sc1", "carottes de cristal", 32, F, 60);
        target(HARVEST, "sc2", "baies du vide", 16, F, 90);
        // SMELT
        target(SMELT, "iron", "lingots de fer", 48, M, 1);
        target(SMELT, "gold", "lingots d'or", 24, M, 5);
        // ing0 to ing3 match smeltKey's "ing" + k over ModContent.ingots.
        target(SMELT, "ing0", "lingots d'azurite", 32, M, 10);
        target(SMELT, "ing1", "lingots de rubellite", 16, M, 25);
        target(SMELT, "ing2", "lingots d'obscurium", 8, M, 40);
        target(SMELT, "ing3", "lingots de solarite", 4, M, 70);
        // XP
        target(XP, "MINEUR", "XP de mineur", 1500, M, 1);
        target(XP, "FARMER", "XP de farmer", 1500, F, 1);
        target(XP, "HUNTER", "XP de hunter", 1500, H, 1);
    }

    /**
     * Appends one Target to ALL in declaration order.
     */
    static void target(int kind, String key, String label, int base, Job job, int level) {
        ALL.add(new Target(kind, key, label, base, job, level));
    }

    /** Total des entrées du pool (cibles × paliers × 2). */
    public static int count() { return ALL.size() * MULT.length * 2; }

    /** Cible par (type, key), null si hors pool. */
    public static Target find(int kind, String key) {
        // Linear scan returning the first match. QuestManager.get treats a null result as a reason
        // to discard a stored quest.
        for (Target x : ALL) if (x.kind == kind && x.key.equals(key)) return x;
        return null;
    }

    /** Tire une quête : cible dont le métier a le niveau requis, palier aléatoire. */
    public static Quest roll(EntityPlayer p, Random r, boolean weekly) {
        List<Target> ok = new ArrayList<Target>();
        // Only targets whose job level reaches t.level are eligible. ok must not be empty, because
        // Random.nextInt throws IllegalArgumentException for a bound of 0.
        for (Target t : ALL) if (JobData.getLevel(p, t.job) >= t.level) ok.add(t);
        // The target is drawn before the tier from the same Random, so QuestManager's seeded
        // generator gives repeatable draws.
        Target t = ok.get(r.nextInt(ok.size()));
        int idx = r.nextInt(MULT.length);
        Quest q = new Quest();
        q.kind = t.kind; q.key = t.key;
        // Amount is base × tier × period factor, rounded and at least 1. For example, coal (48) at
        // tier 1.00 gives 144 daily and 1440 weekly. An XP target at 1.15 daily gives 5175, which
        // the next step raises to 5200.
        q.amount = Math.max(1, (int) Math.round(t.base * MULT[idx] * (weekly ? WEEKLY_FACTOR : DAILY_FACTOR)));
        // l'XP est arrondie au multiple de 50 supérieur
        if (t.kind == XP) q.amount = ((q.amount + 49) / 50) * 50;
        // The reward range is 5000–7000 daily and 15000–18000 weekly, interpolated linearly by
        // tier index; the target itself has no effect on the reward.
        long minR = weekly ? 15000 : 5000, maxR = weekly ? 18000 : 7000;
        long rawR = minR + Math.round((maxR - minR) * (idx / (double) (MULT.length - 1)));
        // Example: daily tier 5 gives 5000 + round(2000 × 5/11) = 5909. Integer division truncates
        // this to 5900, and the final ×100 makes it 590000; tier 0 yields 500000 and tier 11
        // yields 700000.
        q.reward = (rawR / 100L) * 100L * 100L; // arrondi à la centaine, puis ×100
        return q;
    }

    public static String describe(Quest q) {
        Target t = find(q.kind, q.key);
        // Falls back to the raw key when the target is not in the pool. VERB is indexed directly
        // by kind, so kind must be 0 to 4.
        String lab = t == null ? q.key : t.label;
        return VERB[q.kind] + " " + q.amount + " " + lab;
    }

    /** Mapping bloc cassé → key. null = ignoré. */
    public static String blockKey(Block b, int meta) {
        // Only stone with meta 0 counts; other meta values fall through to null.
        if (b == Blocks.field_150348_b && meta == 0) return "stone";
        if (b == Blocks.field_150365_q) return "coal";
        if (b == Blocks.field_150366_p) return "iron";
        if (b == Blocks.field_150352_o) return "gold";
        // Both blocks count toward the single redstone target.
        if (b == Blocks.field_150450_ax || b == Blocks.field_150439_ay) return "redstone";
        if (b == Blocks.field_150369_x) return "lapis";
        if (b == Blocks.field_150482_ag) return "diamond";
        // The first three mod ores map to ore0 to ore2, the keys used in the pool.
        for (int i = 0; i < 3; i++) if (b == ModContent.ores[i]) return "ore" + i;
        // Both blocks count as "log".
        if (b == Blocks.field_150364_r || b == Blocks.field_150363_s) return "log";
        // Both blocks count as "dirt".
        if (b == Blocks.field_150346_d || b == Blocks.field_150349_c) return "dirt";
        if (b == Blocks.field_150354_m) return "sand";
        if (b == Blocks.field_150351_n) return "gravel";
        if (b == Blocks.field_150343_Z) return "obsidian";
        if (b == Blocks.field_150424_aL) return "netherrack";
        // Any other block yields null, which progress ignores, so it gives no quest progress.
        return null;
    }

    public static String smeltKey(ItemStack s) {
        if (s == null) return null;
        Item i = s.func_77973_b();
        if (i == Items.field_151042_j) return "iron";
        if (i == Items.field_151043_k) return "gold";
        // Mod ingots 0 to 3 map to ing0 to ing3; any other item returns null and gives no
        // progress.
        for (int k = 0; k < 4; k++) if (i == ModContent.ingots[k]) return "ing" + k;
        return null;
    }

    /** Icône d'une quête (aperçu client). */
    public static ItemStack icon(int kind, String key) {
        switch (kind) {
            case MINE:
                // The digit after "ore" indexes ModContent.ores, so the keys must stay within that
                // array's bounds.
                if (key.startsWith("ore")) return new ItemStack(ModContent.ores[key.charAt(3) - '0']);
                if (key.equals("stone")) return new ItemStack(Blocks.field_150348_b);
                if (key.equals("coal")) return new ItemStack(Blocks.field_150365_q);
                if (key.equals("iron")) return new ItemStack(Blocks.field_150366_p);
                if (key.equals("gold")) return new ItemStack(Blocks.field_150352_o);
                if (key.equals("redstone")) return new ItemStack(Blocks.field_150450_ax);
                if (key.equals("lapis")) return new ItemStack(Blocks.field_150369_x);
                if (key.equals("diamond")) return new ItemStack(Blocks.field_150482_ag);
                if (key.equals("log")) return new ItemStack(Blocks.field_150364_r);
                if (key.equals("dirt")) return new ItemStack(Blocks.field_150346_d);
                if (key.equals("sand")) return new ItemStack(Blocks.field_150354_m);
                if (key.equals("gravel")) return new ItemStack(Blocks.field_150351_n);
                if (key.equals("obsidian")) return new ItemStack(Blocks.field_150343_Z);
                // Any other MINE key, including netherrack, gets this block, which is the same one
                // blockKey maps to "netherrack".
                return new ItemStack(Blocks.field_150424_aL);
            case KILL:
                if (key.equals("Zombie")) return new ItemStack(Items.field_151078_bh);
                if (key.equals("Skeleton")) return new ItemStack(Items.field_151103_aS);
                if (key.equals("Spider") || key.equals("CaveSpider")) return new ItemStack(Items.field_151070_bp);
                if (key.equals("Creeper")) return new ItemStack(Items.field_151016_H);
                if (key.equals("Enderman")) return new ItemStack(Items.field_151079_bi);
                if (key.equals("Witch")) return new ItemStack(Items.field_151069_bo);
                if (key.equals("Blaze")) return new ItemStack(Items.field_151072_bj);
                if (key.equals("Ghast")) return new ItemStack(Items.field_151073_bk);
                if (key.equals("Cow")) return new ItemStack(Items.field_151116_aA);
                if (key.equals("Pig")) return new ItemStack(Items.field_151147_al);
                if (key.equals("Chicken")) return new ItemStack(Items.field_151008_G);
                if (key.equals("Sheep")) return new ItemStack(Items.field_179561_bm);
                if (key.equals("Rabbit")) return new ItemStack(Items.field_179556_br);
                if (key.equals("EntityHorse")) return new ItemStack(Items.field_151141_av);
                // Silverfish and any unlisted mob fall back to this item.
                return new ItemStack(Items.field_151040_l);
            case HARVEST:
                // The digit after "sc" indexes ModContent.specialSeeds.
                if (key.startsWith("sc")) return new ItemStack(ModContent.specialSeeds[key.charAt(2) - '0']);
                if (key.equals("wheat")) return new ItemStack(Items.field_151015_O);
                if (key.equals("carrot")) return new ItemStack(Items.field_151172_bF);
                if (key.equals("potato")) return new ItemStack(Items.field_151174_bG);
                if (key.equals("pumpkin")) return new ItemStack(Blocks.field_150423_aK);
                if (key.equals("melon")) return new ItemStack(Items.field_151127_ba);
                return new ItemStack(Items.field_151100_aR, 1, 3); // cacao
            case SMELT:
                if (key.startsWith("ing")) return new ItemStack(ModContent.ingots[key.charAt(3) - '0']);
                // Any key other than gold, including iron, shows the item that smeltKey maps to
                // "iron".
                return new ItemStack(key.equals("gold") ? Items.field_151043_k : Items.field_151042_j);
            default: // XP → outil de la classe
                // Uses index 1 of each tool array; any key other than MINEUR or FARMER shows the
                // sword.
                return new ItemStack(key.equals("MINEUR") ? ModContent.pickaxes[1]
                        : key.equals("FARMER") ? ModContent.hoes[1]
                        : ModContent.swords[1]);
        }
    }
}
