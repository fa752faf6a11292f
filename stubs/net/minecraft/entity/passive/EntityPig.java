// Stand-in for Minecraft's EntityPig: a pig; no AI.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public class EntityPig extends EntityAnimal {
    public EntityPig(World w) { super(w); }
}
