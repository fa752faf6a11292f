/*
 * Draws a panel at top left while DetectorHelmet.active reports true for the player. It lists mob
 * spawners among the loaded tile entities whose chunk lies within 3 chunks of the player's chunk
 * on both axes. Each spawner's entity id is read from its saved NBT and made into a display name,
 * and its offset is measured from the block's centre. The list is sorted nearest first, and up to
 * six rows show an arrow relative to the player's yaw, distance, direction, height difference and
 * coordinates, with a count line for the rest.
 */
package fr.solvotra.client;

import fr.solvotra.content.DetectorHelmet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntityMobSpawner;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.lwjgl.opengl.GL11;

/** Calque du detecteur de spawner cote client : panneau en haut a gauche listant les
 *  spawners les plus proches (rayon de RADIUS_CHUNKS chunks, MAX_ROWS lignes au plus), avec
 *  distance, direction cardinale, denivele et coordonnees. */
public class DetectorHud {

    private static final int RADIUS_CHUNKS = 3;
    private static final int MAX_ROWS = 6;
    private static final String[] DIRS = {"est", "sud-est", "sud", "sud-ouest", "ouest", "nord-ouest", "nord", "nord-est"};

    /**
     * One spawner found this frame: block coordinates for display, plus the offset and
     * straight-line distance from the player.
     */
    private static class Found {
        String name;
        int x, y, z;
        double dist, dx, dy, dz;
    }

    @SubscribeEvent
    public void onRender(RenderGameOverlayEvent.Post e) {
        if (e.type != RenderGameOverlayEvent.ElementType.ALL) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.field_71441_e == null || mc.field_71474_y.field_74330_P) return;
        if (!DetectorHelmet.active(mc.field_71439_g)) return;

        double px = mc.field_71439_g.field_70165_t;
        double py = mc.field_71439_g.field_70163_u;
        double pz = mc.field_71439_g.field_70161_v;
        // Shifting the floored block coordinate right by 4 gives the chunk index, also for
        // negatives: block -1 lies in chunk -1.
        int pcx = MathHelper.func_76128_c(px) >> 4;
        int pcz = MathHelper.func_76128_c(pz) >> 4;

        List<Found> list = new ArrayList<Found>();
        for (Object o : mc.field_71441_e.field_147482_g) {
            if (!(o instanceof TileEntityMobSpawner)) continue;
            TileEntityMobSpawner t = (TileEntityMobSpawner) o;
            // This keeps a 7 by 7 chunk square around the player's chunk, not a circle.
            if (Math.abs((t.func_174877_v().func_177958_n() >> 4) - pcx) > RADIUS_CHUNKS
                    || Math.abs((t.func_174877_v().func_177952_p() >> 4) - pcz) > RADIUS_CHUNKS) continue;
            NBTTagCompound tag = new NBTTagCompound();
            // The spawner is written into a fresh tag each frame only to read its EntityId.
            t.func_145841_b(tag);
            String id = tag.func_74779_i("EntityId");
            String name = StatCollector.func_74838_a("entity." + id + ".name");
            if (name.equals("entity." + id + ".name")) name = id;
            Found f = new Found();
            f.name = name;
            f.x = t.func_174877_v().func_177958_n();
            f.y = t.func_174877_v().func_177956_o();
            f.z = t.func_174877_v().func_177952_p();
            // Offsets are measured to the block's centre, hence + 0.5.
            f.dx = t.func_174877_v().func_177958_n() + 0.5 - px;
            f.dy = t.func_174877_v().func_177956_o() + 0.5 - py;
            f.dz = t.func_174877_v().func_177952_p() + 0.5 - pz;
            f.dist = Math.sqrt(f.dx * f.dx + f.dy * f.dy + f.dz * f.dz);
            list.add(f);
        }
        // The sort is by ascending distance, so index 0 is the nearest spawner.
        Collections.sort(list, new Comparator<Found>() {
            @Override
            public int compare(Found a, Found b) { return Double.compare(a.dist, b.dist); }
        });

        int rows = Math.min(MAX_ROWS, list.size());
        int w = 214, rowH = 16;
        // The height is an 18-pixel header, one 16-pixel row per shown spawner (one row even when
        // empty), plus 11 for the overflow line: 8 spawners give 18 + 6 * 16 + 11 = 125.
        int h = 18 + Math.max(1, rows) * rowH + (list.size() > rows ? 11 : 0);
        int x = 4, y = 4;

