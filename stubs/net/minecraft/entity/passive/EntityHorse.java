// Stand-in for Minecraft's EntityHorse: a horse; its tamed state is a plain field; no AI.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public class EntityHorse extends EntityAnimal {
    private boolean tame;

    public boolean func_110248_bS() { return tame; }
    public void func_110234_j(boolean t) { tame = t; }

    public EntityHorse(World w) { super(w); }
}
