/*
 * Keeps a mob's stack size in its Forge entity data under FarmStack and mirrors it in an
 * always-visible name. It can also mark a mob as persistent by round-tripping its NBT.
 */
package fr.solvotra.content;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.nbt.NBTTagCompound;

/** Accès au stack d'un mob, stocké dans son EntityData. */
public class StackUtil {
    public static final String TAG = "FarmStack";

    public static int getStack(Entity entity) {
        // A mob that was never stacked reads as 0, which the spawner treats as no stack.
        return entity.getEntityData().func_74762_e(TAG);
    }

    /** Applique un stack : compteur NBT + suffixe " xN" au nom, toujours affiché. */
    public static void setStack(EntityLiving entity, int count) {
        entity.getEntityData().func_74768_a(TAG, count);
        // The name is rebuilt from the entity's registered name each time, so any custom name is
        // replaced. For example, a count of 8 adds the suffix x8.
        entity.func_96094_a(EntityList.func_75621_b(entity) + " x" + count);
        entity.func_174805_g(true);
    }

    /** Empêche le despawn du mob en forçant PersistenceRequired dans sa NBT. */
    public static void persist(EntityLiving entity) {
        // Writing the full NBT, setting the flag and reading it back sets the persistence field
        // without direct access to it.
        NBTTagCompound nbt = new NBTTagCompound();
        entity.func_70109_d(nbt);
        nbt.func_74757_a("PersistenceRequired", true);
        entity.func_70020_e(nbt);
    }
}
