/*
 * Draws job panels in the top-right corner after the whole HUD, reading levels, XP and the latest
 * gain from ClientJobState. When pinned, every job is stacked; otherwise only the job that last
 * gained XP shows for SolvotraConfig.hudSeconds and fades out. It also centres a three-second
 * level-up banner and plays the level-up sound once by clearing the flag it reads.
 */
package fr.solvotra.client;

import fr.solvotra.SolvotraConfig;
import fr.solvotra.job.Job;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/** Job overlay (icon, name, level, XP bar, last gain with fade) plus the level-up notification. */
public class JobHud {

    private static final int W = 132, H = 32;

    /**
     * Any job other than MINEUR and FARMER gets the default icon.
     */
    public static ItemStack icon(Job job) {
        switch (job) {
            case MINEUR:  return new ItemStack(Items.field_151035_b);
            case FARMER:  return new ItemStack(Items.field_151019_K);
            default:      return new ItemStack(Items.field_151040_l);
        }
    }

    /**
     * Clamps alpha to 0..255 and replaces the top byte of rgb: argb(300, 0xE8B440) gives
     * 0xFFE8B440.
     */
    private static int argb(int a, int rgb) {
        return (Math.max(0, Math.min(255, a)) << 24) | (rgb & 0xFFFFFF);
    }

    @SubscribeEvent
    public void onRender(RenderGameOverlayEvent.Post e) {
        // Only the ALL pass is handled, so the panel is drawn once per frame and not once per
        // overlay element.
        if (e.type != RenderGameOverlayEvent.ElementType.ALL) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.field_71474_y.field_74330_P) return;
        long now = System.currentTimeMillis();
        int sw = e.resolution.func_78326_a();
        // Right-aligned with a 4-pixel margin, so a 427-wide screen places the panel at x 291.
        int x = sw - W - 4;
        int y = 4;

        // Pinned mode draws every job at full opacity, each panel 35 pixels below the previous
        // one.
        if (ClientJobState.pinned) {
            for (int i = 0; i < Job.values().length; i++) {
                drawJob(mc, x, y, i, 1f, now);
                y += H + 3;
            }
        } else if (ClientJobState.lastJob >= 0) {
            long showMs = SolvotraConfig.hudSeconds * 1000L;
            long age = now - ClientJobState.lastGainTime;
            if (age < showMs) {
                // The last 800 ms fade linearly: with hudSeconds 5, showMs is 5000, and age 4600
                // gives alpha 400/800 = 0.5.
                float a = age > showMs - 800 ? (float) (showMs - age) / 800f : 1f;
                drawJob(mc, x, y, ClientJobState.lastJob, a, now);
            }
        }

