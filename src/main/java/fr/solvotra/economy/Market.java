/*
 * Holds a server-wide list of item offers in one saved Data with dimension 0, each with a fresh id
 * from a counter. sell moves the held items into a new offer, cancel gives them back, and buy
 * charges the buyer through Economy.take, hands over the item and pays the seller the price minus
 * 5 % through Economy.addById. handle runs one action by mode and then always sends the player the
 * whole market as NBT in a PacketMarket, newest offers first. Players with permission level 2 for
 * "market" may cancel anyone's offer.
 */
package fr.solvotra.economy;

import fr.solvotra.Solvotra;
import fr.solvotra.net.PacketMarket;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.World;
import net.minecraft.world.WorldSavedData;

/**
 * Marketplace global (comme un hôtel des ventes) : chaque joueur peut mettre
 * jusqu'à {@link #MAX_OFFERS} objets en vente, n'importe qui peut acheter.
 * La transaction passe par la banque (crédit du vendeur même hors ligne).
 * Taxe de 5 % retirée du produit de vente.
 */
public final class Market {

    public static final int MAX_OFFERS = 10;
    public static final int TAX_PERCENT = 5;
    public static final long MIN_PRICE = 100L;          // 1 $ en centimes
    public static final long MAX_PRICE = 100_000_000_000L;
    /**
     * REFRESH has no case in handle; like any unknown mode it only resends the market.
     */
    public static final int SELL = 0, BUY = 1, CANCEL = 2, REFRESH = 3;

    private Market() {}

    public static class Offer {
        public long id;
        public String seller, sellerName;
        public ItemStack item;
        public long price;
        public long time;

        NBTTagCompound write() {
            NBTTagCompound t = new NBTTagCompound();
            t.func_74772_a("id", id);
            t.func_74778_a("s", seller);
            t.func_74778_a("n", sellerName);
            t.func_74782_a("i", item.func_77955_b(new NBTTagCompound()));
            t.func_74772_a("p", price);
            t.func_74772_a("t", time);
            return t;
        }

        /**
         * null is returned when the stored item can no longer be rebuilt, and Data skips such
         * offers when loading.
         */
        static Offer read(NBTTagCompound t) {
            Offer o = new Offer();
            o.id = t.func_74763_f("id");
            o.seller = t.func_74779_i("s");
            o.sellerName = t.func_74779_i("n");
            o.item = ItemStack.func_77949_a(t.func_74775_l("i"));
            o.price = t.func_74763_f("p");
            o.time = t.func_74763_f("t");
            return o.item == null ? null : o;
        }
    }

    public static class Data extends WorldSavedData {
        public static final String KEY = "solvotra_market";
        public final List<Offer> offers = new ArrayList<Offer>();
        public long next = 1;

        public Data(String key) { super(key); }

        @Override public void func_76184_a(NBTTagCompound t) {
            offers.clear();
            // The id counter never drops below 1, even when the tag has no "next".
            next = Math.max(1L, t.func_74763_f("next"));
            NBTTagList l = t.func_150295_c("o", 10);
            for (int i = 0; i < l.func_74745_c(); i++) {
                Offer o = Offer.read(l.func_150305_b(i));
                if (o != null) offers.add(o);
            }
        }

        @Override public void func_76187_b(NBTTagCompound t) {
            t.func_74772_a("next", next);
            NBTTagList l = new NBTTagList();
            for (Offer o : offers) l.func_74742_a(o.write());
            t.func_74782_a("o", l);
        }
    }

    static Data data() {
        World w = MinecraftServer.func_71276_C().func_71218_a(0);
        Data d = (Data) w.getPerWorldStorage().func_75742_a(Data.class, Data.KEY);
        if (d == null) {
            d = new Data(Data.KEY);
            w.getPerWorldStorage().func_75745_a(Data.KEY, d);
        }
        return d;
    }

    private static String uid(EntityPlayer p) { return p.func_110124_au().toString(); }

    public static int countOf(EntityPlayer p) {
        int n = 0;
        // Offers are matched by seller UUID, not by name.
        for (Offer o : data().offers) if (o.seller.equals(uid(p))) n++;
        return n;
    }

    // --- envoi au client ------------------------------------------------------

    public static void send(EntityPlayerMP p, boolean open, String message) {
        NBTTagCompound t = new NBTTagCompound();
        NBTTagList l = new NBTTagList();
        List<Offer> list = data().offers;
        // The list grows by append, so walking it backwards sends the newest offers first.
        for (int i = list.size() - 1; i >= 0; i--) l.func_74742_a(list.get(i).write()); // plus récentes d'abord
        t.func_74782_a("o", l);
        t.func_74778_a("me", uid(p));
        t.func_74772_a("bal", Economy.get(p));
        t.func_74757_a("open", open);
        t.func_74778_a("msg", message == null ? "" : message);
        t.func_74768_a("max", MAX_OFFERS);
        t.func_74768_a("tax", TAX_PERCENT);
        // "op" tells the client whether this player may cancel other sellers' offers.
        t.func_74757_a("op", p.func_70003_b(2, "market"));
        Solvotra.network.sendTo(new PacketMarket(t), p);
    }

    public static void open(EntityPlayerMP p) { send(p, true, null); }

    // --- actions --------------------------------------------------------------

