/*
 * Checks that loading a chunk converts legacy content. In the overworld, a solvotra:ore_paladium
 * block (a BlockLegacyOre) becomes ModContent.ores[2]. In the farmland dimension, a Creeper
 * spawner is given a mob from ChunkProviderFarmland.SPAWNER_MOBS, while a Witch spawner keeps its
 * mob. mob() reads a spawner's mob by writing the spawner logic into a fresh NBT tag and returning
 * its EntityId string.
 */
package fr.solvotra.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;
import fr.solvotra.SolvotraConfig;
import fr.solvotra.content.BlockLegacyOre;
import fr.solvotra.content.ModContent;
import fr.solvotra.world.ChunkProviderFarmland;

import java.util.Arrays;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntityMobSpawner;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

import org.junit.Test;

public class LegacyOreConverterTest {

    private static String mob(World w, BlockPos p) {
        NBTTagCompound t = new NBTTagCompound();
        ((TileEntityMobSpawner) w.func_175625_s(p)).func_145881_a().func_98280_b(t);
        return t.func_74779_i("EntityId");
    }

    @Test
    public void loadingAChunkTurnsOldOresIntoNewOnesAndFixesFarmlandSpawners() throws Exception {
        Host host = Play.start("Alice");
        World w = host.server.func_71218_a(0);
        Block old = Block.func_149684_b("solvotra:ore_paladium");
        assertTrue(old instanceof BlockLegacyOre);
        BlockPos ore = new BlockPos(5000, 30, 5000);
        w.func_180501_a(ore, old.func_176223_P(), 3);                    // as saved by an older version
        w.func_175726_f(ore);                                             // the chunk loads
        // After the load, the legacy block has been replaced in place at the same position.
        assertEquals(ModContent.ores[2], w.func_180495_p(ore).func_177230_c());

        World farm = host.server.func_71218_a(SolvotraConfig.farmlandDimensionId);
        BlockPos creeper = new BlockPos(5000, 30, 5000), witch = new BlockPos(5001, 30, 5000);
        for (BlockPos p : new BlockPos[] { creeper, witch }) farm.func_180501_a(p, Blocks.field_150474_ac.func_176223_P(), 3);
        ((TileEntityMobSpawner) farm.func_175625_s(creeper)).func_145881_a().func_98272_a("Creeper");
        ((TileEntityMobSpawner) farm.func_175625_s(witch)).func_145881_a().func_98272_a("Witch");
        // Loading the farmland chunk runs the spawner conversion for both spawners in it.
        farm.func_175726_f(creeper);
        // The failure message is the mob actually found, so a wrong conversion shows what it
        // became.
        assertTrue(mob(farm, creeper), Arrays.asList(ChunkProviderFarmland.SPAWNER_MOBS).contains(mob(farm, creeper)));
        assertEquals("Witch", mob(farm, witch));
    }
}
