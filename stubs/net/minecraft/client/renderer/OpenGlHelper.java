// Stand-in for Minecraft's OpenGlHelper: light map coordinates, doing nothing.
package net.minecraft.client.renderer;

public class OpenGlHelper {
    public static int field_77476_b;

    public static void func_77475_a(int unit, float x, float y) {}
}
