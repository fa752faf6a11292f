// Stand-in for Minecraft's PositionedSoundRecord: a sound to play (sound does nothing here).
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public class PositionedSoundRecord {
    public static PositionedSoundRecord func_147674_a(ResourceLocation sound, float pitch) { return new PositionedSoundRecord(); }
}
