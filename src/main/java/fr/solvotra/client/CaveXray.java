/*
 * Swaps the block atlas between its normal texels and a perforated copy, depending on whether the
 * player is near a Cave Block. Every tenth client tick, onTick measures proximity and calls apply
 * only when the wanted state differs from active. apply builds both texel sets on first use, then
 * re-uploads every stored sprite from one map or the other. original and holed always hold the
 * same sprite keys, filled together by build, and onStitch empties both so they are rebuilt
 * against the new atlas.
 */
package fr.solvotra.client;

import fr.solvotra.compat.W;
import fr.solvotra.content.ModContent;
import fr.solvotra.content.TileCaveBlock;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

/**
 * Effet du Cave Block : près d'un Cave Block, les textures de blocs de l'atlas
 * sont ré-uploadées avec des trous transparents (x-ray). À l'extinction, on
 * ré-upload l'original.
 *
 * On ne perce QUE les sprites dont le PNG source peint TOUS ses texels
 * (aucun alpha<255) ; anvil/chest/destroy_stage et les textures solvotra restent tels quels.
 */
public class CaveXray {

    private static final int RANGE = 48;    // rayon en blocs
    /**
     * Share of 2×2 texel cells made transparent, compared against a 0–99 hash bucket in hole, so
     * roughly 58 cells out of 100.
     */
    private static final int HOLE_PERCENT = 58;

    /**
     * active reflects the last fully successful upload, and built says both maps are filled.
     * failed latches after any error and blocks every later apply until onStitch clears it.
     */
    private boolean active, built, failed;
    private int ticks;
    /**
     * Holds, for each eligible sprite, its untouched mip arrays with index 0 at full size;
     * insertion order makes uploads follow the order build found the sprites.
     */
    private final Map<TextureAtlasSprite, int[][]> original = new LinkedHashMap<TextureAtlasSprite, int[][]>();
    private final Map<TextureAtlasSprite, int[][]> holed = new LinkedHashMap<TextureAtlasSprite, int[][]>();

