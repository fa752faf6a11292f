// Stand-in for Minecraft's WorldType: a named world type.
package net.minecraft.world;

public class WorldType {
    public static final WorldType field_77137_b = new WorldType("default");

    private final String name;

    private WorldType(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
