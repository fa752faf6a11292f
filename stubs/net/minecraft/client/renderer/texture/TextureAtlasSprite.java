// Stand-in for Minecraft's TextureAtlasSprite: a sprite of the atlas; none are loaded, so sizes read as 0.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    public int func_94211_a() { return 0; }

    public int func_94216_b() { return 0; }

    public int func_130010_a() { return 0; }

    public int func_110967_i() { return 0; }

    public boolean func_130098_m() { return false; }
}
