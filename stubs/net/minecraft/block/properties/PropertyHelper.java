// Stand-in for Minecraft's PropertyHelper: a block state property, its own key in the state's map (used for integer, enum and facing properties).
package net.minecraft.block.properties;

public class PropertyHelper implements IProperty {
    public PropertyHelper(String name) {}
}
