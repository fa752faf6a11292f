/*
 * Carves mining-world caves from a seed that mixes MineSessions.nonce into the world seed, and
 * drops part of the cave starts. Generation visits every source chunk within radius k of the
 * target chunk and reseeds per source before calling func_180701_a.
 */
package fr.solvotra.world;

import net.minecraft.world.World;
import net.minecraft.world.chunk.ChunkPrimer;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.MapGenCaves;

/**
 * Grottes du monde de mine, tirees avec la graine de la session de mine et
 * moins nombreuses que les grottes vanilla.
 */
public class MapGenMinerCaves extends MapGenCaves {

    @Override
    public void func_175792_a(final IChunkProvider provider, final World world,
                              final int x, final int z, final ChunkPrimer primer) {
        // meme structure que MapGenBase, mais avec la graine de la session de mine
        int k = this.field_75040_a; // le rayon de recherche
        this.field_75039_c = world;
        long seed = world.func_72905_C() ^ MineSessions.nonce(world.field_73011_w.func_177502_q());
        this.field_75038_b.setSeed(seed);
        long multX = this.field_75038_b.nextLong();
        long multZ = this.field_75038_b.nextLong();
        for (int i = x - k; i <= x + k; ++i)
            for (int j = z - k; j <= z + k; ++j) {
                // The seed depends on the source chunk's coordinates, not the target's, so a
                // source gives the same cave draws whichever chunk is being carved. Tunnels
                // therefore line up across chunk borders, over (2k+1)^2 sources per chunk.
                this.field_75038_b.setSeed((long) i * multX ^ (long) j * multZ ^ seed);
                this.func_180701_a(world, i, j, x, z, primer);
            }
    }

    /** Ne garde que 57,5 % des departs de grotte vanilla. */
    @Override
    protected void func_180701_a(World world, int caveX, int caveZ, int chunkX, int chunkZ, ChunkPrimer primer) {
        // This nextInt(1000) is drawn before the vanilla logic runs, so every kept start's later
        // draws are shifted by one value.
        if (field_75038_b.nextInt(1000) < 575) super.func_180701_a(world, caveX, caveZ, chunkX, chunkZ, primer);
    }
}
