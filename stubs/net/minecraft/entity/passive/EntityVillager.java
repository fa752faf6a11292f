// Stand-in for Minecraft's EntityVillager: a villager; no AI.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public class EntityVillager extends net.minecraft.entity.EntityLiving {
    public EntityVillager(World w) { super(w); }
}
