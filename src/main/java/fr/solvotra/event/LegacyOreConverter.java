/*
 * Scans each chunk as it loads on the server and swaps every BlockLegacyOre for the default state
 * of its target block. In the farmland dimension, it also rewrites spawners whose EntityId
 * ChunkProviderFarmland doesn't allow. The replacement comes from SPAWNER_MOBS, picked from the
 * spawner position's hash, so the same spawner always gets the same mob. Any change marks the
 * chunk modified.
 */
package fr.solvotra.event;

import fr.solvotra.SolvotraConfig;
import fr.solvotra.content.BlockLegacyOre;
import fr.solvotra.world.ChunkProviderFarmland;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntityMobSpawner;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.storage.ExtendedBlockStorage;
import net.minecraftforge.event.world.ChunkEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Au chargement d'un chunk, remplace les anciens minerais par leur bloc cible
 * et, dans la dimension du royaume, corrige les cages a mobs non autorises.
 */
public class LegacyOreConverter {

    @SubscribeEvent
    public void onChunkLoad(ChunkEvent.Load e) {
        // Does nothing on the client or without a world.
        if (e.world == null || e.world.field_72995_K) return;
        Chunk c = e.getChunk();
        boolean changed = false;

        for (ExtendedBlockStorage s : c.func_76587_i()) {
            // Skips null sections and those for which func_76663_a is true.
            if (s == null || s.func_76663_a()) continue;
            for (int y = 0; y < 16; y++)
                for (int z = 0; z < 16; z++)
                    for (int x = 0; x < 16; x++) {
                        IBlockState st = s.func_177485_a(x, y, z);
                        Block b = st.func_177230_c();
                        if (b instanceof BlockLegacyOre) {
                            // Sets the state directly in the section rather than through the
                            // world.
                            s.func_177484_a(x, y, z, ((BlockLegacyOre) b).target().func_176223_P());
                            changed = true;
                        }
                    }
        }

        // Cages du royaume : remplace les mobs interdits
        if (e.world.field_73011_w.func_177502_q() == SolvotraConfig.farmlandDimensionId) {
            for (Object o : c.func_177434_r().values()) {
                if (!(o instanceof TileEntityMobSpawner)) continue;
                TileEntityMobSpawner sp = (TileEntityMobSpawner) o;
                NBTTagCompound t = new NBTTagCompound();
                // Writes the spawner logic into a temporary compound only to read its EntityId.
                sp.func_145881_a().func_98280_b(t);
                if (!ChunkProviderFarmland.allowed(t.func_74779_i("EntityId"))) {
                    String[] mobs = ChunkProviderFarmland.SPAWNER_MOBS;
                    // Example: a position hash of -7 with 5 mobs gives index 7 % 5 = 2.
                    sp.func_145881_a().func_98272_a(mobs[Math.abs(
                            sp.func_174877_v().hashCode()) % mobs.length]);
                    sp.func_70296_d();
                    changed = true;
                }
            }
        }

        // Only chunks that actually changed are flagged as modified.
        if (changed) c.func_76630_e();
    }
}
