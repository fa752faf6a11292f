// Stand-in for Minecraft's ScaledResolution: the GUI size, the display divided by the largest scale keeping at least 320 x 240.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    private final int width, height, scale;

    public ScaledResolution(Minecraft mc) {
        int s = 1;
        while (mc.field_71443_c / (s + 1) >= 320 && mc.field_71440_d / (s + 1) >= 240) s++;
        scale = s;
        width = mc.field_71443_c / s;
        height = mc.field_71440_d / s;
    }

    public int func_78326_a() { return width; }

    public int func_78328_b() { return height; }

    public int func_78325_e() { return scale; }
}
