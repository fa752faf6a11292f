// Stand-in for Minecraft's MovingObjectPosition: the result of a ray trace (type, side, hit point, block).
package net.minecraft.util;

public class MovingObjectPosition {
    public MovingObjectType field_72313_a;
    public EnumFacing field_178784_b;
    public Vec3 field_72307_f;
    private final BlockPos pos;

    public MovingObjectPosition(Vec3 hit, EnumFacing side, BlockPos pos) {
        this.field_72313_a = MovingObjectType.BLOCK;
        this.field_178784_b = side;
        this.field_72307_f = hit;
        this.pos = pos;
    }

    public BlockPos func_178782_a() { return pos; }

    public enum MovingObjectType { BLOCK }
}
