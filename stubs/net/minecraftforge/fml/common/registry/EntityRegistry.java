// Stand-in for Forge's EntityRegistry: adds a mod entity class to EntityList under "modid.name".
package net.minecraftforge.fml.common.registry;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraftforge.fml.common.Mod;

public class EntityRegistry {
    public static void registerModEntity(Class<? extends Entity> entityClass, String entityName, int id, Object mod,
                                         int trackingRange, int updateFrequency, boolean sendsVelocityUpdates) {
        Mod info = mod == null ? null : mod.getClass().getAnnotation(Mod.class);
        EntityList.func_75618_a(entityClass, (info == null ? "" : info.modid() + ".") + entityName);
    }
}
