// Stand-in for Minecraft's TextureMap: the block atlas; no textures are loaded, so its uploaded sprites map holds only the sprites put in it.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class TextureMap {
    public static final ResourceLocation field_110575_b = new ResourceLocation("textures/atlas/blocks.png");

    /** Read by name through reflection (ReflectionHelper). */
    private final Map<String, TextureAtlasSprite> field_94252_e = new HashMap<String, TextureAtlasSprite>();
}
