/*
 * Draws a screen for browsing three jobs, read from ClientJobState, with one progress card per job
 * on the left and a detail area for the selected job on the right. The screen state is sel (the
 * selected job), tab (0 for rewards, 1 for XP sources), a scroll offset for each job and tab pair,
 * and eased gauge fractions in shown. The tick method moves shown toward the real fractions, and
 * the draw methods read it for the bars. Every frame, the draw method recomputes the centred
 * origin left/top and clamps the current scroll before drawing the cards and then the detail area.
 * Item icons are queued into items while drawing and rendered together at the end, which also
 * returns the hovered stack for its tooltip. The mouse, key and wheel handlers only change sel,
 * tab and scroll, and each frame redraws from that state.
 */
package fr.solvotra.client;

import fr.solvotra.SolvotraConfig;
import fr.solvotra.content.ModContent;
import fr.solvotra.job.Job;
import fr.solvotra.job.JobInfo;
import fr.solvotra.job.JobManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/**
 * Job browser panel: one card per job on the left, one detail card on the right.
 *
 *  - Header: job name at scale 1.7, level badge, thick XP gauge + percentage.
 *  - Tabs "Récompenses / Sources d'XP" sharing a scrollable content area.
 *  - Reward lines with a tick when unlocked and a lock otherwise, so the
 *    achieved part is readable at a glance.
 * Keyboard: arrows, 1/2/3 (also on the numpad); the inventory key closes.
 */
public class GuiJobs extends GuiScreen {

    /**
     * Panel size in GUI units; the panel is centred on the screen every frame from these values.
     */
    private static final int W = 400;
    private static final int H = 262;
    private static final int GOLD = 0xFFE8B440;
    /**
     * Accent colour per job index 0..2, used for the strips, bars, title underline and scroll
     * thumb.
     */
    private static final int[] COL = { 0xFF55AAFF, 0xFF66DD55, 0xFFE05555 };

    /**
     * CARD_STEP is the card height 68 plus a 4 px gap, so the three cards occupy y 34 to 238 of
     * the panel.
     */
    private static final int CARD_X = 8, CARD_Y = 34, CARD_W = 112, CARD_H = 68, CARD_STEP = 72;
    /**
     * RW is 400 - 134 - 8 - 6 = 252, the width of the detail content starting at RX.
     */
    private static final int PANEL_X = 126, RX = 134, RW = W - (PANEL_X + 8) - 8 - 6; // content width
    /**
     * The tab row starts at 102 and is 14 high, so the list starts 4 px below it at 120; 120 + 134
     * ends at 254, 8 px above the panel bottom.
     */
    private static final int TAB_Y = 34 + 68, LIST_Y = 120, LIST_H = 134;
    /**
     * Pixel heights of one reward row and one XP source row; contentHeight and the draw loops must
     * use the same values.
     */
    private static final int REWARD_ROW = 38, SOURCE_ROW = 20;

    private int sel, tab;
    /**
     * The index is job*2 + tab, so even slots hold reward scrolls and odd slots hold source
     * scrolls; each tab keeps its own position when you switch.
     */
    private final int[] scroll = new int[3 * 2]; // [job*2 + tab]
    /**
     * A value of -1 means not yet eased; the first tick copies the real fraction, and the draw
     * code falls back to frac until then.
     */
    private final double[] shown = { -1, -1, -1 };
    private int left, top;
    private final UiKit.Items items = new UiKit.Items();

    /**
     * Uses the levels known when the screen opens to scroll each reward list to its next
     * milestone; later level changes do not move it again.
     */
    public GuiJobs() {
        for (int j = 0; j < 3; j++) autoScroll(j);
    }

    /**
     * Always returns false for this base screen query.
     */
    @Override
    public boolean func_73868_f() { return false; }

