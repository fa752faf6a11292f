/*
 * Holds the server-side logic behind the convenience commands, called by CommandExtras, plus an
 * event-handler instance that runs timed and login/logout work. Per-player state lives in the
 * player's persisted NBT compound: claim timestamps and the daily streak. Shared state is a
 * TopData record of names and job levels in world 0 storage, the static end time of the XP event,
 * and a static map of pending teleport requests keyed by target. onTick, onLogin and onLogout keep
 * TopData current, end the XP event and clear requests. Chat lines, joins, leaves and events are
 * also posted to a webhook through one background thread.
 */
package fr.solvotra.server;

import com.google.gson.JsonPrimitive;

import fr.solvotra.SolvotraConfig;
import fr.solvotra.command.Homes;
import fr.solvotra.command.TeleportDelay;
import fr.solvotra.economy.Economy;
import fr.solvotra.economy.MoneyData;
import fr.solvotra.job.Job;
import fr.solvotra.job.JobData;
import fr.solvotra.job.JobRewards;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.World;
import net.minecraft.world.WorldSavedData;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Gros paquet de commodités, gérées sur le serveur :
 *  - /daily          : récompense quotidienne + série (bonus le 7e jour)
 *  - /top            : classements argent / niveaux de métier
 *  - /reparer        : remet l'outil en main à neuf (payant)
 *  - /kit            : kits starter selon le métier (1x/jour)
 *  - /achathome      : + de homes contre de l'argent
 *  - /evenement xp   : XP doublée sur tout le serveur
 *  - /tpa /tpahere /tpaccept /tpdeny : demandes de téléportation
 *  - astuces automatiques, webhook Discord, annonces de connexion/déconnexion
 */
public class Extras {

    // =====================================================================
    // Utilitaires
    // =====================================================================

    static void say(EntityPlayer p, String m) {
        // Each newline-separated piece becomes its own chat message, because one component is sent
        // per line.
        for (String l : m.split("\n")) {
            p.func_145747_a(new ChatComponentText(l));
        }
    }

    /** Message à tous les joueurs connectés. */
    static void broadcast(String m) {
        MinecraftServer.func_71276_C().func_71203_ab().func_148539_a(new ChatComponentText(m));
    }

    /**
     * Creates the PERSISTED_NBT_TAG sub-compound on first use, so callers can always write into
     * the returned compound without a null check.
     */
    static NBTTagCompound pers(EntityPlayer p) {
        NBTTagCompound d = p.getEntityData();
        if (!d.func_74764_b(EntityPlayer.PERSISTED_NBT_TAG)) {
            d.func_74782_a(EntityPlayer.PERSISTED_NBT_TAG, new NBTTagCompound());
        }
        return d.func_74775_l(EntityPlayer.PERSISTED_NBT_TAG);
    }

    /**
     * Returns null when no online player has that name; tpa relies on this.
     */
    static EntityPlayerMP online(String name) {
        return MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(name);
    }

    static String dur(long ms) {
        // Rounds up to whole minutes by adding 59999 before dividing: 61,000 ms gives 2 min, and
        // 3,600,000 ms gives 60, shown as "1 h 0 min".
        long m = (ms + 59999) / 60000;
        return m >= 60 ? (m / 60) + " h " + (m % 60) + " min" : m + " min";
    }

    // =====================================================================
    // /daily
    // =====================================================================

    private static final long DAILY_COOLDOWN = 20L * 60 * 60 * 1000;

    /**
     * The gap since the last claim decides everything. Under DAILY_COOLDOWN, which is 72,000,000 ms (20
     * hours), the claim is refused. Up to 172,800,000 ms (48 hours), the streak grows by one,
     * capped at 7. Beyond that, it restarts at 1. Example: a claim 30 h after the previous one
     * with streak 3 gives streak 4. A claim 50 h after gives streak 1.
     */
    static void daily(EntityPlayerMP p) {
        NBTTagCompound t = pers(p);
        long now = System.currentTimeMillis();
        long last = t.func_74763_f("solvotraDaily");
        if (now - last < DAILY_COOLDOWN) {
            say(p, "§cDéjà récupérée. Reviens dans " + dur(DAILY_COOLDOWN - (now - last)) + ".");
            return;
        }
        // la série continue si la dernière récompense date de moins de 48 h
        int streak = (now - last <= 172800000L) ? Math.min(7, t.func_74762_e("solvotraDailyStreak") + 1) : 1;
        // The time and streak are stored before the payout is made.
        t.func_74772_a("solvotraDaily", now);
        t.func_74768_a("solvotraDailyStreak", streak);
        // The payout grows by 2,500 per streak day: streak 1 gives (75 + 25) × 100 = 10,000, and
        // streak 7 gives 25,000.
        long money = (75 + 25L * streak) * 100L;
        Economy.add(p, money);
        // Since the streak stays capped at 7, every later claim within 48 hours pays the maximum
        // and the bonus stack again.
        if (streak == 7) {
            JobRewards.giveStack(p, new ItemStack(Items.field_151045_i, 2));
        }
        say(p, "§aRécompense du jour : §e+" + Economy.format(money)
                + (streak == 7 ? " §aet 2 diamants" : "")
                + " §7(série : " + streak + "/7 jours" + (streak < 7 ? ", reviens demain pour plus" : ", maximum !") + ")");
    }

