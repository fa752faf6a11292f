// Stand-in for Minecraft's TextureAtlasSprite: a sprite of the atlas, with its size and its place in the atlas.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    private final int width, height, x, y;

    /** A sprite as stitching places it: width and height in texels, at x, y in the atlas. */
    public TextureAtlasSprite(int width, int height, int x, int y) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }

    public int func_94211_a() { return width; }

    public int func_94216_b() { return height; }

    public int func_130010_a() { return x; }

    public int func_110967_i() { return y; }

    public boolean func_130098_m() { return false; }
}
