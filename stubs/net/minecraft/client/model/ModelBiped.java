// Stand-in for Minecraft's ModelBiped: the seven biped parts and the pose flags the mod sets.
package net.minecraft.client.model;

public class ModelBiped extends ModelBase {
    public ModelRenderer field_78116_c, field_178720_f, field_78115_e, field_178723_h, field_178724_i,
            field_178721_j, field_178722_k;
    public int field_78120_m;
    public boolean field_78117_n, field_78118_o;

    /**
     * All four arguments are ignored; Minecraft uses them to build each part's boxes.
     */
    public ModelBiped(float scale, float yOffset, int textureWidth, int textureHeight) {
        field_78116_c = new ModelRenderer(this, 0, 0);
        field_178720_f = new ModelRenderer(this, 0, 0);
        field_78115_e = new ModelRenderer(this, 0, 0);
        field_178723_h = new ModelRenderer(this, 0, 0);
        field_178724_i = new ModelRenderer(this, 0, 0);
        field_178721_j = new ModelRenderer(this, 0, 0);
        field_178722_k = new ModelRenderer(this, 0, 0);
    }
}
