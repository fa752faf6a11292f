// Stand-in for Minecraft's RenderGlobal: outlining a box does nothing.
package net.minecraft.client.renderer;

import net.minecraft.util.AxisAlignedBB;

public class RenderGlobal {
    public static void func_181563_a(AxisAlignedBB box, int r, int g, int b, int a) {}
}
