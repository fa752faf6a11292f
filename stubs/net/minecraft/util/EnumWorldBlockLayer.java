// Stand-in for Minecraft's EnumWorldBlockLayer: the render layers of a block.
package net.minecraft.util;

public enum EnumWorldBlockLayer {
    SOLID, CUTOUT
}
