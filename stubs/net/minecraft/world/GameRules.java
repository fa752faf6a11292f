// Stand-in for Minecraft's GameRules: nothing changes rules here, so every boolean rule reads as its default, true.
package net.minecraft.world;

public class GameRules {
    public boolean func_82766_b(String name) { return true; }
}
