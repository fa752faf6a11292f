// Stand-in for Minecraft's PotionEffect: a potion id with duration (in ticks) and amplifier.
package net.minecraft.potion;

import net.minecraft.entity.EntityLivingBase;

public class PotionEffect {
    private final int id, amplifier;
    private final boolean ambient, showParticles;
    private int duration;

    public PotionEffect(int id, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this.id = id; this.duration = duration; this.amplifier = amplifier;
        this.ambient = ambient; this.showParticles = showParticles;
    }

    public int func_76456_a() { return id; }
    public int func_76458_c() { return amplifier; }

    /** One tick of the effect; false once it has run out. */
    public boolean func_76455_a(EntityLivingBase entity) { return --duration > 0; }
}
