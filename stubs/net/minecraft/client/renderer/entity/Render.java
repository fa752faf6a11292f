// Stand-in for Minecraft's Render: base of entity renderers, each naming its entity's texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class Render<T extends Entity> {
    protected final RenderManager renderManager;

    protected Render(RenderManager renderManager) { this.renderManager = renderManager; }

    protected abstract ResourceLocation func_110775_a(T entity);
}