    // =====================================================================
    // /top — classements
    // =====================================================================

    /** Données sauvegardées pour les pseudos + niveaux des joueurs déjà vus. */
    public static class TopData extends WorldSavedData {
        /**
         * Both maps are keyed by the player's UUID string. Each levels array holds three values in
         * the order MINEUR, FARMER, HUNTER, as written by record.
         */
        public static final String KEY = "solvotra_top";
        public final Map<String, String> names = new HashMap<String, String>();
        public final Map<String, int[]> levels = new HashMap<String, int[]>();

        public TopData(String k) {
            super(k);
        }

        @Override
        public void func_76184_a(NBTTagCompound t) {
            // Each key in the saved compound is one player, holding a name under "n" and the
            // levels under "l".
            for (String k : t.func_150296_c()) {
                NBTTagCompound c = t.func_74775_l(k);
                names.put(k, c.func_74779_i("n"));
                levels.put(k, c.func_74759_k("l"));
            }
        }

        @Override
        public void func_76187_b(NBTTagCompound t) {
            // Only players present in names are written. A player with no levels entry is saved
            // with three zero levels.
            for (Map.Entry<String, String> e : names.entrySet()) {
                NBTTagCompound c = new NBTTagCompound();
                c.func_74778_a("n", e.getValue());
                int[] l = levels.get(e.getKey());
                c.func_74783_a("l", l == null ? new int[3] : l);
                t.func_74782_a(e.getKey(), c);
            }
        }
    }

    /**
     * Always reads world 0 storage. When no data exists yet, a fresh TopData is registered under
     * KEY, so later calls get that same instance.
     */
    static TopData top() {
        World w = MinecraftServer.func_71276_C().func_71218_a(0);
        TopData d = (TopData) w.getPerWorldStorage().func_75742_a(TopData.class, TopData.KEY);
        if (d == null) {
            d = new TopData(TopData.KEY);
            w.getPerWorldStorage().func_75745_a(TopData.KEY, d);
        }
        return d;
    }

    /** Mémorise le pseudo et les niveaux d'un joueur (pour les classements hors-ligne). */
    static void record(EntityPlayer p) {
        TopData d = top();
        // Each call overwrites the stored name and levels, so a renamed player's entry keeps the
        // newest name.
        String k = p.func_110124_au().toString();
        d.names.put(k, p.func_70005_c_());
        d.levels.put(k, new int[]{
                JobData.getLevel(p, Job.MINEUR), JobData.getLevel(p, Job.FARMER), JobData.getLevel(p, Job.HUNTER)});
        d.func_76185_a();
    }

