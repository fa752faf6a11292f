// Stand-in for Minecraft's EntityEnderman: an enderman; no AI.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntityEnderman extends net.minecraft.entity.EntityLiving implements IMob {
    public EntityEnderman(World w) { super(w); }
}
