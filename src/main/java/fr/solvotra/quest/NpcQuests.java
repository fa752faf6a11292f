/*
 * Builds each player's per-merchant quest offers from POOL, keeps them in the player's
 * PlayerPersisted data, sends them to the client and settles deliveries. send and deliver both go
 * through root, which redraws offers with a seed built from player, period and theme, so the draw
 * can be repeated. Offers store POOL indices, so init must fill POOL once, in a fixed order,
 * before any lookup.
 */
package fr.solvotra.quest;

import fr.solvotra.Solvotra;
import fr.solvotra.content.EntityQuestNpc;
import fr.solvotra.content.ModContent;
import fr.solvotra.economy.Economy;
import fr.solvotra.job.Job;
import fr.solvotra.job.JobData;
import fr.solvotra.net.PacketQuests;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ChatComponentText;

/**
 * Quêtes des marchands PNJ : propositions tirées d'une large grille
 * (matériaux, outils de chaque métal…), renouvelées toutes les 6 h.
 */
public class NpcQuests
{
    static final String TAG = "solvotraNpcQuests";
    public static final long PERIOD_MS = 6L * 60 * 60 * 1000;   // renouvellement 6 h
    /**
     * Offers for a general merchant; themed merchants get THEMED_OFFERS instead.
     */
    public static final int OFFERS = 3;

    /** Facteurs de quantité possibles pour un matériau (× la quantité de base). */
    static final double[] MAT = { 0.5, 0.75, 1.0, 1.5, 2.0, 3.0 };
    /** Quantités possibles pour un outil (toujours entier). */
    static final int[] TOOL = { 1, 2, 3 };

    public static class Want
    {
        public final Item item; public final int meta; public final String label;
        public final int value;     // base de paie par objet : × quantité voulue
        public final int base;      // quantité de base demandée
        public final boolean tool;  // outil (usure ignorée)
        public final int mineur;    // Mineur niv. min
        /**
         * Copied from curCat when the Want is built, so init must set curCat before each group of
         * material and tool calls.
         */
        public final int cat = curCat;

        Want(Item item, int meta, String label, int value, int base, boolean tool, int mineur)
        {
            this.item = item; this.meta = meta; this.label = label; this.value = value;
            this.base = base; this.tool = tool; this.mineur = mineur;
        }
    }

    /**
     * Filled once by init. Its order defines the indices stored under w in saved offers, so
     * inserting or reordering entries changes which Want those offers point to.
     */
    public static final List<Want> POOL = new ArrayList<Want>();
    static int curCat;
    public static final int THEMED_OFFERS = 2;   // nombre de demandes d'un marchand à thème

    static void material(Item item, int meta, String label, int value, int base, int mineur) {
        POOL.add(new Want(item, meta, label, value, base, false, mineur));
    }

    static void tool(Item item, String label, int value, int mineur) {
        POOL.add(new Want(item, 0, label, value, 1, true, mineur));
    }