        Gui.func_73734_a(x - 1, y - 1, x + w + 1, y + h + 1, 0xEE100E14);
        Gui.func_73734_a(x, y, x + w, y + h, 0xEB2C2932);
        Gui.func_73734_a(x, y, x + w, y + 1, 0xEB58526A);
        Gui.func_73734_a(x, y, x + 1, y + h, 0xEB58526A);
        Gui.func_73734_a(x, y + h - 1, x + w, y + h, 0xEB100E14);
        Gui.func_73734_a(x + w - 1, y, x + w, y + h, 0xEB100E14);
        Gui.func_73734_a(x + 1, y + 1, x + 3, y + h - 1, 0xFFE8B440);

        mc.field_71466_p.func_175063_a("Spawners proches : " + list.size(), x + 5, y + 5, list.isEmpty() ? 0xAAAAAA : 0x55FF55);

        if (list.isEmpty()) {
            mc.field_71466_p.func_175063_a("Aucun dans un rayon de " + RADIUS_CHUNKS + " chunks", x + 5, y + 20, 0xA09AAC);
            return;
        }

        for (int i = 0; i < rows; i++) {
            Found f = list.get(i);
            int ry = y + 16 + i * rowH;
            // The distance is rounded here, so 11.6 shows as 12.
            int dist = (int) Math.round(f.dist);
            // Same yaw convention as the player, so rel 0 means the player faces the spawner and
            // the arrow points up.
            float targetYaw = (float) Math.toDegrees(Math.atan2(-f.dx, f.dz));
            float rel = MathHelper.func_76142_g(targetYaw - mc.field_71439_g.field_70177_z);
            // Only the nearest row's arrow uses the accent colour.
            int col = i == 0 ? 0xE8B440 : 0x9A9A9A;
            smallArrow(x + 11, ry + 7, rel, col);

            // Three bands: under 12 blocks, under 32, and 32 or more.
            int distColor = dist < 12 ? 0xFF5555 : dist < 32 ? 0xFFFF55 : 0x55FF55;
            mc.field_71466_p.func_175063_a(mc.field_71466_p.func_78269_a(f.name, 70), x + 24, ry, 0xFFFFFF);
            mc.field_71466_p.func_175063_a(dist + " blocs", x + 98, ry, distColor);

            double ang = Math.toDegrees(Math.atan2(f.dz, f.dx));
            // The angle runs from +X toward +Z in DIRS order; the double modulo maps negative
            // indexes back into range, so -2 becomes 6.
            int idx = (((int) Math.round(ang / 45.0) % 8) + 8) % 8;
            String dir = DIRS[idx];
            int dy = (int) Math.round(f.dy);
            // The height shows from 3 blocks up or down, as " +5 haut" or " -4 bas", since a
            // negative number already carries its minus.
            if (Math.abs(dy) >= 3) dir += dy > 0 ? " +" + dy + " haut" : " " + dy + " bas";
            mc.field_71466_p.func_175063_a(dir, x + 24, ry + 8, 0xA09AAC);

            String xyz = f.x + " " + f.y + " " + f.z;
            // Coordinates are right-aligned 5 pixels from the panel's right edge.
            mc.field_71466_p.func_175063_a(xyz, x + w - 5 - mc.field_71466_p.func_78256_a(xyz), ry + 8, 0x8A8496);
        }
        if (list.size() > rows)
            mc.field_71466_p.func_175063_a("+ " + (list.size() - rows) + " autre(s) plus loin", x + 5, y + h - 11, 0x8A8496);
    }

    /** Petite fleche vers le haut tournee de `rotation` degres, couleur 0xRRGGBB, en pixels. */
    private static void smallArrow(int cx, int cy, float rotation, int rgb) {
        // Unpacks 0xRRGGBB into 0..1 channels: 0x9A gives 154 / 255, about 0.60.
        float r = ((rgb >> 16) & 255) / 255f, g = ((rgb >> 8) & 255) / 255f, b = (rgb & 255) / 255f;
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glPushMatrix();
        GL11.glTranslatef(cx, cy, 0f);
        GL11.glRotatef(rotation, 0f, 0f, 1f);
        // Same two-tone shape as the compass arrow at about half size: tip (0, -7), notch (0,
        // 2.5).
        GL11.glBegin(GL11.GL_TRIANGLES);
        GL11.glColor4f(r, g, b, 1f);
        GL11.glVertex2f(0f, -7f);
        GL11.glVertex2f(-4.5f, 5f);
        GL11.glVertex2f(0f, 2.5f);
        GL11.glColor4f(r * 0.6f, g * 0.6f, b * 0.6f, 1f);
        GL11.glVertex2f(0f, -7f);
        GL11.glVertex2f(0f, 2.5f);
        GL11.glVertex2f(4.5f, 5f);
        GL11.glEnd();
        GL11.glPopMatrix();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(1f, 1f, 1f, 1f);
    }

}
