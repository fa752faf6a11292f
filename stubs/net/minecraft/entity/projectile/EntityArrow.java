// Stand-in for Minecraft's EntityArrow: an arrow; no AI.
package net.minecraft.entity.projectile;

import net.minecraft.world.World;

public class EntityArrow extends net.minecraft.entity.Entity {
    public EntityArrow(World w) { super(w); }
}
