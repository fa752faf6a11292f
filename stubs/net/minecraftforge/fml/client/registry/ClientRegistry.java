// Stand-in for Forge's ClientRegistry: records tile entity renderers and key bindings.
package net.minecraftforge.fml.client.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.tileentity.TileEntity;

/**
 * Only records renderers and key bindings here; Forge also hands them to the game's renderer
 * dispatcher and settings.
 */
public class ClientRegistry {
    public static final Map<Class<? extends TileEntity>, TileEntitySpecialRenderer<?>> RENDERERS = new HashMap<Class<? extends TileEntity>, TileEntitySpecialRenderer<?>>();
    public static final List<KeyBinding> KEYS = new ArrayList<KeyBinding>();

    public static <T extends TileEntity> void bindTileEntitySpecialRenderer(Class<T> type, TileEntitySpecialRenderer<? super T> renderer) {
        RENDERERS.put(type, renderer);
    }

    public static void registerKeyBinding(KeyBinding key) { KEYS.add(key); }
}