    static void showTop(EntityPlayerMP p, String what) {
        // rafraîchit les joueurs en ligne avant d'afficher
        for (EntityPlayerMP player : MinecraftServer.func_71276_C().func_71203_ab().field_72404_b) {
            record(player);
        }
        List<String[]> rows = new ArrayList<String[]>(); // {nom, valeur}
        String title;
        // Prefixes accept several spellings: arg or mon select money; min selects index 0; far or
        // fer select 1; hun or cha select 2. For example, "chasseur" gives 2.
        if (what.startsWith("arg") || what.startsWith("mon")) {
            title = "les plus riches";
            MoneyData md = (MoneyData) MinecraftServer.func_71276_C().func_71218_a(0)
                    .getPerWorldStorage().func_75742_a(MoneyData.class, MoneyData.KEY);
            // Money rows come straight from the MoneyData stored under "solvotra_money". If that
            // data is missing, the list is empty, and balances with no known name are skipped.
            if (md != null) {
                for (Map.Entry<String, Long> e : md.balance.entrySet()) {
                    String n = md.names.get(e.getKey());
                    if (n != null) {
                        rows.add(new String[]{n, String.valueOf(e.getValue())});
                    }
                }
            }
        } else {
            int idx = what.startsWith("min") ? 0
                    : (what.startsWith("far") || what.startsWith("fer")) ? 1
                    : (what.startsWith("hun") || what.startsWith("cha")) ? 2 : -1;
            if (idx < 0) {
                say(p, "§cUtilisation : /top <argent|mineur|farmer|hunter>");
                return;
            }
            title = "niveau " + new String[]{"Mineur", "Farmer", "Hunter"}[idx];
            TopData d = top();
            for (Map.Entry<String, String> e : d.names.entrySet()) {
                int[] l = d.levels.get(e.getKey());
                // Arrays not of length 3 are skipped, so a malformed saved entry cannot cause an
                // index error.
                if (l != null && l.length == 3) {
                    rows.add(new String[]{e.getValue(), String.valueOf(l[idx])});
                }
            }
        }
        // The values are held as strings and parsed back to long for a descending sort.
        Collections.sort(rows, new Comparator<String[]>() {
            @Override
            public int compare(String[] a, String[] b) {
                return Long.compare(Long.parseLong(b[1]), Long.parseLong(a[1]));
            }
        });
        // The money format is chosen from the title prefix, so renaming "les plus riches" changes
        // how values are displayed.
        boolean money = title.startsWith("les");
        say(p, "§6§lTop 10 : " + title);
        // With no rows, only the heading is sent. The first three ranks each get their own colour.
        for (int i = 0; i < rows.size() && i < 10; i++) {
            String v = money ? Economy.format(Long.parseLong(rows.get(i)[1])) : "niveau " + rows.get(i)[1];
            say(p, (i == 0 ? "§6" : i == 1 ? "§f" : i == 2 ? "§c" : "§7") + (i + 1) + ". §e" + rows.get(i)[0] + " §7- " + v);
        }
    }

    // =====================================================================
    // /kit
    // =====================================================================

    static final String[] KITS = {"fermier", "mineur", "chasseur"};

    static void kit(EntityPlayerMP p, String name) {
        if (name == null) {
            say(p, "§6Kits (1 fois par jour, niveau 10 du métier) : §efermier§7, §emineur§7, §echasseur§7. §7/kit <nom>");
            return;
        }
        // Matching is case-insensitive. The index k selects the job, the cooldown tag and the item
        // set: 0 is FARMER, 1 is MINEUR, 2 is HUNTER.
        int k = Arrays.asList(KITS).indexOf(name.toLowerCase());
        if (k < 0) {
            say(p, "§cKit inconnu. Kits : fermier, mineur, chasseur.");
            return;
        }
        Job job = (k == 0) ? Job.FARMER : (k == 1) ? Job.MINEUR : Job.HUNTER;
        if (JobData.getLevel(p, job) < 10) {
            say(p, "§cIl faut être " + job.displayName + " niveau 10 pour ce kit.");
            return;
        }
        // Each kit has its own tag, so the three kits have separate 86,400,000 ms (24 hour)
        // cooldowns.
        String tag = "solvotraKit" + k;
        long now = System.currentTimeMillis();
        long last = pers(p).func_74763_f(tag);
        if (now - last < 86400000L) {
            say(p, "§cDéjà pris. Reviens dans " + dur(86400000L - (now - last)) + ".");
            return;
        }
        // The timestamp is saved before any item is handed out.
        pers(p).func_74772_a(tag, now);
        ItemStack[] items;
        if (k == 0) {
            items = new ItemStack[]{new ItemStack(Items.field_151025_P, 32),
                    new ItemStack(Items.field_151100_aR, 16, 15),
                    new ItemStack(Items.field_151014_N, 32),
                    new ItemStack(Items.field_151172_bF, 16)};
        } else if (k == 1) {
            items = new ItemStack[]{new ItemStack(Blocks.field_150478_aa, 32),
                    new ItemStack(Items.field_151083_be, 16),
                    new ItemStack(Items.field_151035_b),
                    new ItemStack(Items.field_151044_h, 16)};
        } else {
            items = new ItemStack[]{new ItemStack(Items.field_151031_f),
                    new ItemStack(Items.field_151032_g, 32),
                    new ItemStack(Items.field_151083_be, 16),
                    new ItemStack(Items.field_151040_l)};
        }
        for (ItemStack s : items) {
            JobRewards.giveStack(p, s);
        }
        say(p, "§aKit " + KITS[k] + " reçu !");
    }

