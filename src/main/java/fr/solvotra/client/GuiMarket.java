/*
 * Shows the players' market screen from listings the server sends. receive() rebuilds the static
 * offer list, balance, listing cap, tax rate and operator flag from an NBT packet, and opens the
 * screen when the packet asks for it. Because this state is static, later packets refresh a screen
 * that is already open, and the tab, page and search text survive closing and reopening. Drawing
 * and click handling each work out the same geometry on their own, so any change to positions must
 * be made in both. Every buy, remove, sell or refresh goes to the server as a PacketMarketAction,
 * and the client waits for the next receive() to see the result.
 */
package fr.solvotra.client;

import fr.solvotra.Solvotra;
import fr.solvotra.economy.Economy;
import fr.solvotra.economy.Market;
import fr.solvotra.net.PacketMarketAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;

/**
 * The players' market : two tabs (all listings / my listings), a searchable
 * paged list with icons and hover tooltips, buy a listing with two clicks to
 * confirm, and sell the held item for a chosen price.
 */
public class GuiMarket extends GuiScreen {

    /**
     * Window size in pixels; left and top centre this box on the screen.
     */
    private static final int W = 320;
    private static final int H = 240;
    /**
     * Six listing rows per page, each 24 px tall; pages() and the row loops in drawing and
     * clicking all derive positions from these two values.
     */
    private static final int ROWS = 6;
    private static final int ROW_H = 24;

    /**
     * One listing as decoded by receive(); seller is compared with me to decide ownership, while
     * sellerName is only shown and searched.
     */
    private static class Offer {
        long id; String seller; String sellerName; ItemStack item; long price;
    }

    /**
     * Replaced as a whole on every receive(); it holds only offers whose item decoded to a
     * non-null stack, so later code never null-checks o.item.
     */
    private static final List<Offer> offers = new ArrayList<Offer>();
    private static String me = "";
    private static long balance;
    /**
     * Maximum number of own listings; it gates the Sell button and appears in the "Mes ventes" tab
     * label.
     */
    private static int max = Market.MAX_OFFERS;
    private static int tax = Market.TAX_PERCENT;
    private static String status = "";

    private static int tab; // 0 = all, 1 = mine
    private static int page;
    private static String search = "";

    private int left, top;
    private GuiTextField searchField;
    private GuiTextField priceField;
    /**
     * Id of the offer armed for a purchase, or -1 when none is armed; confirmUntil is the
     * wall-clock deadline in milliseconds for the second click.
     */
    private long confirmId = -1;
    private long confirmUntil;

    private static boolean isOp;

    /**
     * Reads list "o" as compound tags (type 10). A non-empty "msg" replaces the status line, and
     * an empty one keeps the previous status. When "open" is set, the status is cleared and a
     * fresh screen is opened; without it, only the shared data changes and any open screen picks
     * it up on its next frame.
     */
    public static void receive(NBTTagCompound t) {
        offers.clear();
        NBTTagList l = t.func_150295_c("o", 10);
        for (int i = 0; i < l.func_74745_c(); i++) {
            NBTTagCompound c = l.func_150305_b(i);
            Offer o = new Offer();
            o.id = c.func_74763_f("id");
            o.seller = c.func_74779_i("s");
            o.sellerName = c.func_74779_i("n");
            o.item = ItemStack.func_77949_a(c.func_74775_l("i"));
            o.price = c.func_74763_f("p");
            if (o.item != null) offers.add(o);
        }
        me = t.func_74779_i("me");
        balance = t.func_74763_f("bal");
        max = t.func_74762_e("max");
        tax = t.func_74762_e("tax");
        isOp = t.func_74767_n("op");
        String msg = t.func_74779_i("msg");
        if (!msg.isEmpty()) status = msg;
        Minecraft mc = Minecraft.func_71410_x();
        if (t.func_74767_n("open")) {
            status = "";
            mc.func_147108_a(new GuiMarket());
        }
    }

    @Override
    public void func_73866_w_() {
        Keyboard.enableRepeatEvents(true);
        // Recomputed on each init so the window stays centred, for example after a resize;
        // rendering reads these positions and does not compute them again.
        left = (field_146294_l - W) / 2;
        top = (field_146295_m - H) / 2;
        searchField = new GuiTextField(0, field_146289_q, left + W - 104, top + 20, 96, 12);
        searchField.func_146203_f(32);
        // Restores the last search from the static field so the filter still applies after the
        // screen is reopened.
        searchField.func_146180_a(search);
        priceField = new GuiTextField(1, field_146289_q, left + 196, top + H - 33, 60, 12);
        // Holds at most 12 characters; keyboard input is further limited in the key handler.
        priceField.func_146203_f(12);
    }

    @Override
    public void func_146281_b() { Keyboard.enableRepeatEvents(false); }