    static void init()
    {
        // The flag stops repeated calls from count, root, send and deliver from appending the
        // entries again and doubling POOL.
        if (init) return;
        init = true;
        String[] ore = { "d'azurite", "de rubellite", "d'obscurium", "de solarite" };
        int[] lvl = { 10, 25, 40, 70 };
        // catégorie 2 = minage
        curCat = 2;
        // matériaux simples
        material(Items.field_151044_h, 0, "charbons", 5, 48, 1);
        material(Items.field_151042_j, 0, "lingots de fer", 15, 32, 1);
        material(Items.field_151043_k, 0, "lingots d'or", 25, 24, 5);
        material(Items.field_151137_ax, 0, "poudres de redstone", 4, 64, 5);
        material(Items.field_151100_aR, 4, "lapis-lazuli", 6, 48, 5);
        material(Items.field_151045_i, 0, "diamants", 60, 8, 8);
        material(Items.field_151166_bC, 0, "émeraudes", 50, 6, 1);
        // lingots + minerais de zones
        for (int i = 0; i < 4; i++) {
            // Per-zone values are picked by index i: zone 0 pays 80 per ingot with a base of 24,
            // and zone 3 pays 600 with a base of 3.
            material(ModContent.ingots[i], 0, "lingots " + ore[i], (new int[]{80, 150, 300, 600})[i], (new int[]{24, 12, 6, 3})[i], lvl[i]);
        }
        for (int i = 0; i < 3; i++) {
            material(Item.func_150898_a(ModContent.ores[i]), 0, "minerais " + ore[i], (new int[]{60, 110, 220})[i], (new int[]{16, 8, 4})[i], lvl[i]);
        }
        // catégorie 1 = agriculture
        curCat = 1;
        material(Items.field_151015_O, 0, "blés", 2, 96, 1);
        material(Items.field_151172_bF, 0, "carottes", 2, 96, 1);
        material(Items.field_151174_bG, 0, "pommes de terre", 2, 96, 1);
        material(Item.func_150898_a(Blocks.field_150423_aK), 0, "citrouilles", 6, 32, 1);
        material(Items.field_151127_ba, 0, "tranches de pastèque", 1, 128, 1);
        // catégorie 3 = butin de monstres
        curCat = 3;
        material(Items.field_151078_bh, 0, "chairs putréfiées", 1, 64, 1);
        material(Items.field_151103_aS, 0, "os", 2, 48, 1);
        material(Items.field_151007_F, 0, "ficelles", 2, 48, 1);
        material(Items.field_151016_H, 0, "poudres à canon", 4, 32, 1);
        material(Items.field_151079_bi, 0, "perles de l'Ender", 15, 12, 1);
        material(Items.field_151072_bj, 0, "bâtons de blaze", 20, 12, 1);
        material(Items.field_151073_bk, 0, "larmes de ghast", 40, 4, 1);
        material(Items.field_151116_aA, 0, "cuirs", 3, 32, 1);
        // catégorie 0 = général
        curCat = 0;
        material(Item.func_150898_a(Blocks.field_150343_Z), 0, "blocs d'obsidienne", 8, 16, 1);
        material(Item.func_150898_a(Blocks.field_150364_r), 0, "bûches de chêne", 2, 64, 1);
        // catégorie 4 = outils par métal
        curCat = 4;
        for (int i = 0; i < 4; i++) {
            tool(ModContent.pickaxes[i], "pioche " + ore[i], (new int[]{400, 800, 1600, 3200})[i], lvl[i]);
            tool(ModContent.hammers[i], "marteau " + ore[i], (new int[]{600, 1200, 2400, 4800})[i], lvl[i]);
            tool(ModContent.swords[i], "épée " + ore[i], (new int[]{300, 600, 1200, 2400})[i], lvl[i]);
            tool(ModContent.axes[i], "hache " + ore[i], (new int[]{300, 600, 1200, 2400})[i], lvl[i]);
        }
        tool(Items.field_151046_w, "pioche en diamant", 220, 8);
        tool(Items.field_151048_u, "épée en diamant", 150, 8);
        tool(Items.field_151035_b, "pioche en fer", 60, 1);
        tool(Items.field_151047_v, "pelle en diamant", 80, 8);
    }

    /**
     * Counts every offer shape: six amounts per material and three per tool. With the entries
     * shown that is 29 × 6 + 20 × 3 = 234.
     */
    public static int count() { init(); int n = 0; for (Want w : POOL) n += w.tool ? TOOL.length : MAT.length; return n; }

    /**
     * Counts whole PERIOD_MS spans since the epoch, so every player rolls over at the same
     * instants rather than six hours after a first visit.
     */
    public static long period() { return System.currentTimeMillis() / PERIOD_MS; }

    private static boolean init;

    /** Thème du PNJ : son rôle, plafonné à 4 ; 0 = général. */
    private static int theme(Entity e) {
        // Anything that is not an EntityQuestNpc, null included, gives theme 0.
        return (e instanceof EntityQuestNpc ? Math.min(4, ((EntityQuestNpc) e).getRole()) : 0);
    }

