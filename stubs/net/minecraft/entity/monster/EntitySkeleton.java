// Stand-in for Minecraft's EntitySkeleton: a skeleton; always of type 0 (normal); no AI.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntitySkeleton extends net.minecraft.entity.EntityLiving implements IMob {
    public int func_82202_m() { return 0; }

    public EntitySkeleton(World w) { super(w); }
}
