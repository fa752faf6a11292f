// Stand-in for Minecraft's EntityFallingBlock: a falling block; no AI.
package net.minecraft.entity.item;

import net.minecraft.world.World;

public class EntityFallingBlock extends net.minecraft.entity.Entity {
    public EntityFallingBlock(World w) { super(w); }
}
