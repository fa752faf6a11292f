// Stand-in for Minecraft's EntityGhast: a ghast; no AI.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntityGhast extends net.minecraft.entity.EntityLiving implements IMob {
    public EntityGhast(World w) { super(w); }
}
