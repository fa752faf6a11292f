// Stand-in for Minecraft's EntityTameable: an animal with a plain tamed flag.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public abstract class EntityTameable extends EntityAnimal {
    private boolean tamed;

    public EntityTameable(World w) { super(w); }

    public boolean func_70909_n() { return tamed; }
    public void func_70903_f(boolean t) { tamed = t; }
}