    /** Met en vente l'objet en main. quantity <= 0 = tout. @return message résultat */
    public static String sell(EntityPlayerMP p, long price, int quantity) {
        ItemStack hand = p.field_71071_by.func_70448_g();
        if (hand == null) return "§cPrends en main l'objet à vendre.";
        // Prices are in cents: 100 to 100 000 000 000, i.e. 1 $ up to 1 000 000 000 $.
        if (price < MIN_PRICE || price > MAX_PRICE) return "§cPrix invalide (minimum 1 $).";
        if (countOf(p) >= MAX_OFFERS)
            return "§cTu as déjà " + MAX_OFFERS + " objets en vente. Retires-en un d'abord.";
        // A quantity of 0 or less sells the whole held stack; larger requests are capped at the
        // stack size.
        int n = quantity <= 0 ? hand.field_77994_a : Math.min(quantity, hand.field_77994_a);
        ItemStack put = hand.func_77946_l();
        put.field_77994_a = n;
        hand.field_77994_a -= n;
        // An emptied stack clears the current hotbar slot, and the container update then pushes
        // the change to the client.
        if (hand.field_77994_a <= 0) p.field_71071_by.func_70299_a(p.field_71071_by.field_70461_c, null);
        p.field_71069_bz.func_75142_b();

        Data d = data();
        Offer o = new Offer();
        // Ids come from the saved counter, so they are not reused after offers are removed.
        o.id = d.next++;
        o.seller = uid(p);
        o.sellerName = p.func_70005_c_();
        o.item = put;
        o.price = price;
        o.time = System.currentTimeMillis();
        d.offers.add(o);
        d.func_76185_a();
        return "§aEn vente : " + n + " x " + put.func_82833_r() + " pour " + Economy.format(price) + ".";
    }

    private static Offer find(long id) {
        for (Offer o : data().offers) if (o.id == id) return o;
        return null;
    }

    private static void give(EntityPlayerMP p, ItemStack s) {
        // A copy is inserted so the offer's own stack keeps its count for the messages built
        // afterwards; whatever does not fit is dropped at the player.
        ItemStack c = s.func_77946_l();
        if (!p.field_71071_by.func_70441_a(c) || c.field_77994_a > 0)
            if (c.field_77994_a > 0) p.func_71019_a(c, false);
        p.field_71069_bz.func_75142_b();
    }

    /** Achat : retire l'argent, retire l'offre, donne l'objet, crédite le vendeur. */
    public static String buy(EntityPlayerMP p, long id, long expectedPrice) {
        Offer o = find(id);
        if (o == null) return "§cCette offre n'existe plus (déjà vendue ?).";
        if (o.seller.equals(uid(p))) return "§cC'est ton offre : utilise « Retirer ».";
        // Buying only goes ahead at the price the client last saw, so a listing whose price no
        // longer matches is not bought.
        if (o.price != expectedPrice) return "§cLe prix a changé, regarde à nouveau.";
        // Money is taken before the offer is removed, so a buyer who cannot pay leaves the offer
        // untouched.
        if (!Economy.take(p, o.price)) return "§cPas assez d'argent (" + Economy.format(o.price) + ").";
        Data d = data();
        d.offers.remove(o);
        d.func_76185_a();
        give(p, o.item);
        // The tax is rounded down: a 1000-cent sale pays 950, and 199 cents pays 199 - 9 = 190.
        long gain = o.price - o.price * TAX_PERCENT / 100; // taxe marché
        // addById pays whether the seller is online or not, and the chat notice below is only for
        // an online seller.
        Economy.addById(o.seller, o.sellerName, gain);
        EntityPlayerMP seller = online(o.seller);
        if (seller != null)
            seller.func_145747_a(new ChatComponentText("§6[Market] §a" + p.func_70005_c_() + " a acheté "
                    + o.item.field_77994_a + " x " + o.item.func_82833_r() + " : §e+" + Economy.format(gain)));
        return "§aAcheté " + o.item.field_77994_a + " x " + o.item.func_82833_r()
                + " à " + o.sellerName + " pour " + Economy.format(o.price) + ".";
    }

    public static String cancel(EntityPlayerMP p, long id) {
        Offer o = find(id);
        if (o == null) return "§cCette offre n'existe plus.";
        boolean admin = p.func_70003_b(2, "market");
        if (!o.seller.equals(uid(p)) && !admin) return "§cCe n'est pas ton offre.";
        Data d = data();
        d.offers.remove(o);
        d.func_76185_a();
        // The seller's own cancellation returns the item to them directly.
        if (o.seller.equals(uid(p))) { give(p, o.item); return "§aOffre retirée, l'objet est revenu dans ton inventaire."; }
        EntityPlayerMP owner = online(o.seller); // admin : tente de rendre au vendeur
        // An admin removing someone else's offer gives the item to the seller if online, otherwise
        // to the admin.
        give(owner != null ? owner : p, o.item);
        return "§aOffre de " + o.sellerName + " retirée.";
    }

    private static EntityPlayerMP online(String uuid) {
        for (EntityPlayerMP q : MinecraftServer.func_71276_C().func_71203_ab().field_72404_b) {
            if (q.func_110124_au().toString().equals(uuid)) return q;
        }
        return null;
    }

    /** Exécute une action (SELL, BUY, CANCEL) puis renvoie l'état du marché au joueur. */
    public static void handle(EntityPlayerMP p, int mode, long id, long price) {
        String msg = null;
        switch (mode) {
            // Selling from a packet always puts the whole held stack on sale, at the given price.
            case SELL: msg = sell(p, price, 0); break;
            case BUY: msg = buy(p, id, price); break;
            case CANCEL: msg = cancel(p, id); break;
            default: break;
        }
        send(p, false, msg);
    }

    /** Vide le marché. */
    public static void clearAll() {
        Data d = data();
        Iterator<Offer> it = d.offers.iterator();
        // Offers are dropped without returning their items to the sellers.
        while (it.hasNext()) { it.next(); it.remove(); }
        d.func_76185_a();
    }
}
