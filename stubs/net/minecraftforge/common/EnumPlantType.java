// Stand-in for Forge's EnumPlantType: kinds of plants a soil may sustain.
package net.minecraftforge.common;

public enum EnumPlantType {
    Plains, Crop
}
