// Stand-in for Minecraft's EntityXPOrb: an experience orb; its value is not kept and there are no physics.
package net.minecraft.entity.item;

import net.minecraft.world.World;

public class EntityXPOrb extends net.minecraft.entity.Entity {
    public EntityXPOrb(World w) { super(w); func_70105_a(0.5F, 0.5F); }

    public EntityXPOrb(World w, double x, double y, double z, int value) {
        this(w);
        func_70012_b(x, y, z, 0.0F, 0.0F);
    }

    /** Largest standard orb size not above the given amount. */
    public static int func_70527_a(int xp) {
        int[] sizes = { 2477, 1237, 617, 307, 149, 73, 37, 17, 7, 3 };
        for (int s : sizes) if (xp >= s) return s;
        return 1;
    }
}
