// Stand-in for Minecraft's EntitySpider: a spider; no AI.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntitySpider extends net.minecraft.entity.EntityLiving implements IMob {
    public EntitySpider(World w) { super(w); }
}