    // =====================================================================
    // /reparer et /achathome
    // =====================================================================

    static void repair(EntityPlayerMP p, boolean confirm) {
        ItemStack h = p.func_70694_bm();
        // Any of the three checks failing rejects the command before a price is computed.
        if (h == null || !h.func_77984_f() || !h.func_77951_h()) {
            say(p, "§cPrends en main un outil, une arme ou une armure abîmé.");
            return;
        }
        // The price is the func_77952_i value times 50, doubled when func_77948_v is true, with a
        // floor of 1000. A value of 30 gives 1,500, or 3,000 when doubled. A value of 10 gives
        // 500, raised to 1,000.
        long price = Math.max(1000, h.func_77952_i() * 50L * (h.func_77948_v() ? 2 : 1));
        // Without confirmation only the quote is sent. The confirming call works out the price
        // again from whatever is held at that moment.
        if (!confirm) {
            say(p, "§6Réparer " + h.func_82833_r() + " coûte §e" + Economy.format(price)
                    + "§6. Tape §e/reparer ok §6pour payer.");
            return;
        }
        if (!Economy.take(p, price)) {
            say(p, "§cPas assez d'argent (" + Economy.format(price) + ").");
            return;
        }
        h.func_77964_b(0);
        p.field_71069_bz.func_75142_b();
        say(p, "§a" + h.func_82833_r() + " réparé pour " + Economy.format(price) + ".");
    }

    static void buyHome(EntityPlayerMP p, boolean confirm) {
        // Purchases stop once five extra homes have been bought. The price for each step comes
        // from Homes.nextPrice.
        if (Homes.extra(p) >= Homes.MAX_BOUGHT) {
            say(p, "§cTu as déjà le maximum de homes (" + Homes.max(p) + ").");
            return;
        }
        long price = Homes.nextPrice(p);
        if (!confirm) {
            say(p, "§6Un home en plus (" + (Homes.max(p) + 1) + " au total) coûte §e" + Economy.format(price) + "§6. Tape §e/achathome ok§6.");
            return;
        }
        if (!Economy.take(p, price)) {
            say(p, "§cPas assez d'argent (" + Economy.format(price) + ").");
            return;
        }
        // The counter grows only after Economy.take succeeds.
        Homes.setExtra(p, Homes.extra(p) + 1);
        say(p, "§aTu as maintenant " + Homes.max(p) + " homes.");
    }

    // =====================================================================
    // /evenement xp
    // =====================================================================

    private static long xpEventUntil; // 0 = pas d'événement

    /** Multiplicateur d'XP de métier (2 pendant l'événement). */
    public static double xpFactor() {
        // The comparison runs on every call, so the factor drops back to 1.0 as soon as the time
        // passes, even before onTick resets the field.
        return System.currentTimeMillis() < xpEventUntil ? 2.0 : 1.0;
    }

    static void event(EntityPlayerMP sender, String[] a, ICommandSender s) {
        // The first word is not checked against xp: any word other than stop starts or restarts
        // the event.
        if (a.length >= 1 && a[0].equalsIgnoreCase("stop")) {
            xpEventUntil = 0;
            broadcast("§6[Événement] §cL'XP x2 est terminée.");
            return;
        }
        // The duration is the second word when there are two or more, otherwise the first. A parse
        // failure keeps 60. "/evenement xp 30" gives 30. "/evenement xp" fails on "xp" and keeps
        // 60.
        int min = 60;
        try {
            if (a.length >= 2) {
                min = Integer.parseInt(a[1]);
            } else if (a.length == 1) {
                min = Integer.parseInt(a[0]);
            }
        } catch (NumberFormatException e) {
        }
        // The clamp keeps the duration between 1 and 10,080 minutes. Starting again replaces the
        // end time rather than adding to it.
        min = Math.max(1, Math.min(min, 60 * 24 * 7)); // 1 min à 7 jours
        xpEventUntil = System.currentTimeMillis() + min * 60000L;
        broadcast("§6§l[Événement] §eXP x2 dans tous les métiers pendant " + dur(min * 60000L) + " !");
        discord(":tada: Événement : XP x2 pendant " + dur(min * 60000L) + " !");
    }

    // =====================================================================
    // /tpa /tpahere — demandes de téléportation
    // =====================================================================

    private static class Request {
        /**
         * from is the requester. here true means the target moves to the requester. time is when
         * the request was created.
         */
        UUID from;
        boolean here;
        long time;
    }

