// Stand-in for Minecraft's EntityArmorStand: an armour stand; no AI.
package net.minecraft.entity.item;

import net.minecraft.world.World;

public class EntityArmorStand extends net.minecraft.entity.EntityLivingBase {
    public EntityArmorStand(World w) { super(w); }
}
