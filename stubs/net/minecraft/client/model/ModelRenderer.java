// Stand-in for Minecraft's ModelRenderer: one model part with its shown and mirror flags; boxes and children are not kept (drawing does nothing).
package net.minecraft.client.model;

public class ModelRenderer {
    public boolean field_78806_j = true;
    public boolean field_78809_i;

    public ModelRenderer(ModelBase model, int textureX, int textureY) {
    }

    public void func_78790_a(float x, float y, float z, int width, int height, int depth, float scale) {
    }

    public void func_78792_a(ModelRenderer child) {
    }
}
