// Stand-in for Minecraft's EntityTameable: an animal never tamed here.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public abstract class EntityTameable extends EntityAnimal {
    public EntityTameable(World w) { super(w); }

    public boolean func_70909_n() { return false; }
}
