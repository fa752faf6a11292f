// Stand-in for Minecraft's RenderBiped: renders a living entity with a biped model (drawing does nothing).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.ResourceLocation;

public class RenderBiped<T extends EntityLiving> extends Render<T> {
    protected final ModelBiped model;

    public RenderBiped(RenderManager renderManager, ModelBiped model, float shadowSize) {
        super(renderManager);
        this.model = model;
    }

    @Override
    protected ResourceLocation func_110775_a(T entity) { return null; }
}
