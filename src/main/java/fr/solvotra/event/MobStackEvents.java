/*
 * Runs once per server-side living entity as it joins a world. A mob found near a spawner of its
 * own type is either merged into a nearby stack of that type or made the start of a new one.
 * fromSpawner() decides whether the mob is eligible, and StackUtil holds the stack count on each
 * entity. The SEEN flag in the entity's data keeps a mob from being processed twice.
 */
package fr.solvotra.event;

import fr.solvotra.SolvotraConfig;
import fr.solvotra.content.StackUtil;

import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityMobSpawner;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/** Mob stacking. When a mob that came out of a spawner joins the world, it is
 *  added to a nearby same-type stack that is still below
 *  SolvotraConfig.vanillaStackMax (and its own join is cancelled); with no such
 *  stack nearby, it becomes a new stack of 1. Each mob is only examined once. */
public class MobStackEvents {

    /**
     * Entity-data key, set the first time a mob is seen, including mobs that end up not stacked.
     */
    private static final String SEEN = "solvotraSeen";

    /** Is there a spawner for this mob type within ±5 horizontally and ±3
     *  vertically of the mob's current position? */
    private static boolean fromSpawner(World w, EntityLiving mob, String id) {
        // Floor rather than truncation, so negative coordinates land in the right block.
        int bx = (int) Math.floor(mob.field_70165_t);
        int by = (int) Math.floor(mob.field_70163_u);
        int bz = (int) Math.floor(mob.field_70161_v);
        // Scans 11 × 7 × 11 = 847 positions around the mob.
        for (int dx = -5; dx <= 5; dx++) {
            for (int dy = -3; dy <= 3; dy++) {
                for (int dz = -5; dz <= 5; dz++) {
                    BlockPos p = new BlockPos(bx + dx, by + dy, bz + dz);
                    // The cheap block check comes before the tile-entity lookup. The spawner's
                    // settings are written into a fresh NBT compound so that its EntityId can be
                    // read.
                    if (w.func_180495_p(p).func_177230_c() != Blocks.field_150474_ac) continue;
                    TileEntity t = w.func_175625_s(p);
                    if (t instanceof TileEntityMobSpawner) {
                        NBTTagCompound c = new NBTTagCompound();
                        ((TileEntityMobSpawner) t).func_145881_a().func_98280_b(c);
                        if (id.equals(c.func_74779_i("EntityId"))) return true;
                    }
                }
            }
        }
        return false;
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    public void onJoin(EntityJoinWorldEvent e) {
        if (e.world.field_72995_K || !(e.entity instanceof EntityLiving)) return;
        EntityLiving mob = (EntityLiving) e.entity;
        NBTTagCompound d = mob.getEntityData();
        // Mobs already seen, and entities that already carry a stack, are skipped, so a stack
        // rejoining the world is not merged a second time.
        if (d.func_74767_n(SEEN) || StackUtil.getStack(mob) > 0) return;
        d.func_74757_a(SEEN, true);

        String id = EntityList.func_75621_b(mob);
        // Only stack mobs that came out of a spawner block; naturally-spawned
        // mobs and named mobs stay single and untouched.
        if (id == null || mob.func_145818_k_() || !fromSpawner(e.world, mob, id)) return;

        // The search box grows the mob's own box by 10 on both horizontal axes and by 5
        // vertically.
        double r = 10d;
        AxisAlignedBB box = mob.func_174813_aQ().func_72314_b(r, 5.0, r);
        for (EntityLiving other : e.world.func_72872_a(EntityLiving.class, box)) {
            int st = StackUtil.getStack(other);
            // With vanillaStackMax 50, a stack at 49 takes the mob and becomes 50. The next
            // spawner mob then finds no open stack and starts its own.
            if (other != mob && !other.field_70128_L && st > 0
                    && st < SolvotraConfig.vanillaStackMax
                    && id.equals(EntityList.func_75621_b(other))) {
                StackUtil.setStack(other, st + 1);
                e.setCanceled(true);        // this one doesn't join the world
                return;
            }
        }
        // No nearby stack to join — this mob becomes a new stack of 1.
        StackUtil.persist(mob);
        StackUtil.setStack(mob, 1);
    }
}