    /**
     * Plays the gui.button.press sound at pitch 1.0; called only when the selection or the tab
     * really changes.
     */
    private void click() {
        field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation("gui.button.press"), 1.0F));
    }

    /**
     * Linear blend of each RGB channel with a forced opaque alpha. For example, the channel 0x55
     * mixed toward white at t = 0.40 gives 85*0.6 + 255*0.4 = 153.
     */
    private static int mix(int a, int b, double t) {
        int r = (int) (((a >> 16) & 0xFF) * (1 - t) + ((b >> 16) & 0xFF) * t);
        int g = (int) (((a >> 8) & 0xFF) * (1 - t) + ((b >> 8) & 0xFF) * t);
        int bl = (int) ((a & 0xFF) * (1 - t) + (b & 0xFF) * t);
        return 0xFF000000 | (r << 16) | (g << 8) | bl;
    }

    /**
     * Fraction of the current level already earned. Level 100 or more always reads as full, and a
     * need of 0 reads as 0 to avoid dividing by zero; 150 of 600 XP gives 0.25.
     */
    private double frac(int j) {
        if (ClientJobState.level[j] >= Job.MAX_LEVEL) return 1.0;
        return ClientJobState.need[j] > 0 ? (double) ClientJobState.xp[j] / ClientJobState.need[j] : 0;
    }

    /**
     * Half-open hit test, so a point on the right or bottom edge is outside.
     */
    private boolean in(int mx, int my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    /**
     * Oscillates between 0 and 1 from the system clock, with about 1.6 s per cycle; it brightens
     * the next milestone's accent.
     */
    private static double pulse() { return 0.5 + 0.5 * Math.sin(Minecraft.func_71386_F() / 260.0); }

    /**
     * The card icon is element 1 of the job's tool array; any index other than 0 or 1 falls back
     * to the sword.
     */
    private ItemStack icon(int job) {
        switch (job) {
            case 0: return new ItemStack(ModContent.pickaxes[1]);
            case 1: return new ItemStack(ModContent.hoes[1]);
            default: return new ItemStack(ModContent.swords[1]);
        }
    }

    /**
     * Turns an empty array slot into a null stack so the caller skips drawing the icon.
     */
    private static ItemStack stack(Item i) { return i == null ? null : new ItemStack(i); }

    /** Reward item per (job, index), or null when the milestone has no icon. */
    private static ItemStack rewardIcon(int job, int i) {
        // Indices past the end of a job's array return null. Job 1 index 1 and job 2 index 0
        // return their block stacks before the lookup, which is why those array slots are null.
        switch (job) {
            case 0: {
                Item[] m = { Items.field_151042_j, Items.field_151043_k, Items.field_151045_i,
                    ModContent.ingots[0], ModContent.ingots[1], ModContent.ingots[2], ModContent.ingots[3] };
                return i < m.length ? stack(m[i]) : null;
            }
            case 1: {
                if (i == 1) return new ItemStack(ModContent.fertileSoil);
                Item[] m = { ModContent.hoes[1], null, ModContent.hoes[0],
                    ModContent.specialSeeds[0], ModContent.seeder, Items.field_151015_O,
                    ModContent.talismanFarmer, ModContent.specialSeeds[1], ModContent.hoes[2],
                    Items.field_151015_O, ModContent.specialSeeds[2], ModContent.ultimateHoe };
                return i < m.length ? stack(m[i]) : null;
            }
            default: {
                if (i == 0) return new ItemStack(ModContent.farmSpawner);
                Item[] m = { null, Items.field_151103_aS, ModContent.compass, ModContent.talismanHunter,
                    Items.field_151103_aS, ModContent.swords[2], Items.field_151079_bi, ModContent.ultimateSword };
                return i < m.length ? stack(m[i]) : null;
            }
        }
    }

    /** Scrolls the "Récompenses" tab so the first milestone not yet reached is near the top. */
    private void autoScroll(int job) {
        // target ends as the index of the first milestone above the current level, or the last
        // index when every milestone is reached. An empty milestone array leaves it at 0.
        Job jb = Job.byIndex(job);
        int lvl = ClientJobState.level[job], target = 0;
        for (int i = 0; i < jb.milestoneLevels.length; i++) {
            if (jb.milestoneLevels[i] > lvl) { target = i; break; }
            target = i;
        }
        // Keeps one row above the target visible. With milestones {5, 10, 20} and level 12, target
        // is 2 and the scroll is 38; a target of 0 clamps to 0.
        scroll[job * 2] = Math.max(0, (target - 1) * REWARD_ROW);
    }

    /**
     * Must match what drawRewards and drawSources lay out: 12 milestones give 12*38 + 6 = 462. For
     * sources it is the wrapped description lines * 10 + 8, plus the header gap and rows and about
     * 26 px for the legend, and 10 more for the early-bonus line below level 10.
     */
    private int contentHeight(int job, int t) {
        Job jb = Job.byIndex(job);
        if (t == 0) return jb.milestoneLevels.length * REWARD_ROW + 6;
        List<?> d = field_146297_k.field_71466_p.func_78271_c(JobInfo.description(jb), RW - 12);
        return d.size() * 10 + 8 + JobInfo.sources(jb).length * SOURCE_ROW + 26
            + (JobManager.earlyBonus(ClientJobState.level[job]) ? 10 : 0);
    }

    /**
     * For example, a content height of 462 in a 134 px list allows a scroll of up to 328; content
     * shorter than the list allows none.
     */
    private int maxScroll() { return Math.max(0, contentHeight(sel, tab) - LIST_H); }

    /**
     * Runs every frame and after each wheel step, because the content height can change when the
     * level or the job changes.
     */
    private void clampScroll() {
        int i = sel * 2 + tab;
        scroll[i] = Math.max(0, Math.min(maxScroll(), scroll[i]));
    }

    @Override
    public void func_73876_c() {
        // Each tick closes 18% of the gap between the eased value and the real fraction, so a jump
        // from 0 to 1 reads about 0.18, then 0.33, then 0.45.
        for (int j = 0; j < 3; j++) {
            double t = frac(j);
            if (shown[j] < 0) shown[j] = t;
            else shown[j] += (t - shown[j]) * 0.18;
        }
    }

    /** Gradient bar with a moving light streak and tenth marks. */
    private void fancyBar(int x, int y, int w, int h, double frac, int col) {
        // The frame is drawn 1 px outside the bar on every side; the fill then uses only the
        // clamped fraction of w.
        UiKit.bevel(x - 1, y - 1, x + w + 1, y + h + 1, 0xFF141218, 0xFF0C0B0E, 0xFF46424E);
        int fw = (int) Math.round(w * Math.max(0, Math.min(1, frac)));
        if (fw > 0) {
            func_73733_a(x, y, x + fw, y + h, mix(col, 0xFFFFFFFF, 0.40), mix(col, 0xFF000000, 0.25));
            // The streak position cycles through -30..w+29 every 14*(w+60) ms, and it is cut to
            // the filled part so it never shows on the empty track.
            int sx = (int) (Minecraft.func_71386_F() / 14 % (w + 60)) - 30;
            int sx0 = Math.max(x, x + sx), sx1 = Math.min(x + fw, x + sx + 16);
            if (sx1 > sx0) func_73734_a(sx0, y, sx1, y + h, 0x33FFFFFF);
        }
        // Nine dark 1 px notches at each tenth of the full width, drawn across the filled and
        // empty parts.
        for (int i = 1; i < 10; i++) func_73734_a(x + w * i / 10, y + h - 3, x + w * i / 10 + 1, y + h, 0x66000000);
    }

    /** Hand-drawn check mark fitting a 16 px box. */
    private void check(int x, int y, int col) {
        // Each point is a 2x2 square offset from (x, y); together the squares form the short
        // stroke and the long stroke of the tick.
        for (int[] p : new int[][] { { 3, 6 }, { 4, 7 }, { 5, 8 }, { 6, 7 }, { 7, 6 }, { 8, 5 }, { 9, 4 }, { 10, 3 } })
            func_73734_a(x + p[0], y + p[1], x + p[0] + 2, y + p[1] + 2, col);
    }

    /** Hand-drawn padlock fitting a 16 px box. */
    private void lock(int x, int y, int col) {
        // Body of the padlock; the next three rectangles form the two legs and the top of the
        // shackle.
        func_73734_a(x + 4, y + 8, x + 12, y + 14, col);
        func_73734_a(x + 5, y + 3, x + 7, y + 8, col);
        func_73734_a(x + 9, y + 3, x + 11, y + 8, col);
        func_73734_a(x + 5, y + 3, x + 11, y + 5, col);
    }

    @Override
    public void func_73863_a(int mx, int my, float pt) {
        // The origin is recomputed every frame, so the mouse handlers use the layout of the last
        // drawn frame.
        func_146276_q_();
        left = (field_146294_l - W) / 2;
        top = (field_146295_m - H) / 2;
        FontRenderer f = field_146297_k.field_71466_p;
        clampScroll();

        UiKit.panel(left, top, left + W, top + H);
        UiKit.titleBar(f, left + 1, top + 1, left + W - 1, top + 26,
            "Métiers de Solvotra", "H : panneau d'XP  -  Échap : fermer", new ItemStack(Items.field_151046_w));
        // Short underline under the title bar in the selected job's colour.
        func_73734_a(left + 1, top + 24, left + 60, top + 26, COL[sel]);

        drawCards(mx, my);
        drawDetail(mx, my);
        // The queued icons are drawn only here, after the scissor is off; flush also gives back
        // the stack under the mouse for the tooltip.
        ItemStack hov = items.flush(field_146297_k, mx, my);
        if (hov != null) func_146285_a(hov, mx, my);
    }

    private void drawCards(int mx, int my) {
        FontRenderer f = field_146297_k.field_71466_p;
        for (int j = 0; j < 3; j++) {
            Job jb = Job.byIndex(j);
            int cx = left + CARD_X, cy = top + CARD_Y + j * CARD_STEP;
            // on and hov pick the border and fill shades; the selected card gets a gold outline.
            boolean on = j == sel, hov = in(mx, my, cx, cy, CARD_W, CARD_H);
            int lvl = ClientJobState.level[j];
            boolean max = lvl >= Job.MAX_LEVEL;
            func_73734_a(cx - 1, cy - 1, cx + CARD_W + 1, cy + CARD_H + 1,
                on ? GOLD : 0xFF100E14);
            UiKit.bevel(cx, cy, cx + CARD_W, cy + CARD_H,
                on ? 0xFF3A3444 : hov ? 0xFF332F3B : 0xFF27242D, on ? 0xFF5E5670 : 0xFF46404F, 0xFF141218);
            // Colour tint on the top 30 px of the selected card only; an unselected card passes 0
            // as both colours.
            func_73733_a(cx + 1, cy + 1, cx + CARD_W - 1, cy + 30, on ? mix(COL[j], 0xFF3A3444, 0.80) : 0, 0);
            func_73734_a(cx, cy, cx + 3, cy + CARD_H, COL[j]); // job colour strip
            UiKit.slot(cx + 10, cy + 8, on ? GOLD : 0xFF46424E);
            items.add(icon(j), cx + 11, cy + 9);
            f.func_175063_a(jb.displayName, cx + 34, cy + 9, on ? 0xFFFFFFFF : 0xFFDDDDDD);
            f.func_78276_b(max ? "Niveau max" : "Niveau " + lvl, cx + 34, cy + 20, max ? GOLD : 0xFFBBBBBB);
            // The bar uses the eased fraction, while the percentage below uses frac directly, so
            // the number changes at once as the bar catches up.
            double fr = Math.max(0, Math.min(1, shown[j] < 0 ? frac(j) : shown[j]));
            UiKit.bar(cx + 10, cy + 40, CARD_W - 20, 7, fr, COL[j]);
            String t = max ? "MAX" : (int) (frac(j) * 100) + " %";
            f.func_78276_b(t, cx + 10, cy + 52, 0xFF9A9A9A);
            if (!max) {
                String nx = "-> " + (lvl + 1);
                // Right-aligns the next level label 10 px inside the card edge.
                f.func_78276_b(nx, cx + CARD_W - 10 - f.func_78256_a(nx), cy + 52, 0xFF777777);
            }
        }
    }

    /** Detail card: header, XP gauge, sub tabs, and a scrolling content area. */
    private void drawDetail(int mx, int my) {
        FontRenderer f = field_146297_k.field_71466_p;
        Job jb = Job.byIndex(sel);
        int lvl = ClientJobState.level[sel], c = COL[sel];
        int rx = left + RX;

        // The header, tabs and list below are all placed relative to RX and RW inside this
        // section.
        UiKit.section(f, left + PANEL_X, top + CARD_Y - 2, left + W - 6, top + H - 6, null);

        // ---- Header: job name (scale 1.7), level subline, badge
        func_73733_a(left + PANEL_X + 1, top + CARD_Y - 1, left + W - 7, top + TAB_Y - 4, mix(c, 0xFF24212A, 0.86), 0xFF24212A);
        // The name is drawn at the origin of a translated, 1.7x scaled matrix, so the text grows
        // from its top-left corner; the push and pop keep the scale off the next draws.
        GL11.glPushMatrix();
        GL11.glTranslatef(rx, top + CARD_Y + 7, 0);
        GL11.glScalef(1.7f, 1.7f, 1);
        f.func_175063_a(jb.displayName, 0, 0, 0xFFFFFFFF);
        GL11.glPopMatrix();
        String sub = lvl >= Job.MAX_LEVEL ? "Métier maîtrisé" : "Niveau " + lvl + " sur " + Job.MAX_LEVEL;
        f.func_78276_b(sub, rx, top + CARD_Y + 28, 0xFFB8B8C0);
        // big level badge
        int bx = left + RX + RW - 46;
        func_73734_a(bx - 1, top + CARD_Y + 3, bx + 47, top + CARD_Y + 34, 0xFF100E14);
        UiKit.bevel(bx, top + CARD_Y + 4, bx + 46, top + CARD_Y + 33, 0xFF18161C, 0xFF0C0B0E, 0xFF46424E);
        func_73734_a(bx + 1, top + CARD_Y + 5, bx + 45, top + CARD_Y + 6, c);
        f.func_78276_b("NIV", bx + (46 - f.func_78256_a("NIV")) / 2, top + CARD_Y + 8, 0xFFD0D0D8);
        String ln = Integer.toString(lvl);
        GL11.glPushMatrix();
        float s = 1.6f;
        // Centres the scaled number on the badge by moving left half of its width times 1.6.
        GL11.glTranslatef(bx + 23 - f.func_78256_a(ln) * s / 2f, top + CARD_Y + 18, 0);
        GL11.glScalef(s, s, 1);
        f.func_175063_a(ln, 0, 0, lvl >= Job.MAX_LEVEL ? GOLD : 0xFFFFFFFF);
        GL11.glPopMatrix();

        // ---- XP gauge (thick, with percentage and next-level distance)
        boolean max = lvl >= Job.MAX_LEVEL;
        long xp = ClientJobState.xp[sel], need = ClientJobState.need[sel];
        // The gauge eases like the card bar, but the numbers in the text use the raw xp and need
        // values.
        double fr = shown[sel] < 0 ? frac(sel) : shown[sel];
        fancyBar(rx, top + CARD_Y + 40, RW, 12, fr, c);
        String bt = max ? "Niveau maximum"
            : ClientJobState.fmt(xp) + " / " + ClientJobState.fmt(need) + "  (" + (int) (frac(sel) * 100) + " %)";
        f.func_175063_a(bt, rx + (RW - f.func_78256_a(bt)) / 2, top + CARD_Y + 42, 0xFFFFFFFF);
        String next = max ? "Tout est débloqué dans ce métier."
            : "Encore " + ClientJobState.fmt(Math.max(0, need - xp)) + " XP avant le niveau " + (lvl + 1);
        // Trimmed to RW so a long number cannot run past the panel.
        f.func_78276_b(f.func_78269_a(next, RW), rx, top + CARD_Y + 55, max ? GOLD : 0xFFC8C8D0);

        // ---- Sub tabs
        String[] names = { "Récompenses", "Sources d'XP" };
        for (int t = 0; t < 2; t++) {
            // Tabs are 124 px wide every 128 px; the mouse handler tests the same rectangles, so
            // both must change together.
            int tx = rx + t * 128, tw = 124;
            boolean on = t == tab, hov = in(mx, my, tx, top + TAB_Y, tw, 14);
            int base = on ? 0xFF4C4658 : hov ? 0xFF3A3444 : 0xFF2A2730;
            UiKit.bevel(tx, top + TAB_Y, tx + tw, top + TAB_Y + 14, base, on ? 0xFF6E6684 : 0xFF46404F, 0xFF141218);
            if (on) func_73734_a(tx + 1, top + TAB_Y + 12, tx + tw - 1, top + TAB_Y + 14, GOLD);
            f.func_175063_a(names[t], tx + (tw - f.func_78256_a(names[t])) / 2, top + TAB_Y + 3, on ? 0xFFFFE6A0 : 0xFFA09AAC);
        }

        // ---- Content area (scrollable)
        int ly = top + LIST_Y;
        func_73734_a(rx, ly, rx + RW, ly + LIST_H, 0xFF18161C);
        int off = scroll[sel * 2 + tab];
        ScaledResolution res = new ScaledResolution(field_146297_k);
        int sf = res.func_78325_e();
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        // GL scissor uses window pixels from the bottom-left, so the GUI coordinates are
        // multiplied by the scale factor and y is flipped against the display height. The width
        // stops 6 px short so the scroll bar column is not clipped.
        GL11.glScissor(rx * sf, field_146297_k.field_71440_d - (ly + LIST_H) * sf, (RW - 6) * sf, LIST_H * sf);
        if (tab == 0) drawRewards(jb, lvl, rx, ly - off, ly);
        else drawSources(jb, lvl, rx, ly - off);
        GL11.glDisable(GL11.GL_SCISSOR_TEST);
        int total = contentHeight(sel, tab);
        if (total > LIST_H) { // scroll bar
            func_73734_a(rx + RW - 4, ly, rx + RW, ly + LIST_H, 0xFF332F3B);
            // The thumb is proportional but at least 14 px: a total of 462 gives 134*134/462 = 38.
            int th = Math.max(14, LIST_H * LIST_H / total);
            // The thumb moves across the free track in step with off; at the maximum scroll of 328
            // it sits 96 px down. max(1, ...) avoids dividing by zero.
            int ty = ly + (LIST_H - th) * off / Math.max(1, total - LIST_H);
            func_73734_a(rx + RW - 4, ty, rx + RW, ty + th, c);
        }
    }

    private void drawRewards(Job jb, int lvl, int x, int y, int listTop) {
        FontRenderer f = field_146297_k.field_71466_p;
        String[] det = JobInfo.details(jb);
        // Only the first unreached milestone is marked as next; after it, nextDone turns every
        // later one grey.
        boolean nextDone = false;
        double pl = pulse();
        int n = jb.milestoneLevels.length;
        for (int i = 0; i < n; i++) {
            int ml = jb.milestoneLevels[i], ry = y + 3 + i * REWARD_ROW;
            boolean got = lvl >= ml;
            boolean isNext = !got && !nextDone;
            if (isNext) nextDone = true;
            // Green when reached, pulsing gold when next, grey otherwise; the box, card border and
            // slot all share this accent.
            int accent = got ? 0xFF3FBF55 : isNext ? mix(GOLD, 0xFFFFFFFF, pl * 0.35) : 0xFF524C5E;
            // timeline connector to the next milestone
            if (i < n - 1) func_73734_a(x + 14, ry + 20, x + 16, ry + REWARD_ROW, got ? 0xFF3FBF55 : 0xFF3A3642);
            // tick / lock indicator
            func_73734_a(x + 6, ry + 4, x + 24, ry + 22, accent);
            // Inner fill of the 18 px indicator box, 1 px inside the accent border; the tick or
            // padlock is drawn at the same inset.
            func_73734_a(x + 7, ry + 5, x + 23, ry + 21, got ? 0xFF1C3A22 : isNext ? 0xFF3A2E10 : 0xFF221F28);
            if (got) check(x + 7, ry + 5, 0xFF6BFF84);
            else lock(x + 7, ry + 5, isNext ? GOLD : 0xFF77777F);
            // card
            int cx0 = x + 30, cx1 = x + RW - 8;
            func_73734_a(cx0, ry, cx1, ry + REWARD_ROW - 4, accent);
            func_73733_a(cx0 + 1, ry + 1, cx1 - 1, ry + REWARD_ROW - 5, got ? 0xFF1E3524 : isNext ? 0xFF2E2612 : 0xFF221F28,
                got ? 0xFF16251A : 0xFF1B1820);
            // reward icon in its own slot
            UiKit.slot(cx0 + 4, ry + 7, got ? 0xFF3FBF55 : isNext ? GOLD : 0xFF46424E);
            ItemStack ic = rewardIcon(sel, i);
            // Icons are queued and drawn later, outside the scissor, so a row is queued only when
            // its whole 16 px icon lies inside the visible list.
            if (ic != null && ry + 8 >= listTop && ry + 24 <= listTop + LIST_H) items.add(ic, cx0 + 5, ry + 8);
            // texts
            int tx = cx0 + 28, tw = cx1 - tx - 4;
            int tc = got ? 0xFF6BFF84 : isNext ? GOLD : 0xFFFFFFFF;
            // 44 px are kept back so the title never reaches the right-aligned level label.
            f.func_175063_a(f.func_78269_a(jb.milestoneTexts[i], tw - 44), tx, ry + 3, tc);
            String lv = "Niv. " + ml;
            f.func_78276_b(lv, cx1 - 4 - f.func_78256_a(lv), ry + 3, got ? 0xFF3FBF55 : isNext ? GOLD : 0xFF777777);
            // Assumes details holds at least as many strings as there are milestones; at most two
            // wrapped lines are shown.
            List<?> dl = f.func_78271_c(det[i], tw);
            for (int k = 0; k < dl.size() && k < 2; k++) f.func_78276_b((String) dl.get(k), tx, ry + 14 + k * 9, 0xFF9A9AA4);
            if (!got) {
                String rest = (ml - lvl) + " niv. restants";
                // The levels-left note takes the second description line's position at y+23, so it
                // is shown only when the description wrapped to fewer than two lines.
                if (dl.size() < 2) f.func_78276_b(rest, tx, ry + 23, 0xFF66666F);
            }
        }
    }

    private void drawSources(Job jb, int lvl, int x, int y) {
        FontRenderer f = field_146297_k.field_71466_p;
        // Wraps at RW - 12, as contentHeight does, so the line counts match.
        List<String> d = f.func_78271_c(JobInfo.description(jb), RW - 12);
        int cy = y + 4;
        for (String line : d) { f.func_78276_b(line, x + 4, cy, 0xFFBBBBC4); cy += 10; }
        cy += 6;
        // column header
        f.func_78276_b("Source", x + 8, cy, 0xFF777780);
        f.func_78276_b("Niv.", x + 150, cy, 0xFF777780);
        String h = "XP gagnée";
        f.func_78276_b(h, x + RW - 12 - f.func_78256_a(h), cy, 0xFF777780);
        cy += 11;
        JobInfo.Source[] src = JobInfo.sources(jb);
        for (int i = 0; i < src.length; i++) {
            JobInfo.Source s = src[i];
            int ry = cy + i * SOURCE_ROW;
            // Fixed sources always count at 1x; the others take the multiplier for the current
            // level against the source's reference level.
            double mult = s.fixed ? 1 : JobManager.multiplier(lvl, s.ref);
            boolean locked = lvl < s.ref;
            int color = locked ? 0xFFFF6B6B : mult < 1 ? 0xFFFFB02E : 0xFF55FF55;
            func_73734_a(x + 2, ry, x + RW - 8, ry + SOURCE_ROW - 2, i % 2 == 0 ? 0xFF1A1A22 : 0xFF1B1820);
            func_73734_a(x + 2, ry, x + 5, ry + SOURCE_ROW - 2, color); // status strip
            // The displayed XP is zero when locked; otherwise it is base XP times the level
            // multiplier, times the global factor, and doubled while the early bonus applies.
            double effD = locked ? 0 : s.xp * mult * SolvotraConfig.xpGlobalFactor * (JobManager.earlyBonus(lvl) ? 2 : 1);
            // Whole numbers and values of 10 or more are rounded with no decimals; anything else
            // gets one decimal in French format, so 2.5 shows as "2,5" and 12.4 as "12".
            String eff = effD == Math.floor(effD) || effD >= 10
                ? Long.toString(Math.round(effD)) : String.format(Locale.FRANCE, "%.1f", effD);
            f.func_78276_b(f.func_78269_a(s.name, 136), x + 10, ry + 5, 0xFFFFFFFF);
            f.func_78276_b(Integer.toString(s.ref), x + 150, ry + 5, locked ? 0xFFFF6B6B : 0xFFBBBBBB);
            String xt = eff + " XP";
            // A reduced multiplier adds its percentage, for example 0.5 shows as "(50 %)".
            if (!locked && mult < 1) xt = eff + " XP (" + (int) Math.round(mult * 100) + " %)";
            f.func_78276_b(xt, x + RW - 12 - f.func_78256_a(xt), ry + 5, color);
        }
        // The legend sits 4 px below the last row; contentHeight reserves room for it.
        int ly = cy + src.length * SOURCE_ROW + 4;
        f.func_78276_b("Vert : normal  -  Orange : XP réduite  -  Rouge : niveau trop bas", x + 4, ly, 0xFF666670);
        if (JobManager.earlyBonus(lvl)) f.func_78276_b("\u00A76Bonus de début : XP x2 jusqu'au niveau 10",
            x + 4, ly + 10, GOLD);
    }

    // ---- interaction ----

    private void select(int job) {
        // Out-of-range indices from the arrow keys are ignored, so Up on job 0 or Down on job 2
        // does nothing, and clicking the current job makes no sound.
        if (job >= 0 && job <= 2 && job != sel) { sel = job; click(); }
    }

    @Override
    protected void func_73864_a(int mx, int my, int button) throws IOException {
        // Only the left button is handled here; a hit on a card or a tab returns before the base
        // class sees the click.
        if (button == 0) {
            for (int j = 0; j < 3; j++)
                if (in(mx, my, left + CARD_X, top + CARD_Y + j * CARD_STEP, CARD_W, CARD_H)) {
                    select(j); return;
                }
            int rx = left + RX;
            for (int t = 0; t < 2; t++)
                if (in(mx, my, rx + t * 128, top + TAB_Y, 124, 14)) {
                    // Clicking the active tab consumes the click without a sound.
                    if (tab != t) { tab = t; click(); }
                    return;
                }
        }
        super.func_73864_a(mx, my, button);
    }

    @Override
    protected void func_73869_a(char c, int key) throws IOException {
        // Left and right change the tab silently, unlike mouse clicks on the tabs.
        if (key == Keyboard.KEY_DOWN) select(sel + 1);
        else if (key == Keyboard.KEY_UP) select(sel - 1);
        else if (key == Keyboard.KEY_LEFT) { tab = 0; }
        else if (key == Keyboard.KEY_RIGHT) { tab = 1; }
        else if (key == Keyboard.KEY_1 || key == Keyboard.KEY_NUMPAD1) select(0);
        else if (key == Keyboard.KEY_2 || key == Keyboard.KEY_NUMPAD2) select(1);
        else if (key == Keyboard.KEY_3 || key == Keyboard.KEY_NUMPAD3) select(2);
        else if (key == field_146297_k.field_71474_y.field_151445_Q.func_151463_i()) field_146297_k.func_147108_a(null);
        else super.func_73869_a(c, key);
    }

    @Override
    public void func_146274_d() throws IOException {
        // Any upward wheel movement scrolls 24 px up and any downward movement 24 px down,
        // whatever the delta's size; the clamp keeps the offset in range.
        int d = Mouse.getEventDWheel();
        if (d != 0) {
            scroll[sel * 2 + tab] += d > 0 ? -24 : 24;
            clampScroll();
        }
        super.func_146274_d();
    }
}
