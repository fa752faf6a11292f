// Stand-in for Minecraft's EntityWither: the wither; no AI.
package net.minecraft.entity.boss;

import net.minecraft.world.World;

public class EntityWither extends net.minecraft.entity.EntityLiving implements net.minecraft.entity.monster.IMob {
    public EntityWither(World w) { super(w); }
}
