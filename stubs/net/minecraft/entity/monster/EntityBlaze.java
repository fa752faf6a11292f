// Stand-in for Minecraft's EntityBlaze: a blaze; no AI.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntityBlaze extends net.minecraft.entity.EntityLiving implements IMob {
    public EntityBlaze(World w) { super(w); }
}
