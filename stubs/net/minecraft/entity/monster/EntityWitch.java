// Stand-in for Minecraft's EntityWitch: a witch; no AI.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntityWitch extends net.minecraft.entity.EntityLiving implements IMob {
    public EntityWitch(World w) { super(w); }
}
