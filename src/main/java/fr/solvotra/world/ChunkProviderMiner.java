/*
 * Builds mining-world chunks itself. Three Perlin generators set each column's height, and stone
 * is laid up to it under a dirt and grass cap, or bare stone on high ground. MapGenMinerCaves then
 * carves the primer, and a final pass turns lava into air. Noise, caves and tree population all
 * mix MineSessions.nonce into the world seed, so a new nonce gives new terrain. noises() rebuilds
 * the generators lazily when that mixed seed changes. Population only adds up to two trees per
 * chunk, and spawning follows the biome at each position.
 */
package fr.solvotra.world;

import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.util.IProgressUpdate;
import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.MapGenBase;
import net.minecraft.world.gen.NoiseGeneratorPerlin;
import net.minecraft.world.gen.feature.WorldGenTrees;

/**
 * Mining world: noise-shaped hills and mountains over stone, caves without lava,
 * a few trees. The terrain is seeded by the world seed mixed with the mine session nonce.
 */
public class ChunkProviderMiner implements IChunkProvider {

    public static final int STONE_TOP = 59;
    public static final int GRASS_Y = 63;

    private final World world;
    private final MapGenBase caves = new MapGenMinerCaves();

    private NoiseGeneratorPerlin hills, detail, mountains;
    /**
     * Holds the seed the current generators were built from; noises() compares against it to
     * decide whether to rebuild.
     */
    private long noiseSeed = Long.MIN_VALUE;

    public ChunkProviderMiner(World world) { this.world = world; }

    /** Rebuilds the noise generators whenever the session seed changes. */
    private void noises() {
        long seed = world.func_72905_C() ^ MineSessions.nonce(world.field_73011_w.func_177502_q()) ^ 0x6d696e65L;
        if (seed != noiseSeed) {
            noiseSeed = seed;
            // All three generators draw from one Random in the order hills, detail, mountains. The
            // same seed therefore rebuilds identical noise, and changing the order or the octave
            // counts changes every height.
            Random r = new Random(seed);
            hills = new NoiseGeneratorPerlin(r, 4);
            detail = new NoiseGeneratorPerlin(r, 3);
            mountains = new NoiseGeneratorPerlin(r, 2);
        }
    }

    /** Surface height from the noise, clamped to 61..118. */
    public int height(int x, int z) {
        noises();
        // Example with no mountain term and noise values 1.0 and -1.0: h = 63 + 2.2 - 0.8 = 64.4,
        // which rounds to 64.
        double h = GRASS_Y
            + hills.func_151601_a(x / 90.0, z / 90.0) * 2.2
            + detail.func_151601_a(x / 28.0, z / 28.0) * 0.8;
        double m = mountains.func_151601_a(x / 260.0, z / 260.0);
        // Mountains add height only where their noise passes 0.3. For example, m = 0.8 adds (0.8 -
        // 0.3) * 14 = 7 blocks.
        if (m > 0.3) h += (m - 0.3) * 14.0;
        return Math.max(STONE_TOP + 2, Math.min(118, (int) Math.round(h)));
    }

    @Override
    public Chunk func_73154_d(int chunkX, int chunkZ) {
        ChunkPrimer primer = new ChunkPrimer();
        IBlockState stone = Blocks.field_150348_b.func_176223_P();
        IBlockState dirt = Blocks.field_150346_d.func_176223_P();
        for (int x = 0; x < 16; ++x) for (int z = 0; z < 16; ++z) {
            int top = height(chunkX * 16 + x, chunkZ * 16 + z);
            boolean rock = top >= 92;   // roche nue a partir de y=92
            primer.func_177855_a(x, 0, z, Blocks.field_150357_h.func_176223_P());
            // Example with top = 70: stone on 1..66, dirt on 67..69, grass at 70. From top 92
            // upward, the three cap blocks and the top are stone as well.
            for (int y = 1; y <= top - 4; ++y) primer.func_177855_a(x, y, z, stone);
            for (int y = Math.max(1, top - 3); y < top; ++y)
                primer.func_177855_a(x, y, z, rock ? stone : dirt);
            primer.func_177855_a(x, top, z, rock ? stone : Blocks.field_150349_c.func_176223_P());
        }
        // Caves carve the primer before the lava pass, so the full 0..255 scan below catches any
        // lava they leave.
        caves.func_175792_a(this, world, chunkX, chunkZ, primer);
        // la lave laissee par les grottes est remplacee par de l'air
        IBlockState air = Blocks.field_150350_a.func_176223_P();
        for (int x = 0; x < 16; ++x) for (int z = 0; z < 16; ++z) for (int y = 0; y < 256; ++y) {
            Block b = primer.func_177856_a(x, y, z).func_177230_c();
            if (b == Blocks.field_150353_l || b == Blocks.field_150356_k)
                primer.func_177855_a(x, y, z, air);
        }
        Chunk chunk = new Chunk(world, primer, chunkX, chunkZ);
        byte[] biomes = chunk.func_76605_m();
        for (int i = 0; i < biomes.length; ++i) biomes[i] = (byte) BiomeGenBase.field_76772_c.field_76756_M;
        chunk.func_76603_b();
        return chunk;
    }

    @Override
    public Chunk func_177459_a(BlockPos pos) { return func_73154_d(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4); }

    @Override public boolean func_73149_a(int x, int z) { return true; }

    @Override
    public void func_73153_a(IChunkProvider provider, int cx, int cz) {
        // Plus binds tighter than XOR, so this is seed ^ nonce ^ (cx*341873128712 +
        // cz*132897987541). Tree placement therefore changes with the nonce, just like the
        // terrain.
        Random r = new Random(world.func_72905_C() ^ MineSessions.nonce(world.field_73011_w.func_177502_q())
            ^ (long) cx * 341873128712L + (long) cz * 132897987541L);
        WorldGenTrees trees = new WorldGenTrees(false);
        int n = r.nextInt(3);
        for (int i = 0; i < n; ++i) {
            // Trees go 8..23 blocks from the chunk corner, reaching into neighbouring chunks. They
            // grow only where the block under the top is grass, which rules out bare rock.
            int x = cx * 16 + 8 + r.nextInt(16), z = cz * 16 + 8 + r.nextInt(16);
            BlockPos top = world.func_175645_m(new BlockPos(x, 0, z));
            if (world.func_180495_p(top.func_177977_b()).func_177230_c() == Blocks.field_150349_c)
                trees.func_180709_b(world, r, top);
        }
    }

    @Override public boolean func_177460_a(IChunkProvider provider, Chunk chunk, int x, int z) { return false; }
    @Override public boolean func_73151_a(boolean all, IProgressUpdate progress) { return true; }
    @Override public boolean func_73156_b() { return false; }
    @Override public boolean func_73157_c() { return true; }
    @Override public String func_73148_d() { return "SolvotraMinerLevel"; }
    @Override
    public List<BiomeGenBase.SpawnListEntry> func_177458_a(
        EnumCreatureType type, BlockPos pos) {
        // Spawn entries come straight from the biome at the position, with no type filter.
        return world.func_180494_b(pos).func_76747_a(type);
    }
    @Override public BlockPos func_180513_a(World w, String name, BlockPos pos) { return null; }
    @Override public int func_73152_e() { return 0; }
    @Override public void func_180514_a(Chunk chunk, int x, int z) {}
    @Override public void func_104112_b() {}
}
