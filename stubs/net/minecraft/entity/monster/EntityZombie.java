// Stand-in for Minecraft's EntityZombie: a zombie; no AI.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntityZombie extends net.minecraft.entity.EntityLiving implements IMob {
    public EntityZombie(World w) { super(w); }
}
