// Stand-in for Minecraft's ModelBase: base of models, with the riding and child pose flags.
package net.minecraft.client.model;

public class ModelBase {
    public boolean field_78093_q;
    public boolean field_78091_s;
}
