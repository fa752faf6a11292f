/*
 * Static drawing helpers that build screen chrome out of filled rectangles. bevel is the basic
 * block: panel, titleBar, section, slot, button, gauge and bar layer more rectangles over it in a
 * fixed order, with later fills covering earlier ones. shade derives highlight and shadow colours
 * from one base colour, so buttons and bars need only that colour. Items defers item icons: a
 * screen queues them while drawing chrome, then flushes once afterwards and gets back the stack
 * under the mouse.
 */
package fr.solvotra.client;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/**
 * Shared GUI drawing kit: palette, layered panels, rivets, engraved slots, gauges and carved buttons
 * used to build the chrome of the mod's screens.
 */
public class UiKit {

    // --- Palette: gold leaf + tarnished iron on graphite ----------------------------------------------
    public static final int GOLD = 0xFFE8B440, GOLD_DARK = 0xFF966818;
    public static final int PANEL_BG = 0xFF2C2932, PANEL_2 = 0xFF24212A, EDGE_LIGHT = 0xFF58526A, EDGE_DARK = 0xFF100E14;
    public static final int TRIM = 0xFF46424E, SLOT_BG = 0xFF18161C, SLOT_LIGHT = 0xFF46424E, SLOT_DARK = 0xFF0C0B0E;
    /**
     * slot compares its border by value. SLOT_NORMAL, SLOT_LIGHT and TRIM all hold 0xFF46424E, so
     * passing any of them draws no coloured frame. SLOT_OUT also switches the well to a warm fill.
     */
    public static final int SLOT_NORMAL = 0xFF46424E, SLOT_IN = 0xFF966818, SLOT_OUT = 0xFFE8B440;
    public static final int TEXT = 0xFFECE8F2, TEXT_DIM = 0xFFA09AAC;
    // arrow palette: outline and unfilled track
    private static final int ARROW_EDGE = 0xFF3C3746, ARROW_FILL = 0xFF141218;

    // Gui's gradient rect is protected: expose the vertical gradient as a static call.
    private static final class Painter extends Gui {
        void grad(int x0, int y0, int x1, int y1, int a, int b) { func_73733_a(x0, y0, x1, y1, a, b); }
    }
    private static final Painter PAINTER = new Painter();

    /** Vertical two-tone gradient rect. */
    public static void gradient(int x0, int y0, int x1, int y1, int top, int bottom) {
        PAINTER.grad(x0, y0, x1, y1, top, bottom);
    }

