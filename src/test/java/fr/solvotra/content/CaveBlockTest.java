/*
 * Checks that a placed Cave Block makes the client see through terrain within 48 blocks. It does
 * this by uploading the stone sprite again with holes, while a sprite that already has see-through
 * texels, such as glass, is left alone. A fake atlas places stone and glass at known offsets, so
 * the upload can be found by its key in TextureUtil.uploaded and compared with the PNG pixels. The
 * test then moves Alice out of range, back in range, and finally breaks the block, and checks the
 * HUD text and the texture each time.
 */
package fr.solvotra.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;

import java.awt.image.BufferedImage;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

import org.junit.Test;

public class CaveBlockTest {

    /**
     * Static so that active() can read it; it is set at the start of the test.
     */
    private static Play.Font font;

    /** Ten ticks (the effect looks every tenth), then whether the HUD of the next frame says the see-through is on. */
    private static boolean active(Host host) {
        for (int i = 0; i < 10; i++) host.tick();
        font.drawn.clear();
        host.client.render(0, 0);
        return font.drawn.contains("Cave Block actif : tu vois à travers les blocs (rayon 48)");
    }

    @Test
    public void clientSeesThroughTerrainNearAPlacedCaveBlock() throws Exception {
        Host host = Play.start("Alice");
        font = Play.font(host);
        // The block atlas as stitched: opaque stone at 32,16 and glass, which has see-through texels, at 48,16.
        Map<String, TextureAtlasSprite> atlas = ReflectionHelper.getPrivateValue(TextureMap.class, host.client.func_147117_R(), "field_94252_e");
        atlas.put("minecraft:blocks/stone", new TextureAtlasSprite(16, 16, 32, 16));
        atlas.put("minecraft:blocks/glass", new TextureAtlasSprite(16, 16, 48, 16));
        BufferedImage png = ImageIO.read(CaveBlockTest.class.getResource("/assets/minecraft/textures/blocks/stone.png"));
        // The plain stone pixels, 16 by 16 in row order, used as the reference.
        int[] stone = png.getRGB(0, 0, 16, 16, null, 0, 16);

        EntityPlayerMP alice = host.players.get("Alice");
        alice.func_70012_b(1000.5, 64, 1000.5, 0, 0);                  // the client follows the server's player
        assertFalse(active(host));
        alice.field_71071_by.func_70299_a(alice.field_71071_by.field_70461_c, new ItemStack(ModContent.caveBlock));
        BlockPos ground = new BlockPos(1040, 63, 1000);
        // Placing on the top face of the ground at y 63 puts the block at (1040, 64, 1000), 40
        // blocks along x from Alice.
        alice.field_71134_c.func_180236_a(alice, alice.field_70170_p, alice.func_70694_bm(), ground, EnumFacing.UP, 0.5f, 1f, 0.5f);
        assertTrue(active(host));                                      // 40 blocks away: within 48

        // Stone is uploaded with holes: whole 2x2 cells made clear, about half of them, colours kept.
        int[] holed = TextureUtil.uploaded.get("32,16")[0];
        int clear = 0;
        for (int i = 0; i < 256; i++) {
            if (holed[i] == stone[i]) continue;
            // A changed texel keeps its RGB and has alpha 0.
            assertEquals(stone[i] & 0xFFFFFF, holed[i]);
            // i ^ 1 flips the lowest x bit and i ^ 16 flips the lowest y bit, 16 texels being one
            // row, so the whole 2x2 cell around the texel is clear.
            assertEquals(0, holed[i ^ 1] >>> 24);
            assertEquals(0, holed[i ^ 16] >>> 24);
            clear++;
        }
        // 256 texels form 64 cells; 64 to 192 clear texels means 16 to 48 cells, roughly half.
        assertTrue(String.valueOf(clear), clear >= 64 && clear <= 192);
        // Glass is never uploaded again, since it already has see-through texels.
        assertNull(TextureUtil.uploaded.get("48,16"));

        alice.func_70012_b(950.5, 64, 1000.5, 0, 0);
        // 1040 - 950 = 90 is beyond the radius of 48, and the stone upload goes back to the plain
        // pixels.
        assertFalse(active(host));                                     // 90 blocks away
        assertArrayEquals(stone, TextureUtil.uploaded.get("32,16")[0]);
        alice.func_70012_b(1039.5, 64, 1000.5, 0, 0);
        assertTrue(active(host));
        // Back in range, the holes are the same as the first time, so the pattern does not change
        // between uploads.
        assertArrayEquals(holed, TextureUtil.uploaded.get("32,16")[0]);
        // The block above the ground is the Cave Block placed earlier.
        alice.field_71134_c.func_180237_b(ground.func_177984_a());
        assertFalse(active(host));                                     // broken
        assertArrayEquals(stone, TextureUtil.uploaded.get("32,16")[0]);
    }
}
