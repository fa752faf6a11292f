/*
 * Shows a shop screen built from an NBT compound: a list "c" of categories, each with a name "n",
 * an optional icon "i" and offers "o" that hold an item plus a buy price "a" and a sell price "v".
 * The constructor decodes this once into parallel lists. Drawing reads those lists together with
 * the static balance and status that other code updates. A click on a button becomes a
 * PacketShopAction sent to the server. The chosen tab and page are static, so they survive closing
 * and reopening the screen.
 */
package fr.solvotra.client;

import fr.solvotra.Solvotra;
import fr.solvotra.economy.Economy;
import fr.solvotra.net.PacketShopAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ResourceLocation;

/** Boutique : onglets + pages, 6 lignes par page, prix d'achat et de vente,
 *  boutons achat (1 ou un stack) et vente (1 ou tout). */
public class GuiShop extends GuiScreen {

    /**
     * Balance and status are static so code outside the screen can set them and the next frame
     * shows them; each construction clears status.
     */
    public static long balance;
    public static String status = "";
    public static long statusTime;

    /**
     * catNames, catIcons and cats are parallel: index i of each describes the same tab, and the
     * draw and click loops rely on their sizes being equal.
     */
    private final List<String> catNames = new ArrayList<String>();
    private final List<ItemStack> catIcons = new ArrayList<ItemStack>();
    private final List<List<Item>> cats = new ArrayList<List<Item>>();
    /**
     * cat indexes cats and page picks the rows of that category: page p shows entries p*6 to
     * p*6+5.
     */
    private static int cat, page;

    /**
     * Rows start at top+31 and six rows of 28 pixels end at top+199, above the pagination line at
     * top+208.
     */
    private static final int W = 300, H = 226, ROWS = 6, ROW_H = 28;
    private int left, top;

    private static class Item {
        ItemStack stack;
        long buy, sell;
    }

    public GuiShop(NBTTagCompound data) {
        NBTTagList cl = data.func_150295_c("c", 10);
        for (int i = 0; i < cl.func_74745_c(); i++) {
            NBTTagCompound c = cl.func_150305_b(i);
            catNames.add(c.func_74779_i("n"));
            // Without an "i" compound the tab falls back to the same item that decorates the
            // window title.
            catIcons.add(c.func_74764_b("i") ? ItemStack.func_77949_a(c.func_74775_l("i"))
                    : new ItemStack(Items.field_151166_bC));
            List<Item> items = new ArrayList<Item>();
            NBTTagList ol = c.func_150295_c("o", 10);
            for (int k = 0; k < ol.func_74745_c(); k++) {
                NBTTagCompound o = ol.func_150305_b(k);
                Item it = new Item();
                // The stack is read from the offer compound itself, and offers whose stack decodes
                // to null are dropped, so the index sent on click counts only the kept offers.
                it.stack = ItemStack.func_77949_a(o);
                // A price of zero or less marks that direction as unavailable: price() shows "-"
                // and the matching buttons are drawn disabled.
                it.buy = o.func_74763_f("a");
                it.sell = o.func_74763_f("v");
                if (it.stack != null) items.add(it);
            }
            cats.add(items);
        }
        // Only cat is checked against the new data; a cat that is still in range keeps its saved
        // page.
        if (cat >= cats.size()) { cat = 0; page = 0; }
        status = "";
    }

    @Override
    public void func_73866_w_() {
        // Centres the window; a 427 by 240 scaled screen gives left (427-300)/2 = 63 and top
        // (240-226)/2 = 7.
        left = (field_146294_l - W) / 2;
        top = (field_146295_m - H) / 2;
    }

    /**
     * Returning false keeps the game running while the shop is open.
     */
    @Override
    public boolean func_73868_f() { return false; }

    private int pages() {
        // Ceiling division with a minimum of one: 13 offers give (13+5)/6 = 3 pages, and an empty
        // category or no categories give 1.
        return cats.isEmpty() ? 1 : Math.max(1, (cats.get(cat).size() + ROWS - 1) / ROWS);
    }

    /**
     * Sums stack sizes over the player's main inventory where item and metadata match and the
     * stack passes the tag and damage checks; it runs every frame for every row and gates the sell
     * buttons.
     */
    private int have(ItemStack want) {
        int n = 0;
        for (ItemStack s : field_146297_k.field_71439_g.field_71071_by.field_70462_a) {
            if (s != null && s.func_77973_b() == want.func_77973_b()
                    && s.func_77960_j() == want.func_77960_j()
                    && !s.func_77942_o()
                    && (!s.func_77984_f() || !s.func_77951_h())) n += s.field_77994_a;
        }
        return n;
    }

