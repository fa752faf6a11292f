// Stand-in for Minecraft's EntityAnimal: a passive mob; no breeding or AI.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public abstract class EntityAnimal extends net.minecraft.entity.EntityLiving {
    public EntityAnimal(World w) { super(w); }
}
