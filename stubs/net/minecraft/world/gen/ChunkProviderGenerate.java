// Stand-in for Minecraft's ChunkProviderGenerate: the default generator; no terrain is generated, chunks are views
// of the world's flat ground.
package net.minecraft.world.gen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EnumCreatureType;
import net.minecraft.util.BlockPos;
import net.minecraft.util.IProgressUpdate;
import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;

public class ChunkProviderGenerate implements IChunkProvider {
    private final World world;

    public ChunkProviderGenerate(World world, long seed, boolean structures, String settings) { this.world = world; }

    /**
     * This stub generates no terrain, unlike Minecraft: the new chunk only views the world's
     * current blocks.
     */
    public Chunk func_73154_d(int x, int z) { return new Chunk(world, x, z); }
    public Chunk func_177459_a(BlockPos pos) { return world.func_175726_f(pos); }
    public boolean func_73149_a(int x, int z) { return true; }
    /**
     * This stub places no features, unlike Minecraft's population pass.
     */
    public void func_73153_a(IChunkProvider provider, int x, int z) {}
    public boolean func_177460_a(IChunkProvider provider, Chunk chunk, int x, int z) { return false; }
    public boolean func_73151_a(boolean all, IProgressUpdate progress) { return true; }
    public boolean func_73156_b() { return false; }
    public boolean func_73157_c() { return true; }
    public String func_73148_d() { return "RandomLevelSource"; }
    public List<BiomeGenBase.SpawnListEntry> func_177458_a(EnumCreatureType type, BlockPos pos) {
        return new ArrayList<BiomeGenBase.SpawnListEntry>();
    }
    public BlockPos func_180513_a(World world, String name, BlockPos pos) { return null; }
    public int func_73152_e() { return 0; }
    public void func_180514_a(Chunk chunk, int x, int z) {}
    public void func_104112_b() {}
}
