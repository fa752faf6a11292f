// Stand-in for Minecraft's MathHelper: plain float/double maths helpers.
package net.minecraft.util;

public class MathHelper {
    public static float func_76126_a(float f) { return (float) Math.sin(f); }
    public static float func_76134_b(float f) { return (float) Math.cos(f); }
    public static int func_76128_c(double d) { return (int) Math.floor(d); }
    /** Wraps an angle in degrees into [-180, 180). */
    public static float func_76142_g(float a) {
        a %= 360.0F;
        if (a >= 180.0F) a -= 360.0F;
        if (a < -180.0F) a += 360.0F;
        return a;
    }
    public static double func_151237_a(double v, double min, double max) { return v < min ? min : v > max ? max : v; }
}
