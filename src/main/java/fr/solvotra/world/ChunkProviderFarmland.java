/*
 * Generates Farmland chunks by delegating terrain to a vanilla ChunkProviderGenerate built from
 * altered settings, then reworks each chunk during population. Population runs the vanilla pass
 * first and then turns listed ores back into stone. After that, one chunk-seeded Random drives an
 * optional dungeon, a village when villageHere picks this chunk, or else an optional witch hut.
 * Villages and huts sit on ground levelled by flatGround, which rejects sloped, low or wet sites.
 * Monster types are filtered out of the spawn lists. provideFlatChunk builds a fixed layered chunk
 * apart from the normal path.
 */
package fr.solvotra.world;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityMobSpawner;
import net.minecraft.util.BlockPos;
import net.minecraft.util.IProgressUpdate;
import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.ChunkProviderGenerate;
import net.minecraft.world.gen.ChunkProviderSettings;

/**
 * Farmland terrain: the vanilla generator with trimmed settings, ores turned back
 * into stone, plus rare dungeons, villages and witch huts.
 */
public class ChunkProviderFarmland implements IChunkProvider {

    /** Grass surface y of the flat chunk. */
    public static final int GRASS_Y = 63;

    private final World world;
    private final ChunkProviderGenerate gen;

    public ChunkProviderFarmland(World world) {
        this.world = world;
        ChunkProviderSettings.Factory f = new ChunkProviderSettings.Factory();
        // strip a feature and several ore veins from the vanilla settings
        f.field_177925_t = false;
        f.field_177941_ae = 0;
        f.field_177922_ai = 0;
        f.field_177930_am = 0;
        f.field_177908_aq = 0;
        f.field_177916_au = 0;
        f.field_177897_ay = 0;
        // The altered Factory is serialised with toString and passed as the settings string,
        // together with the world seed.
        this.gen = new ChunkProviderGenerate(world, world.func_72905_C(), false, f.toString());
    }

    @Override
    public Chunk func_73154_d(int chunkX, int chunkZ) {
        // terrain from the tuned vanilla generator
        return gen.func_73154_d(chunkX, chunkZ);
    }

    /** Flat chunk: bedrock, stone up to y=55, dirt up to 62, grass at 63. */
    public Chunk provideFlatChunk(int chunkX, int chunkZ) {
        ChunkPrimer primer = new ChunkPrimer();
        IBlockState stone = Blocks.field_150348_b.func_176223_P();
        IBlockState dirt = Blocks.field_150346_d.func_176223_P();
        for (int x = 0; x < 16; ++x) for (int z = 0; z < 16; ++z) {
            primer.func_177855_a(x, 0, z, Blocks.field_150357_h.func_176223_P());
            for (int y = 1; y < 56; ++y) primer.func_177855_a(x, y, z, stone);
            for (int y = 56; y < GRASS_Y; ++y) primer.func_177855_a(x, y, z, dirt);
            primer.func_177855_a(x, GRASS_Y, z, Blocks.field_150349_c.func_176223_P());
        }
        Chunk chunk = new Chunk(world, primer, chunkX, chunkZ);
        // Every column's biome byte gets the id of BiomeGenBase.field_76772_c, so the whole chunk
        // reports one biome.
        byte[] biomes = chunk.func_76605_m();
        for (int i = 0; i < biomes.length; ++i)
            biomes[i] = (byte) BiomeGenBase.field_76772_c.field_76756_M;
        chunk.func_76603_b();
        return chunk;
    }

