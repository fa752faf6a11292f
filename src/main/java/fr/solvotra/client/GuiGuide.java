/*
 * Draws a book-style guide screen: a clickable chapter list on the left and, on the right, the
 * current page with its title, wrapped text, rotating crafting grids and an optional diagram, plus
 * previous and next buttons. The chapter and page indices live in instance fields and are copied
 * into the static lastChapter and lastPage by remember(), so every navigation path (step,
 * goChapter) calls it and the guide reopens where it was left. Item icons are queued into a
 * UiKit.Items batch while drawing and flushed at the end of the frame, which also returns the
 * stack under the mouse for the tooltip. The layout origin left/top is recomputed on every draw
 * and reused by the click handler, so click geometry depends on a frame having been drawn.
 */
package fr.solvotra.client;

import fr.solvotra.content.ModContent;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/** Guide du joueur en livre : liste des chapitres à gauche, page centrée
 *  avec titre, texte et schémas de craft (boucle A/B pour les chapitres
 *  à plusieurs recettes). */
public class GuiGuide extends GuiScreen {

    /**
     * The list column is 100 px wide and page text wraps at 200 px; click hit boxes below are
     * derived from the same constants.
     */
    private static final int W = 330, H = 224, LIST_W = 100, TEXT_W = 200;
    private static final int GOLD = 0xFFE8B440;

    /**
     * Fetched once per screen; drawing indexes both this list and each chapter's pages, so every
     * chapter needs at least one page.
     */
    private final List<GuideData.Chapter> chapters = GuideData.chapters();
    /**
     * Static, so the position outlives the screen and is restored the next time a guide opens.
     */
    private static int lastChapter, lastPage; // se souvient : on rouvre où on était
    /**
     * Seeded from the saved position, which may be out of range if the chapter list changed size;
     * the constructor clamps it.
     */
    private int chapter = lastChapter, page = lastPage;
    /**
     * Written during drawing and read back by the click handler, so both use the same on-screen
     * origin.
     */
    private int left, top;
    private final UiKit.Items items = new UiKit.Items();

    public GuiGuide() {
        // A saved chapter that no longer exists resets to the first page of the first chapter;
        // with 4 chapters, a saved chapter 5 becomes 0/0.
        if (chapter >= chapters.size()) { chapter = 0; page = 0; }
        // A saved page past the end of its chapter falls back to that chapter's first page.
        if (page >= chapters.get(chapter).pages.size()) page = 0;
    }

    @Override public boolean func_73868_f() { return false; }

    private void click() {
        field_146297_k.func_147118_V().func_147682_a(
                PositionedSoundRecord.func_147674_a(new ResourceLocation("gui.button.press"), 1.0F));
    }

    /**
     * Moves one page and crosses chapter boundaries: from page 0 of chapter 2, step(-1) lands on
     * the last page of chapter 1; from the last page of the last chapter, step(1) leaves the
     * position unchanged.
     */
    private void step(int d) {
        GuideData.Chapter ch = chapters.get(chapter);
        int p = page + d;
        if (p < 0) {
            if (chapter > 0) { chapter--; page = chapters.get(chapter).pages.size() - 1; }
        } else if (p >= ch.pages.size()) {
            if (chapter < chapters.size() - 1) { chapter++; page = 0; }
        } else page = p;
        remember();
    }

    /**
     * Out-of-range targets are ignored, so Up and Down do nothing at either end of the list.
     */
    private void goChapter(int c) {
        if (c < 0 || c >= chapters.size()) return;
        chapter = c; page = 0; remember();
    }

    private void remember() { lastChapter = chapter; lastPage = page; }

