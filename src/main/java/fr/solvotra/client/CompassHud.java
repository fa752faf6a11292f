/*
 * Draws a panel at top centre while the player holds the compass item. It stays locked until job
 * index 2 reaches level 30, then scans the loaded entities for the nearest living hostile mob
 * within 64 blocks. That mob's bearing turns an arrow relative to the player's yaw, and its name,
 * distance, compass direction and height difference are written beside it. With no mob in range a
 * grey arrow and a message are shown instead.
 */
package fr.solvotra.client;

import fr.solvotra.content.ModContent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.monster.IMob;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.lwjgl.opengl.GL11;

/** HUD de la boussole : fleche qui pointe le mob hostile le plus proche, grise quand rien
 *  n'est a portee. */
public class CompassHud {

    private static final double RANGE = 64.0;
    private static final String[] DIRS = {"est", "sud-est", "sud", "sud-ouest", "ouest", "nord-ouest", "nord", "nord-est"};

    @SubscribeEvent
    public void onRender(RenderGameOverlayEvent.Post e) {
        // Post events fire for several overlay elements; drawing only on ALL draws the panel once
        // per frame.
        if (e.type != RenderGameOverlayEvent.ElementType.ALL) return;
        Minecraft mc = Minecraft.func_71410_x();
        // Nothing is drawn without a player or world, or when the checked settings flag is on.
        if (mc.field_71439_g == null || mc.field_71441_e == null || mc.field_71474_y.field_74330_P) return;
        ItemStack held = mc.field_71439_g.func_70694_bm();
        if (held == null || held.func_77973_b() != ModContent.compass) return;

        int sw = e.resolution.func_78326_a();
        int w = 164, h = 46;
        // Centred horizontally: on a 427-pixel-wide screen x = (427 - 164) / 2 = 131.
        int x = (sw - w) / 2, y = 6;

        // Layers: a 1-pixel outer frame, the body, lighter top and left edges, darker bottom and
        // right edges, then a 2-pixel accent strip on the left.
        Gui.func_73734_a(x - 1, y - 1, x + w + 1, y + h + 1, 0xEE100E14);
        Gui.func_73734_a(x, y, x + w, y + h, 0xEB2C2932);
        Gui.func_73734_a(x, y, x + w, y + 1, 0xEB58526A);
        Gui.func_73734_a(x, y, x + 1, y + h, 0xEB58526A);
        Gui.func_73734_a(x, y + h - 1, x + w, y + h, 0xEB100E14);
        Gui.func_73734_a(x + w - 1, y, x + w, y + h, 0xEB100E14);
        Gui.func_73734_a(x + 1, y + 1, x + 3, y + h - 1, 0xFFE8B440);

        // Acces reserve au niveau 30 de hunter.
        if (ClientJobState.level[2] < 30) {
            String t = "Boussole : niveau 30 de hunter requis";
            mc.field_71466_p.func_175063_a(t, x + (w - mc.field_71466_p.func_78256_a(t)) / 2, y + 19, 0xFF5555);
            return;
        }

        EntityLiving best = null;
        // Distances are compared squared, so bd starts at 64 * 64 = 4096 and only mobs strictly
        // nearer than 64 blocks can win; afterwards bd holds the winner's squared distance.
        double bd = RANGE * RANGE;
        for (Object o : mc.field_71441_e.field_72996_f) {
            if (o instanceof EntityLiving && o instanceof IMob) {
                EntityLiving en = (EntityLiving) o;
                // Entities already marked dead or with no health left are skipped.
                if (en.field_70128_L || en.func_110143_aJ() <= 0.0f) continue;
                double d = mc.field_71439_g.func_70068_e(en);
                if (d < bd) { bd = d; best = en; }
            }
        }

        int cx = x + 26, cy = y + 23;
        drawDisc(cx, cy, 18, 0.12f, 0.12f, 0.15f, 0.9f);
        mc.field_71466_p.func_175063_a("N", cx - 2, cy - 17, 0xA09AAC);

        if (best == null) {
            drawArrow(cx, cy, 0f, 0.45f, 0.45f, 0.45f);
            mc.field_71466_p.func_175063_a("Aucun mob hostile", x + 52, y + 12, 0xFFFFFF);
            mc.field_71466_p.func_175063_a("\u00e0 moins de 64 blocs", x + 52, y + 24, 0xA09AAC);
            return;
        }

        // Fleche : cap vers la cible, relatif au yaw du joueur.
        double dx = best.field_70165_t - mc.field_71439_g.field_70165_t;
        double dz = best.field_70161_v - mc.field_71439_g.field_70161_v;
        double dy = best.field_70163_u - mc.field_71439_g.field_70163_u;
        // atan2(-dx, dz) follows the player's yaw convention: a target straight along +Z gives 0
        // and one along -X gives 90, so rel is 0 when the player faces the mob and the arrow
        // points up.
        float targetYaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        // The difference is wrapped into -180..180 so the arrow turns the short way.
        float rel = MathHelper.func_76142_g(targetYaw - mc.field_71439_g.field_70177_z);
        drawArrow(cx, cy, rel, 1.0f, 0.78f, 0.2f);

        String id = EntityList.func_75621_b(best);
        String name = StatCollector.func_74838_a("entity." + id + ".name");
        // When the translation lookup returns its own key, the raw entity id is shown instead.
        if (name.equals("entity." + id + ".name")) name = id;

        // Direction cardinale affichee en texte.
        double ang = Math.toDegrees(Math.atan2(dz, dx));
        int idx = (((int) Math.round(ang / 45.0) % 8) + 8) % 8;
        // The distance is truncated: a squared distance of 150 shows as 12 blocks.
        int dist = (int) Math.sqrt(bd);
        mc.field_71466_p.func_175063_a(mc.field_71466_p.func_78269_a(name, w - 58), x + 52, y + 8, 0xFFFFFF);
        mc.field_71466_p.func_175063_a(dist + " blocs", x + 52, y + 19, dist < 12 ? 0xFF5555 : 0x55FF55);
        String dir = "Direction : " + DIRS[idx];
        // The height note only appears beyond 3 blocks of vertical difference.
        if (Math.abs(dy) > 3) dir += dy > 0 ? " (haut)" : " (bas)";
        mc.field_71466_p.func_175063_a(dir, x + 52, y + 30, 0xA09AAC);
    }

