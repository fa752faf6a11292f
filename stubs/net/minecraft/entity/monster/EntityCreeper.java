// Stand-in for Minecraft's EntityCreeper: a creeper; no AI.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntityCreeper extends net.minecraft.entity.EntityLiving implements IMob {
    public EntityCreeper(World w) { super(w); }
}
