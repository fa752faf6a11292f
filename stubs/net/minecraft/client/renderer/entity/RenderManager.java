// Stand-in for Minecraft's RenderManager: the camera angles used to face labels to the viewer.
package net.minecraft.client.renderer.entity;

public class RenderManager {
    public float field_78735_i, field_78732_j;
}