    /** Component-wise lightening/darkening of an ARGB color (bevel highlight derived from any fill), clamped. */
    private static int shade(int c, int d) {
        // The unsigned shift keeps alpha in 0..255 instead of sign-extending it, and alpha is
        // never shaded. Example: 0xFF46404F with d = 40 gives 0xFF6E6877. Each channel is clamped,
        // so 0xF0 + 40 stops at 0xFF.
        int a = c >>> 24;
        int r = Math.max(0, Math.min(255, ((c >> 16) & 0xFF) + d));
        int g = Math.max(0, Math.min(255, ((c >> 8) & 0xFF) + d));
        int b = Math.max(0, Math.min(255, (c & 0xFF) + d));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /** Solid fill with a 1px top/left highlight and a 1px bottom/right shadow. */
    public static void bevel(int x0, int y0, int x1, int y1, int fill, int light, int dark) {
        // Right and bottom bounds are exclusive: the shadow takes row y1 - 1 and column x1 - 1.
        // Highlight edges are drawn before shadow edges, so the top-right and bottom-left corner
        // pixels end up dark.
        Gui.func_73734_a(x0, y0, x1, y1, fill);
        Gui.func_73734_a(x0, y0, x1, y0 + 1, light);
        Gui.func_73734_a(x0, y0, x0 + 1, y1, light);
        Gui.func_73734_a(x0, y1 - 1, x1, y1, dark);
        Gui.func_73734_a(x1 - 1, y0, x1, y1, dark);
    }

    /** Layered panel: outer dark casing, tarnished steel body, inner top catch light, brass rivets. */
    public static void panel(int x0, int y0, int x1, int y1) {
        // The casing reaches one pixel beyond the given rectangle on every side, so callers must
        // leave that margin free.
        Gui.func_73734_a(x0 - 1, y0 - 1, x1 + 1, y1 + 1, EDGE_DARK);
        bevel(x0, y0, x1, y1, PANEL_BG, EDGE_LIGHT, EDGE_DARK);
        // Drawn after the bevel, so it sits one pixel below the highlight row instead of being
        // covered.
        Gui.func_73734_a(x0 + 1, y0 + 1, x1 - 1, y0 + 2, 0xFF6A6480); // inner catch light
        rivets(x0, y0, x1, y1);
    }

    /**
     * Only the two bottom corners get rivets here; titleBar draws the matching top pair.
     */
    private static void rivets(int x0, int y0, int x1, int y1) {
        Gui.func_73734_a(x0 + 2, y1 - 3, x0 + 3, y1 - 2, GOLD_DARK);
        Gui.func_73734_a(x1 - 3, y1 - 3, x1 - 2, y1 - 2, GOLD_DARK);
    }

    /** Panel with its title bar (optional icon, title, right-aligned subtitle) and gold trim line. */
    public static void window(FontRenderer font, int x0, int y0, int x1, int y1,
                              String title, String sub, ItemStack icon) {
        panel(x0, y0, x1, y1);
        // The bar is inset one pixel and runs from y0 + 1 to y0 + 13, so its gold trim and shadow
        // rows fall at y0 + 13 and y0 + 14, still inside the panel.
        titleBar(font, x0 + 1, y0 + 1, x1 - 1, y0 + 13, title, sub, icon);
    }

    /** Standalone carved title strip: brass rivets + gold trim. */
    public static void titleBar(FontRenderer font, int x0, int y0, int x1, int yBottom,
                                String title, String sub, ItemStack icon) {
        bevel(x0, y0, x1, yBottom, PANEL_2, 0xFF463F50, 0xFF141218);
        Gui.func_73734_a(x0, yBottom, x1, yBottom + 1, GOLD);
        Gui.func_73734_a(x0, yBottom + 1, x1, yBottom + 2, 0xFF5A4010); // carved shadow under the trim
        Gui.func_73734_a(x0 + 2, y0 + 2, x0 + 3, y0 + 3, GOLD_DARK);
        Gui.func_73734_a(x1 - 3, y0 + 2, x1 - 2, y0 + 3, GOLD_DARK);
        // Text is centred in h plus one pixel: for window's 12 px bar, (12 - 8) / 2 + 1 puts it 3
        // px below the bar top. An icon, drawn 10 px wide at x0 + 5, moves the title start from x0
        // + 6 to x0 + 18.
        int tx = x0 + 6, h = yBottom - y0;
        if (icon != null) { smallItem(icon, x0 + 5, y0 + (h - 10) / 2 + 1, 10); tx = x0 + 18; }
        if (title != null) font.func_175063_a(title, tx, y0 + (h - 8) / 2 + 1, TEXT);
        // The subtitle is right-aligned by its measured width, 6 px in from x1; nothing stops it
        // from running into a long title.
        if (sub != null)
            font.func_175063_a(sub, x1 - 6 - font.func_78256_a(sub), y0 + (h - 8) / 2 + 1, TEXT_DIM);
    }

    /** Title strip without an icon. */
    public static void title(FontRenderer font, int x0, int y0, int x1, String title, String sub) {
        // A 15 px strip, so text sits (15 - 8) / 2 + 1 = 4 px below y0.
        titleBar(font, x0, y0, x1, y0 + 15, title, sub, null);
    }

    /** Dim label engraved into the panel. */
    public static void label(FontRenderer font, String s, int x, int y) { font.func_78276_b(s, x, y, TEXT_DIM); }

    /** Inset section panel with a gold title. */
    public static void section(FontRenderer font, int x0, int y0, int x1, int y1, String title) {
        bevel(x0, y0, x1, y1, PANEL_2, 0xFF141218, 0xFF3C3746); // sunken into the window
        if (title != null) {
            // A 2 x 7 gold marker sits left of the title, which starts at x0 + 8.
            Gui.func_73734_a(x0 + 3, y0 + 3, x0 + 5, y0 + 10, GOLD);
            font.func_78276_b(title, x0 + 8, y0 + 3, GOLD);
        }
    }

    /** 18x18 engraved slot well (darker than the panel, dark top / light bottom) with a coloured frame. */
    public static void slot(int x, int y, int border) {
        boolean out = border == SLOT_OUT;
        // Light and dark are swapped compared with panel, dark on the top-left, which makes the
        // well look sunken. The frame below then overwrites all four edges.
        bevel(x, y, x + 18, y + 18, out ? 0xFF3C3018 : SLOT_BG, SLOT_DARK, SLOT_LIGHT);
        if (border != SLOT_NORMAL && border != SLOT_LIGHT) {
            Gui.func_73734_a(x, y, x + 18, y + 1, border);
            Gui.func_73734_a(x, y + 17, x + 18, y + 18, border);
            Gui.func_73734_a(x, y, x + 1, y + 18, border);
            Gui.func_73734_a(x + 17, y, x + 18, y + 18, border);
        }
    }

    /** Slot anchored so its 16px item sits at (sx,sy). */
    public static void slotAt(int sx, int sy, int border) { slot(sx - 1, sy - 1, border); }

    /** Carved stone button with a gold hover seam; enabled=false greys it out. */
    public static void button(FontRenderer font, int x, int y, int w, int h, String label, boolean hover, boolean enabled) {
        // Disabled overrides hover: a disabled button always uses the grey base and text and never
        // shows the gold seam.
        int base = !enabled ? 0xFF2A2730 : (hover ? 0xFF5A5468 : 0xFF46404F);
        Gui.func_73734_a(x - 1, y - 1, x + w + 1, y + h + 1, EDGE_DARK);
        // Edges come from the base, 40 lighter and 30 darker per channel, so all three states keep
        // matching bevels.
        bevel(x, y, x + w, y + h, base, shade(base, 40), shade(base, -30));
        if (enabled && hover) Gui.func_73734_a(x, y + h - 1, x + w, y + h, GOLD);
        int col = !enabled ? 0xFF66606F : (hover ? 0xFFFFE6A0 : 0xFFECE8F2);
        // The label is centred by its measured width: w = 60 with a 30 px label starts it at x +
        // 15. A label wider than w gets a negative offset and spills over both sides.
        font.func_175063_a(label, x + (w - font.func_78256_a(label)) / 2, y + (h - 8) / 2 + 1, col);
    }

    /** Recessed well around a gauge area. */
    public static void gauge(int x0, int y0, int x1, int y1) {
        // Same recess as bar, one pixel outside the given area, so the area itself stays free for
        // the caller's contents.
        bevel(x0 - 1, y0 - 1, x1 + 1, y1 + 1, 0xFF141218, SLOT_DARK, SLOT_LIGHT);
    }

    /** Progress bar in a recessed well, with a bright top seam and a shaded bottom seam. */
    public static void bar(int x, int y, int w, int h, double frac, int color) {
        bevel(x - 1, y - 1, x + w + 1, y + h + 1, 0xFF141218, SLOT_DARK, SLOT_LIGHT);
        // frac is clamped to 0..1 and then rounded. With w = 50, frac 0.37 fills round(18.5) = 19
        // px, frac 1.4 fills all 50, and frac at or below 0 draws no fill.
        int fill = (int) Math.round(w * Math.max(0, Math.min(1, frac)));
        if (fill > 0) {
            Gui.func_73734_a(x, y, x + fill, y + h, color);
            Gui.func_73734_a(x, y, x + fill, y + 1, shade(color, 60));
            // The shaded bottom seam is skipped for bars 3 px tall or less.
            if (h > 3) Gui.func_73734_a(x, y + h - 1, x + fill, y + h, shade(color, -40));
        }
    }

    /** Input -> output arrow with a progress fill (0..1). */
    public static void arrow(int x, int y, int len, float progress, int fill) {
        int base = ARROW_FILL, edge = ARROW_EDGE;
        // The outline is laid down first as larger rectangles and the track is drawn over it one
        // pixel inside, leaving a 1 px edge. The head spans y - 1 to y + 8, wider than the shaft
        // at y + 1 to y + 6.
        Gui.func_73734_a(x, y + 1, x + len - 4, y + 6, edge);        // shaft fringe
        Gui.func_73734_a(x + len - 5, y - 1, x + len - 2, y + 8, edge); // arrowhead fringe
        Gui.func_73734_a(x + len - 2, y + 1, x + len, y + 6, edge);
        Gui.func_73734_a(x + 1, y + 2, x + len - 4, y + 5, base);    // shaft
        Gui.func_73734_a(x + len - 4, y, x + len - 2, y + 7, base);  // arrowhead
        Gui.func_73734_a(x + len - 2, y + 2, x + len - 1, y + 5, base);
        if (progress > 0) {
            // Shaft fill tops out at len - 5 px, where the head begins. With len = 22, progress
            // 0.5 gives round(8.5) = 9 px, and progress above 1 is capped at 17 px.
            int w = Math.round((len - 5) * Math.min(1f, progress));
            Gui.func_73734_a(x + 1, y + 2, x + 1 + w, y + 5, fill);  // shaft progress
            Gui.func_73734_a(x + 1, y + 2, x + 1 + w, y + 3, shade(fill, 50)); // glossy top line
            if (progress >= 1f) { // completed arrow head
                Gui.func_73734_a(x + len - 4, y, x + len - 2, y + 7, fill);
                Gui.func_73734_a(x + len - 2, y + 2, x + len - 1, y + 5, fill);
            }
        }
    }

    /** 16x16 item icon downsized to `size` px. */
    public static void smallItem(ItemStack stack, int x, int y, int size) {
        Minecraft mc = Minecraft.func_71410_x();
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(x, y, 0);
        // size 10 gives scale 0.625. The translation comes first, so the item is scaled about (x,
        // y) and its 16 px icon ends up size px wide.
        float scale = size / 16f;
        GlStateManager.func_179152_a(scale, scale, 1);
        // Rescale-normal keeps the scaled item's normals unit length so its lighting is not
        // distorted by the scale.
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
        RenderHelper.func_74520_c();
        mc.func_175599_af().func_180450_b(stack, 0, 0);
        RenderHelper.func_74518_a();
        GL11.glDisable(GL12.GL_RESCALE_NORMAL);
        GlStateManager.func_179121_F();
        GlStateManager.func_179140_f();
        GlStateManager.func_179097_i();
        GlStateManager.func_179126_j();
    }

    /**
     * Deferred-item pass: slot icons are queued, then drawn together when flushed, so chrome drawn in
     * between does not paint over them.
     */
    public static class Items {
        /**
         * Each entry is {stack, x, y} with boxed ints, read back by index and cast in flush.
         * Entries stay in this instance until the next flush.
         */
        private final ArrayList<Object[]> queue = new ArrayList<>();

        public void add(ItemStack stack, int x, int y) {
            // Null stacks are dropped here, so empty slots can be passed without a check and flush
            // never sees null.
            if (stack != null) queue.add(new Object[]{stack, x, y});
        }

        /** Draws every queued item + vanilla stack-size overlay, clears the queue. Returns the hovered stack (or null). */
        public ItemStack flush(Minecraft mc, int mx, int my) {
            ItemStack hovered = null;
            for (Object[] entry : queue) {
                ItemStack stack = (ItemStack) entry[0];
                int x = (int) entry[1], y = (int) entry[2];
                GL11.glEnable(GL12.GL_RESCALE_NORMAL);
                RenderHelper.func_74520_c();
                // The item renderer's field is set to 100 around each item and reset to 0 after
                // it, so every queued item and its overlay render with the same value.
                Minecraft.func_71410_x().func_175599_af().field_77023_b = 100f;
                Minecraft.func_71410_x().func_175599_af().func_180450_b(stack, x, y);
                Minecraft.func_71410_x().func_175599_af().func_180453_a(mc.field_71466_p, stack, x, y, null);
                Minecraft.func_71410_x().func_175599_af().field_77023_b = 0f;
                RenderHelper.func_74518_a();
                GL11.glDisable(GL12.GL_RESCALE_NORMAL);
                // The hover test is a half-open 16 x 16 box: mx = x + 16 is outside. If queued
                // items overlap, the last one added wins.
                if (mx >= x && mx < x + 16 && my >= y && my < y + 16) hovered = stack;
            }
            // Cleared after drawing, so a screen must queue its items again every frame before the
            // next flush.
            queue.clear();
            return hovered;
        }
    }
}
