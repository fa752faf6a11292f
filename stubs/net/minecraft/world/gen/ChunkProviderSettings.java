// Stand-in for Minecraft's ChunkProviderSettings: only its Factory of generator settings.
package net.minecraft.world.gen;

public class ChunkProviderSettings {
    /** Generator settings; toString lists them as key=value pairs. */
    public static class Factory {
        public boolean field_177925_t = true;
        public int field_177941_ae, field_177922_ai, field_177930_am, field_177908_aq, field_177916_au, field_177897_ay;

        @Override
        public String toString() {
            return "{t=" + field_177925_t + ",ae=" + field_177941_ae + ",ai=" + field_177922_ai + ",am=" + field_177930_am
                    + ",aq=" + field_177908_aq + ",au=" + field_177916_au + ",ay=" + field_177897_ay + "}";
        }
    }
}