        // The banner reads the level from ClientJobState at draw time, so it shows the current
        // value during its 3000 ms.
        if (ClientJobState.levelUpJob >= 0 && now - ClientJobState.levelUpTime < 3000) {
            Job j = Job.byIndex(ClientJobState.levelUpJob);
            if (j != null) {
                String t = j.displayName + " : niveau " + ClientJobState.level[j.ordinal()] + " !";
                mc.field_71466_p.func_175063_a(t,
                        (sw - mc.field_71466_p.func_78256_a(t)) / 2, 30, 0xFFD84A);
            }
        }
        // play the pending level-up sound once
        if (ClientJobState.levelUpSoundPending) {
            // Clearing the flag before playing keeps it to one play, however many frames follow.
            ClientJobState.levelUpSoundPending = false;
            mc.field_71439_g.func_85030_a("random.levelup", 0.8f, 1.0f);
        }
    }

    private void drawJob(Minecraft mc, int x, int y, int idx, float alpha, long now) {
        Job job = Job.byIndex(idx);
        if (job == null) return;
        // At alpha below 12 nothing is drawn at all.
        int a = (int) (alpha * 255);
        if (a < 12) return;
        int lvl = ClientJobState.level[idx];
        long xp = ClientJobState.xp[idx];
        long need = ClientJobState.need[idx];

        // outer border
        Gui.func_73734_a(x - 1, y - 1, x + W + 1, y + H + 1, argb((int) (a * 0.92), 0x100E14));
        // stone panel
        Gui.func_73734_a(x, y, x + W, y + H, argb((int) (a * 0.92), 0x2C2932));
        // top/left light + bottom/right shadow
        Gui.func_73734_a(x, y, x + W, y + 1, argb((int) (a * 0.92), 0x58526A));
        Gui.func_73734_a(x, y, x + 1, y + H, argb((int) (a * 0.92), 0x58526A));
        Gui.func_73734_a(x, y + H - 1, x + W, y + H, argb((int) (a * 0.92), 0x100E14));
        Gui.func_73734_a(x + W - 1, y, x + W, y + H, argb((int) (a * 0.92), 0x100E14));
        // gold accent
        Gui.func_73734_a(x + 1, y + 1, x + 3, y + H - 1, argb(a, 0xE8B440));

        // icon square (inset)
        Gui.func_73734_a(x + 4, y + 7, x + 22, y + 25, argb((int) (a * 0.92), 0x18161C));
        Gui.func_73734_a(x + 4, y + 7, x + 22, y + 8, argb((int) (a * 0.92), 0x0C0B0E));
        Gui.func_73734_a(x + 4, y + 7, x + 5, y + 25, argb((int) (a * 0.92), 0x0C0B0E));
        Gui.func_73734_a(x + 4, y + 24, x + 22, y + 25, argb((int) (a * 0.92), 0x46424E));
        Gui.func_73734_a(x + 21, y + 7, x + 22, y + 25, argb((int) (a * 0.92), 0x46424E));

        // XP bar
        int barX = x + 26, barW = 100;
        // The background uses 92% of the panel alpha while the gold fill uses the full value, so
        // the bar stays brighter than the panel.
        Gui.func_73734_a(barX - 1, y + 15, barX + barW + 1, y + 22, argb((int) (a * 0.92), 0x0C0B0E));
        Gui.func_73734_a(barX, y + 16, barX + barW, y + 21, argb((int) (a * 0.92), 0x141218));
        // Fill width is xp/need of 100 pixels, capped at full: 250 of 1000 XP gives 25 pixels. A
        // need of zero or less counts as maxed and fills the whole bar.
        int fill = need > 0 ? (int) (barW * Math.min(1.0D, (double) xp / (double) need)) : barW;
        Gui.func_73734_a(barX, y + 16, barX + fill, y + 21, argb(a, 0xE8B440));
        Gui.func_73734_a(barX, y + 16, barX + fill, y + 17, argb(a, 0xFFE08A));       // highlight
        Gui.func_73734_a(barX, y + 20, barX + fill, y + 21, argb(a, 0xA07818));       // shade

        // text
        mc.field_71466_p.func_175063_a(job.displayName + " niv. " + lvl,
                barX, y + 5, argb(a, 0xFFFFFF));
        String xpText = need > 0 ? ClientJobState.fmt(xp) + " / " + ClientJobState.fmt(need) : "Niveau max";
        mc.field_71466_p.func_175063_a(xpText, barX, y + 23, argb(a, 0xA09AAC));

        // last gain: green text, fading out over the last 0.6 s of 3 s
        if (idx == ClientJobState.lastJob) {
            long age = now - ClientJobState.lastGainTime;
            if (age < 3000) {
                // Example: an age of 2700 gives 255*300/600 = 127, and the text uses the smaller
                // of this value and the panel alpha.
                int ga = age > 2400 ? (int) (255 * (3000 - age) / 600f) : 255;
                if (ga > 12) {
                    String g = "+" + ClientJobState.fmt(ClientJobState.lastGained) + " XP";
                    mc.field_71466_p.func_175063_a(g,
                            x + W - 6 - mc.field_71466_p.func_78256_a(g), y + 5,
                            argb(Math.min(a, ga), 0x55FF55));
                }
            }
        }

        // The item icon gets no alpha, so it shows only while the panel is more than half opaque
        // and disappears midway through a fade.
        if (a > 128) {
            RenderHelper.func_74520_c();
            GL11.glEnable(GL12.GL_RESCALE_NORMAL);
            Minecraft.func_71410_x().func_175599_af().func_175042_a(icon(job), x + 5, y + 8);
            RenderHelper.func_74518_a();
            GL11.glDisable(GL12.GL_RESCALE_NORMAL);
            // Resets the GL colour so later HUD drawing is not tinted.
            GL11.glColor4f(1f, 1f, 1f, 1f);
        }
    }

}
