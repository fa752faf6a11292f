// Stand-in for Minecraft's ChunkProviderSettings: only its Factory of generator settings.
package net.minecraft.world.gen;

public class ChunkProviderSettings {
    /** Generator settings. */
    public static class Factory {
        public boolean field_177925_t = true;
        public int field_177941_ae, field_177922_ai, field_177930_am, field_177908_aq, field_177916_au, field_177897_ay;
    }
}