    /** Disque plein (triangle fan), en pixels. */
    private static void drawDisc(int cx, int cy, int r, float rr, float gg, float bb, float aa) {
        // Texturing is off so the fan is a flat colour, then it is turned back on and the colour
        // reset to white so later text isn't tinted.
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f(rr, gg, bb, aa);
        GL11.glBegin(GL11.GL_TRIANGLE_FAN);
        GL11.glVertex2f(cx, cy);
        // There are 25 rim points for i = 0..24; the last repeats the first angle and closes the
        // fan.
        for (int i = 0; i <= 24; i++) {
            double a = 2 * Math.PI * i / 24;
            GL11.glVertex2f((float) (cx + Math.cos(a) * r), (float) (cy + Math.sin(a) * r));
        }
        GL11.glEnd();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(1f, 1f, 1f, 1f);
    }

    /** Fleche vers le haut (pointe), tournee de `rotation` degres, en pixels. */
    private static void drawArrow(int cx, int cy, float rotation, float r, float g, float b) {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // Push and pop keep the translation and rotation out of later drawing.
        GL11.glPushMatrix();
        GL11.glTranslatef(cx, cy, 0f);
        GL11.glRotatef(rotation, 0f, 0f, 1f);
        // Two triangles share the tip (0, -13) and a notch (0, 5); the right half is drawn at 60 %
        // brightness for a two-tone arrow.
        GL11.glBegin(GL11.GL_TRIANGLES);
        GL11.glColor4f(r, g, b, 1f);
        GL11.glVertex2f(0f, -13f);
        GL11.glVertex2f(-8f, 10f);
        GL11.glVertex2f(0f, 5f);
        GL11.glColor4f(r * 0.6f, g * 0.6f, b * 0.6f, 1f);
        GL11.glVertex2f(0f, -13f);
        GL11.glVertex2f(0f, 5f);
        GL11.glVertex2f(8f, 10f);
        GL11.glEnd();
        GL11.glPopMatrix();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(1f, 1f, 1f, 1f);
    }

}
