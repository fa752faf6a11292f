// Stand-in for Minecraft's IProperty: a key of a block state's property map.
package net.minecraft.block.properties;

public interface IProperty {
}
