/*
 * Keeps every player's balance in cents in one MoneyData saved with dimension 0, creating that
 * store on first use. Reads go through get, which opens an account at START for unknown players
 * and refreshes their stored name. Writes go through set, which floors the balance at zero, marks
 * the data dirty and pushes the new balance to the player with PacketMoney. addById also pays
 * offline players by UUID, writing MoneyData directly. format and parse convert between cents and
 * French-style text such as "1 234,50 $".
 */
package fr.solvotra.economy;

import fr.solvotra.Solvotra;
import fr.solvotra.net.PacketMoney;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

/**
 * API économique. Une seule source de vérité : {@link MoneyData}. Les
 * mutations modifient la donnée serveur puis synchronisent le joueur (s'il est
 * en ligne) via {@link PacketMoney}. Montants en CENTIMES.
 */
public final class Economy {

    /** Solde de départ d'un nouveau joueur : 1 000 $ (100 000 centimes). */
    public static final long START = 100_000L;

    private Economy() {}

    /**
     * Every call looks up the saved data again, creating and registering an empty store on first
     * use, so all methods share one instance.
     */
    private static MoneyData data() {
        World w = MinecraftServer.func_71276_C().func_71218_a(0);
        MoneyData d = (MoneyData) w.getPerWorldStorage().func_75742_a(MoneyData.class, MoneyData.KEY);
        if (d == null) {
            d = new MoneyData(MoneyData.KEY);
            w.getPerWorldStorage().func_75745_a(MoneyData.KEY, d);
        }
        return d;
    }

    private static String id(EntityPlayer p) { return p.func_110124_au().toString(); }

    /** Solde d'un joueur. Crée le compte avec {@link #START} s'il est inconnu. */
    public static long get(EntityPlayer p) {
        MoneyData d = data();
        String k = id(p);
        // Keys are UUID strings, so a renamed player keeps their balance.
        Long v = d.balance.get(k);
        if (v == null) {
            d.balance.put(k, START);
            d.names.put(k, p.func_70005_c_());
            d.func_76185_a();
            return START;
        }
        // A changed name is stored again and marked dirty, which keeps getByName and offline
        // payments current.
        if (!p.func_70005_c_().equals(d.names.get(k))) { d.names.put(k, p.func_70005_c_()); d.func_76185_a(); }
        return v;
    }

    /** Fixe le solde (borné à 0) et resynchronise le client. */
    public static void set(EntityPlayer p, long cents) {
        MoneyData d = data();
        // Negative results are stored as 0; e.g. add(p, -500) with a balance of 300 leaves 0.
        d.balance.put(id(p), Math.max(0L, cents));
        d.names.put(id(p), p.func_70005_c_());
        d.func_76185_a();
        if (p instanceof EntityPlayerMP) sync((EntityPlayerMP) p, null);
    }

    /** Ajoute au solde (peut être négatif). */
    public static void add(EntityPlayer p, long cents) { set(p, get(p) + cents); }

    /** Retire si les fonds suffisent. @return true si l'opération a eu lieu. */
    public static boolean take(EntityPlayer p, long cents) {
        long b = get(p);
        // No money moves when funds are short, e.g. a balance of 500 with a cost of 800 returns
        // false.
        if (b < cents) return false;
        set(p, b - cents);
        return true;
    }

    /** Crédite un joueur par son UUID (en ligne OU hors ligne) + nom mémorisé. */
    public static void addById(String uuid, String name, long cents) {
        for (EntityPlayerMP p : MinecraftServer.func_71276_C().func_71203_ab().field_72404_b) {
            // An online player is paid through add, which also syncs their client.
            if (p.func_110124_au().toString().equals(uuid)) { add(p, cents); return; }
        }
        MoneyData d = data();
        Long v = d.balance.get(uuid);
        // An offline account unknown here starts from START before the credit, and this path does
        // not floor the sum at zero.
        d.balance.put(uuid, (v == null ? START : v) + cents);
        // A known name is never overwritten here; only get and set refresh names.
        if (name != null && !d.names.containsKey(uuid)) d.names.put(uuid, name);
        d.func_76185_a();
    }

    /** Solde d'un joueur par nom, sans tenir compte de la casse (comptes connus hors ligne compris). */
    public static Long getByName(String name) {
        MoneyData d = data();
        for (Map.Entry<String, String> e : d.names.entrySet())
            if (e.getValue().equalsIgnoreCase(name)) return d.balance.get(e.getKey());
        return null;
    }

    /** Envoie le solde courant au client (avec un message optionnel). */
    public static void sync(EntityPlayerMP p, String message) {
        // A null message is sent as an empty string, and reading the balance through get opens the
        // account if needed.
        Solvotra.network.sendTo(new PacketMoney(get(p), message == null ? "" : message), p);
    }

    private static final DecimalFormat FMT;
    static {
        DecimalFormatSymbols s = new DecimalFormatSymbols(Locale.FRANCE);
        s.setGroupingSeparator(' ');
        s.setDecimalSeparator(',');
        // Two fixed decimals with spaces grouping thousands and a comma as the decimal mark.
        FMT = new DecimalFormat("#,##0.00", s);
    }

    /** Formate des CENTIMES en « 1 234 567,50 $ ». */
    public static String format(long cents) {
        String r = FMT.format(cents / 100.0);
        // Whole amounts lose their decimals: 100000 cents formats to "1 000,00", then to "1 000
        // $"; 123450 gives "1 234,50 $".
        if (r.endsWith(",00")) r = r.substring(0, r.length() - 3);
        return r + " $";
    }

    /** Entrée utilisateur → centimes, ou -1 si invalide. "1234,5" = 123450. */
    public static long parse(String s) {
        try {
            // A comma is read as the decimal point, and "$" and the grouping spaces are dropped,
            // so "1 234,50 $" gives 123450.
            double v = Double.parseDouble(s.replace(',', '.').replace("$", "").replace(" ", "").trim());
            // Negative values, NaN and amounts above 1e12 are rejected with -1, as is any text
            // that fails to parse.
            if (v < 0 || Double.isNaN(v) || v > 1e12) return -1L;
            return Math.round(v * 100.0);
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    /** À chaque connexion, le solde est envoyé au client. */
    public static class Events {
        @SubscribeEvent
        public void onLogin(PlayerEvent.PlayerLoggedInEvent e) {
            if (e.player instanceof EntityPlayerMP) sync((EntityPlayerMP) e.player, null);
        }
    }
}