    @Override
    public boolean func_73868_f() { return false; }

    /* ------------------------- filtering ------------------------- */

    private List<Offer> visible() {
        List<Offer> out = new ArrayList<Offer>();
        String q = search.trim().toLowerCase();
        for (Offer o : offers) {
            boolean mine = o.seller.equals(me);
            if (tab == 1 && !mine) continue;
            if (!q.isEmpty() && !o.item.func_82833_r().toLowerCase().contains(q)
                    && !o.sellerName.toLowerCase().contains(q)) continue;
            out.add(o);
        }
        return out;
    }

    private int mineCount() {
        int n = 0;
        for (Offer o : offers) if (o.seller.equals(me)) n++;
        return n;
    }

    /**
     * Ceiling division with a floor of one page: 13 offers give (13+5)/6 = 3 pages, and 0 offers
     * still give 1 page, so "Page 1 / 1" shows and page never goes below 0.
     */
    private int pages(List<Offer> v) { return Math.max(1, (v.size() + ROWS - 1) / ROWS); }

    /**
     * Half-open rectangle test; a point on the right or bottom edge is outside.
     */
    private static boolean in(int mx, int my, int x, int y, int w, int h) {
        return mx >= x && my >= y && mx < x + w && my < y + h;
    }

    private boolean op() { return isOp; }

    /* --------------------------- render --------------------------- */

