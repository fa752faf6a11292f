/*
 * Ticking tile entity that, on the server, periodically grows the first live stack of its bound
 * mob nearby by 4, or spawns a new persistent stack of 4. The mob, level and souls are read
 * through SpawnerData and written under the same keys, and the countdown timer is saved alongside
 * them. Each tick lowers the timer. When it runs out a new random delay is drawn, and the spawn
 * step runs only if a player is within 16 blocks.
 */
package fr.solvotra.content;

import java.util.List;
import java.util.Random;

import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ITickable;

/** Spawner qui fait apparaître des mobs empilés, ou nourrit un stack existant
 *  du même mob dans sa zone. */
public class TileFarmSpawner extends TileEntity implements ITickable {

    public String mobId = ""; // "" = cage vierge
    public int level;
    public int souls;

    /**
     * Ticks until the next attempt. A fresh tile starts at 0, so its first active tick triggers an
     * attempt at once.
     */
    private int timer;

    /* NBT : clés MobId/Level/Souls (voir SpawnerData) */
    public void readFrom(NBTTagCompound nbt) {
        mobId = SpawnerData.mob(nbt);
        level = SpawnerData.level(nbt);
        souls = SpawnerData.souls(nbt);
    }

    public void writeTo(NBTTagCompound nbt) {
        nbt.func_74778_a("MobId", mobId);
        nbt.func_74768_a("Level", level);
        nbt.func_74768_a("Souls", souls);
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        readFrom(nbt);
        timer = nbt.func_74762_e("Timer");
    }

    @Override
    public void func_145841_b(NBTTagCompound nbt) {
        super.func_145841_b(nbt);
        writeTo(nbt);
        nbt.func_74768_a("Timer", timer);
    }

    @Override
    public void func_73660_a() { //update
        // Nothing happens on the client, at level 0, or while the spawner is unbound, and the
        // timer does not count down then.
        if (field_145850_b.field_72995_K || level <= 0 || mobId.isEmpty()) return;
        if (--timer > 0) return;
        Random rand = field_145850_b.field_73012_v;
        // Example: at level 3, a draw of 450 gives (200 + 450) / 3 = 216 ticks; at level 1 the
        // delay is 200–799. The delay is reset even when no player is near.
        timer = (200 + rand.nextInt(600)) / level; // délai raccourci avec le niveau
        if (field_145850_b.func_72977_a(func_174877_v().func_177958_n() + 0.5, func_174877_v().func_177956_o() + 0.5, func_174877_v().func_177952_p() + 0.5, 16.0) == null)
            return; // aucun joueur à moins de 16 blocs
        spawnTick(rand);
    }

    private void spawnTick(Random rand) {
        // Example: at level 2 a stack is capped at 500.
        int max = 250 * level; // taille maximale d'un stack
        AxisAlignedBB box = AxisAlignedBB.func_178781_a(
                func_174877_v().func_177958_n() - 8, func_174877_v().func_177956_o() - 4, func_174877_v().func_177952_p() - 8, func_174877_v().func_177958_n() + 9, func_174877_v().func_177956_o() + 5, func_174877_v().func_177952_p() + 9);
        List<EntityLiving> list = field_145850_b.func_72872_a(EntityLiving.class, box);
        for (EntityLiving living : list) {
            int stacks = StackUtil.getStack(living);
            // Mobs with no stack count, or dead ones, are skipped.
            if (stacks <= 0 || living.field_70128_L) continue;
            if (!mobId.equals(EntityList.func_75621_b(living))) continue;
            /* premier stack vivant du même mob dans la zone : +4, borné à max */
            int add = Math.min(4, max - stacks);
            // Example: with max 500 and a stack of 498, add is 2. At 500 or more, add is 0 or less
            // and the stack stays the same, but the step still ends without spawning.
            if (add > 0) StackUtil.setStack(living, stacks + add);
            return;
        }
        /* aucun stack : jusqu'à 10 essais pour placer un nouveau mob de 4 */
        for (int i = 0; i < 10; i++) {
            // Positions fall within ±4 blocks of the block centre horizontally, and from one block
            // below to one above the spawner.
            double x = func_174877_v().func_177958_n() + 0.5 + (rand.nextDouble() - 0.5) * 8;
            double y = func_174877_v().func_177956_o() + rand.nextInt(3) - 1;
            double z = func_174877_v().func_177952_p() + 0.5 + (rand.nextDouble() - 0.5) * 8;
            // A new entity is created on each attempt, so a rejected position leaves nothing in
            // the world.
            Object spawn = EntityList.func_75620_a(mobId, field_145850_b);
            if (!(spawn instanceof EntityLiving)) return; // MobID inconnu de cette instance
            EntityLiving ent = (EntityLiving) spawn;
            ent.func_70012_b(x, y, z, rand.nextFloat() * 360, 0);
            /* place libre de blocs et hors liquide */
            if (!(field_145850_b.func_72945_a(ent, ent.func_174813_aQ()).isEmpty()
                    && !field_145850_b.func_72953_d(ent.func_174813_aQ()))) continue;
            // The mob is made persistent and given a stack of 4 before it is added, so it enters
            // the world already named and stacked.
            StackUtil.persist(ent);
            StackUtil.setStack(ent, 4);
            field_145850_b.func_72838_d(ent);
            return;
        }
    }
}
