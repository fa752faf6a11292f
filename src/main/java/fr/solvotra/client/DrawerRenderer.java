/*
 * Draws a drawer block's contents on its front face. It first checks that the block is still a
 * drawer and the player is within 48 blocks, then moves the origin to the centre of the front
 * face, turned to the block's facing, and uses the light of the block in front. Each slot with an
 * item type gets a flat item icon and, below it, its count, shortened by format and highlighted
 * when full. A small banner shows the multiplier, void and lock state. Every matrix push is paired
 * with a pop so no transform carries over.
 */
package fr.solvotra.client;

import fr.solvotra.content.BlockDrawer;
import fr.solvotra.content.TileDrawer;

import java.util.Locale;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.item.ItemBlock;
import net.minecraft.util.EnumFacing;

import org.lwjgl.opengl.GL11;

/**
 * Rendu de l'etagere a stock : chaque slot affiche son item sur la face avant, avec le compte
 * (abrege si grand) dessous, et un bandeau pour le multiplicateur, le void et le verrou.
 */
public class DrawerRenderer extends TileEntitySpecialRenderer<TileDrawer> {

    @Override
    public void func_180535_a(TileDrawer d, double x, double y, double z, float partialTicks, int destroyStage) {
        // Nothing is drawn when the tile has no world or its position no longer holds a
        // BlockDrawer.
        if (d.func_145831_w() == null) return;
        IBlockState st = d.func_145831_w().func_180495_p(d.func_174877_v());
        if (!(st.func_177230_c() instanceof BlockDrawer)) return;

        // Pas de rendu au-dela de 48 blocs.
        Minecraft mc = Minecraft.func_71410_x();
        // The squared distance is checked against 48 * 48 = 2304; with no player the check is
        // skipped and the drawer is drawn.
        if (mc.field_71439_g != null && mc.field_71439_g.func_174818_b(d.func_174877_v()) > 48.0 * 48.0) return;

        EnumFacing f = (EnumFacing) st.func_177229_b(BlockDrawer.FACING);
        int size = ((BlockDrawer) st.func_177230_c()).size;

        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(x + 0.5, y + 0.5, z + 0.5);
        // Rotation vers le facing du bloc.
        GlStateManager.func_179114_b(-f.func_176736_b() * 90.0f, 0f, 1f, 0f);
        // Origine placee sur la face avant.
        GlStateManager.func_179137_b(0, 0, 0.5);

        FontRenderer font = mc.field_71466_p;
        // Lumiere du bloc devant la face.
        int light = d.func_145831_w().func_175626_b(d.func_174877_v().func_177972_a(f), 0);
        // The packed light holds block light in its low 16 bits and sky light in its high 16; they
        // are split into the two lightmap coordinates.
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, light % 65536, light / 65536);

        // Grille des slots sur la face avant (origine au centre de la face) :
        // x = droite/gauche vue de face, y = haut/bas.
        for (int i = 0; i < size; i++) {
            float cx, cy, itemSize, textY;
            // One slot fills the face; otherwise slots form a 2 by 2 grid: 0 top left, 1 top
            // right, 2 bottom left, 3 bottom right.
            if (size == 1) {
                cx = 0f; cy = 0.06f; itemSize = 0.42f; textY = -0.32f;
            } else {
                cx = (i % 2 == 0) ? -0.25f : 0.25f; // col 0 = gauche
                cy = (i < 2) ? 0.27f : -0.21f;       // ligne 0 = haut
                itemSize = 0.24f; textY = cy - 0.19f;
            }

            if (d.type[i] != null) {
                renderItem(mc, d, i, cx, cy, itemSize);
                // A locked slot that keeps its type still shows its count, even at 0.
                if (d.count[i] > 0 || d.locked) {
                    renderText(font, format(d.count[i]), cx, textY, size == 1 ? 0.011f : 0.0085f,
                            d.count[i] >= d.capacity(i) ? 0xFF6060 : 0xFFFFFF);
                }
            }
        }

