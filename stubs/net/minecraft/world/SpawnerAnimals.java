// Stand-in for Minecraft's natural mob spawner: it does not run by itself (no AI or random spawning here); spawn() is the step that places a chosen mob once Forge's CheckSpawn allows it.
package net.minecraft.world;

import net.minecraft.entity.EntityLiving;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.fml.common.eventhandler.Event;

public final class SpawnerAnimals {
    private SpawnerAnimals() {}

    /** Spawns the mob at x, y, z unless CheckSpawn's result is DENY; returns whether it spawned. */
    public static boolean spawn(World world, EntityLiving mob, float x, float y, float z) {
        LivingSpawnEvent.CheckSpawn check = new LivingSpawnEvent.CheckSpawn(mob, world, x, y, z);
        MinecraftForge.EVENT_BUS.post(check);
        if (check.getResult() == Event.Result.DENY) return false;
        mob.func_70012_b(x, y, z, 0.0F, 0.0F);
        return world.func_72838_d(mob);
    }
}
