/*
 * Places ore veins for each generated chunk, in a way that depends on the dimension. Mine
 * dimensions (the main mine and the session slots) get boosted vanilla and mod ore veins, after
 * which most ore exposed to air around the chunk is turned into stone. The overworld gets a few
 * veins of the first three mod ores, and the Nether sometimes gets one small vein of the fourth.
 * The farmland and all other dimensions get nothing from here. In a slot with a recorded nonce the
 * chunk's random is reseeded from MineSessions, so each new session in the same slot lays out its
 * ore differently.
 */
package fr.solvotra.world;

import fr.solvotra.content.ModContent;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.block.state.pattern.BlockHelper;
import net.minecraft.init.Blocks;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.feature.WorldGenMinable;
import net.minecraftforge.fml.common.IWorldGenerator;

/**
 * Generation des minerais : mines riches, un peu de minerai Solvotra dans
 * l'overworld et dans le Nether.
 */
public class ModWorldGen implements IWorldGenerator {

    /** Surface : un peu de minerai Solvotra. */
    private static final double OVERWORLD_BONUS = 1.2;

    /** Mines : nettement plus riches que l'overworld. */
    private static final double MINE_BONUS = 1.5;

    /** Probabilite de remplacer par de la pierre un minerai expose a l'air. */
    private static final double CAVE_ORE_REMOVAL = 0.85;

    @Override
    public void generate(Random random, int chunkX, int chunkZ, World world,
                         IChunkProvider chunkGenerator, IChunkProvider chunkProvider) {
        int dim = world.field_73011_w.func_177502_q();
        // Le farmland n'a aucune generation de minerai ici.
        if (world.field_73011_w instanceof WorldProviderFarmland) return;

        // Reseeding happens only for a slot with a recorded nonce. The main mine and slots without
        // a nonce keep the random they were given.
        boolean mine = MineSessions.isMine(dim);
        // En mine, le nonce de session rend la repartition differente a
        // chaque session.
        if (mine && MineSessions.nonce(dim) != 0) {
            // The seed mixes a value drawn from the incoming random, the session nonce and the
            // chunk coordinates, so different chunks of one session, and one chunk across two
            // sessions, get different seeds.
            random.setSeed(random.nextLong()
                    ^ MineSessions.nonce(dim)
                    ^ chunkX * 341873128712L + chunkZ * 132897987541L);
        }

        // Hauteur maximale des filons principaux.
        final int top = 59;

        double bonus = mine ? MINE_BONUS : OVERWORLD_BONUS;
        
        // Each call passes block, vein size, vein count, minY and exclusive maxY. Example: base 12
        // × 1.5 gives exactly 18 veins, while base 7 × 1.5 = 10.5 gives 10 veins, or 11 with
        // probability 0.5.
        if (mine) {
            // Minerais vanilla en quantite augmentee.
            ore(world, random, chunkX, chunkZ, Blocks.field_150365_q,
                    14, count(12, bonus, random), 5, top);
            ore(world, random, chunkX, chunkZ, Blocks.field_150366_p,
                    9, count(10, bonus, random), 5, top);
            ore(world, random, chunkX, chunkZ, Blocks.field_150352_o,
                    8, count(5, bonus, random), 5, 32);
            ore(world, random, chunkX, chunkZ, Blocks.field_150450_ax,
                    7, count(7, bonus, random), 5, 18);
            ore(world, random, chunkX, chunkZ, Blocks.field_150369_x,
                    6, count(4, bonus, random), 5, 30);
            ore(world, random, chunkX, chunkZ, Blocks.field_150482_ag,
                    6, count(4, bonus, random), 5, 18);

            // Minerais Solvotra.
            ore(world, random, chunkX, chunkZ, ModContent.ores[0],
                    8, count(10, bonus, random), 5, top);
            ore(world, random, chunkX, chunkZ, ModContent.ores[1],
                    6, count(6, bonus, random), 5, 40);
            ore(world, random, chunkX, chunkZ, ModContent.ores[2],
                    6, count(6.5, bonus, random), 5, 28);

            // Le quatrieme minerai : un petit filon dans un chunk sur quatre.
            if (random.nextInt(4) == 0) {
                // Vein size 3, a single vein, starting between y 5 and 11, because ore draws y
                // below maxY.
                ore(world, random, chunkX, chunkZ, ModContent.ores[3],
                        3, 1, 5, 12);
            }
            // Runs after every vein of this chunk is placed, so those veins can be hidden too; the
            // return keeps the overworld code from running in mines.
            hideFromCaves(world, random, chunkX, chunkZ);
            return;
        }

        // --- Surface --------------------------------------------------------
        if (dim == 0) {
            // Les trois premiers minerais Solvotra, en petite quantite.
            bonus = OVERWORLD_BONUS;
            // Example: 4 × 1.2 = 4.8 gives 4 veins, plus a fifth with probability 0.8; 1.5 × 1.2 =
            // 1.8 gives 1 or 2.
            ore(world, random, chunkX, chunkZ, ModContent.ores[0], 7, count(4, bonus, random), 5, 45);
            ore(world, random, chunkX, chunkZ, ModContent.ores[1], 5, count(2, bonus, random), 5, 32);
            ore(world, random, chunkX, chunkZ, ModContent.ores[2], 5, count(1.5, bonus, random), 5, 24);
            return;
        }
        // Nether : un petit filon du quatrieme minerai dans un chunk sur cinq.
        if (dim == -1 && random.nextInt(5) == 0) {
            // y runs from 10 to 99. Unlike the veins placed by ore, which use WorldGenMinable's
            // default target, this vein replaces only the block given to BlockHelper.
            int x = chunkX * 16 + random.nextInt(16);
            int y = 10 + random.nextInt(90);
            int z = chunkZ * 16 + random.nextInt(16);
            new WorldGenMinable(ModContent.ores[3].func_176223_P(), 3,
                    BlockHelper.func_177642_a(Blocks.field_150424_aL))
                    .func_180709_b(world, random, new BlockPos(x, y, z));
        }
    }

