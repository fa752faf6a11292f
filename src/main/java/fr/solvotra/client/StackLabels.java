/*
 * Replaces the nameplate of living entities whose custom name is an id, a space, "x" and a count
 * with a floating label drawn during the world render pass. stack() is the one test both handlers
 * share: onSpecials cancels the normal nameplate for every match, while onRender walks all loaded
 * entities each frame, runs the test again and draws a camera-facing label on a dark backdrop for
 * matches within RANGE. Positions are interpolated with the frame's partial tick and made relative
 * to the viewing entity, so labels move smoothly between ticks.
 */
package fr.solvotra.client;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.StatCollector;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.lwjgl.opengl.GL11;

/**
 * Client-side stack name tags: living entities whose custom name matches {@code <id> x<N>} get a floating
 * label within range, and their vanilla nameplate is suppressed.
 */
public class StackLabels {

    /**
     * The whole name must match and \S+ allows no spaces. "Cow x12" gives group 1 "Cow" and group
     * 2 "12", while "Big Cow x3", "Cow x" and "Cow x12 " do not match. The count stays text, so
     * "x007" shows unchanged.
     */
    private static final Pattern STACK = Pattern.compile("^(\\S+) x(\\d+)$");
    /** Beyond this distance the tag stops showing. */
    private static final double RANGE = 64;

    /** The stack pattern match when this living entity carries a stack custom name, else null. */
    private static Matcher stack(Entity e) {
        // Non-living entities and those without a custom name are rejected before the name is
        // read, so the matcher is only built for entities that carry one.
        if (!(e instanceof EntityLiving) || !((EntityLiving) e).func_145818_k_()) return null;
        Matcher m = STACK.matcher(((EntityLiving) e).func_95999_t());
        return m.matches() ? m : null;
    }

    @SubscribeEvent
    public void onSpecials(RenderLivingEvent.Specials.Pre e) {
        // Cancels for every match, whatever the distance or invisibility, so a stacked entity
        // beyond RANGE or skipped in onRender shows no name at all.
        if (stack(e.entity) != null) e.setCanceled(true); // hide the vanilla nameplate (no double text)
    }

    @SubscribeEvent
    public void onRender(RenderWorldLastEvent e) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null || mc.field_71474_y.field_74319_N) return;
        Entity view = mc.func_175606_aa();
        RenderManager renderManager = mc.func_175598_ae();
        float pt = e.partialTicks;
        // Camera position blended between the previous and current tick by the partial tick; every
        // label position below is taken relative to it.
        double cx = view.field_70142_S + (view.field_70165_t - view.field_70142_S) * pt;
        double cy = view.field_70137_T + (view.field_70163_u - view.field_70137_T) * pt;
        double cz = view.field_70136_U + (view.field_70161_v - view.field_70136_U) * pt;
        FontRenderer font = mc.field_71466_p;
        for (Entity entity : mc.field_71441_e.field_72996_f) {
            Matcher m = stack(entity);
            if (m == null || entity.func_82150_aj()) continue;
            // Squared distances are compared so no square root is needed: the limit is 64 * 64 =
            // 4096.
            if (entity.func_70068_e(view) > RANGE * RANGE) continue;

            String id = m.group(1);
            String key = "entity." + id + ".name"; // lang entry, falls back to the id
            String name = StatCollector.func_94522_b(key) ? StatCollector.func_74838_a(key) : id;
            String label = name + " \u00A76x" + m.group(2); // gold stack count
            double x = entity.field_70142_S + (entity.field_70165_t - entity.field_70142_S) * pt - cx;
            // Anchored 0.6 above the top of the entity: its height field is added to the
            // interpolated feet position.
            double y = entity.field_70137_T + (entity.field_70163_u - entity.field_70137_T) * pt - cy
                    + entity.field_70131_O + 0.6;
            double z = entity.field_70136_U + (entity.field_70161_v - entity.field_70136_U) * pt - cz;
            // dist only feeds the scale. At 3 blocks, max(1, 0.43) keeps 0.03. At 14 blocks the
            // scale doubles to 0.06.
            double dist = Math.sqrt(x * x + y * y + z * z);
            // Scale grows past 7 blocks so the label keeps a readable size; drawn without depth test.
            float scale = 0.03f * (float) Math.max(1, dist / 7);

            GlStateManager.func_179094_E();
            GlStateManager.func_179137_b(x, y, z);
            GL11.glNormal3f(0, 1, 0);
            GlStateManager.func_179114_b(-renderManager.field_78735_i, 0, 1, 0);
            GlStateManager.func_179114_b(renderManager.field_78732_j, 1, 0, 0);
            // Negative x and y scale turn the font's downward y axis upright and mirror x.
            // Combined with the two rotations by the render manager's view angles, the text faces
            // the camera.
            GlStateManager.func_179152_a(-scale, -scale, scale);
            GlStateManager.func_179140_f();
            GlStateManager.func_179132_a(false);
            GlStateManager.func_179097_i();
            GlStateManager.func_179147_l();
            GlStateManager.func_179120_a(770, 771, 1, 0);
            // w is half the label width. The backdrop spans -w - 2 to w + 2 and -2 to 9, so a 40
            // px label gets a quad from -22 to 22, with a margin around the 8 px text drawn from
            // -w.
            int w = font.func_78256_a(label) / 2;
            // Translucent dark backdrop so the label stays readable over any background.
            GlStateManager.func_179090_x();
            Tessellator tessellator = Tessellator.func_178181_a();
            WorldRenderer worldRenderer = tessellator.func_178180_c();
            worldRenderer.func_181668_a(7, DefaultVertexFormats.field_181706_f);
            worldRenderer.func_181662_b(-w - 2, -2, 0).func_181666_a(0.08f, 0.07f, 0.10f, 0.6f).func_181675_d();
            worldRenderer.func_181662_b(-w - 2, 9, 0).func_181666_a(0.08f, 0.07f, 0.10f, 0.6f).func_181675_d();
            worldRenderer.func_181662_b(w + 2, 9, 0).func_181666_a(0.08f, 0.07f, 0.10f, 0.6f).func_181675_d();
            worldRenderer.func_181662_b(w + 2, -2, 0).func_181666_a(0.08f, 0.07f, 0.10f, 0.6f).func_181675_d();
            tessellator.func_78381_a();
            // Texturing is off only for the untextured backdrop and back on before the text, which
            // needs the font texture.
            GlStateManager.func_179098_w();
            font.func_78276_b(label, -w, 0, 0xFFFFFFFF); // white name, gold count via the colour code
            // From here the state changes made before drawing are undone and the matrix pushed at
            // the start is popped, so each label starts from the same state and later world
            // rendering is left as found.
            GlStateManager.func_179126_j();
            GlStateManager.func_179132_a(true);
            GlStateManager.func_179145_e();
            GlStateManager.func_179084_k();
            GlStateManager.func_179131_c(1, 1, 1, 1);
            GlStateManager.func_179121_F();
        }
    }
}
