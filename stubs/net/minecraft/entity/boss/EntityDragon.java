// Stand-in for Minecraft's EntityDragon: the ender dragon; no AI.
package net.minecraft.entity.boss;

import net.minecraft.world.World;

public class EntityDragon extends net.minecraft.entity.EntityLiving implements net.minecraft.entity.monster.IMob {
    public EntityDragon(World w) { super(w); }
}