    @SubscribeEvent
    public void onTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        // Counts every END tick, so the proximity scan and any upload run at most once per ten
        // ticks.
        if (++ticks % 10 != 0) return;
        Minecraft mc = Minecraft.func_71410_x();
        // Without a world or a player the wanted state is off, which puts the originals back if
        // the effect was on.
        boolean want = mc.field_71441_e != null && mc.field_71439_g != null && nearCaveBlock(mc);
        if (want != active) apply(mc, want);
    }

    @SubscribeEvent
    public void onStitch(TextureStitchEvent.Post e) {
        // l'atlas a été ré-uploadé à zéro : on reconstruit à la prochaine activation
        if (e.map != null) { original.clear(); holed.clear(); built = false; active = false; failed = false; }
    }

    private boolean nearCaveBlock(Minecraft mc) {
        EntityPlayer p = mc.field_71439_g;
        // Squared distances avoid a square root: 48 × 48 = 2304, so a block centre (the +0.5
        // below) 40, 20 and 10 blocks away on each axis gives 1600 + 400 + 100 = 2100 and counts
        // as near.
        double max = (double) RANGE * RANGE;
        for (Object o : mc.field_71441_e.field_147482_g) {
            if (!(o instanceof TileCaveBlock)) continue;
            TileEntity t = (TileEntity) o;
            if (W.getBlock(mc.field_71441_e, t.func_174877_v().func_177958_n(), t.func_174877_v().func_177956_o(), t.func_174877_v().func_177952_p()) != ModContent.caveBlock) continue;
            double dx = t.func_174877_v().func_177958_n() + 0.5 - p.field_70165_t;
            double dy = t.func_174877_v().func_177956_o() + 0.5 - p.field_70163_u;
            double dz = t.func_174877_v().func_177952_p() + 0.5 - p.field_70161_v;
            if (dx * dx + dy * dy + dz * dz <= max) return true;
        }
        return false;
    }

    private void apply(Minecraft mc, boolean on) {
        // Once a build or upload has thrown, the effect stays off until the next stitch.
        if (failed) return;
        try {
            if (!built) build(mc);
            mc.func_110434_K().func_110577_a(TextureMap.field_110575_b);
            Map<TextureAtlasSprite, int[][]> src = on ? holed : original;
            for (Map.Entry<TextureAtlasSprite, int[][]> en : src.entrySet()) {
                TextureAtlasSprite sp = en.getKey();
                TextureUtil.func_147955_a(en.getValue(),
                        sp.func_94211_a(), sp.func_94216_b(), sp.func_130010_a(), sp.func_110967_i(), false, false);
            }
            // Set only after every sprite is uploaded, so a throw midway leaves active unchanged,
            // and failed stops later ticks from retrying.
            active = on;
        } catch (Throwable t) {
            failed = true;
            t.printStackTrace();
        }
    }

    private void build(Minecraft mc) throws Exception {
        original.clear();
        holed.clear();
        Map<String, TextureAtlasSprite> targets = new LinkedHashMap<String, TextureAtlasSprite>();
        @SuppressWarnings("unchecked")
        Map<String, TextureAtlasSprite> all = (Map) ReflectionHelper.getPrivateValue(
                TextureMap.class, mc.func_147117_R(), "mapUploadedSprites", "field_94252_e");
        for (Map.Entry<String, TextureAtlasSprite> en : all.entrySet()) {
            String n = en.getKey();
            // Null keys and this mod's namespace go first; the substring checks below only need a
            // name to contain blocks/ or an excluded word anywhere.
            if (n == null || n.startsWith("solvotra:")) continue;
            if (n.indexOf("blocks/") < 0) continue;     // textures de blocs seulement
            if (n.contains("anvil") || n.contains("destroy_stage") || n.contains("chest")) continue;
            targets.put(n, en.getValue());
        }
        // The clamped setting sets the pyramid height: a value of 4 gives five arrays per sprite,
        // from full size down to 1/16.
        int levels = Math.max(0, mc.field_71474_y.field_151442_I);
        for (Map.Entry<String, TextureAtlasSprite> en : targets.entrySet()) {
            TextureAtlasSprite sp = en.getValue();
            // Sprites animés : ignorés.
            if (sp.func_130098_m()) continue;
            // A name with no namespace, such as blocks/stone, resolves in minecraft and is read
            // from textures/blocks/stone.png.
            ResourceLocation rl = en.getKey().indexOf(':') >= 0
                    ? new ResourceLocation(en.getKey())
                    : new ResourceLocation("minecraft", en.getKey());
            if ("solvotra".equals(rl.func_110624_b())) continue;    // nos textures : jamais percées
            BufferedImage img;
            InputStream in = null;
            try {
                in = mc.func_110442_L().func_110536_a(new ResourceLocation(rl.func_110624_b(),
                        "textures/" + rl.func_110623_a() + ".png")).func_110527_b();
                img = ImageIO.read(in);
            } catch (Exception ex) {
                continue;
            } finally {
                if (in != null) try { in.close(); } catch (Exception ig) {}
            }
            int w = img.getWidth(), h = img.getHeight();
            // The file must match the sprite's size because these arrays are uploaded at that
            // size, so a 32×32 image behind a 16×16 slot is skipped.
            if (w != sp.func_94211_a() || h != sp.func_94216_b()) continue;
            int[] px = new int[w * h];
            img.getRGB(0, 0, w, h, px, 0, w);
            // TOUT peint ?  (aucun pixel transparent/quasi)
            boolean opaque = true;
            // Alpha is the top byte. A single texel below 255 marks the sprite as partly
            // transparent and leaves it untouched.
            for (int v : px) if ((v >>> 24) < 255) { opaque = false; break; }
            if (!opaque) continue;
            int[][] data = new int[levels + 1][];
            data[0] = px;
            // pyramide mipmap, percée niveau par niveau ci-dessous
            data = TextureUtil.func_147949_a(levels, w, data);
            // Seeding from the name keeps a texture's hole pattern the same across rebuilds while
            // making it differ between textures.
            int seed = en.getKey().hashCode();
            int[][] masked = new int[data.length][];
            for (int lv = 0; lv < data.length; lv++) {
                // Each level is half as wide, floored at 1, so a 16-wide sprite gives 16, 8, 4, 2,
                // 1. The clone keeps original intact.
                int wl = Math.max(1, w >> lv);
                int[] a = data[lv].clone();
                for (int i = 0; i < a.length; i++) {
                    int x = i % wl, y = i / wl;
                    // Halving x and y makes each 2×2 block share one decision, so texel (5, 3)
                    // falls in cell (2, 1). Clearing the top byte keeps the colour but zeroes
                    // alpha.
                    if (hole(x >> 1, y >> 1, lv, seed)) a[i] &= 0x00FFFFFF;
                }
                masked[lv] = a;
            }
            original.put(sp, data);
            holed.put(sp, masked);
        }
        built = true;
    }

    private static boolean hole(int cx, int cy, int level, int seed) {
        int h = cx * 73856093 ^ cy * 19349663 ^ level * 83492791 ^ seed;
        h ^= (h >>> 13);
        h *= 1540483477;
        h ^= (h >>> 15);
        // Masking the sign bit keeps the remainder in 0–99. Identical inputs always give the same
        // answer, so rebuilt masks match.
        return ((h & 0x7fffffff) % 100) < HOLE_PERCENT;
    }

    // Test alpha actif : les texels percés ne sont pas dessinés.
    @SubscribeEvent
    public void onFog(EntityViewRenderEvent.RenderFogEvent e) {
        if (!active) return;
        GlStateManager.func_179118_c();
        GlStateManager.func_179141_d();
        // With a 0.1 reference, texels whose alpha build set to zero fail the test and are not
        // drawn.
        GlStateManager.func_179092_a(516, 0.1F);
    }

    @SubscribeEvent
    public void onOverlay(RenderGameOverlayEvent.Post e) {
        // Runs once per frame after the whole overlay, and only while the holed textures are
        // uploaded.
        if (e.type != RenderGameOverlayEvent.ElementType.ALL || !active) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.field_71474_y.field_74330_P) return;
        String msg = "Cave Block actif : tu vois à travers les blocs (rayon " + RANGE + ")";
        int w = mc.field_71466_p.func_78256_a(msg);
        // Centres the text horizontally, 62 pixels above the bottom: on a 427-wide screen, a
        // 200-wide message starts at x = 113.
        int x = (e.resolution.func_78326_a() - w) / 2, y = e.resolution.func_78328_b() - 62;
        mc.field_71466_p.func_175063_a(msg, x, y, 0x55C8FF);
    }
}
