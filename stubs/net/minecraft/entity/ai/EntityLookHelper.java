// Stand-in for Minecraft's EntityLookHelper: remembers the entity a mob should look at; no turning.
package net.minecraft.entity.ai;

import net.minecraft.entity.Entity;

public class EntityLookHelper {
    private Entity target;

    public void func_75651_a(Entity e, float yawSpeed, float pitchSpeed) { target = e; }
}
