// Stand-in for Minecraft's EnumAction: the use animations the mod compares against.
package net.minecraft.item;

public enum EnumAction {
    NONE, BLOCK, BOW
}