    @Override
    public void func_73863_a(int mx, int my, float pt) {
        func_146276_q_();
        FontRenderer f = field_146289_q;
        UiKit.window(f, left, top, left + W, top + H, "Market des joueurs",
                "Solde : " + Economy.format(balance), new ItemStack(Items.field_151043_k));
        // An armed purchase expires here once its 3-second window passes, so the next click on
        // that offer only re-arms it.
        if (confirmId >= 0 && System.currentTimeMillis() > confirmUntil) confirmId = -1;

        // tabs
        String[] tabs = {"Offres (" + offers.size() + ")", "Mes ventes (" + mineCount() + "/" + max + ")"};
        // Tab widths come from the label text plus 12 px of padding; the click handler repeats
        // this exact measurement to find which tab was hit.
        int tx = left + 6;
        for (int i = 0; i < 2; i++) {
            int tw = f.func_78256_a(tabs[i]) + 12;
            UiKit.button(f, tx, top + 19, tw, 14, (i == tab ? "\u00a76" : "") + tabs[i], in(mx, my, tx, top + 19, tw, 14), true);
            if (i == tab) Gui.func_73734_a(tx, top + 32, tx + tw, top + 33, 0xFFE8B440);
            tx += tw + 4;
        }
        // search
        searchField.func_146194_f();
        if (searchField.func_146179_b().isEmpty() && !searchField.func_146206_l())
            f.func_78276_b("Rechercher\u2026", left + W - 100, top + 22, 0xFF77717F);

        // listing area
        int lx = left + 6, ly = top + 37, lw = W - 12;
        UiKit.section(f, lx, ly, lx + lw, ly + ROWS * ROW_H + 4, null);
        List<Offer> v = visible();
        // Pulls the page back when a new search or a server refresh shrinks the list, for example
        // from page 2 to the last valid page.
        if (page >= pages(v)) page = pages(v) - 1;
        ItemStack hover = null;
        if (v.isEmpty()) {
            String e = tab == 1 ? "Tu n'as rien en vente. Prends un objet en main et mets-le en vente en bas."
                    : "Aucune offre pour l'instant.";
            List<String> lines = f.func_78271_c(e, lw - 30);
            for (int i = 0; i < lines.size(); i++)
                f.func_78276_b(lines.get(i), lx + lw / 2 - f.func_78256_a(lines.get(i)) / 2, ly + 60 + i * 10, 0xFFA09AAC);
        }
        for (int r = 0; r < ROWS; r++) {
            // k is the offer's index in the filtered list: on page 1 (zero-based), row 2 shows
            // v.get(8).
            int k = page * ROWS + r;
            if (k >= v.size()) break;
            Offer o = v.get(k);
            int ry = ly + 3 + r * ROW_H;
            Gui.func_73734_a(lx + 2, ry, lx + lw - 2, ry + ROW_H - 2, r % 2 == 0 ? 0xFF2A2730 : 0xFF24212A);
            UiKit.slot(lx + 4, ry + 3, 0xFF46424E);
            item(o.item, lx + 5, ry + 4);
            if (in(mx, my, lx + 4, ry + 3, 18, 18)) hover = o.item;
            String name = (o.item.field_77994_a > 1 ? o.item.field_77994_a + " x " : "") + o.item.func_82833_r();
            f.func_78276_b(f.func_78269_a(name, 150), lx + 26, ry + 4, 0xFFFFFFFF);
            boolean mine = o.seller.equals(me);
            f.func_78276_b(mine ? "\u00a7eTon offre" : "par " + o.sellerName, lx + 26, ry + 14, 0xFF8A8496);
            String pr = Economy.format(o.price);
            f.func_78276_b(pr, lx + 236 - f.func_78256_a(pr), ry + 8, 0xFFE8B440);
            int bx = lx + lw - 66, by = ry + 5, bw = 60, bh = 14;
            // Owners and operators get a remove button instead of buy; an operator sees it in red
            // on other players' offers.
            if (mine || op()) {
                UiKit.button(f, bx, by, bw, bh, mine ? "Retirer" : "\u00a7cRetirer", in(mx, my, bx, by, bw, bh), true);
            } else {
                // The buy button is drawn disabled when the balance cannot cover the price. Its
                // label switches to "Confirmer" while this offer is the armed one.
                boolean can = balance >= o.price;
                String lab = (confirmId == o.id) ? "\u00a7aConfirmer" : "Acheter";
                UiKit.button(f, bx, by, bw, bh, lab, can && in(mx, my, bx, by, bw, bh), can);
            }
        }
        // pagination
        int py = ly + ROWS * ROW_H + 8;
        // With 13 offers and page 0, prev is false and next is true (0 < 2), so only ">" is
        // active.
        boolean prev = page > 0, next = page < pages(v) - 1;
        UiKit.button(f, lx, py, 20, 12, "<", prev && in(mx, my, lx, py, 20, 12), prev);
        UiKit.button(f, lx + lw - 20, py, 20, 12, ">", next && in(mx, my, lx + lw - 20, py, 20, 12), next);
        String pg = "Page " + (page + 1) + " / " + pages(v);
        f.func_78276_b(pg, left + W / 2 - f.func_78256_a(pg) / 2, py + 2, 0xFFA09AAC);
        UiKit.button(f, lx + 26, py, 56, 12, "Actualiser", in(mx, my, lx + 26, py, 56, 12), true);

        // sell bar
        int sy = top + H - 38;
        UiKit.section(f, left + 6, sy, left + W - 6, top + H - 6, null);
        ItemStack hand = field_146297_k.field_71439_g.func_70694_bm();
        UiKit.slot(left + 10, sy + 6, hand != null ? 0xFF966818 : 0xFF46424E);
        if (hand != null) {
            item(hand, left + 11, sy + 7);
            if (in(mx, my, left + 10, sy + 6, 18, 18)) hover = hand;
        }
        String hn = hand == null ? "\u00a77Prends un objet en main"
                : (hand.field_77994_a > 1 ? hand.field_77994_a + " x " : "") + hand.func_82833_r();
        f.func_78276_b(f.func_78269_a(hn, 150), left + 32, sy + 7, 0xFFFFFFFF);
        f.func_78276_b("Taxe " + tax + " % \u00e0 la vente", left + 32, sy + 18, 0xFF8A8496);
        f.func_78276_b("Prix", left + 172, sy + 7, 0xFFA09AAC);
        priceField.func_146194_f();
        if (priceField.func_146179_b().isEmpty() && !priceField.func_146206_l())
            f.func_78276_b("$", left + 200, top + H - 31, 0xFF77717F);
        // The minimum of 100 parsed units matches the "1 $ minimum" message in trySell. Selling
        // also needs a held item and fewer own listings than max.
        long price = Economy.parse(priceField.func_146179_b());
        boolean canSell = hand != null && price >= Market.MIN_PRICE && mineCount() < max;
        UiKit.button(f, left + W - 54, sy + 7, 44, 16, "Vendre", canSell && in(mx, my, left + W - 54, sy + 7, 44, 16), canSell);

        // The status line replaces the help text below the window until an empty-status open
        // clears it.
        if (!status.isEmpty()) {
            f.func_175063_a(status, left + W / 2 - f.func_78256_a(status) / 2, top + H + 5, 0xFFFFFFFF);
        } else {
            String help = "Acheter : 2 clics pour confirmer - L'argent va au vendeur m\u00eame hors ligne";
            f.func_78276_b(help, left + W / 2 - f.func_78256_a(help) / 2, top + H + 5, 0xFFBBB5C6);
        }
        super.func_73863_a(mx, my, pt);
        // Drawn after super so the tooltip sits above buttons and every other widget.
        if (hover != null) func_146285_a(hover, mx, my);
    }

    /**
     * Draws a stack with its count overlay. The GL state is switched on before drawing and reset
     * afterwards, so the text drawn next in the same frame renders as normal.
     */
    private void item(ItemStack s, int x, int y) {
        GlStateManager.func_179091_B();
        RenderHelper.func_74520_c();
        field_146296_j.func_180450_b(s, x, y);
        field_146296_j.func_180453_a(field_146289_q, s, x, y, null);
        RenderHelper.func_74518_a();
        GlStateManager.func_179101_C();
        GlStateManager.func_179140_f();
    }