    /**
     * Half-open test: the left and top edges count as inside, the right and bottom edges do not.
     */
    private boolean in(int mx, int my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    @Override
    public void func_73863_a(int mx, int my, float pt) {
        func_146276_q_();
        // Integer centring: on an 854-px-wide screen, left = (854 - 330) / 2 = 262.
        left = (field_146294_l - W) / 2;
        top = (field_146295_m - H) / 2;
        FontRenderer f = field_146297_k.field_71466_p;

        UiKit.panel(left, top, left + W, top + H);
        UiKit.titleBar(f, left + 1, top + 1, left + W - 1, top + 21,
                "Guide de Solvotra",
                "Flèches : naviguer  -  Échap : fermer", new ItemStack(ModContent.guideBook));

        // Liste des chapitres.
        UiKit.section(f, left + 6, top + 28, left + 6 + LIST_W, top + H - 6, null);
        for (int i = 0; i < chapters.size(); i++) {
            GuideData.Chapter ch = chapters.get(i);
            // Rows are 18 px tall on a 19-px pitch; the click handler repeats this geometry, so
            // both must change together.
            int ry = top + 32 + i * 19;
            boolean on = i == chapter;
            boolean hov = in(mx, my, left + 8, ry, LIST_W - 4, 18);
            if (on) {
                UiKit.bevel(left + 8, ry, left + 8 + LIST_W - 4, ry + 18,
                        0xFF3C3444, 0xFF5E5670, 0xFF141218);
                func_73734_a(left + 8, ry, left + 10, ry + 18, GOLD);
            } else if (hov) {
                func_73734_a(left + 8, ry, left + 8 + LIST_W - 4, ry + 18, 0xFF2A2730);
            }
            items.add(ch.icon, left + 13, ry + 1);
            int col = on ? 0xFFFFE6A0 : 0xFFD8D2E0;
            // The name is trimmed to 64 px so it fits between the icon and the column edge.
            f.func_175063_a(f.func_78269_a(ch.name, 64), left + 33, ry + 5, col);
        }

        // Zone de lecture.
        int rx = left + 6 + LIST_W + 6;
        UiKit.section(f, rx, top + 28, left + W - 6, top + H - 6, null);
        GuideData.Chapter ch = chapters.get(chapter);
        GuideData.Page pg = ch.pages.get(page);

        int cx = rx + 6;
        f.func_175063_a(f.func_78269_a(pg.title, TEXT_W), cx, top + 33, GOLD);
        func_73734_a(cx, top + 44, cx + TEXT_W, top + 45, GOLD);
        func_73734_a(cx, top + 45, cx + TEXT_W, top + 46, 0xFF5A4010);

        // Le schéma occupe le bas de la page : le texte s'arrête avant lui.
        GuideData.Visual vis = pg.visual;
        // The bottom block starts 26 px above the panel bottom plus the diagram height, or at a
        // fixed top+131 when only crafting grids follow, or at the button row when the page has
        // neither.
        int visualTop = vis != null ? top + H - 26 - vis.height()
                : pg.crafts.length > 0 ? top + 131 : top + H - 26;
        // With no diagram or grids, (198 - 49 - 2) / 10 gives 14 lines; with grids, (131 - 49 - 2)
        // / 10 gives 8; never fewer than one.
        int maxLines = Math.max(1, (visualTop - (top + 49) - 2) / 10);
        List lines = f.func_78271_c(pg.text, TEXT_W);
        for (int i = 0; i < lines.size() && i < maxLines; i++) {
            f.func_78276_b((String) lines.get(i), cx, top + 49 + i * 10, 0xFFE2DDE8);
        }
        // Text is cut, not paginated: the ellipsis sits on the line just after the last one shown.
        if (lines.size() > maxLines) {
            f.func_78276_b("...", cx, top + 49 + maxLines * 10, 0xFF777777);
        }

        // Schémas de craft, côte à côte.
        for (int i = 0; i < pg.crafts.length; i++) {
            GuideData.Recipe[] group = pg.crafts[i];
            // All groups share the wall clock, so they switch together every 2000 ms; at 7000 ms a
            // group of 3 shows index (7000 / 2000) % 3 = 0.
            GuideData.Recipe r = group[(int) (System.currentTimeMillis() / 2000 % group.length)];
            // Groups sit 100 px apart, so the 200-px text column has room for two side by side.
            drawCraft(r, cx + i * 100, top + 141, group.length > 1);
        }

        if (vis != null) drawVisual(vis, cx, visualTop);

        // Boutons précédent / suivant et numéro de page.
        int by = top + H - 22;
        // Same boundary conditions as step, so a button is drawn disabled exactly when clicking it
        // would not move.
        boolean canPrev = chapter > 0 || page > 0;
        boolean canNext = chapter < chapters.size() - 1 || page < ch.pages.size() - 1;
        button("< Préc.", cx, by, 46, canPrev, mx, my);
        button("Suiv. >", left + W - 6 - 6 - 46, by, 46, canNext, mx, my);
        String info = ch.name + "  " + (page + 1) + "/" + ch.pages.size();
        f.func_78276_b(info, cx + (TEXT_W - f.func_78256_a(info)) / 2, by + 4, 0xFF9A9A9A);

        // Icons queued this frame are drawn here and the hovered stack is returned, or null; the
        // tooltip comes last so it sits above every icon.
        ItemStack hovered = items.flush(field_146297_k, mx, my);
        if (hovered != null) {
            GL11.glDisable(GL11.GL_LIGHTING);
            func_146285_a(hovered, mx, my);
            GL11.glEnable(GL11.GL_LIGHTING);
        }
    }

    private void button(String label, int x, int y, int w, boolean enabled, int mx, int my) {
        // A disabled button never shows hover, whatever the mouse position.
        boolean hov = enabled && in(mx, my, x, y, w, 16);
        UiKit.button(field_146297_k.field_71466_p, x, y, w, 16, label, hov, enabled);
    }

    /** Un schéma : 3x3 → résultat avec la flèche dorée entre les deux. */
    private void drawCraft(GuideData.Recipe r, int x, int y, boolean cycling) {
        FontRenderer f = field_146297_k.field_71466_p;
        // The result name goes 11 px above the grid, trimmed to 94 px to stay inside its 100-px
        // column.
        f.func_175063_a(f.func_78269_a(r.result.func_82833_r(), 94), x, y - 11, 0xFFFFFF);
        // With no resolved recipe only the result icon and a pointer to the chapter diagram are
        // drawn, and no grid.
        if (!r.found) {
            f.func_78276_b("Voir le schéma du chapitre", x, y + 20, 0xFF888888);
            items.add(r.result, x, y + 36);
            return;
        }
        for (int i = 0; i < 9; i++) {
            // Cell i maps to column i % 3 and row i / 3 on an 18-px pitch; cell 5 is column 2, row
            // 1.
            int sx = x + (i % 3) * 18, sy = y + (i / 3) * 18;
            UiKit.slot(sx, sy, 0xFF46424E);
            items.add(r.cells[i], sx + 1, sy + 1);
        }
        // The arrow is three stacked rectangles, a thin shaft then two narrowing 2-px steps,
        // centred on the middle row that starts at y+18.
        int ax = x + 58, ay = y + 24;
        func_73734_a(ax, ay + 2, ax + 8, ay + 5, GOLD);
        func_73734_a(ax + 8, ay, ax + 10, ay + 7, GOLD);
        func_73734_a(ax + 10, ay + 1, ax + 12, ay + 6, GOLD);
        UiKit.slot(x + 74, y + 18, GOLD);
        items.add(r.result, x + 75, y + 19);
        // The dotted line under the grid marks a group whose recipes rotate.
        if (cycling) f.func_78276_b(". . . .", x, y + 56, 0xFF55555F);
    }

    /** Légende centrée sous une case du schéma, sur deux lignes au plus. */
    private void label(String text, int cx, int y) {
        if (text == null) return;
        FontRenderer f = field_146297_k.field_71466_p;
        List ls = f.func_78271_c(text, 52);
        for (int i = 0; i < ls.size() && i < 2; i++) {
            String t = (String) ls.get(i);
            f.func_78276_b(t, cx - f.func_78256_a(t) / 2, y + i * 9, 0xFFAAAAAA);
        }
    }

    private void arrow(int x, int y, int len, int color) {
        UiKit.arrow(x, y, len, 1.0F, color);
    }

    private void drawVisual(GuideData.Visual v, int x, int y) {
        // Kind 0 draws flow rows from the visual's data, kind 1 a fixed structure that ignores it,
        // and any other kind the Grinder diagram chosen by mode.
        if (v.kind == GuideData.Visual.FLOW) drawFlow(v, x, y);
        else if (v.kind == GuideData.Visual.STRUCT) drawStruct(x, y);
        else drawGrinder(v.mode, x, y);
    }

    private void drawFlow(GuideData.Visual v, int x, int y) {
        FontRenderer f = field_146297_k.field_71466_p;
        f.func_78276_b(f.func_78269_a(v.station, TEXT_W), x, y, GOLD);
        int ry = y + 12;
        for (GuideData.Row r : v.rows) {
            // Les rangées avec légendes ont besoin de place : 54 px par
            // colonne au lieu de 30.
            boolean lab = r.inLabels != null;
            int unit = lab ? 54 : 30;
            int n = r.in.length;
            // Width is n input columns plus the output column plus a 30-px arrow gap; two
            // unlabelled inputs give 3 * 30 + 30 = 120, so x0 = x + 40.
            int total = (n + 1) * unit + 30;
            int x0 = x + (TEXT_W - total) / 2;
            for (int i = 0; i < n; i++) {
                // An 18-px slot is centred in its column: (30 - 18) / 2 = 6 px in for plain rows,
                // 18 px for labelled ones.
                int sx = x0 + i * unit + (unit - 18) / 2;
                UiKit.slot(sx, ry, 0xFF46424E);
                items.add(r.in[i], sx + 1, ry + 1);
                if (lab) label(r.inLabels[i], x0 + i * unit + unit / 2, ry + 20);
                // The plus sign sits on the border between two input columns and is skipped after
                // the last input.
                if (i < n - 1) f.func_78276_b("+", x0 + (i + 1) * unit - 2, ry + 5, 0xFFCCCCCC);
            }
            arrow(x0 + n * unit + 3, ry + 5, 24, GOLD);
            // The output column starts after the n inputs and the 30-px gap holding the 24-px
            // arrow.
            int ox = x0 + n * unit + 30 + (unit - 18) / 2;
            UiKit.slot(ox, ry, GOLD);
            items.add(r.out, ox + 1, ry + 1);
            if (lab) label(r.outLabel, x0 + n * unit + 30 + unit / 2, ry + 20);
            // Labelled rows need 44 px for the 18-px slot and two 9-px label lines; plain rows
            // need 22.
            ry += lab ? 44 : 22;
        }
    }

    /**
     * Same 3x3 layout as drawCraft, but each cell takes its own border colour.
     */
    private void grid(int x, int y, ItemStack[] cells, int[] borders) {
        for (int i = 0; i < 9; i++) {
            int sx = x + (i % 3) * 18, sy = y + (i / 3) * 18;
            UiKit.slot(sx, sy, borders[i]);
            items.add(cells[i], sx + 1, sy + 1);
        }
    }

    /**
     * Built lazily on the first Grinder draw and kept for the screen's lifetime, so the same
     * stacks are reused every frame.
     */
    private ItemStack mockHammer, mockHammerUp;
    private void drawStruct(int x, int y) {
        FontRenderer f = field_146297_k.field_71466_p;
        // These stacks, unlike the hammer mocks, are rebuilt on every frame.
        ItemStack casing = new ItemStack(ModContent.forgeCasing);
        ItemStack ctrl = new ItemStack(ModContent.grinder);
        ItemStack lava = new ItemStack(Items.field_151129_at);
        // Sol plein ; l'anneau a la lave au centre et le Grinder devant.
        ItemStack[] floor = new ItemStack[9];
        ItemStack[] ring = new ItemStack[9];
        int[] fb = new int[9], rb = new int[9];
        for (int i = 0; i < 9; i++) {
            floor[i] = casing; ring[i] = casing; fb[i] = 0xFF46424E; rb[i] = 0xFF46424E;
        }
        // Index 4 is the centre cell and 7 the middle of the bottom row, matching the colour key
        // drawn under the grids.
        ring[4] = lava; rb[4] = 0xFFD06A10;
        ring[7] = ctrl; rb[7] = GOLD;

        // The two grids sit 118 px apart with the joining arrow between them.
        int gx1 = x + 14, gx2 = x + 132;
        f.func_78276_b("Étage 1 : sol", gx1 - 2, y, 0xFFDDDDDD);
        f.func_78276_b("Étage 2 : anneau", gx2 - 14, y, 0xFFDDDDDD);
        grid(gx1, y + 12, floor, fb);
        grid(gx2, y + 12, ring, rb);
        arrow(x + 82, y + 33, 30, GOLD);
        f.func_78276_b("par-dessus", x + 76, y + 46, 0xFF9A9A9A);
        f.func_78276_b("Doré : Grinder. Orange : lave au centre.", x, y + 72, 0xFF9A9A9A);
    }

    /** Schéma du Grinder : mode 0 pour la fonte et la coulée, sinon les
     *  améliorations. */
    private void drawGrinder(int mode, int x, int y) {
        FontRenderer f = field_146297_k.field_71466_p;
        // The second hammer is the same item with an enchantment added at level 1, so the upgrade
        // result differs from its input.
        if (mockHammer == null) {
            mockHammer = new ItemStack(ModContent.hammers[0]);
            mockHammerUp = new ItemStack(ModContent.hammers[0]);
            mockHammerUp.func_77966_a(Enchantment.field_77346_s, 1);
        }
        // Both branches use offsets from ox = x + 12.
        int ox = x + 17 - 5;

        if (mode == 0) {
            // Fonte et coulée
            int oy = y - 22;
            UiKit.section(f, ox + 5, oy + 17, ox + 171, oy + 82, "Fonte et coulée");
            // En-têtes des colonnes.
            f.func_78276_b("Lingots", ox + 22 - f.func_78256_a("Lingots") / 2, oy + 31, 0xFFAAAAAA);
            f.func_78276_b("Moule", ox + 108 - f.func_78256_a("Moule") / 2, oy + 31, 0xFFAAAAAA);
            f.func_78276_b("Sortie", ox + 154 - f.func_78256_a("Sortie") / 2, oy + 31, 0xFFAAAAAA);
            // Flèches entre les cases.
            arrow(ox + 34, oy + 46, 18, 0xFFFFA030);
            arrow(ox + 120, oy + 46, 22, GOLD);
            // Jauges et leur remplissage.
            UiKit.gauge(ox + 56, oy + 30, ox + 70, oy + 66);
            func_73734_a(ox + 56, oy + 41, ox + 70, oy + 66, 0xFFB0C6E0);
            func_73734_a(ox + 56, oy + 41, ox + 70, oy + 42, 0xFFFFFFFF);
            UiKit.gauge(ox + 77, oy + 30, ox + 83, oy + 66);
            func_73733_a(ox + 77, oy + 42, ox + 83, oy + 66, 0xFFFFC040, 0xFFD02810);
            UiKit.gauge(ox + 77, oy + 69, ox + 83, oy + 74);
            func_73734_a(ox + 77, oy + 69, ox + 83, oy + 74, 0xFFFF7A18);
            // Les cases et leur contenu.
            int[][] pos = {{14, 42}, {100, 42}, {146, 42}};
            ItemStack[] st = {
                    new ItemStack(ModContent.ingots[0]),
                    new ItemStack(ModContent.patterns[0]),
                    mockHammer};
            for (int i = 0; i < 3; i++) {
                UiKit.slot(ox + pos[i][0] - 1, oy + pos[i][1] - 1, i == 2 ? GOLD : 0xFF966818);
                items.add(st[i], ox + pos[i][0], oy + pos[i][1]);
            }
            // Badges 1 to 5 mark points on the casting diagram; the upgrade branch continues the
            // numbering with 6 to 8.
            badge("1", ox + 22, oy + 66);
            badge("2", ox + 63, oy + 73);
            badge("3", ox + 80, oy + 78);
            badge("4", ox + 108, oy + 66);
            badge("5", ox + 154, oy + 66);
        } else {
            // Améliorations
            int oy = y - 84;
            UiKit.section(f, ox + 5, oy + 82, ox + 171, oy + 128, "Améliorations");
            f.func_78276_b("Marteau", ox + 22 - f.func_78256_a("Marteau") / 2, oy + 93, 0xFFAAAAAA);
            f.func_78276_b("Module", ox + 52 - f.func_78256_a("Module") / 2, oy + 93, 0xFFAAAAAA);
            f.func_78276_b("Résultat", ox + 108 - f.func_78256_a("Résultat") / 2, oy + 93, 0xFFAAAAAA);
            f.func_78276_b("+", ox + 35, oy + 107, GOLD);
            arrow(ox + 68, oy + 106, 26, GOLD);
            int[][] pos = {{14, 102}, {44, 102}, {100, 102}};
            ItemStack[] st = {
                    mockHammer,
                    new ItemStack(ModContent.moduleF1),
                    mockHammerUp};
            for (int i = 0; i < 3; i++) {
                UiKit.slot(ox + pos[i][0] - 1, oy + pos[i][1] - 1, i == 2 ? GOLD : 0xFF966818);
                items.add(st[i], ox + pos[i][0], oy + pos[i][1]);
            }
            badge("6", ox + 22, oy + 124);
            badge("7", ox + 52, oy + 124);
            badge("8", ox + 108, oy + 124);
        }
    }

    /**
     * A 9x9 black square holds a 7x7 gold one around (cx, cy), with the digit drawn in black over
     * it.
     */
    private void badge(String n, int cx, int cy) {
        func_73734_a(cx - 4, cy - 4, cx + 5, cy + 5, 0xFF000000);
        func_73734_a(cx - 3, cy - 3, cx + 4, cy + 4, GOLD);
        field_146297_k.field_71466_p.func_78276_b(n, cx - 2, cy - 3, 0xFF000000);
    }

    @Override
    protected void func_73864_a(int mx, int my, int button) throws IOException {
        // Only the left button is handled here; chapter rows are tested first with the same
        // geometry used when drawing them.
        if (button == 0) {
            for (int i = 0; i < chapters.size(); i++) {
                if (in(mx, my, left + 8, top + 32 + i * 19, LIST_W - 4, 18)) {
                    click(); goChapter(i); return;
                }
            }
            int by = top + H - 22;
            // left + 6 + LIST_W + 6 + 6 equals cx in the draw code, so these boxes match the drawn
            // buttons; clicks on disabled buttons still reach step, which stays put at the ends.
            if (in(mx, my, left + 6 + LIST_W + 6 + 6, by, 46, 16)) { click(); step(-1); return; }
            if (in(mx, my, left + W - 6 - 6 - 46, by, 46, 16)) { click(); step(1); return; }
        }
        // Any click not consumed above, including non-left buttons, goes to the parent handler.
        super.func_73864_a(mx, my, button);
    }

    @Override
    protected void func_73869_a(char c, int key) throws IOException {
        // Page keys go through step and chapter keys through goChapter, so both stop silently at
        // the ends.
        if (key == Keyboard.KEY_RIGHT || key == Keyboard.KEY_D) step(1);
        else if (key == Keyboard.KEY_LEFT || key == Keyboard.KEY_Q
                || key == Keyboard.KEY_A) step(-1);
        else if (key == Keyboard.KEY_DOWN) goChapter(chapter + 1);
        else if (key == Keyboard.KEY_UP) goChapter(chapter - 1);
        else if (key == field_146297_k.field_71474_y.field_151445_Q.func_151463_i()) field_146297_k.func_147108_a(null);
        else {
            // Une erreur de l'écran parent ferme le guide.
            try { super.func_73869_a(c, key); } catch (Exception ignored) { field_146297_k.func_147108_a(null); }
        }
    }

    @Override
    public void func_146274_d() throws IOException {
        // Only the sign of the wheel delta matters: scrolling up goes back one page, down forward
        // one, per event.
        int d = Mouse.getEventDWheel();
        if (d != 0) step(d > 0 ? -1 : 1);
        // The parent still processes the mouse event afterwards; an exception there closes the
        // guide.
        try { super.func_146274_d(); } catch (Exception ignored) { field_146297_k.func_147108_a(null); }
    }
}
