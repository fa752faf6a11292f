/*
 * Draws chunk-boundary lines around the viewer each frame while the static enabled flag is on, and
 * toggle flips that flag and reports it in chat. onRender interpolates the view entity's position
 * and turns the current chunk's corner into camera-relative coordinates. It then draws two
 * batches: corner columns for the surrounding chunk grid, followed by thinner edge lines and
 * height rings for the current chunk.
 */
package fr.solvotra.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.util.ChatComponentText;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.lwjgl.opengl.GL11;

/**
 * Bordures de chunks à la debug-F3 : toggle sur la touche G (ClientEvents).
 * Colonnes verticales aux coins du chunk courant et des voisins, lignes tous les
 * 2 blocs sur les bords, anneaux horizontaux autour du joueur. Coordonnées
 * relatives à la caméra.
 */
public class ChunkBorders {

    public static boolean enabled;

    public static void toggle() {
        enabled = !enabled;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g != null) mc.field_71439_g.func_145747_a(new ChatComponentText(
                "\u00a76Bordures de chunk : " + (enabled ? "\u00a7aactivées" : "\u00a7cdésactivées")));
    }

    @SubscribeEvent
    public void onRender(RenderWorldLastEvent e) {
        Minecraft mc = Minecraft.func_71410_x();
        if (!enabled || mc.field_71441_e == null) return;
        Entity v = mc.func_175606_aa();
        if (v == null) return;
        float pt = e.partialTicks;
        // Blends last and current position by the partial tick so the lines don't lag the camera:
        // with pt = 0.5, a previous x of 10 and a current x of 11 give 10.5.
        double px = v.field_70142_S + (v.field_70165_t - v.field_70142_S) * pt;
        double py = v.field_70137_T + (v.field_70163_u - v.field_70137_T) * pt;
        double pz = v.field_70136_U + (v.field_70161_v - v.field_70136_U) * pt;

        // Flooring before the shift matters for negative coordinates: x = -0.3 floors to -1 and
        // lands in chunk -1, while a plain cast would give chunk 0.
        int cx = ((int) Math.floor(px)) >> 4, cz = ((int) Math.floor(pz)) >> 4;
        // Subtracting the eye position makes every vertex camera-relative; chunk 2 with px = 37.5
        // gives x0 = -5.5.
        double x0 = cx * 16 - px, z0 = cz * 16 - pz;   // coin du chunk courant
        double yMin = -py;                   // la hauteur monde 0
        double yMax = 256 - py;
        // Rings are spaced from this whole-block height, so they sit on block boundaries instead
        // of sliding with the camera.
        double yEye = Math.floor(py);        // pieds du joueur

        GlStateManager.func_179094_E();
        GlStateManager.func_179090_x();
        GlStateManager.func_179140_f();
        GlStateManager.func_179106_n();
        GlStateManager.func_179147_l();
        GlStateManager.func_179120_a(770, 771, 1, 0);
        GL11.glLineWidth(2.0F);

        Tessellator t = Tessellator.func_178181_a();
        WorldRenderer w = t.func_178180_c();

        // 1) Colonnes verticales : chunks voisins en rouge, chunk courant en jaune.
        w.func_181668_a(1, DefaultVertexFormats.field_181706_f);
        // Walks the 4×4 grid of corner positions from -16 to 32. The skip drops the current
        // chunk's four corners, leaving twelve red columns.
        for (int i = -16; i <= 32; i += 16)
            for (int k = -16; k <= 32; k += 16) {
                if (i >= 0 && i <= 16 && k >= 0 && k <= 16) continue;   // ne garder que les chunks VOISINS
                line(w, x0 + i, yMin, z0 + k, x0 + i, yMax, z0 + k, 0.90F, 0.20F, 0.20F, 0.7F);
            }
        for (int i = 0; i <= 16; i += 16)
            for (int k = 0; k <= 16; k += 16)
                line(w, x0 + i, yMin, z0 + k, x0 + i, yMax, z0 + k, 1.00F, 0.85F, 0.20F, 1.0F);
        t.func_78381_a();

        GL11.glLineWidth(1.0F);

        // 2) Lignes verticales tous les 2 blocs sur les bords du chunk.
        w.func_181668_a(1, DefaultVertexFormats.field_181706_f);
        // d = 2, 4 … 14 gives seven inner lines per side, since the corners already have columns.
        for (int d = 2; d < 16; d += 2) {
            line(w, x0 + d, yMin, z0, x0 + d, yMax, z0, 0.95F, 0.75F, 0.30F, 0.7F);
            line(w, x0 + d, yMin, z0 + 16, x0 + d, yMax, z0 + 16, 0.95F, 0.75F, 0.30F, 0.7F);
            line(w, x0, yMin, z0 + d, x0, yMax, z0 + d, 0.95F, 0.75F, 0.30F, 0.7F);
            line(w, x0 + 16, yMin, z0 + d, x0 + 16, yMax, z0 + d, 0.95F, 0.75F, 0.30F, 0.7F);
        }
        // anneaux horizontaux : un tous les 2 blocs (±32 autour du joueur), gras tous les 8
        for (int dy = -32; dy <= 32; dy += 2) {
            double y = yEye + dy - py;
            // Rings outside world heights 0 to 256 are skipped; at py = 10.4 the lowest ring kept
            // is dy = -10, at height 0.
            if (yEye + dy < 0 || yEye + dy > 256) continue;
            // Every fourth ring, where dy is a multiple of 8, is drawn more opaque.
            float a = (dy % 8 == 0) ? 0.80F : 0.45F;
            line(w, x0, y, z0, x0 + 16, y, z0, 0.90F, 0.70F, 0.25F, a);
            line(w, x0, y, z0 + 16, x0 + 16, y, z0 + 16, 0.90F, 0.70F, 0.25F, a);
            line(w, x0, y, z0, x0, y, z0 + 16, 0.90F, 0.70F, 0.25F, a);
            line(w, x0 + 16, y, z0, x0 + 16, y, z0 + 16, 0.90F, 0.70F, 0.25F, a);
        }
        t.func_78381_a();

        GL11.glLineWidth(1.0F);
        GlStateManager.func_179084_k();
        GlStateManager.func_179098_w();
        GlStateManager.func_179121_F();
    }

    /**
     * Adds both endpoints of one segment, each with the same colour and alpha.
     */
    private static void line(WorldRenderer w, double ax, double ay, double az,
            double bx, double by, double bz, float r, float g, float b, float a) {
        w.func_181662_b(ax, ay, az).func_181666_a(r, g, b, a).func_181675_d();
        w.func_181662_b(bx, by, bz).func_181666_a(r, g, b, a).func_181675_d();
    }
}
