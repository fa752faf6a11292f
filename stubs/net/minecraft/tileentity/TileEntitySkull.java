// Stand-in for Minecraft's TileEntitySkull: keeps a skull type and rotation.
package net.minecraft.tileentity;

public class TileEntitySkull extends TileEntity {
    private int type, rotation;

    public void func_152107_a(int type) { this.type = type; }
    public void func_145903_a(int rotation) { this.rotation = rotation; }
}