    /**
     * Only one request can wait per target: a new request to the same player replaces the older
     * one.
     */
    private static final Map<UUID, Request> REQUESTS = new HashMap<UUID, Request>(); // cible -> demande

    static void tpa(EntityPlayerMP p, String name, boolean here) {
        EntityPlayerMP t = online(name);
        // The reference comparison rejects a player targeting themselves.
        if (t == null || t == p) {
            say(p, "§cJoueur introuvable.");
            return;
        }
        Request r = new Request();
        r.from = p.func_110124_au();
        r.here = here;
        r.time = System.currentTimeMillis();
        REQUESTS.put(t.func_110124_au(), r);
        say(p, "§aDemande envoyée à " + t.func_70005_c_() + " (60 s pour accepter).");
        say(t, "§6" + p.func_70005_c_() + (here ? " veut que tu viennes à lui." : " veut se téléporter à toi.")
                + " §a/tpaccept §7ou §c/tpdeny");
    }

    static void answer(EntityPlayerMP p, boolean accept) {
        // Removing the request first consumes it in every case: accepted, denied, expired, or
        // requester gone.
        Request r = REQUESTS.remove(p.func_110124_au());
        // The 60,000 ms limit is checked only here. Stale entries otherwise stay until the target
        // logs out or gets a new request.
        if (r == null || System.currentTimeMillis() - r.time > 60000) {
            say(p, "§cAucune demande en attente.");
            return;
        }
        EntityPlayerMP from = null;
        for (EntityPlayerMP player : MinecraftServer.func_71276_C().func_71203_ab().field_72404_b) {
            if (player.func_110124_au().equals(r.from)) {
                from = player;
            }
        }
        if (from == null) {
            say(p, "§cCe joueur n'est plus connecté.");
            return;
        }
        if (!accept) {
            say(p, "§7Demande refusée.");
            say(from, "§c" + p.func_70005_c_() + " a refusé ta demande.");
            return;
        }
        // For tpahere the accepting target moves to the requester. For tpa the requester moves to
        // the accepter.
        final EntityPlayerMP mover = r.here ? p : from;
        final EntityPlayerMP dest = r.here ? from : p;
        say(from, "§a" + p.func_70005_c_() + " a accepté.");
        TeleportDelay.start(mover, new Runnable() { // délai de téléportation normal
            public void run() {
                // This runs after TeleportDelay finishes, so the destination is checked and its
                // position read at that moment, not at acceptance.
                if (dest.field_70128_L || !MinecraftServer.func_71276_C().func_71203_ab().field_72404_b.contains(dest)) {
                    say(mover, "§cLe joueur s'est déconnecté.");
                    return;
                }
                NBTTagCompound h = new NBTTagCompound();
                h.func_74780_a("x", dest.field_70165_t);
                h.func_74780_a("y", dest.field_70163_u);
                h.func_74780_a("z", dest.field_70161_v);
                h.func_74776_a("yaw", dest.field_70177_z);
                // The pitch is always 0. The yaw and dimension are copied from the destination
                // player.
                h.func_74776_a("pitch", 0);
                h.func_74768_a("dim", dest.field_71093_bK);
                Homes.teleport(mover, h);
                say(mover, "§aTéléporté à " + dest.func_70005_c_() + ".");
            }
        });
    }

    // =====================================================================
    // Astuces auto (toutes les 10 min s'il y a du monde)
    // =====================================================================

    static final String[] TIPS = {
            "Tape §e/aide §7pour voir toutes les commandes du serveur.",
            "Protège ta base avec §e/claim §7: 4 chunks offerts !",
            "§e/daily §7: une récompense chaque jour, plus grosse si tu reviens 7 jours de suite.",
            "Vends tes objets aux autres joueurs avec le §e/market §7(touche L).",
            "Les PNJ du spawn ont des quêtes qui paient bien. §e/spawn §7pour y retourner.",
            "Bêche la terre avec une houe du mod : la terre fertile fait pousser x1,5 plus vite.",
            "§e/tpa <joueur> §7pour rejoindre un ami.",
            "Rejoins le Discord de Solvotra pour les annonces et les événements !"};
    /**
     * These counters belong to the registered handler instance, not to the class. tip advances
     * only when a tip is actually broadcast.
     */
    private int tick;
    private int tip;