    @Override
    public Chunk func_177459_a(BlockPos pos) {
        // The arithmetic shift by 4 floors toward negative infinity. Block x -1 maps to chunk -1
        // and x -17 to chunk -2.
        return func_73154_d(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
    }

    @Override public boolean func_73149_a(int x, int z) { return true; }

    @Override
    public void func_73153_a(IChunkProvider provider, int cx, int cz) {
        gen.func_73153_a(provider, cx, cz);
        // Scans a 32 by 32 block area from the chunk's corner, heights 1 to 127. Because the
        // wrapped generator has already populated by this point, the ores it placed are caught
        // too.
        for (int x = 0; x < 32; ++x) for (int z = 0; z < 32; ++z) {
            for (int y = 1; y < 128; ++y) {
                BlockPos p = new BlockPos(cx * 16 + x, y, cz * 16 + z);
                Block b = world.func_180495_p(p).func_177230_c();
                // every ore becomes plain stone
                if (b == Blocks.field_150365_q || b == Blocks.field_150366_p
                        || b == Blocks.field_150352_o || b == Blocks.field_150450_ax
                        || b == Blocks.field_150439_ay || b == Blocks.field_150482_ag
                        || b == Blocks.field_150369_x || b == Blocks.field_150412_bA) {
                    world.func_180501_a(p, Blocks.field_150348_b.func_176223_P(), 2);
                }
            }
        }
        // Plus binds tighter than XOR, so this is seed ^ (cx * 341873128712 + cz * 132897987541).
        // A chunk gets the same draws for the same seed, so its dungeon, village tier and hut
        // repeat.
        Random r = new Random(world.func_72905_C() ^ (long) cx * 341873128712L + (long) cz * 132897987541L);
        int bx = cx * 16 + 8, bz = cz * 16 + 8;
        // a dungeon, rarely, buried well under the surface
        if (r.nextInt(SolvotraConfigHolder.SPAWNER_CHANCE) == 0) {
            // The spot lies 12 to 19 blocks into the chunk on each axis (8 + 4 + 0..7), and y is
            // 12..41.
            int x = bx + 4 + r.nextInt(8), z = bz + 4 + r.nextInt(8);
            int y = 12 + r.nextInt(30);
            // The room's roof is at y + 4, so this test leaves at least four blocks between roof
            // and surface block. Example: y = 30 needs ground 39 or higher. ground returns -1 over
            // liquid or ice, which always fails.
            if (y + 8 < ground(x, z)) dungeon(r, x, y, z);
        }
        // a village on level ground; tier 1 at 55 %, 2 at 30 %, 3 at 10 %, 4 at 5 %.
        // A placed village leaves no room for a hut in this chunk.
        if (villageHere(cx, cz)) {
            // The village patch is 28 blocks square, starts 2 blocks into the chunk and allows a
            // height spread of 4.
            int vy = flatGround(cx * 16 + 2, cz * 16 + 2, 28, 4);
            if (vy > 0) {
                // nextInt(20) gives 0..19. Values 0..10 give tier 1, 11..16 tier 2, 17..18 tier 3
                // and 19 tier 4.
                int roll = r.nextInt(20);
                new FarmlandStructures(world, r).village(
                    cx * 16 + 2, vy, cz * 16 + 2, roll < 11 ? 1 : roll < 17 ? 2 : roll < 19 ? 3 : 4);
                return;
            }
        }
        // une hutte de sorciere, rarement
        if (r.nextInt(SolvotraConfigHolder.HUT_CHANCE) == 0) {
            int hx = bx + 4 + r.nextInt(8), hz = bz + 4 + r.nextInt(8);
            // The hut patch is 11 blocks square and starts 5 blocks before the chosen point, which
            // makes that point its centre. It allows a spread of at most 2.
            int hy = flatGround(hx - 5, hz - 5, 11, 2);
            if (hy > 0) new FarmlandStructures(world, r).witchHut(hx - 5, hy, hz - 5);
        }
    }

    /** Surface y (solid top) or -1 on liquid or ice ground. */
    private int ground(int x, int z) {
        BlockPos top = world.func_175672_r(new BlockPos(x, 0, z));
        Material m = world.func_180495_p(top.func_177977_b()).func_177230_c().func_149688_o();
        if (m.func_76224_d() || m == Material.field_151588_w) return -1;
        return top.func_177956_o() - 1;
    }

    /**
     * Levels a {@code size}-wide patch for a structure. Samples a 7x7 grid of the
     * surface and keeps the patch only if its spread is <= {@code maxDiff} and its
     * lowest point is at least 55. The patch is set at the median height: dirt fills
     * the gaps below, grass on top, air for 16 blocks above. Returns the level, or -1.
     */
    private int flatGround(int x0, int z0, int size, int maxDiff) {
        int min = 999, max = -1;
        List<Integer> hs = new ArrayList<Integer>();
        for (int i = 0; i <= 6; ++i) for (int j = 0; j <= 6; ++j) {
            // Offsets are i*(size-1)/6 with integer division. For size 28 they are 0, 4, 9, 13,
            // 18, 22, 27, so both edges are sampled. A sample over liquid or ice rejects the site
            // before any block changes.
            int h = ground(x0 + i * (size - 1) / 6, z0 + j * (size - 1) / 6);
            if (h < 0) return -1;
            min = Math.min(min, h);
            max = Math.max(max, h);
            hs.add(h);
        }
        // too uneven or too low: refuse the site
        if (max - min > maxDiff || min < 55) return -1;
        Collections.sort(hs);
        // There are 49 samples, so index 24 is the 25th sorted height, the true median.
        int y = hs.get(hs.size() / 2);           // median surface
        // The levelled area runs from -1 to size on each axis, one block wider than the sampled
        // patch on every side.
        for (int dx = -1; dx <= size; ++dx) for (int dz = -1; dz <= size; ++dz) {
            // fill with dirt down to the first solid block
            for (int dy = y - 1; dy > y - 8; --dy) {
                // At most 7 blocks below the level are filled (y-1 down to y-7), so a deeper hole
                // is only partly filled.
                BlockPos p = new BlockPos(x0 + dx, dy, z0 + dz);
                if (world.func_180495_p(p).func_177230_c().func_149688_o().func_76220_a()) break;
                world.func_180501_a(p, Blocks.field_150346_d.func_176223_P(), 2);
            }
            world.func_180501_a(new BlockPos(x0 + dx, y, z0 + dz), Blocks.field_150349_c.func_176223_P(), 2);
            // Air is written up to 16 blocks above the level. This cuts away terrain that stood
            // above the median within that height.
            for (int dy = 1; dy <= 16; ++dy)
                world.func_180501_a(new BlockPos(x0 + dx, y + dy, z0 + dz), Blocks.field_150350_a.func_176223_P(), 2);
        }
        return y;
    }

    /** Mobs a dungeon spawner can hold, picked at random. */
    public static final String[] SPAWNER_MOBS = {"Zombie", "Skeleton", "Spider"};

    /** Is this mob allowed to be spawned at all ? */
    public static boolean allowed(String mob) {
        // Witch passes this check even though SPAWNER_MOBS never puts it in a dungeon spawner.
        return "Zombie".equals(mob) || "Skeleton".equals(mob)
            || "Spider".equals(mob) || "Witch".equals(mob);
    }

    /** A dark mossy shell around a vanilla spawner. */
    private void dungeon(Random r, int x, int y, int z) {
        IBlockState moss = Blocks.field_150341_Y.func_176223_P();
        IBlockState cob = Blocks.field_150347_e.func_176223_P();
        for (int dx = -3; dx <= 3; ++dx)
            for (int dz = -3; dz <= 3; ++dz)
                for (int dy = 0; dy <= 4; ++dy) {
                    BlockPos p = new BlockPos(x + dx, y + dy, z + dz);
                    // The box is 7x7x5. The outer ring, floor and roof form the shell, and the
                    // 5x5x3 inside becomes air. Each shell block is cob with chance 1 in 3,
                    // otherwise moss.
                    boolean wall = Math.abs(dx) == 3 || Math.abs(dz) == 3
                        || dy == 0 || dy == 4;
                    if (wall) world.func_180501_a(p, r.nextInt(3) == 0 ? cob : moss, 2);
                    else world.func_180501_a(p, Blocks.field_150350_a.func_176223_P(), 2);
                }
        // the spawner, with a random mob from SPAWNER_MOBS
        BlockPos sp = new BlockPos(x, y + 1, z);
        world.func_180501_a(sp, Blocks.field_150474_ac.func_176223_P(), 2);
        TileEntity te = world.func_175625_s(sp);
        // If no mob spawner tile entity is found at the spot, the mob choice is skipped.
        if (te instanceof TileEntityMobSpawner)
            ((TileEntityMobSpawner) te).func_145881_a()
                .func_98272_a(SPAWNER_MOBS[r.nextInt(SPAWNER_MOBS.length)]);
    }

    /**
     * Village placement: at most one per 10x10-chunk region. One region in three
     * gets a village, at a random chunk of the 7x7 window starting one chunk into
     * the region. Depends only on the world seed and the region index.
     */
    private boolean villageHere(int cx, int cz) {
        // floorDiv keeps negative chunks in the right region. cx -1 gives region -1, where plain
        // division would give 0 and merge regions -1 and 0.
        int rx = Math.floorDiv(cx, 10), rz = Math.floorDiv(cz, 10);
        // A fresh Random per region, built from the world seed and the region index, makes every
        // chunk of that region see the same draws.
        Random g = new Random(world.func_72905_C() ^ (long) rx * 25214903917L
            ^ (long) rz * 2685821657736338717L ^ 0x76696c6cL);
        if (g.nextInt(3) != 0) return false;
        // The first nextInt(3) decides whether the region gets a village at all. The next two
        // draws pick offsets 1..7, so region 2 allows only chunks 21..27 on each axis.
        return cx == 10 * rx + 1 + g.nextInt(7) && cz == 10 * rz + 1 + g.nextInt(7);
    }

    public boolean func_177460_a(IChunkProvider provider, Chunk chunk, int x, int z) {
        return gen.func_177460_a(provider, chunk, x, z);
    }

    @Override public boolean func_73151_a(boolean all, IProgressUpdate progress) { return gen.func_73151_a(all, progress); }
    @Override public boolean func_73156_b() { return false; }
    @Override public boolean func_73157_c() { return true; }
    @Override public String func_73148_d() { return "SolvotraFarmland"; }

    @Override
    public List<BiomeGenBase.SpawnListEntry> func_177458_a(EnumCreatureType type, BlockPos pos) {
        // only creatures, water creatures and ambient mobs: no monsters
        if (type != EnumCreatureType.CREATURE && type != EnumCreatureType.WATER_CREATURE
                && type != EnumCreatureType.AMBIENT) return Collections.emptyList();
        // Allowed types get the wrapped generator's list for that position.
        return gen.func_177458_a(type, pos);
    }

    @Override public BlockPos func_180513_a(World w, String name, BlockPos pos) { return null; }
    @Override public int func_73152_e() { return 0; }
    @Override public void func_180514_a(Chunk chunk, int x, int z) {}
    @Override public void func_104112_b() {}

    /**
     * func_73153_a reads these fixed odds. nextInt(48) == 0 gives a dungeon attempt in about 2.1 %
     * of populated chunks, and nextInt(160) == 0 a hut attempt in about 0.6 %. Either attempt can
     * still fail on site.
     */
    static final class SolvotraConfigHolder {
        /** 1-in chance of a dungeon per farmland chunk. */
        static final int SPAWNER_CHANCE = 48;
        /** 1-in chance of a witch hut per farmland chunk. */
        static final int HUT_CHANCE = 160;
    }
}