    private static boolean in(int mx, int my, int x, int y, int w, int h) {
        // Half-open rectangle test, so a point at exactly x + w or y + h is outside and adjacent
        // buttons never both match.
        return mx >= x && my >= y && mx < x + w && my < y + h;
    }

    private static String price(long c) { return c <= 0 ? "-" : Economy.format(c); }

    @Override
    public void func_73863_a(int mx, int my, float pt) {
        func_146276_q_();
        FontRenderer f = field_146289_q;
        UiKit.window(f, left, top, left + W, top + H, "Shop", "Solde : " + Economy.format(balance),
                new ItemStack(Items.field_151166_bC));
        // catégories
        for (int i = 0; i < catNames.size(); i++) {
            // Tabs are stacked 22 pixels apart from top+19, and the click handler repeats this
            // formula, so both must change together.
            int bx = left + 6, by = top + 19 + i * 22;
            boolean on = i == cat, hov = in(mx, my, bx, by, 80, 20);
            Gui.func_73734_a(bx - 1, by - 1, bx + 81, by + 21, 0xFF100E14);
            UiKit.bevel(bx, by, bx + 80, by + 20,
                    on ? 0xFF4C4658 : hov ? 0xFF3A3444 : 0xFF2A2730, on ? 0xFF6E6684 : 0xFF46404F,
                    0xFF141218);
            if (on) Gui.func_73734_a(bx, by, bx + 2, by + 20, 0xFFE8B440);
            item(catIcons.get(i), bx + 3, by + 2);
            f.func_175063_a(f.func_78269_a(catNames.get(i), 56), bx + 22, by + 6,
                    on ? 0xFFFFE6A0 : 0xFFD8D2E0);
        }
        // message d'état (achat/vente)
        int sy = top + 19 + catNames.size() * 22 + 6;
        // The status box starts 6 pixels below the last tab, so it shrinks as tabs are added; text
        // wraps at 76 pixels and at most 8 lines are drawn.
        if (!status.isEmpty()) {
            UiKit.section(f, left + 5, sy, left + 87, top + H - 6, null);
            List<String> lines = f.func_78271_c(status, 76);
            for (int i = 0; i < lines.size() && i < 8; i++)
                f.func_78276_b(lines.get(i), left + 9, sy + 4 + i * 9, 0xFFFFFFFF);
        }
        // tableau
        int rx = left + 90;
        UiKit.section(f, rx, top + 17, left + W - 6, top + H - 22, null);
        f.func_78276_b("Objet", rx + 6, top + 21, 0xFFA09AAC);
        f.func_78276_b("Achat", rx + 120 - f.func_78256_a("Achat") / 2, top + 21, 0xFF7CD67C);
        f.func_78276_b("Vente", rx + 174 - f.func_78256_a("Vente") / 2, top + 21, 0xFFE8B440);
        ItemStack hover = null;
        if (!cats.isEmpty()) {
            List<Item> items = cats.get(cat);
            for (int r = 0; r < ROWS; r++) {
                // k is the offer's index within the whole category, which is the value the click
                // handler sends.
                int k = page * ROWS + r;
                if (k >= items.size()) break;
                Item it = items.get(k);
                int ry = top + 31 + r * ROW_H;
                Gui.func_73734_a(rx + 2, ry, left + W - 8, ry + ROW_H - 2,
                        (r % 2 == 0) ? 0xFF2A2730 : 0xFF24212A);
                UiKit.slot(rx + 4, ry + 4, 0xFF46424E);
                item(it.stack, rx + 5, ry + 5);
                // Only the slot square sets hover, and the tooltip is drawn after super at the end
                // so that it covers everything else.
                if (in(mx, my, rx + 4, ry + 4, 18, 18)) hover = it.stack;
                f.func_78276_b(f.func_78269_a(it.stack.func_82833_r(), 76),
                        rx + 26, ry + 4, 0xFFFFFFFF);
                int n = have(it.stack);
                f.func_78276_b("Tu en as : " + n, rx + 26, ry + 15, 0xFF8A8496);
                // boutons achat
                f.func_78276_b(price(it.buy), rx + 120 - f.func_78256_a(price(it.buy)) / 2, ry + 2,
                        it.buy > 0 ? 0xFF7CD67C : 0xFF66606F);
                // Both buy buttons share this one test of the unit price against the balance.
                boolean canBuy = it.buy > 0 && balance >= it.buy;
                UiKit.button(f, rx + 104, ry + 12, 14, 12, "1",
                        canBuy && in(mx, my, rx + 104, ry + 12, 14, 12), canBuy);
                // The second buy button is labelled with the item's maximum stack size, for
                // example "64".
                String sz = Integer.toString(it.stack.func_77976_d());
                UiKit.button(f, rx + 121, ry + 12, 18, 12, sz,
                        canBuy && in(mx, my, rx + 121, ry + 12, 18, 12), canBuy);
                // boutons vente
                f.func_78276_b(price(it.sell), rx + 174 - f.func_78256_a(price(it.sell)) / 2,
                        ry + 2, it.sell > 0 ? 0xFFE8B440 : 0xFF66606F);
                // Selling needs a positive price and at least one matching item as counted by
                // have().
                boolean canSell = it.sell > 0 && n > 0;
                UiKit.button(f, rx + 152, ry + 12, 14, 12, "1",
                        canSell && in(mx, my, rx + 152, ry + 12, 14, 12), canSell);
                UiKit.button(f, rx + 169, ry + 12, 28, 12, "Tout",
                        canSell && in(mx, my, rx + 169, ry + 12, 28, 12), canSell);
            }
        }
        // pagination
        int py = top + H - 18;
        // The click handler repeats these same bounds before changing the page.
        boolean prev = page > 0, next = page < pages() - 1;
        UiKit.button(f, rx, py, 20, 12, "<", prev && in(mx, my, rx, py, 20, 12), prev);
        UiKit.button(f, left + W - 26, py, 20, 12, ">",
                next && in(mx, my, left + W - 26, py, 20, 12), next);
        String pg = "Page " + (page + 1) + " / " + pages();
        f.func_78276_b(pg, rx + 102 - f.func_78256_a(pg) / 2, py + 2, 0xFFA09AAC);
        String help = "Achat : 1 ou un stack - Vente : 1 ou tout";
        f.func_78276_b(help, left + 6, top + H + 4, 0xFFBBB5C6);

        super.func_73863_a(mx, my, pt);
        if (hover != null) func_146285_a(hover, mx, my);
    }