    /** Demandes du marchand de ce thème, identiques pendant toute la période. */
    private static NBTTagCompound root(EntityPlayer p, int theme)
    {
        int offers = (theme == 0 ? OFFERS : THEMED_OFFERS);
        // Themed sets are stored under TAG plus the digit, e.g. solvotraNpcQuests2 for theme 2, so
        // each merchant type keeps its own offers.
        String tag = theme == 0 ? TAG : TAG + theme;
        NBTTagCompound pers = p.getEntityData().func_74775_l("PlayerPersisted");
        if (!p.getEntityData().func_74764_b("PlayerPersisted")) p.getEntityData().func_74782_a("PlayerPersisted", pers);
        NBTTagCompound r = pers.func_74775_l(tag);
        // régénère à chaque nouvelle période, ou si le nombre de demandes ne correspond plus
        if (r.func_74763_f("per") != period() || r.func_150295_c("o", 10).func_74745_c() != offers)
        {
            init();
            r = new NBTTagCompound();
            r.func_74772_a("per", period());
            // Uses the player UUID's high bits, the period and the theme, so redrawing within one
            // period gives the same offers. The multiplications bind before the XORs.
            Random rnd = new Random(p.func_110124_au().getMostSignificantBits()
                    ^ period() * 0x2545F4914F6CDD1DL ^ theme * 0x9E3779B97F4A7C15L);
            // demandes accessibles au niveau de Mineur du joueur, dans le thème du marchand
            List<Want> ok = new ArrayList<Want>();
            // Theme 0 accepts every category, while a themed merchant sees only its own. ok must
            // not be empty, since nextInt(0) throws.
            for (Want w : POOL) if (JobData.getLevel(p, Job.MINEUR) >= w.mineur && (theme == 0 || w.cat == theme)) ok.add(w);
            NBTTagList l = new NBTTagList();
            List<Integer> used = new ArrayList<Integer>();
            for (int i = 0; i < offers; i++) {
                int wi;
                // Redraws until an unused index comes up. Once every eligible Want is used, a
                // repeat is accepted, so with fewer eligible entries than offers the same demand
                // can appear twice.
                do { wi = POOL.indexOf(ok.get(rnd.nextInt(ok.size()))); }
                while (used.contains(wi) && used.size() < ok.size());
                used.add(wi);
                Want w = POOL.get(wi);
                // For example, base 32 with factor 1.5 gives 48 units. Math.max keeps any material
                // amount at least 1.
                int amount = w.tool ? TOOL[rnd.nextInt(TOOL.length)]
                        : Math.max(1, (int) Math.round(w.base * MAT[rnd.nextInt(MAT.length)]));
                // paie de base × quantité × 1,4, arrondie à 50 près (minimum 100), puis × 100 en centimes
                long reward = Math.max(100L, Math.round(w.value * amount * 1.4 / 50) * 50);
                NBTTagCompound o = new NBTTagCompound();
                o.func_74768_a("w", wi);
                o.func_74768_a("a", amount);
                // Stored in centimes, so 1000 becomes 100000. deliver pays this stored value as it
                // is.
                o.func_74772_a("r", reward * 100);
                o.func_74757_a("done", false);
                l.func_74742_a(o);
            }
            r.func_74782_a("o", l);
            pers.func_74782_a(tag, r);
        }
        return r;
    }

