// Stand-in for Minecraft's WorldType: only the default world type.
package net.minecraft.world;

public class WorldType {
    public static final WorldType field_77137_b = new WorldType();

    private WorldType() {}
}
