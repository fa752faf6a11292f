/*
 * Runs the server side of the shop: open sends the player's balance and the ShopConfig catalogue
 * to the client, and handle performs one buy or sell on the catalogue entry picked by category and
 * index. Prices are read from ShopConfig in cents, and balances change only through Economy. Every
 * result, refusal or success, ends with an Economy.sync call that carries a message. matches
 * decides which inventory stacks count as the catalogue item; count and the sell loop both rely on
 * it, so the amount counted is the amount removed.
 */
package fr.solvotra.economy;

import fr.solvotra.Solvotra;
import fr.solvotra.net.PacketShopOpen;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;

/** GUI du shop et transactions. */
public final class Shop {
    private Shop() {}

    /** Ouvre le shop (données + ouverture). */
    public static void open(EntityPlayerMP player) {
        // The sync goes out with a null message before the catalogue packet; every sync in handle
        // passes a text instead.
        Economy.sync(player, null);
        Solvotra.network.sendTo(new PacketShopOpen(ShopConfig.toNBT()), player);
    }

    /** Vrai si {@code s} est le même objet (même meta) qu'{@code want}, sans NBT ni usure. */
    private static boolean matches(ItemStack want, ItemStack s) {
        // Only s is null-checked because inventory slots can hold null (the sell loop writes null
        // into emptied slots); want is always a catalogue stack here.
        return s != null && s.func_77973_b() == want.func_77973_b()
                && s.func_77960_j() == want.func_77960_j()
                && !s.func_77942_o()
                && (!s.func_77984_f() || !s.func_77951_h());
    }

    /** Quantité totale d'un objet donné détenue par le joueur (tous les emplacements). */
    public static int count(EntityPlayerMP player, ItemStack want) {
        int n = 0;
        // Scans field_70462_a only, the same array the sell loop empties, so the total found here
        // can always be fully removed there.
        for (ItemStack s : player.field_71071_by.field_70462_a) {
            if (matches(want, s)) n += s.field_77994_a;
        }
        return n;
    }

    /** Transaction : {@code mode} 0 = acheter 1, 1 = acheter une pleine pile, 2 = vendre 1, autre = tout vendre. */
    public static void handle(EntityPlayerMP player, int cat, int idx, int mode) {
        ShopConfig.Shop shop = ShopConfig.get();
        // An out-of-range category or item index returns silently, with no message synced to the
        // player.
        if (cat < 0 || cat >= shop.categories.size()) return;
        ShopConfig.Category c = shop.categories.get(cat);
        if (idx < 0 || idx >= c.objets.size()) return;
        ShopConfig.Entry e = c.objets.get(idx);
        String name = e.stack.func_82833_r();

        if (mode == 0 || mode == 1) {
            // achat : on ne fait payer que ce qui rentre dans l'inventaire
            long price = e.buyCents();
            if (price <= 0) {
                Economy.sync(player, "\u00a7cCet objet ne s'achète pas.");
                return;
            }
            // Mode 1 asks for as many items as the catalogue stack's func_77976_d value, not a
            // fixed number.
            int want = (mode == 0) ? 1 : e.stack.func_77976_d();
            long bal = Economy.get(player);
            // Integer division gives the number of units the balance covers, e.g. a balance of
            // 10000 cents at 3500 cents each gives 2, so mode 1 asking for 64 gets 2. The int cast
            // cannot overflow because want is itself an int.
            int afford = (int) Math.min(want, bal / price);
            if (afford <= 0) {
                Economy.sync(player, "\u00a7cPas assez d'argent (" + Economy.format(price) + " l'unité).");
                return;
            }
            ItemStack give = e.stack.func_77946_l();
            give.field_77994_a = afford;
            player.field_71071_by.func_70441_a(give);
            // Whatever is still in give.field_77994_a after the call counts as not delivered, e.g.
            // afford 64 with 10 left over gives got 54. That is why only got units are charged on
            // the next lines.
            int got = afford - (give.field_77994_a > 0 ? give.field_77994_a : 0);
            if (got <= 0) {
                Economy.sync(player, "\u00a7cInventaire plein.");
                return;
            }
            Economy.take(player, price * got);
            player.field_71069_bz.func_75142_b();
            Economy.sync(player, "\u00a7aAcheté " + got + " x " + name
                    + " pour " + Economy.format(price * got) + ".");
        } else {
            // vente
            long price = e.sellCents();
            if (price <= 0) {
                Economy.sync(player, "\u00a7cLe shop ne rachète pas cet objet.");
                return;
            }
            int have = count(player, e.stack);
            // Mode 2 sells at most one item; any other mode sells everything count found, e.g. 37
            // matching items give sell 37.
            int sell = (mode == 2) ? Math.min(1, have) : have;
            if (sell <= 0) {
                Economy.sync(player, "\u00a7cTu n'as pas cet objet.");
                return;
            }
            int left = sell;
            ItemStack[] inv = player.field_71071_by.field_70462_a;
            // Takes from the slots in array order until left reaches zero, emptying whole stacks
            // before moving on.
            for (int i = 0; i < inv.length && left > 0; i++) {
                if (!matches(e.stack, inv[i])) continue;
                int t = Math.min(left, inv[i].field_77994_a);
                inv[i].field_77994_a -= t;
                left -= t;
                if (inv[i].field_77994_a <= 0) inv[i] = null;
            }
            // The payment uses sell, which equals the amount removed because count and this loop
            // use the same array and the same matches test.
            Economy.add(player, price * sell);
            player.field_71069_bz.func_75142_b();
            Economy.sync(player, "\u00a7aVendu " + sell + " x " + name
                    + " pour " + Economy.format(price * sell) + ".");
        }
    }
}
