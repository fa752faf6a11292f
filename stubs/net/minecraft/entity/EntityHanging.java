// Stand-in for Minecraft's EntityHanging: an entity hung on a block face (painting, item frame).
package net.minecraft.entity;

import net.minecraft.world.World;

public abstract class EntityHanging extends Entity {
    public EntityHanging(World w) { super(w); }
}
