// Stand-in for Minecraft's SharedMonsterAttributes: the attribute keys the mod reads.
package net.minecraft.entity;

import net.minecraft.entity.ai.attributes.IAttribute;

public class SharedMonsterAttributes {
    public static final IAttribute field_111266_c = new IAttribute() {}; // knockback resistance
    public static final IAttribute field_111263_d = new IAttribute() {}; // movement speed
}