    /** Envoie les demandes au client avec le nom du marchand et le temps restant avant renouvellement. */
    public static void send(EntityPlayerMP p, int npcId, boolean open)
    {
        init();
        // When npcId does not give an EntityQuestNpc, theme is 0, so the general offers and title
        // are used.
        Entity ent = p.field_70170_p.func_73045_a(npcId);
        int theme = theme(ent);
        NBTTagCompound r = root(p, theme);
        NBTTagCompound npc = new NBTTagCompound();
        npc.func_74778_a("title", EntityQuestNpc.TITLES[theme]);
        NBTTagList out = new NBTTagList();
        NBTTagList l = r.func_150295_c("o", 10);
        for (int i = 0; i < l.func_74745_c(); i++)
        {
            NBTTagCompound o = l.func_150305_b(i);
            Want w = POOL.get(o.func_74762_e("w"));
            NBTTagCompound c = new NBTTagCompound();
            c.func_74782_a("item", new ItemStack(w.item, 1, w.meta).func_77955_b(new NBTTagCompound()));
            c.func_74778_a("label", w.label);
            c.func_74757_a("tool", w.tool);
            c.func_74768_a("a", o.func_74762_e("a"));
            c.func_74772_a("r", o.func_74763_f("r"));
            c.func_74757_a("done", o.func_74767_n("done"));
            out.func_74742_a(c);
        }
        npc.func_74782_a("o", out);
        npc.func_74768_a("npc", npcId);
        // Seconds until the next PERIOD_MS boundary: at 21,000,000 ms into the period, (21,600,000
        // − 21,000,000) / 1000 = 600 s.
        npc.func_74772_a("left", (PERIOD_MS - System.currentTimeMillis() % PERIOD_MS) / 1000);
        NBTTagCompound t = new NBTTagCompound();
        t.func_74782_a("npc", npc);
        t.func_74757_a("open", open);
        Solvotra.network.sendTo(new PacketQuests(t), p);
    }

    static boolean matches(Want w, ItemStack s) {
        // Tools match on the item alone, so worn ones count. Materials must also match meta. A
        // stack for which func_82837_s is true is never accepted.
        return s != null && s.func_77973_b() == w.item && (w.tool || s.func_77952_i() == w.meta) && !s.func_82837_s();
    }

    /** Quantité de l'objet demandé dans l'inventaire (usure des outils ignorée). */
    public static int countIn(EntityPlayer p, Want w)
    {
        int n = 0;
        for (ItemStack s : p.field_71071_by.field_70462_a) if (matches(w, s) ) n += s.field_77994_a;
        return n;
    }

    public static void deliver(EntityPlayerMP p, int npcId, int index)
    {
        init();
        Entity e = p.field_70170_p.func_73045_a(npcId);
        // Both checks return silently with no chat message, unlike the shortfall case below.
        if (!(e instanceof EntityQuestNpc) || e.func_70068_e(p) > 64) return;

        String who = EntityQuestNpc.TITLES[theme(e)];
        // If a new period began since the screen was shown, root redraws here and index then
        // points into the fresh offers.
        NBTTagCompound r = root(p, theme(e));
        NBTTagList l = r.func_150295_c("o", 10);
        if (index < 0 || index >= l.func_74745_c()) return;
        NBTTagCompound o = l.func_150305_b(index);
        if (o.func_74767_n("done")) return;
        Want w = POOL.get(o.func_74762_e("w"));
        int need = o.func_74762_e("a");
        if (countIn(p, w) < need) {
            p.func_145747_a(new ChatComponentText("§cIl te manque des objets : " + countIn(p, w) + " / " + need + " " + w.label + "."));
            return;
        }
        int left = need;
        // Takes from slots in order until need is met. With need 48 and two stacks of 32, the
        // first slot is emptied and set to null and the second drops to 16.
        for (int i = 0; i < p.field_71071_by.field_70462_a.length && left > 0; i++) {
            ItemStack s = p.field_71071_by.field_70462_a[i];
            if (matches(w, s)) {
                int take = Math.min(left, s.field_77994_a);
                s.field_77994_a -= take;
                left -= take;
                if (s.field_77994_a <= 0) p.field_71071_by.field_70462_a[i] = null;
            }
        }
        p.field_71069_bz.func_75142_b();
        // The offer is marked done before paying, and the pay comes from the stored r rather than
        // being recomputed, so it matches what send showed.
        o.func_74757_a("done", true);
        long reward = o.func_74763_f("r");
        Economy.add(p, reward);
        Economy.sync(p, "");
        p.func_145747_a(new ChatComponentText("§6[" + who + "] §aMerci ! §e+" + Economy.format(reward)));
        p.field_70170_p.func_72956_a(p, "random.levelup", 0.8F, 1.2F);
        send(p, npcId, false);   // rafraîchit l'écran, sans le rouvrir par-dessus
    }
}
