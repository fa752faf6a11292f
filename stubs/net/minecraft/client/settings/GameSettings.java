// Stand-in for Minecraft's GameSettings: the few options the mod reads, with their default values.
package net.minecraft.client.settings;

public class GameSettings {
    public final KeyBinding field_151445_Q = new KeyBinding("key.inventory", 18, "key.categories.inventory");
    public boolean field_74330_P;
    public boolean field_74319_N;
    public int field_151442_I = 4;
}
