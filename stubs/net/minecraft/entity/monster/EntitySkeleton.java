// Stand-in for Minecraft's EntitySkeleton: a skeleton; its type (0 normal, 1 wither) is a plain field; no AI.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntitySkeleton extends net.minecraft.entity.EntityLiving implements IMob {
    private int skeletonType;

    public int func_82202_m() { return skeletonType; }
    public void func_82201_a(int t) { skeletonType = t; }

    public EntitySkeleton(World w) { super(w); }
}
