// Stand-in for Minecraft's DamageSource: a named kind of damage, optionally caused by an entity.
package net.minecraft.util;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

public class DamageSource {
    public static final DamageSource field_76380_i = new DamageSource("outOfWorld", null);

    private final Entity entity;

    /** The type names the damage for the reader; nothing reads it back. */
    protected DamageSource(String type, Entity entity) {
        this.entity = entity;
    }

    public static DamageSource func_76365_a(EntityPlayer player) { return new DamageSource("player", player); }

    public Entity func_76346_g() { return entity; }
}