    /** Nombre de filons pour un multiplicateur fractionnaire : la partie
     *  fractionnaire donne la probabilite d'un filon supplementaire. */
    private static int count(double base, double bonus, Random random) {
        // Example: 6.5 × 1.5 = 9.75 gives 9 veins, plus a tenth when nextDouble is below 0.75. A
        // whole product gives exactly that count, yet a double is still drawn, so the random
        // always advances by the same amount.
        double v = base * bonus;
        int n = (int) Math.floor(v);
        if (random.nextDouble() < v - n) n++;
        return n;
    }

    /** Autour d'un chunk, remplace par de la pierre une partie des minerais
     *  (vanilla et Solvotra, sauf le quatrieme) qui touchent de l'air. */
    private static void hideFromCaves(World world, Random random, int chunkX, int chunkZ) {
        // Scans a 24 × 24 block area reaching 4 blocks past each chunk edge, so ore exposed by
        // caves near the chunk border is also handled. Columns whose neighbours are not loaded are
        // skipped, so neighbour checks never load chunks.
        IBlockState stone = Blocks.field_150348_b.func_176223_P();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int x = chunkX * 16 - 4; x < chunkX * 16 + 20; x++) {
            for (int z = chunkZ * 16 - 4; z < chunkZ * 16 + 20; z++) {
                // Seulement les colonnes dont la position et ses voisines sont chargees.
                if (!world.func_175667_e(pos.func_181079_c(x, 64, z))
                        || !world.func_175667_e(pos.func_181079_c(x - 1, 64, z))
                        || !world.func_175667_e(pos.func_181079_c(x + 1, 64, z))
                        || !world.func_175667_e(pos.func_181079_c(x, 64, z - 1))
                        || !world.func_175667_e(pos.func_181079_c(x, 64, z + 1))) continue;
                // y 4 to 61 covers the starting heights of every mine vein, which lie between 5
                // and 58.
                for (int y = 4; y < 62; y++) {
                    Block block = world.func_180495_p(pos.func_181079_c(x, y, z)).func_177230_c();
                    if (!isOre(block)) continue;
                    // Expose = au moins un voisin d'air.
                    boolean open = world.func_175623_d(pos.func_181079_c(x + 1, y, z))
                            || world.func_175623_d(pos.func_181079_c(x - 1, y, z))
                            || world.func_175623_d(pos.func_181079_c(x, y + 1, z))
                            || world.func_175623_d(pos.func_181079_c(x, y - 1, z))
                            || world.func_175623_d(pos.func_181079_c(x, y, z + 1))
                            || world.func_175623_d(pos.func_181079_c(x, y, z - 1));
                    // Each exposed ore block becomes stone with probability 0.85. Flag 2 sends the
                    // change to clients without notifying neighbouring blocks.
                    if (open && random.nextDouble() < CAVE_ORE_REMOVAL) {
                        world.func_180501_a(new BlockPos(x, y, z), stone, 2);
                    }
                }
            }
        }
    }

    /**
     * Plain identity comparison. The fourth mod ore is left out, so its veins are never hidden.
     */
    private static boolean isOre(Block block) {
        return block == Blocks.field_150365_q || block == Blocks.field_150366_p
                || block == Blocks.field_150352_o || block == Blocks.field_150450_ax
                || block == Blocks.field_150369_x || block == Blocks.field_150482_ag
                || block == ModContent.ores[0] || block == ModContent.ores[1]
                || block == ModContent.ores[2];
    }

    /**
     * maxY is exclusive and must be greater than minY, since nextInt needs a positive bound. x and
     * z are drawn inside this chunk.
     */
    private void ore(World world, Random random, int chunkX, int chunkZ,
                     Block block, int size, int count, int minY, int maxY) {
        for (int i = 0; i < count; i++) {
            int x = chunkX * 16 + random.nextInt(16);
            int y = minY + random.nextInt(maxY - minY);
            int z = chunkZ * 16 + random.nextInt(16);
            new WorldGenMinable(block.func_176223_P(), size)
                    .func_180709_b(world, random, new BlockPos(x, y, z));
        }
    }
}