        // Bandeau du haut : multiplicateur + void 'V' + verrou.
        if (d.locked || d.voidUp || d.level > 0) {
            // Example: level 2 with void and lock gives "x" + MULT[2] + " V" + lock symbol; with
            // void alone, " V" is trimmed to "V".
            String s = (d.level > 0 ? "x" + TileDrawer.MULT[d.level] : "") + (d.voidUp ? " V" : "") + (d.locked ? " \u26bf" : "");
            // Le symbole de verrou est affiche comme '#'.
            renderText(font, s.trim().replace("\u26bf", "#"), 0.36f, 0.42f, 0.0065f, 0xE8B440);
        }

        GlStateManager.func_179121_F();
    }

    /** 347 -> "347" ; 12 300 -> "12,3k" ; 123 456 -> "123k". */
    private static String format(int n) {
        if (n >= 100000) return (n / 1000) + "k";
        // Locale.FRANCE writes a decimal comma, and 99 999 rounds to "100,0k"; from 100 000 the
        // division truncates, so 123 999 shows "123k".
        if (n >= 10000) return String.format(Locale.FRANCE, "%.1fk", n / 1000f);
        return Integer.toString(n);
    }

    /** Dessine l'item du slot i a plat sur la face avant, centre sur (cx, cy). */
    private void renderItem(Minecraft mc, TileDrawer d, int i, float cx, float cy, float size) {
        GlStateManager.func_179094_E();
        // Les blocs sont decolles un peu plus de la face que les items plats.
        boolean block = d.type[i].func_77973_b() instanceof ItemBlock;
        // Block models sit 0.03 off the face, flat items only 0.006.
        GlStateManager.func_179109_b(cx, cy, block ? 0.03f : 0.006f);
        // Le rendu GUI d'un item fait 16x16 : mise a l'echelle a "size", Y inverse, profondeur ecrasee.
        float s = size / 16.0f;
        // Example: an item size of 0.24 gives s = 0.015, so the 16-pixel icon spans 0.24 blocks.
        // The negative Y undoes the GUI's downward axis, and the tiny Z scale flattens 3D block
        // models.
        GlStateManager.func_179152_a(s, -s, block ? 0.0015f : 0.0001f);
        // Recentre sur le milieu de l'icone 16x16.
        GlStateManager.func_179109_b(-8.0F, -8.0F, 0.0F);

        GlStateManager.func_179129_p();                    // pas de culling
        GlStateManager.func_179091_B();                    // rescale normal
        RenderHelper.func_74520_c();
        GlStateManager.func_179088_q();                    // polygon offset contre le z-fighting
        // The negative offset pulls the icon toward the viewer so it wins the depth test against
        // the face.
        GlStateManager.func_179136_a(-1.0F, -10.0F);
        mc.func_175599_af().func_175042_a(d.type[i], 0, 0);
        GlStateManager.func_179113_r();
        RenderHelper.func_74518_a();

        // State is put back in reverse order: normal rescaling off, culling on, then the matrix
        // popped.
        GlStateManager.func_179101_C();
        GlStateManager.func_179089_o();                    // re-cull
        GlStateManager.func_179121_F();
    }

    /** Texte double couche (ombre portee + texte colore) sur la face avant. */
    private void renderText(FontRenderer font, String s, float cx, float cy, float scale, int color) {
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(cx, cy, 0.008f);
        // The negative Y scale flips the font's downward axis so the text reads upright.
        GlStateManager.func_179152_a(scale, -scale, scale);
        GlStateManager.func_179140_f();     // pas de lumiere : texte toujours lisible
        // Depth writes are off so the shadow and the text, at the same depth, don't hide each
        // other.
        GlStateManager.func_179132_a(false);
        GL11.glNormal3f(0, 0, 1);           // normale vers l'avant de la face
        int w = font.func_78256_a(s);
        // The shadow sits one pixel right and down; masking the colour with 0x3F3F3F darkens it,
        // and alpha 0x40 makes it faint.
        font.func_78276_b(s, -w / 2 + 1, 1, 0x40000000 | (color & 0x3F3F3F)); // ombre portee legere
        font.func_78276_b(s, -w / 2, 0, 0xFF000000 | color);                   // texte au premier plan
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179145_e();
        GlStateManager.func_179121_F();
    }
}
