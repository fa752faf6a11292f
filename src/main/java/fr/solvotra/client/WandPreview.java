/*
 * Draws gold outlines, during the world render pass, around the blocks a held builder wand would
 * affect. onRender needs a player, a block under the crosshair and a held ItemBuilderWand. It then
 * asks ItemBuilderWand.targets for positions, using the limit from MAX for the wand's tier, and
 * outlines each position relative to the interpolated camera.
 */
package fr.solvotra.client;

import fr.solvotra.content.ItemBuilderWand;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.BlockPos;
import net.minecraft.util.MovingObjectPosition;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.lwjgl.opengl.GL11;

/** Client-side: outlines in gold the blocks the held builder wand would affect on the targeted block face. */
public class WandPreview {

    @SubscribeEvent
    public void onRender(RenderWorldLastEvent e) {
        Minecraft mc = Minecraft.func_71410_x();
        // Returns unless the crosshair target is a block, because targets needs a block position
        // and face.
        if (mc.field_71439_g == null || mc.field_71476_x == null
            || mc.field_71476_x.field_72313_a != MovingObjectPosition.MovingObjectType.BLOCK) return;
        ItemStack held = mc.field_71439_g.func_70694_bm();
        if (held == null || !(held.func_77973_b() instanceof ItemBuilderWand)) return;
        // The wand's tier indexes MAX to give the limit passed to targets.
        int max = ItemBuilderWand.MAX[((ItemBuilderWand) held.func_77973_b()).tier];
        List<BlockPos> list = ItemBuilderWand.targets(mc.field_71441_e, mc.field_71439_g,
            mc.field_71476_x.func_178782_a(), mc.field_71476_x.field_178784_b, max);
        // An empty list means nothing to show and skips every GL state change below.
        if (list.isEmpty()) return;

        Entity view = mc.func_175606_aa();
        float pt = e.partialTicks;
        // Camera position interpolated by the partial tick. Boxes are shifted by its negative
        // because the outlines are drawn relative to the camera.
        double cx = view.field_70142_S + (view.field_70165_t - view.field_70142_S) * pt;
        double cy = view.field_70137_T + (view.field_70163_u - view.field_70137_T) * pt;
        double cz = view.field_70136_U + (view.field_70161_v - view.field_70136_U) * pt;

        GlStateManager.func_179147_l();
        GlStateManager.func_179120_a(770, 771, 1, 0);
        GlStateManager.func_179090_x();
        GlStateManager.func_179132_a(false);
        GL11.glLineWidth(2F);
        for (BlockPos pos : list) {
            // A unit box per block, grown by 0.002 on each side so the outline lies just outside
            // the block's own faces, then moved into camera-relative space.
            AxisAlignedBB box = new AxisAlignedBB(pos, pos.func_177982_a(1, 1, 1))
                .func_72314_b(0.002, 0.002, 0.002).func_72317_d(-cx, -cy, -cz);
            // 232, 180, 64 is the RGB of UiKit.GOLD, drawn at alpha 200 of 255.
            RenderGlobal.func_181563_a(box, 232, 180, 64, 200);
        }
        // Line width and the state set before the loop are restored here so later rendering is
        // unaffected.
        GL11.glLineWidth(1F);
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179098_w();
        GlStateManager.func_179084_k();
    }
}