    @SubscribeEvent
    public void onTick(TickEvent.ServerTickEvent e) {
        // Filtering to the END phase makes tick count once per server tick, since the event fires
        // in more than one phase.
        if (e.phase != TickEvent.Phase.END) {
            return;
        }
        tick++;
        // astuce toutes les 10 min s'il y a du monde
        if (tick % (20 * 60 * 10) == 0 && !MinecraftServer.func_71276_C().func_71203_ab().field_72404_b.isEmpty()) {
            broadcast("§6[Astuce] §7" + TIPS[(tip++) % TIPS.length]);
        }
        // rafraîchit le cache pour les classements
        if (tick % (20 * 60 * 5) == 0) {
            for (EntityPlayerMP player : MinecraftServer.func_71276_C().func_71203_ab().field_72404_b) {
                record(player);
            }
        }
        // fin de l'événement XP
        if (xpEventUntil > 0 && System.currentTimeMillis() > xpEventUntil) {
            // Resetting to 0 makes this end message broadcast only once. A manual stop already
            // sets 0, so it produces no second message.
            xpEventUntil = 0;
            broadcast("§6[Événement] §7L'XP x2 est terminée. Merci d'avoir joué !");
        }
    }

    // =====================================================================
    // Connexion : événement en cours, daily dispo, discord
    // =====================================================================

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
        // Returns early when the player's world has field_72995_K set.
        if (e.player.field_70170_p.field_72995_K) {
            return;
        }
        record(e.player);
        if (xpFactor() > 1.0) {
            say(e.player, "§6§l[Événement] §eXP x2 en cours encore " + dur(xpEventUntil - System.currentTimeMillis()) + " !");
        }
        long last = pers(e.player).func_74763_f("solvotraDaily");
        // Uses the same DAILY_COOLDOWN threshold as daily(), so the reminder appears exactly when a claim
        // would succeed.
        if (System.currentTimeMillis() - last >= DAILY_COOLDOWN) {
            say(e.player, "§6Ta récompense du jour t'attend : §e/daily");
        }
        discord(":green_circle: **" + e.player.func_70005_c_() + "** a rejoint le serveur.");
    }

    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        if (e.player.field_70170_p.field_72995_K) {
            return;
        }
        record(e.player);
        // Only requests waiting for this player are dropped. Requests this player sent stay, and
        // answer reports the requester as disconnected.
        REQUESTS.remove(e.player.func_110124_au());
        discord(":red_circle: **" + e.player.func_70005_c_() + "** a quitté le serveur.");
    }

    // =====================================================================
    // Webhook Discord (optionnel)
    // =====================================================================

    private static final ExecutorService DISCORD = Executors.newSingleThreadExecutor();

    /** Envoie un message dans le salon Discord configuré. Sans danger sans configuration. */
    public static void discord(final String text) {
        final String url = SolvotraConfig.discordWebhook;
        MinecraftServer s = MinecraftServer.func_71276_C();
        // Nothing is sent when no webhook is configured, when no server is available, or when
        // func_71262_S returns false.
        if (url == null || url.trim().isEmpty() || s == null || !s.func_71262_S()) {
            return;
        }
        DISCORD.submit(new Runnable() {
            public void run() {
                try {
                    // Drops each § together with the character after it, which removes the colour
                    // codes.
                    String clean = text.replaceAll("§.", ""); // couleurs de chat -> texte
                    // JsonPrimitive handles escaping the text, so quotes and backslashes cannot
                    // break the JSON body.
                    String json = "{\"username\":\"Farmoria\",\"content\":" + new JsonPrimitive(clean).toString() + "}";
                    HttpURLConnection c = (HttpURLConnection) new URL(url.trim()).openConnection();
                    c.setRequestMethod("POST");
                    c.setRequestProperty("Content-Type", "application/json");
                    c.setRequestProperty("User-Agent", "Solvotra");
                    // With 5-second timeouts, a slow endpoint holds the sender thread for a
                    // bounded time. Every failure is swallowed, so the game never sees it.
                    c.setConnectTimeout(5000);
                    c.setReadTimeout(5000);
                    c.setDoOutput(true);
                    try (OutputStream o = c.getOutputStream()) {
                        o.write(json.getBytes("UTF-8"));
                    }
                    c.getResponseCode(); // déclenche l'envoi
                    c.disconnect();
                } catch (Exception ignored) {
                }
            }
        });
    }

    /** Miroir du tchat vers Discord. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onChat(ServerChatEvent e) {
        // A zero-width space after each @ keeps Discord from treating @everyone or @here as a
        // mention. LOWEST priority makes this handler run after other chat handlers.
        discord("**" + e.username + "** : " + e.message.replace("@", "@\u200b"));
    }
}
