/*
 * Provider shared by the mining dimensions: a single-biome chunk manager, chunks from
 * ChunkProviderMiner, a raised brightness table, and respawn sent to dimension 0.
 */
package fr.solvotra.world;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.biome.WorldChunkManagerHell;
import net.minecraft.world.chunk.IChunkProvider;

/**
 * Dimensions de minage : un biome unique, chunks generes par
 * ChunkProviderMiner.
 */
public class WorldProviderMiner extends WorldProvider {

    /** Luminosite minimale des mines, meme sans aucune lumiere. */
    public static final float MIN_BRIGHTNESS = 0.45F;

    @Override
    protected void func_76572_b() {
        field_76578_c = new WorldChunkManagerHell(BiomeGenBase.field_76772_c, 0.0F);
    }

    /** Table de luminosite : courbe vanilla ramenee entre MIN_BRIGHTNESS et 1. */
    @Override
    protected void func_76556_a() {
        // For light level i, darkness = 1 - i/15 and curve = (1 - darkness)/(3·darkness + 1),
        // which runs from 0 to 1. Scaling by 0.55 and adding 0.45 maps it onto 0.45 to 1.0.
        // Example: level 0 gives 0.45, level 5 about 0.51, level 15 gives 1.0.
        for (int i = 0; i <= 15; i++) {
            float darkness = 1.0F - (float) i / 15.0F;
            float curve = (1.0F - darkness) / (darkness * 3.0F + 1.0F);
            field_76573_f[i] = curve * 0.55F + MIN_BRIGHTNESS;
        }
    }

    @Override
    public IChunkProvider func_76555_c() {
        return new ChunkProviderMiner(field_76579_a);
    }

    @Override
    public int func_76557_i() {
        return 64;
    }

    @Override
    public String func_80007_l() {
        return "Mines de Solvotra";
    }

    @Override
    public boolean func_76567_e() {
        return false; // pas de reapparition dans ce monde
    }

    @Override
    public int getRespawnDimension(EntityPlayerMP player) {
        return 0;
    }

    @Override
    public String func_177498_l() {
        return "_solvotra_mines";
    }
}
