// Stand-in for Minecraft's EntityHorse: a horse; never tamed here; no AI.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public class EntityHorse extends EntityAnimal {
    public boolean func_110248_bS() { return false; }

    public EntityHorse(World w) { super(w); }
}
