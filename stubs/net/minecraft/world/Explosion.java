// Stand-in for Minecraft's Explosion: the non-air blocks within its radius and the entities within twice it; Forge's Detonate event may spare some, the rest are broken or hurt.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.BlockPos;
import net.minecraft.util.DamageSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.ExplosionEvent;

public class Explosion {
    private final World world;
    private final double x, y, z;
    private final float size;

    public Explosion(World world, double x, double y, double z, float size) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.size = size;
    }

    /** What TNT or a creeper does when it goes off: collect, post Detonate, then break and hurt what is left. */
    public void explode() {
        List<BlockPos> blocks = new ArrayList<BlockPos>();
        int r = (int) Math.ceil(size);
        BlockPos c = new BlockPos(x, y, z);
        for (int dx = -r; dx <= r; dx++) for (int dy = -r; dy <= r; dy++) for (int dz = -r; dz <= r; dz++) {
            BlockPos p = c.func_177982_a(dx, dy, dz);
            if (dx * dx + dy * dy + dz * dz <= size * size && !world.func_175623_d(p)) blocks.add(p);
        }
        double d = size * 2;
        List<Entity> entities = world.func_72872_a(Entity.class, new AxisAlignedBB(x - d, y - d, z - d, x + d, y + d, z + d));
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(world, blocks, entities));
        for (BlockPos p : blocks) world.func_175698_g(p);
        DamageSource source = new DamageSource("explosion", null) {};
        for (Entity e : entities) {
            double dist = Math.sqrt(e.func_70092_e(x, y, z));
            if (dist < d) e.func_70097_a(source, (float) ((1 - dist / d) * 4 * size));
        }
    }
}
