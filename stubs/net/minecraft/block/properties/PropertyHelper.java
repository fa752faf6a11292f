// Stand-in for Minecraft's PropertyHelper: a block state property known by its name (used for integer, enum and facing properties).
package net.minecraft.block.properties;

public class PropertyHelper implements IProperty {
    private final String name;

    public PropertyHelper(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
