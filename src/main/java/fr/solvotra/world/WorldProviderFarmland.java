/*
 * Describes the farmland dimension. Chunks come from ChunkProviderFarmland, and biomes come from a
 * chunk manager built from the world seed and the default world type. It reports 64 as its height
 * value and does not allow respawning there, sending players to dimension 0 instead. ModWorldGen
 * recognises this provider and adds no ore to it.
 */
package fr.solvotra.world;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldType;
import net.minecraft.world.biome.WorldChunkManager;
import net.minecraft.world.chunk.IChunkProvider;

/**
 * Monde farmland, genere par ChunkProviderFarmland.
 */
public class WorldProviderFarmland extends WorldProvider {

    @Override
    protected void func_76572_b() {
        // Biomes du type de monde par defaut.
        field_76578_c = new WorldChunkManager(field_76579_a.func_72905_C(),
                WorldType.field_77137_b, "");
    }

    @Override
    public IChunkProvider func_76555_c() {
        return new ChunkProviderFarmland(field_76579_a);
    }

    @Override
    public int func_76557_i() {
        return 64;
    }

    @Override
    public String func_80007_l() {
        return "Farmland de Solvotra";
    }

    @Override
    public boolean func_76567_e() {
        return false; // pas de reapparition dans ce monde
    }

    public int getRespawnDimension(EntityPlayerMP player) {
        return 0;
    }

    @Override
    public String func_177498_l() {
        return "_solvotra_farmland";
    }
}