    /* --------------------------- input --------------------------- */

    @Override
    protected void func_73869_a(char c, int key) throws IOException {
        // The search field gets keys first; each edit stores the text in the static search and
        // returns to page 0, because the filtered list has changed.
        if (searchField.func_146201_a(c, key)) { search = searchField.func_146179_b(); page = 0; return; }
        if (priceField.func_146206_l()) {
            if (key == Keyboard.KEY_RETURN) { trySell(); return; }
            // Lets through only characters a price can contain, plus editing and navigation keys
            // and control characters below 0x20; other keys are swallowed.
            if (Character.isDigit(c) || c == ',' || c == '.' || key == Keyboard.KEY_BACK || key == Keyboard.KEY_DELETE
                    || key == Keyboard.KEY_LEFT || key == Keyboard.KEY_RIGHT || c < 0x20) {
                priceField.func_146201_a(c, key);
            }
            // only Escape falls through while the price field has focus
            if (key != Keyboard.KEY_ESCAPE) return;
        }
        super.func_73869_a(c, key);
    }

    @Override
    public void func_73876_c() { searchField.func_146178_a(); priceField.func_146178_a(); }

    /**
     * Shared by the Enter key and the Sell button. Like the greyed button, it does nothing at the
     * listing cap; it checks for a held item and the minimum price, then sends action 0 with the
     * price. It clears the field and switches to page 0 of the
     * "Mes ventes" tab so the new listing shows up after the server responds.
     */
    private void trySell() {
        if (mineCount() >= max) return;
        long price = Economy.parse(priceField.func_146179_b());
        if (field_146297_k.field_71439_g.func_70694_bm() == null || price < Market.MIN_PRICE) { status = "\u00a7cPrends un objet en main et mets un prix (1 $ minimum)."; return; }
        Solvotra.network.sendToServer(new PacketMarketAction(Market.SELL, 0, price));
        priceField.func_146180_a("");
        tab = 1; page = 0;
        click();
    }

    @Override
    protected void func_73864_a(int mx, int my, int button) throws IOException {
        super.func_73864_a(mx, my, button);
        searchField.func_146192_a(mx, my, button);
        priceField.func_146192_a(mx, my, button);
        FontRenderer f = field_146289_q;

        String[] tabs = {"Offres (" + offers.size() + ")", "Mes ventes (" + mineCount() + "/" + max + ")"};
        int tx = left + 6;
        for (int i = 0; i < 2; i++) {
            int tw = f.func_78256_a(tabs[i]) + 12;
            if (in(mx, my, tx, top + 19, tw, 14)) { tab = i; page = 0; click(); return; }
            tx += tw + 4;
        }
        int lx = left + 6, ly = top + 37, lw = W - 12;
        List<Offer> v = visible();
        int py = ly + ROWS * ROW_H + 8;
        if (in(mx, my, lx, py, 20, 12) && page > 0) { page--; click(); return; }
        if (in(mx, my, lx + lw - 20, py, 20, 12) && page < pages(v) - 1) { page++; click(); return; }
        // Refresh sends action 3 and changes nothing locally; the reply arrives through receive().
        if (in(mx, my, lx + 26, py, 56, 12)) { Solvotra.network.sendToServer(new PacketMarketAction(Market.REFRESH, 0, 0)); click(); return; }

        int sy = top + H - 38;
        if (in(mx, my, left + W - 54, sy + 7, 44, 16)) { trySell(); return; }

        for (int r = 0; r < ROWS; r++) {
            int k = page * ROWS + r;
            if (k >= v.size()) break;
            Offer o = v.get(k);
            int ry = ly + 3 + r * ROW_H;
            int bx = lx + lw - 66, by = ry + 5, bw = 60, bh = 14;
            if (!in(mx, my, bx, by, bw, bh)) continue;
            boolean mine = o.seller.equals(me);
            // Owners and operators send action 2 (remove) at once, without confirmation.
            if (mine || op()) {
                Solvotra.network.sendToServer(new PacketMarketAction(Market.CANCEL, o.id, 0));
            } else if (balance >= o.price) {
                if (confirmId == o.id) {
                    Solvotra.network.sendToServer(new PacketMarketAction(Market.BUY, o.id, o.price));
                    confirmId = -1;
                } else { confirmId = o.id; confirmUntil = System.currentTimeMillis() + 3000; }
            }
            click();
            return;
        }
    }

    /**
     * Plays the standard button sound at pitch 1.0.
     */
    private void click() {
        field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation("gui.button.press"), 1.0F));
    }
}
