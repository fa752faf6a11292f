/*
 * Loads chosen chunks of the Farmland dimension (world 7) and checks what generation placed in
 * them, finding each structure through the tile entities its chunk load added. It expects an
 * underground dungeon spawner of one of ChunkProviderFarmland.SPAWNER_MOBS, a village with four
 * filled chests and a Witch spawner, and a Witch hut spawner beside a pond. The chunk coordinates
 * only hold for this world's seed.
 */
package fr.solvotra.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.tileentity.TileEntityMobSpawner;
import net.minecraft.util.BlockPos;
import net.minecraft.world.WorldServer;

import org.junit.Test;

public class FarmlandGenerationTest {

    /** Tile entities that appeared while the chunk was first loaded (generated and populated). */
    private static List<TileEntity> load(WorldServer w, int cx, int cz) {
        // New tile entities are taken as the tail of the loaded list, so this relies on loading
        // only appending to it. The sublist is copied because a subList view breaks once later
        // loads add to the backing list.
        int before = w.field_147482_g.size();
        w.func_72964_e(cx, cz);
        return new ArrayList<TileEntity>(w.field_147482_g.subList(before, w.field_147482_g.size()));
    }

    private static TileEntityMobSpawner spawner(List<TileEntity> tiles, String mob) {
        for (TileEntity te : tiles) {
            if (!(te instanceof TileEntityMobSpawner)) continue;
            // The spawner logic writes its settings into the tag, and EntityId names the mob. A
            // null mob accepts any of SPAWNER_MOBS, and the first matching spawner is returned.
            NBTTagCompound tag = new NBTTagCompound();
            ((TileEntityMobSpawner) te).func_145881_a().func_98280_b(tag);
            if (mob == null ? Arrays.asList(ChunkProviderFarmland.SPAWNER_MOBS).contains(tag.func_74779_i("EntityId"))
                    : mob.equals(tag.func_74779_i("EntityId"))) return (TileEntityMobSpawner) te;
        }
        return null;
    }

    private static Block at(WorldServer w, BlockPos p) { return w.func_180495_p(p).func_177230_c(); }

    @Test
    public void farmlandChunksGetDungeonsVillagesAndWitchHuts() throws Exception {
        Host host = Play.start("Alice");
        WorldServer w = host.server.func_71218_a(7); // the world seed comes from the folder name "world"

        TileEntityMobSpawner dungeon = spawner(load(w, 1, -1), null);
        assertNotNull(dungeon);
        BlockPos d = dungeon.func_174877_v();
        assertTrue(d.func_177956_o() < 45);
        Block floor = at(w, d.func_177977_b());
        assertTrue(floor == Blocks.field_150341_Y || floor == Blocks.field_150347_e);
        assertEquals(Blocks.field_150350_a, at(w, d.func_177984_a()));

        List<TileEntity> village = load(w, 2, 2);
        int chests = 0, filled = 0;
        for (TileEntity te : village) {
            // Chests at any height other than y 64 are ignored.
            if (!(te instanceof TileEntityChest) || te.func_174877_v().func_177956_o() != 64) continue;
            chests++;
            // A chest counts as filled once any of its first 27 slots holds a stack; the break
            // keeps it from being counted twice.
            for (int i = 0; i < 27; i++) if (((TileEntityChest) te).func_70301_a(i) != null) { filled++; break; }
        }
        assertEquals(4, chests); // one per building, on the levelled ground (y 63)
        assertEquals(4, filled);
        assertNotNull(spawner(village, "Witch")); // a cellar under one of them

        TileEntityMobSpawner hut = spawner(load(w, -8, -1), "Witch");
        assertNotNull(hut);
        assertEquals(Blocks.field_150355_j, at(w, hut.func_174877_v().func_177982_a(3, 4, 4))); // the pond beside it
    }
}
