// Stand-in for Minecraft's PropertyDirection: a named facing property.
package net.minecraft.block.properties;

import net.minecraft.util.EnumFacing;

public class PropertyDirection extends PropertyHelper {
    public PropertyDirection(String name) { super(name); }

    public static PropertyDirection func_177712_a(String name, EnumFacing.Plane plane) { return new PropertyDirection(name); }
}
