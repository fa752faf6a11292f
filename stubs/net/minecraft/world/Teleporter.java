// Stand-in for Minecraft's Teleporter: places an entity arriving in a world; this plain one builds and finds no portal.
package net.minecraft.world;

import net.minecraft.entity.Entity;

public class Teleporter {
    public Teleporter(WorldServer world) {}

    public void func_180266_a(Entity entity, float yaw) {}
    public boolean func_180620_b(Entity entity, float yaw) { return false; }
    public boolean func_85188_a(Entity entity) { return false; }
    public void func_85189_a(long time) {}
}
