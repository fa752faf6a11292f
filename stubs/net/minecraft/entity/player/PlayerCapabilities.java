// Stand-in for Minecraft's PlayerCapabilities: the creative and flight flags of a player.
package net.minecraft.entity.player;

public class PlayerCapabilities {
    public boolean field_75098_d; // creative mode
    public boolean field_75100_b; // flying
    public boolean field_75101_c; // may fly
}