    /**
     * Enables item lighting and rescaled normals only around the item draw and turns lighting off
     * afterwards, so later flat rectangles and text are unlit; a null stack draws nothing.
     */
    private void item(ItemStack s, int x, int y) {
        if (s == null) return;
        GlStateManager.func_179091_B();
        RenderHelper.func_74520_c();
        field_146296_j.func_180450_b(s, x, y);
        RenderHelper.func_74518_a();
        GlStateManager.func_179101_C();
        GlStateManager.func_179140_f();
    }

    @Override
    protected void func_73864_a(int mx, int my, int button) throws IOException {
        // Tabs are checked first, then the page arrows, then the row buttons, and each handled
        // click returns, so a click fires at most one action.
        super.func_73864_a(mx, my, button);
        // catégories
        for (int i = 0; i < catNames.size(); i++) {
            if (in(mx, my, left + 6, top + 19 + i * 22, 80, 20)) {
                // Changing the tab always returns to the first page, since the new category may
                // have fewer pages.
                cat = i; page = 0;
                click();
                return;
            }
        }
        int rx = left + 90, py = top + H - 18;
        if (in(mx, my, rx, py, 20, 12) && page > 0) { page--; click(); return; }
        if (in(mx, my, left + W - 26, py, 20, 12) && page < pages() - 1) {
            page++; click();
            return;
        }
        // With no categories cats.get would fail, so there are no rows to hit.
        if (cats.isEmpty()) return;
        List<Item> items = cats.get(cat);
        for (int r = 0; r < ROWS; r++) {
            int k = page * ROWS + r;
            if (k >= items.size()) break;
            // mode -1 means no button; 0 and 1 are the buy "1" and stack buttons, 2 and 3 the sell
            // "1" and "Tout" buttons, at the same positions the draw code uses.
            int ry = top + 31 + r * ROW_H, mode = -1;
            if (in(mx, my, rx + 104, ry + 12, 14, 12)) mode = PacketShopAction.BUY_ONE;
            else if (in(mx, my, rx + 121, ry + 12, 18, 12)) mode = PacketShopAction.BUY_STACK;
            else if (in(mx, my, rx + 152, ry + 12, 14, 12)) mode = PacketShopAction.SELL_ONE;
            else if (in(mx, my, rx + 169, ry + 12, 28, 12)) mode = PacketShopAction.SELL_ALL;
            if (mode >= 0) {
                // Only the category, the offer index and the mode are sent, so the receiver must
                // order offers the same way this list does.
                Solvotra.network.sendToServer(new PacketShopAction(cat, k, mode));
                click();
                return;
            }
        }
    }

    private void click() {
        // Plays the button press sound at pitch 1.0 as feedback for every handled click.
        field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(
                new ResourceLocation("gui.button.press"), 1.0F));
    }

    /** Sélectionne l'onglet et la page affichés (conservés entre les
     *  ouvertures du shop). */
    public static void select(int c, int p) { cat = c; page = p; }
}
