// Stand-in for Minecraft's EnumFacing: the six directions with index, axis and offsets.
package net.minecraft.util;

public enum EnumFacing {
    DOWN(0, -1, Axis.Y, 0, -1, 0), UP(1, -1, Axis.Y, 0, 1, 0),
    NORTH(2, 2, Axis.Z, 0, 0, -1), SOUTH(3, 0, Axis.Z, 0, 0, 1),
    WEST(4, 1, Axis.X, -1, 0, 0), EAST(5, 3, Axis.X, 1, 0, 0);

    private final int index, horizontal, dx, dy, dz;
    private final Axis axis;

    EnumFacing(int index, int horizontal, Axis axis, int dx, int dy, int dz) {
        this.index = index; this.horizontal = horizontal; this.axis = axis; this.dx = dx; this.dy = dy; this.dz = dz;
    }

    public int func_176745_a() { return index; }
    public int func_176736_b() { return horizontal; }
    public Axis func_176740_k() { return axis; }
    public int func_82601_c() { return dx; }
    public int func_96559_d() { return dy; }
    public int func_82599_e() { return dz; }

    public EnumFacing func_176734_d() { return values()[index ^ 1]; }

    /** Turns counter-clockwise seen from above (NORTH, WEST, SOUTH, EAST); vertical facings stay. */
    public EnumFacing func_176735_f() {
        switch (this) {
            case NORTH: return WEST;
            case WEST: return SOUTH;
            case SOUTH: return EAST;
            case EAST: return NORTH;
            // Minecraft instead throws IllegalStateException for UP and DOWN.
            default: return this;
        }
    }

    public static EnumFacing func_82600_a(int i) { return values()[Math.abs(i % 6)]; }

    public enum Axis { X, Y, Z }

    public enum Plane { HORIZONTAL }
}
