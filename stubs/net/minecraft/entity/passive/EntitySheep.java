// Stand-in for Minecraft's EntitySheep: a sheep; no AI.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public class EntitySheep extends EntityAnimal {
    public EntitySheep(World w) { super(w); }
}
