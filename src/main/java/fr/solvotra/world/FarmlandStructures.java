/*
 * Builds two abandoned structures straight into a World, block by block, at coordinates the caller
 * gives. witchHut makes an 11x11 hut with a pond. village makes a 28x28 hamlet of roads, a well,
 * four buildings, dead fields and a scarecrow. Every placement goes through set, and every random
 * choice (palette picks, percent rolls, loot, which buildings get a cellar) draws from the one
 * Random given to the constructor, so the same seed and call order give the same layout. Buildings
 * fill a chest through chest and loot and may end with cellar, which digs a chamber under the
 * floor holding the structure's only spawner. Later writes replace earlier ones, so the order of
 * steps decides which block wins where parts overlap.
 */
package fr.solvotra.world;

import fr.solvotra.content.ModContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.tileentity.TileEntityMobSpawner;
import net.minecraft.tileentity.TileEntitySkull;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

/**
 * Constructeur de structures abandonnees : cabane de sorciere et hameau en
 * ruine. Chaque batiment est genere bloc par bloc, sans fichier .nbt, et peut
 * cacher un cellier abritant un unique spawner.
 */
public final class FarmlandStructures {

    /**
     * Every block write and tile entity lookup in the helpers goes through this world.
     */
    private final World world;
    /**
     * Shared by all random choices; draws happen in build order, so moving a step changes what a
     * given seed produces for everything after it.
     */
    private final Random random;

    /**
     * Only stores its arguments; nothing is generated until witchHut or village is called.
     */
    public FarmlandStructures(World world, Random random) {
        this.world = world;
        this.random = random;
    }

    // --- Palette ---
    private static final IBlockState AIR = Blocks.field_150350_a.func_176223_P();
    private static final IBlockState COB = Blocks.field_150347_e.func_176223_P();
    private static final IBlockState MOSS = Blocks.field_150341_Y.func_176223_P();
    private static final IBlockState BRICK = Blocks.field_150417_aV.func_176223_P();
    /**
     * BRICK_MOSS and BRICK_CRACK are the same block as BRICK with metadata 1 and 2. The constants
     * let pick mix variants, and listing one twice weights it, e.g. PODZOL twice in a list of four
     * gives it two chances in four.
     */
    private static final IBlockState BRICK_MOSS = Blocks.field_150417_aV.func_176203_a(1);
    private static final IBlockState BRICK_CRACK = Blocks.field_150417_aV.func_176203_a(2);
    private static final IBlockState SPRUCE = Blocks.field_150344_f.func_176203_a(1);
    private static final IBlockState OAK = Blocks.field_150344_f.func_176203_a(0);
    private static final IBlockState DARK = Blocks.field_150344_f.func_176203_a(5);
    private static final IBlockState LOG_DARK = Blocks.field_150363_s.func_176203_a(1);
    private static final IBlockState LOG_SPRUCE = Blocks.field_150364_r.func_176203_a(1);
    private static final IBlockState LOG_OAK = Blocks.field_150364_r.func_176203_a(0);
    private static final IBlockState COARSE = Blocks.field_150346_d.func_176203_a(1);
    private static final IBlockState PODZOL = Blocks.field_150346_d.func_176203_a(2);
    private static final IBlockState GRASS = Blocks.field_150349_c.func_176223_P();
    private static final IBlockState WEB = Blocks.field_150321_G.func_176223_P();

    // ------------------------------------------------------------------ helpers

    private void set(int x, int y, int z, IBlockState state) {
        // Every placement in the class passes flag value 2 here, so changing that argument changes
        // it for all structures at once.
        this.world.func_180501_a(new BlockPos(x, y, z), state, 2);
    }

    /**
     * Overload that writes the block's default state, so callers can pass a Block where no
     * metadata is needed.
     */
    private void set(int x, int y, int z, Block block) {
        set(x, y, z, block.func_176223_P());
    }

    /** Pioche un etat de bloc au hasard dans la liste. */
    private IBlockState pick(IBlockState... states) {
        // Uniform pick over the arguments; duplicates act as weights, as in pick(OAK, OAK, SPRUCE,
        // COB), where OAK has a one in two chance.
        return states[this.random.nextInt(states.length)];
    }

    private boolean chance(int pct) {
        // nextInt(100) yields 0..99, so chance(30) succeeds on 30 of the 100 values; 0 never
        // succeeds and 100 or more always does.
        return this.random.nextInt(100) < pct;
    }

    /** Place un spawner reglé sur l'entite donnee. */
    private void spawner(int x, int y, int z, String mob) {
        BlockPos pos = new BlockPos(x, y, z);
        this.world.func_180501_a(pos, Blocks.field_150474_ac.func_176223_P(), 2);
        // The tile entity is read back after the block is written; if none of the spawner type is
        // found at pos, the block stays but its mob is left unset.
        TileEntity te = this.world.func_175625_s(pos);
        if (te instanceof TileEntityMobSpawner) {
            ((TileEntityMobSpawner) te).func_145881_a().func_98272_a(mob);
        }
    }

    /** Place un crane avec une rotation d'affichage (0..15). */
    private void skull(int x, int y, int z, int rot) {
        BlockPos pos = new BlockPos(x, y, z);
        this.world.func_180501_a(pos, Blocks.field_150465_bP.func_176203_a(1), 2);
        TileEntity te = this.world.func_175625_s(pos);
        // Same read-back pattern as spawner: the skull type and rotation are only applied when a
        // skull tile entity is found.
        if (te instanceof TileEntitySkull) {
            ((TileEntitySkull) te).func_152107_a(0); // type de crane 0
            ((TileEntitySkull) te).func_145903_a(rot);
        }
    }

    /** Place un coffre avec un butin partiellement rempli. */
    private void chest(int x, int y, int z, int facing, boolean brewing) {
        BlockPos pos = new BlockPos(x, y, z);
        // facing is passed as block metadata; loot is only filled when a chest tile entity is
        // found after placing.
        this.world.func_180501_a(pos, Blocks.field_150486_ae.func_176203_a(facing), 2);
        TileEntity te = this.world.func_175625_s(pos);
        if (te instanceof TileEntityChest) {
            loot((TileEntityChest) te, brewing);
        }
    }

    private void loot(TileEntityChest chest, boolean brewing) {
        // The pool is rebuilt on every call, so each entry's stack size is rolled once per chest,
        // before any pick. The brewing pool serves the witch hut cellar; every village chest uses
        // the other pool.
        ItemStack[] pool = brewing ? new ItemStack[] {
                new ItemStack(Items.field_151069_bo, 1 + this.random.nextInt(4)),
                new ItemStack(Items.field_151137_ax, 2 + this.random.nextInt(6)),
                new ItemStack(Items.field_151114_aO, 1 + this.random.nextInt(4)),
                new ItemStack(Items.field_151070_bp, 1 + this.random.nextInt(3)),
                new ItemStack(Items.field_151102_aT, 1 + this.random.nextInt(4)),
                new ItemStack(Items.field_151075_bm, 1 + this.random.nextInt(3)),
                new ItemStack(Items.field_151074_bl, 2 + this.random.nextInt(8)),
                new ItemStack(Items.field_151103_aS, 2 + this.random.nextInt(5)),
                new ItemStack(ModContent.ingots[1], 1 + this.random.nextInt(2))
        } : new ItemStack[] {
                new ItemStack(Items.field_151025_P, 1 + this.random.nextInt(4)),
                new ItemStack(Items.field_151103_aS, 2 + this.random.nextInt(6)),
                new ItemStack(Items.field_151042_j, 1 + this.random.nextInt(4)),
                new ItemStack(Items.field_151074_bl, 2 + this.random.nextInt(8)),
                new ItemStack(Items.field_151014_N, 3 + this.random.nextInt(8)),
                new ItemStack(Items.field_151080_bb, 1 + this.random.nextInt(4)),
                new ItemStack(Items.field_151007_F, 1 + this.random.nextInt(4)),
                new ItemStack(Items.field_151141_av),
                new ItemStack(Items.field_151057_cb),
                new ItemStack(ModContent.ingots[0], 1 + this.random.nextInt(3)),
                new ItemStack(ModContent.ingots[1], 1 + this.random.nextInt(2))
        };
        // 3 to 6 picks. Each lands in a random slot index 0..26, so two picks can target the same
        // slot.
        int count = 3 + this.random.nextInt(4);
        for (int i = 0; i < count; i++) {
            ItemStack stack = pool[this.random.nextInt(pool.length)];
            // A pick of ModContent.ingots[1] survives only when nextInt(3) returns 0. A skipped
            // pick still uses up one of the count iterations, so a chest can hold fewer stacks
            // than count.
            if (stack.func_77973_b() == ModContent.ingots[1] && this.random.nextInt(3) != 0) {
                continue; // le second lingot n'est garde qu'une fois sur trois
            }
            chest.func_70299_a(this.random.nextInt(27), stack.func_77946_l());
        }
    }

    // --------------------------------------------------------------- cellier

    /**
     * Cree un cellier sous terre : une chambre de {length}x{depth} taillee sous
     * le sol, murs de pierre melangee, accessible par une echelle sous une
     * trappe, avec des toiles, un crane, un coffre et un unique spawner.
     *
     * @param y0 niveau du sol
     */
    private void cellar(int x0, int z0, int length, int depth, int y0, String mob, boolean brewing) {
        // The whole chamber lies below ground level y0: the shell runs from y0-5 to y0-1, leaving
        // three air layers (floor+1 to floor+3) inside.
        int roof = y0 - 1;
        int floor = y0 - 5;
        // excavation
        for (int dx = -1; dx <= length; dx++) {
            for (int dz = -1; dz <= depth; dz++) {
                for (int y = floor; y <= roof; y++) {
                    // Cells on the outer faces get a random stone pick and all inner cells are
                    // cleared, so whatever was underground there is replaced.
                    boolean wall = dx == -1 || dx == length || dz == -1 || dz == depth
                            || y == floor || y == roof;
                    set(x0 + dx, y, z0 + dz, wall ? pick(BRICK_MOSS, BRICK_CRACK, MOSS, COB, BRICK) : AIR);
                }
            }
        }
        // sol parseme de sable des ames ou de gravier
        for (int dx = 0; dx < length; dx++) {
            for (int dz = 0; dz < depth; dz++) {
                // 30% of interior floor cells are swapped. The brewing flag that picks the loot
                // pool also picks which block is used.
                if (chance(30)) {
                    set(x0 + dx, floor, z0 + dz, brewing ? Blocks.field_150425_aM : Blocks.field_150351_n);
                }
            }
        }
        // trappe au plafond, accessible par une echelle
        int hatchX = x0 + length - 1;
        // The hatch sits over interior corner (length-1, 0), on the far side from the skull at (0,
        // 0).
        int hatchZ = z0;
        set(hatchX, roof, hatchZ, AIR);
        // The ladder runs from floor+1 up through the roof layer, replacing the shell block cut
        // open just above. The trapdoor then sits at ground level y0, and the two blocks above it
        // are cleared, so the entrance stays open through any building floor or furniture already
        // placed there.
        for (int y = floor + 1; y <= roof; y++) {
            set(hatchX, y, hatchZ, Blocks.field_150468_ap.func_176203_a(3));
        }
        set(hatchX, y0, hatchZ, Blocks.field_150415_aT.func_176203_a(0));
        set(hatchX, y0 + 1, hatchZ, AIR);
        set(hatchX, y0 + 2, hatchZ, AIR);
        // toiles dans les coins, chaudron ou citrouille au fond
        set(x0, floor + 3, z0 + depth - 1, WEB);
        set(x0, floor + 3, z0, WEB);
        set(x0 + length - 1, floor + 1, z0 + depth - 1,
                brewing ? Blocks.field_150383_bp.func_176203_a(1)
                        : Blocks.field_150423_aK.func_176223_P());
        // The skull sits at interior corner (0, 0) with rotation 6. The chest goes at (0,
        // depth-1), and the spawner at the centre, e.g. length 5, depth 4 puts it at dx 2, dz 2.
        skull(x0, floor + 1, z0, 6);
        // butin
        chest(x0, floor + 1, z0 + depth - 1, 5, brewing);
        // l'unique spawner de la structure
        spawner(x0 + length / 2, floor + 1, z0 + depth / 2, mob);
    }

    // ------------------------------------------------------- cabane de sorciere

    /**
     * Cabane de sorciere : mare d'eau et d'argile, rive de terre grossiere,
     * poteaux surmontes de cranes, maison de bois sombre a toit en escalier,
     * cheminee de pierre, mobilier d'alchimiste et cellier a sorcieres.
     *
     * @param y0 niveau du sol
     */
    public void witchHut(int x0, int y0, int z0) {
        // --- terrain degage : herbe heterogene ---
        int w = 11, d = 11;
        // Clears 12 blocks above each cell of the 11x11 plot before laying ground. Inside cells
        // get PODZOL two chances in four. Border cells are GRASS 62.5% of the time: 50% from the
        // border roll plus a quarter of the remaining pick.
        for (int dx = 0; dx < w; dx++) {
            for (int dz = 0; dz < d; dz++) {
                for (int y = 1; y <= 12; y++) {
                    set(x0 + dx, y0 + y, z0 + dz, AIR);
                }
                boolean border = dx == 0 || dz == 0 || dx == w - 1 || dz == d - 1;
                set(x0 + dx, y0, z0 + dz,
                        border && chance(50) ? GRASS : pick(PODZOL, PODZOL, COARSE, GRASS));
            }
        }
        // mare d'eau et d'argile
        for (int dx = 8; dx <= 10; dx++) {
            for (int dz = 8; dz <= 10; dz++) {
                // Skipping (10,10) leaves an 8-block pond in the 3x3 corner. Each water block gets
                // clay beneath it and a 35% chance of a plant above.
                if (dx == 10 && dz == 10) continue;
                set(x0 + dx, y0, z0 + dz, Blocks.field_150355_j);
                set(x0 + dx, y0 - 1, z0 + dz, Blocks.field_150435_aG);
                if (chance(35)) {
                    set(x0 + dx, y0 + 1, z0 + dz, Blocks.field_150392_bi); // nenuphar
                }
            }
        }
        // The shore covers x 0..2 on the same rows dz 8..10 as the pond, with a 50% plant on each
        // cell.
        for (int dx = 0; dx <= 2; dx++) { // rive de terre grossiere et buissons morts
            for (int dz = 8; dz <= 10; dz++) {
                set(x0 + dx, y0, z0 + dz, COARSE);
                if (chance(50)) {
                    set(x0 + dx, y0 + 1, z0 + dz, Blocks.field_150330_I);
                }
            }
        }
        set(x0 + 3, y0 + 1, z0 + 8, Blocks.field_180407_aO); // barriere
        set(x0 + 3, y0 + 1, z0 + 10, Blocks.field_180407_aO);

        // --- poteaux surmontes de cranes ---
        set(x0 + 3, y0 + 1, z0 + 10, Blocks.field_180406_aS);
        set(x0 + 3, y0 + 2, z0 + 10, Blocks.field_180406_aS);
        // Both posts stand on dz 10, two blocks of the same post block, with a skull at y0+3 and
        // rotation 8.
        skull(x0 + 3, y0 + 3, z0 + 10, 8);

        set(x0 + 7, y0 + 1, z0 + 10, Blocks.field_180406_aS);
        set(x0 + 7, y0 + 2, z0 + 10, Blocks.field_180406_aS);
        skull(x0 + 7, y0 + 3, z0 + 10, 8);

        // --- plancher et murs de la maison ---
        int px = x0 + 2, pz = z0 + 1, bw = 7, bd = 6;
        // The house footprint is 7x6 at px = x0+2, pz = z0+1, covering x0+2..x0+8 and z0+1..z0+6.
        // Edge floor cells are stone picks (MOSS two in three) and interior cells DARK.
        for (int dx = 0; dx < bw; dx++) {
            for (int dz = 0; dz < bd; dz++) {
                boolean outside = dx == 0 || dx == bw - 1 || dz == 0 || dz == bd - 1;
                set(px + dx, y0, pz + dz, outside ? pick(MOSS, COB, MOSS) : DARK);
            }
        }
        // Walls rise 4 blocks on the perimeter only. Corners are LOG_DARK at every height;
        // elsewhere height 1 is a stone pick, 2 and 3 are SPRUCE, and 4 is DARK.
        for (int h = 1; h <= 4; h++) {
            for (int dx = 0; dx < bw; dx++) {
                for (int dz = 0; dz < bd; dz++) {
                    boolean outside = dx == 0 || dx == bw - 1 || dz == 0 || dz == bd - 1;
                    if (!outside) continue;
                    boolean corner = (dx == 0 || dx == bw - 1) && (dz == 0 || dz == bd - 1);
                    IBlockState state;
                    if (corner) state = LOG_DARK;
                    else if (h == 1) state = pick(MOSS, COB);
                    else if (h == 4) state = DARK;
                    else state = SPRUCE;
                    set(px + dx, y0 + h, pz + dz, state);
                }
            }
        }
        set(px, y0 + 2, pz + 2, Blocks.field_150397_co.func_176203_a(10));
        set(px, y0 + 2, pz + 3, Blocks.field_150397_co.func_176203_a(10));
        set(px + bw - 1, y0 + 2, pz + 2, Blocks.field_150397_co.func_176203_a(10));
        set(px + bw - 1, y0 + 2, pz + 3, Blocks.field_150397_co.func_176203_a(10));
        set(px + 1, y0 + 2, pz, Blocks.field_150397_co.func_176203_a(10));
        set(px + 5, y0 + 2, pz, Blocks.field_150397_co.func_176203_a(10));
        // --- porte et porche ---
        int doorX = px + 3, bz = pz + bd - 1;
        set(doorX, y0 + 1, bz, Blocks.field_180409_at.func_176203_a(3));
        set(doorX, y0 + 2, bz, Blocks.field_180409_at.func_176203_a(8));
        set(doorX, y0, bz + 1, Blocks.field_150485_bF.func_176203_a(3));
        // The porch row at bz+1 runs dx 1..5 and skips the door column, which already holds a
        // stair at y0.
        for (int dx = 1; dx <= bw - 2; dx++) {
            if (px + dx == doorX) continue;
            set(px + dx, y0, bz + 1, SPRUCE);
        }
        set(px + 1, y0 + 1, bz + 1, Blocks.field_180406_aS);
        set(px + 1, y0 + 2, bz + 1, Blocks.field_150428_aP.func_176203_a(0));
        set(px + bw - 2, y0 + 1, bz + 1, Blocks.field_180406_aS);
        set(px + bw - 2, y0 + 2, bz + 1, Blocks.field_150423_aK.func_176203_a(0));
        set(px + bw - 3, y0 + 1, bz + 1, Blocks.field_150383_bp.func_176203_a(2));
        // --- toit a deux pans en escalier, pignons en planches ---
        for (int i = 0; i <= 4; i++) {
            // Each step i lays two stair rows at y0+5+i: the west row at px-1+i and the east row
            // at px+7-i, both overhanging one block front and back (dz -1..bd). With i capped at 4
            // both guards are always true. At i=4 both slopes land on px+3 at y0+9, where the
            // ridge slabs written next replace them.
            for (int dz = -1; dz <= bd; dz++) {
                if (px - 1 + i <= px + 3) {
                    set(px - 1 + i, y0 + 5 + i, pz + dz, Blocks.field_150401_cl.func_176203_a(0));
                }
                if (px + bw - i >= px + 3) {
                    set(px + bw - i, y0 + 5 + i, pz + dz, Blocks.field_150401_cl.func_176203_a(1));
                }
            }
            // Gable fill on the front and back walls: for i from 1, x runs i..6-i at y0+4+i. For
            // example, i=1 gives x 1..5 at y0+5, i=3 only x 3 at y0+7, and i=4 an empty range.
            for (int dx = i; dx <= bw - 1 - i; dx++) {
                if (i != 0) {
                    set(px + dx, y0 + 4 + i, pz, SPRUCE);
                    set(px + dx, y0 + 4 + i, pz + bd - 1, SPRUCE);
                }
            }
        }
        // faite en dalles
        for (int dz = -1; dz <= bd; dz++) {
            set(px + 3, y0 + 9, pz + dz, Blocks.field_150376_bx.func_176203_a(5));
        }
        set(px + 3, y0 + 6, pz + bd - 1, Blocks.field_150397_co.func_176203_a(10));
        // plafond en planches sombres
        for (int dx = 1; dx < bw - 1; dx++) {
            // The ceiling at y0+5 sits just above the top wall band, level with the first roof
            // step.
            for (int dz = 1; dz < bd - 1; dz++) {
                set(px + dx, y0 + 5, pz + dz, DARK);
            }
        }
        // --- cheminee en pierre contre le mur est ---
        for (int dy = 0; dy <= 9; dy++) {
            set(px + bw, y0 + dy, pz + 2, dy % 3 == 0 ? MOSS : COB);
        }
        set(px + bw, y0 + 10, pz + 2, Blocks.field_150463_bK.func_176203_a(1));
        set(px + bw - 1, y0 + 1, pz + 2, Blocks.field_150460_al.func_176203_a(4)); // four
        // --- mobilier ---
        set(px + 1, y0 + 1, pz + 1, Blocks.field_150383_bp.func_176203_a(3));
        set(px + 2, y0 + 1, pz + 1, Blocks.field_150382_bo);
        set(px + 1, y0 + 1, pz + 4, Blocks.field_150342_X);
        set(px + 1, y0 + 2, pz + 4, Blocks.field_150342_X);
        set(px + 1, y0 + 1, pz + 3, Blocks.field_150462_ai);
        set(px + 4, y0 + 1, pz + 1, Blocks.field_150457_bL);
        set(px + 1, y0 + 3, pz + 1, WEB);
        set(px + bw - 2, y0 + 3, pz + bd - 2, WEB);
        // tapis au centre de la piece
        for (int dx = 2; dx <= 4; dx++) {
            // The rug covers x 2..4, z 2..3 at y0+1, after the furniture. The cellar call that
            // follows comes last, so its hatch column clears two blocks above the floor at (px+5,
            // pz+1).
            for (int dz = 2; dz <= 3; dz++) {
                set(px + dx, y0 + 1, pz + dz, Blocks.field_150404_cg.func_176203_a(10));
            }
        }
        // --- cellier sous la maison, garde par des sorcieres ---
        cellar(px + 1, pz + 1, bw - 2, bd - 2, y0, "Witch", true);
    }

    // --------------------------------------------------------------- village

    /**
     * Hameau abandonne de 28x28 : croisee de chemins, puits, quatre batiments
     * et champs morts. Les celliers a spawner sont repartis au hasard entre les
     * batiments.
     *
     * @param spawners nombre de celliers a spawner voulus (au plus 4)
     */
    public void village(int ox, int y, int oz, int spawners) {
        // --- place degagee : herbe, terre grossiere et hautes herbes ---
        for (int dx = 0; dx < 28; dx++) {
            for (int dz = 0; dz < 28; dz++) {
                // Clears 14 blocks above every cell of the 28x28 square. Ground is then 12%
                // COARSE, else GRASS, with an 8% plant on top.
                for (int dy = 1; dy <= 14; dy++) {
                    set(ox + dx, y + dy, oz + dz, AIR);
                }
                set(ox + dx, y, oz + dz, chance(12) ? COARSE : GRASS);
                if (chance(8)) {
                    set(ox + dx, y + 1, oz + dz, Blocks.field_150329_H.func_176203_a(1));
                }
            }
        }
        // croisee de chemins
        for (int i = 0; i < 28; i++) {
            // j 13 and 14 are the two middle rows, so each pass paves one cell of each road. The
            // central 2x2 is paved twice, drawing two rolls per cell.
            for (int j = 13; j <= 14; j++) {
                path(ox + i, y, oz + j);
                path(ox + j, y, oz + i);
            }
        }
        // poteaux de barriere, parfois coiffes d'une dalle
        for (int[] stand : new int[][] { { 5, 12 }, { 22, 15 }, { 12, 22 }, { 15, 5 } }) {
            // Four posts, one beside the roads in each quadrant, each three blocks tall.
            for (int dy = 1; dy <= 3; dy++) {
                set(ox + stand[0], y + dy, oz + stand[1], Blocks.field_180407_aO);
            }
            // 60% of the posts also get a slab on top at y+4.
            if (chance(60)) {
                set(ox + stand[0], y + 4, oz + stand[1], Blocks.field_150376_bx);
            }
        }
        // --- puits ---
        well(ox + 11, y, oz + 11);
        // --- maisons abandonnees, celliers tires au hasard ---
        boolean[] hasSpawner = new boolean[4];
        // Shuffling 0..3 and flagging the first spawners indices picks a random subset of
        // buildings. For example, spawners 2 with order [2, 0, 3, 1] flags the barn and the tall
        // house. Zero or a negative value flags none, and values above 4 are capped by i < 4.
        List<Integer> order = new ArrayList<>(Arrays.asList(0, 1, 2, 3));
        Collections.shuffle(order, this.random);
        for (int i = 0; i < spawners && i < 4; i++) {
            hasSpawner[order.get(i)] = true;
        }
        // The buildings come after the roads and the well. The well spans 11..16 on both axes, so
        // it has already overwritten the road centre. Each building takes one quadrant: x 1..9 or
        // 18..24, z 1..8 or 17..25.
        tallHouse(ox + 1, y, oz + 1, hasSpawner[0]);
        burntHouse(ox + 18, y, oz + 2, hasSpawner[1]);
        barn(ox + 1, y, oz + 17, hasSpawner[2]);
        chapel(ox + 18, y, oz + 17, hasSpawner[3]);
        // --- champs morts et epouvantail ---
        deadField(ox + 1, y, oz + 10, 9, 2);
        deadField(ox + 17, y, oz + 10, 9, 2);
        // The scarecrow is written last, in the west field at x 6, so it replaces the plant rolled
        // there.
        scarecrow(ox + 6, y, oz + 10);
    }

    /** Chemin : gravier, terre grossiere, pierre ou herbe, au hasard. */
    private void path(int x, int y, int z) {
        // roll 0..9: 0-3 gives gravel (40%), 4-5 COARSE, 6-7 COB and 8-9 GRASS (20% each). The
        // block above is then cleared, removing any plant.
        int roll = this.random.nextInt(10);
        set(x, y, z, roll < 4 ? Blocks.field_150351_n.func_176223_P() : roll < 6 ? COARSE
                : roll < 8 ? COB : GRASS);
        set(x, y + 1, z, AIR);
    }

    /** Puits : margelle de pierre, poteaux d'angle, toit de dalles troue, eau au fond. */
    private void well(int x0, int y, int z0) {
        // 6x6 well: the outer ring is the rim, the 2x2 centre (offsets 2..3) is the shaft, and the
        // ring between is the paved lip.
        int s = 6;
        for (int dx = 0; dx < s; dx++) {
            for (int dz = 0; dz < s; dz++) {
                boolean rim = dx == 0 || dx == s - 1 || dz == 0 || dz == s - 1;
                boolean water = dx >= 2 && dx <= 3 && dz >= 2 && dz <= 3;
                if (rim) {
                    set(x0 + dx, y, z0 + dz, pick(COB, BRICK, BRICK_MOSS));
                } else if (water) {
                    // puits creuse sur cinq blocs, eau au fond
                    for (int dy = -5; dy <= 0; dy++) {
                        set(x0 + dx, y + dy, z0 + dz,
                                dy == -5 ? Blocks.field_150355_j.func_176223_P() : AIR);
                    }
                } else {
                    set(x0 + dx, y, z0 + dz, pick(BRICK_MOSS, MOSS));
                    set(x0 + dx, y + 1, z0 + dz,
                            chance(70) ? Blocks.field_150463_bK.func_176203_a(this.random.nextInt(2)) : AIR);
                    // Lip cells are backed by five stone blocks below, which line the shaft; rim
                    // cells get no such lining.
                    for (int dy = -5; dy < 0; dy++) {
                        set(x0 + dx, y + dy, z0 + dz, pick(COB, MOSS));
                    }
                }
            }
        }
        for (int[] post : new int[][] { { 1, 1 }, { 4, 1 }, { 1, 4 }, { 4, 4 } }) {
            // Posts stand on the four lip corners and replace whatever the lip roll put at y+1.
            // One in four is only 2 tall, leaving a gap below the slab level y+4.
            int h = chance(25) ? 2 : 3;
            for (int y2 = 1; y2 <= h; y2++) {
                set(x0 + post[0], y + y2, z0 + post[1], Blocks.field_180407_aO);
            }
        }
        // dalles qui tiennent encore, comme un toit deglingue
        for (int dx = 0; dx < s; dx++) {
            for (int dz = 0; dz < s; dz++) {
                // Each of the 36 cells gets a slab at y+4 with 55% chance.
                if (chance(55)) {
                    set(x0 + dx, y + 4, z0 + dz, Blocks.field_150376_bx.func_176203_a(1));
                }
            }
        }
        set(x0 + 2, y + 3, z0 + 2, WEB);
    }

    /** Champ mort : terre grossiere ou terre labouree, buissons morts. */
    private void deadField(int x0, int y, int z0, int w, int d) {
        // Each of the w x d cells is 70% COARSE, else the other ground block. The block above is a
        // plant 40% of the time, else air, so anything already above is cleared.
        for (int dx = 0; dx < w; dx++) {
            for (int dz = 0; dz < d; dz++) {
                set(x0 + dx, y, z0 + dz, chance(70) ? COARSE : Blocks.field_150458_ak.func_176223_P());
                set(x0 + dx, y + 1, z0 + dz, chance(40) ? Blocks.field_150330_I.func_176223_P() : AIR);
            }
        }
    }

    /** Epouvantail : croix de barrieres, botte de foin et citrouille. */
    private void scarecrow(int x, int y, int z) {
        set(x, y + 1, z, Blocks.field_180407_aO); // poteau
        set(x, y + 2, z, Blocks.field_180407_aO);
        set(x - 1, y + 2, z, Blocks.field_180407_aO); // traverse
        set(x + 1, y + 2, z, Blocks.field_180407_aO);
        set(x, y + 3, z, Blocks.field_150407_cf); // corps en foin
        set(x, y + 4, z, Blocks.field_150423_aK.func_176203_a(2)); // tete en citrouille
    }

    /** Donne l'etat de bloc d'une paroi a une position relative ; null laisse le bloc en place. */
    private interface Wall {
        /**
         * dy receives the wall height h from walls, and corner is true only at the four footprint
         * corners.
         */
        IBlockState at(int dx, int dy, int dz, boolean corner);
    }

    /** Murs peripheriques partages des batiments de village. */
    private void walls(int x0, int y, int z0, int w, int d, int yMin, int yMax, Wall wall) {
        // Visits heights yMin..yMax and, at each height, only perimeter cells, in dx-then-dz
        // order. The callback runs once per cell, so Wall implementations that roll dice consume
        // the shared Random in this order.
        for (int h = yMin; h <= yMax; h++) {
            for (int dx = 0; dx < w; dx++) {
                for (int dz = 0; dz < d; dz++) {
                    boolean edge = dx == 0 || dx == w - 1 || dz == 0 || dz == d - 1;
                    if (!edge) continue;
                    boolean corner = (dx == 0 || dx == w - 1) && (dz == 0 || dz == d - 1);
                    IBlockState state = wall.at(dx, h, dz, corner);
                    if (state != null) set(x0 + dx, y + h, z0 + dz, state);
                }
            }
        }
    }

    /** Maison haute a etage, avec escalier interieur. */
    private void tallHouse(int x0, int y, int z0, boolean spawner) {
        int s = 8;
        for (int dx = 0; dx < s; dx++) { // sol en planches et pierre
            for (int dz = 0; dz < s; dz++) {
                set(x0 + dx, y, z0 + dz, pick(OAK, OAK, SPRUCE, COB));
            }
        }
        walls(x0, y, z0, s, s, 1, 8, new Wall() {
            public IBlockState at(int dx, int dy, int dz, boolean corner) {
                // Diagonal collapse: a cell is skipped when dx+dz+dy exceeds 18 plus 0..2. Corner
                // (7,7) is always kept up to dy 4 and always gone from dy 7, while (0,0) always
                // reaches dy 8.
                if (dx + dz + dy > 18 + FarmlandStructures.this.random.nextInt(3)) return null; // mur effondre en biais
                // Doorway on the dx 7 wall at dz 3 and 4, two blocks high. The dy 1, dz 3 cell
                // returns null and keeps what was there; the other three are cleared.
                if (dx == s - 1 && (dz == s / 2 - 1 || dz == s / 2) && dy <= 2) {
                    return dy == 1 && dz == s / 2 - 1 ? null : AIR;
                }
                if (corner) return LOG_OAK;
                if (dy == 1) return pick(COB, MOSS);
                if (dy == 4 || dy == 5) return LOG_OAK; // bandeau de rondins au niveau de l'etage
                // Because only perimeter cells reach here, this puts windows at dx 3..4 on the dz
                // 0 and 7 walls and at dz 3..4 on the dx 0 and 7 walls, on levels 2 and 7. Each is
                // a 50% choice between the two blocks.
                if ((dy == 2 || dy == 7) && (dx == 3 || dz == 3 || dx == 4 || dz == 4)) {
                    return chance(50) ? Blocks.field_150410_aZ.func_176223_P() : WEB; // fenetre ou toile
                }
                // Every other cell has a 12% hole, else the OAK plank state below dy 5 and the
                // SPRUCE state from dy 5 up.
                return chance(12) ? AIR : dy < 5 ? Blocks.field_150344_f.func_176203_a(0) : Blocks.field_150344_f.func_176203_a(1);
            }
        });
        // plancher de l'etage, en partie effondre
        for (int dx = 1; dx < s - 1; dx++) {
            for (int dz = 1; dz < s - 1; dz++) {
                // The upper floor at y+5 covers only cells where dx+dz < 9, with each cell kept at
                // 85%. For example, (6,2) can be floored but (6,3) never is.
                if (dx + dz < s + 1 && chance(85)) {
                    set(x0 + dx, y + 5, z0 + dz, Blocks.field_150344_f.func_176203_a(1));
                }
            }
        }
        // escalier vers l'etage
        for (int dy = 0; dy < 4; dy++) {
            set(x0 + 2 + dy, y + 1 + dy, z0 + 1,
                    Blocks.field_150476_ad.func_176203_a(0));
        }
        // toit en escalier, pan est en partie manquant
        for (int i = 0; i < 4; i++) {
            // Roof rows cover only dz 0..3. The west slope climbs from x0 at y+9 to x0+3 at y+12
            // on all four rows. The east slope comes in from x0+7 only where dz <= 2 - i/2: rows
            // 0..2 for i 0 and 1, rows 0..1 for i 2 and 3.
            for (int dz = 0; dz <= 3; dz++) {
                set(x0 + i, y + 9 + i, z0 + dz,
                        Blocks.field_150485_bF.func_176203_a(0));
                if (dz <= 2 - i / 2) {
                    set(x0 + 7 - i, y + 9 + i, z0 + dz,
                            Blocks.field_150485_bF.func_176203_a(1));
                }
            }
        }
        // pignon en planches
        for (int dy = 1; dy <= 3; dy++) {
            // Gable on the z0 wall: at y+8+dy, x runs from dy to 7-dy, narrowing from x 1..6 at
            // y+9 to x 3..4 at y+11.
            for (int dx = dy; dx <= s - 1 - dy; dx++) {
                set(x0 + dx, y + 8 + dy, z0, Blocks.field_150344_f.func_176203_a(1));
            }
        }
        // decombres au sol
        for (int i = 0; i < 7; i++) {
            set(x0 + 5 + this.random.nextInt(4), y + 1, z0 + 5 + this.random.nextInt(4),
                    pick(COB, MOSS, Blocks.field_150351_n.func_176223_P()));
        }
        set(x0 + 1, y + 1, z0 + s - 2, Blocks.field_150462_ai); // table de craft
        set(x0 + 1, y + 6, z0 + 2, Blocks.field_150342_X); // bibliotheque
        set(x0 + 2, y + 6, z0 + 2, WEB);
        set(x0 + 1, y + 3, z0 + 3, WEB);
        // The chest sits on the west interior at z0+4. A flagged cellar has a 5x4 interior at
        // x0+1, z0+2, so its shell spans x0..x0+6 and z0+1..z0+6 under the floor.
        chest(x0 + 1, y + 1, z0 + s / 2, 5, false);
        if (spawner) {
            cellar(x0 + 1, z0 + 2, s - 3, s - 4, y, "Witch", false);
        }
    }

    /** Maison incendiee : squelette noirci, charpente effondree, decombres. */
    private void burntHouse(int x0, int y, int z0, boolean spawner) {
        // 7x7 footprint, walls 4 high.
        int w = 7, d = 7;
        for (int dx = 0; dx < w; dx++) { // sol de pierre, charbon et gravier
            for (int dz = 0; dz < d; dz++) {
                set(x0 + dx, y, z0 + dz, pick(COB, Blocks.field_150402_ci.func_176223_P(), COARSE,
                        Blocks.field_150351_n.func_176223_P()));
            }
        }
        walls(x0, y, z0, w, d, 1, 4, new Wall() {
            public IBlockState at(int dx, int dy, int dz, boolean corner) {
                // Doorway on the dx 0 wall at dz 3, two blocks high; it is checked before the
                // corner rule.
                if (dx == 0 && dz == d / 2 && dy <= 2) return AIR;
                // Corners always stand up to dy 3; at dy 4 each survives half the time.
                if (corner) return dy > 3 && !FarmlandStructures.this.chance(50) ? null : LOG_DARK;
                // murs hauts troues par le feu
                if (dy >= 3 && FarmlandStructures.this.chance(55)) return null;
                // Cells reaching here at dy 3 and 4 have already survived a 55% removal roll. At
                // dy 2, 25% become a separate block; the rest are stone picks where COB has two
                // chances in four.
                if (dy == 2 && FarmlandStructures.this.chance(25)) return Blocks.field_150411_aY.func_176223_P();
                return pick(COB, Blocks.field_150402_ci.func_176223_P(), Blocks.field_150348_b.func_176223_P(), COB);
            }
        });
        // poutre calcinee
        for (int dz = 0; dz < d; dz++) {
            // The beam runs along the middle x (w/2 = 3) at wall-top height y+4, so it can replace
            // the wall tops at dz 0 and 6.
            if (chance(60)) set(x0 + w / 2, y + 4, z0 + dz, LOG_DARK);
        }
        // charbon et tapis de cendres
        for (int i = 0; i < 6; i++) {
            set(x0 + 1 + this.random.nextInt(w - 2), y + 1, z0 + 1 + this.random.nextInt(d - 2),
                    pick(Blocks.field_150402_ci.func_176223_P(), Blocks.field_150404_cg.func_176203_a(15),
                            Blocks.field_150404_cg.func_176203_a(7)));
        }
        set(x0 + w - 2, y + 1, z0 + d - 2, Blocks.field_150460_al.func_176203_a(4)); // four
        // The chest is placed after the ash scatter, so it replaces any ash that landed on (x0+5,
        // z0+3).
        chest(x0 + w - 2, y + 1, z0 + d / 2, 4, false);
        if (spawner) {
            // The cellar interior is 5x5, lying directly under the inner floor.
            cellar(x0 + 1, z0 + 1, w - 2, d - 2, y, "Witch", false);
        }
    }

    /** Grange en epicea et chene noir, toit a moitie effondre. */
    private void barn(int x0, int y, int z0, boolean spawner) {
        // 9x8 footprint; walls 4 high, with a log band on the top course.
        int w = 9, d = 8;
        for (int dx = 0; dx < w; dx++) { // planches, terre et foin
            for (int dz = 0; dz < d; dz++) {
                set(x0 + dx, y, z0 + dz, pick(SPRUCE, SPRUCE, COARSE, Blocks.field_150407_cf.func_176223_P()));
            }
        }
        walls(x0, y, z0, w, d, 1, 4, new Wall() {
            public IBlockState at(int dx, int dy, int dz, boolean corner) {
                // Wide doorway on the dz 0 wall at dx 3..5, up to dy 3. It is checked first, so it
                // wins over the corners and the log band.
                if (dz == 0 && dx >= w / 2 - 1 && dx <= w / 2 + 1 && dy <= 3) return AIR; // grande porte
                if (corner) return LOG_SPRUCE;
                if (dy == 4) return LOG_SPRUCE;
                if (FarmlandStructures.this.chance(10)) return AIR; // jours dans le bardage
                // The bottom course is stone; upper courses use plank metadata 5 70% of the time,
                // else 1 (the DARK and SPRUCE states).
                return dy == 1 ? pick(COB, MOSS) : Blocks.field_150344_f.func_176203_a(FarmlandStructures.this.chance(70) ? 5 : 1);
            }
        });
        // toit a deux pans, pan avant effondre d'un cote
        for (int i = 0; i <= 4; i++) {
            for (int dx = -1; dx <= w; dx++) {
                // The front slope climbs from z0-1 at y+5 to z0+3 at y+9 across dx -1..9, but for
                // dx 5 and up its first three steps are skipped. The back slope comes down from
                // z0+8 to z0+4, with each block kept at 85%.
                boolean skip = dx >= w / 2 + 1 && i <= 2;
                if (!skip) set(x0 + dx, y + 5 + i, z0 - 1 + i, Blocks.field_150401_cl.func_176203_a(2));
                if (chance(85)) set(x0 + dx, y + 5 + i, z0 + d - i, Blocks.field_150401_cl.func_176203_a(3));
            }
        }
        // pignons
        for (int i = 1; i <= 3; i++) {
            // Gable ends on x0 and x0+8: at y+4+i, z runs from i to 7-i.
            for (int dz = i; dz <= 7 - i; dz++) {
                set(x0, y + 4 + i, z0 + dz, Blocks.field_150344_f.func_176203_a(5));
                set(x0 + w - 1, y + 4 + i, z0 + dz, Blocks.field_150344_f.func_176203_a(5));
            }
        }
        // bottes de foin entassees
        for (int i = 0; i < 6; i++) {
            set(x0 + 1 + this.random.nextInt(3), y + 1 + (i > 3 ? 1 : 0),
                    z0 + 4 + this.random.nextInt(3), Blocks.field_150407_cf);
        }
        // stalle de barrieres et dalles
        for (int dz = 2; dz <= 5; dz++) {
            set(x0 + w - 2, y + 1, z0 + dz, dz == 2 || dz == 5 ? Blocks.field_180407_aO.func_176223_P() : Blocks.field_150376_bx.func_176223_P());
        }
        set(x0 + w - 2, y + 2, z0 + 6, WEB);
        // The web was put at y+2 just above this chest, on the cell past the end of the stall.
        chest(x0 + w - 2, y + 1, z0 + 6, 4, false);
        // debris du toit tombes a terre
        for (int i = 0; i < 3; i++) {
            set(x0 + 5 + this.random.nextInt(3), y + 1, z0 + 1 + this.random.nextInt(2),
                    pick(Blocks.field_150401_cl.func_176203_a(1), Blocks.field_150344_f.func_176203_a(5)));
        }
        if (spawner) {
            // The cellar interior is 5x4 at x0+2, z0+2, so its shell spans x0+1..x0+7 and
            // z0+1..z0+6.
            cellar(x0 + 2, z0 + 2, w - 4, d - 4, y, "Witch", false);
        }
    }

    /** Chapelle de pierre aux vitraux, clocher et cimetiere. */
    private void chapel(int x0, int y, int z0, boolean spawner) {
        // 7x9 footprint with walls 5 high.
        int w = 7, d = 9;
        for (int dx = 0; dx < w; dx++) {
            for (int dz = 0; dz < d; dz++) {
                set(x0 + dx, y, z0 + dz, pick(BRICK, BRICK_MOSS, BRICK_CRACK));
            }
        }
        walls(x0, y, z0, w, d, 1, 5, new Wall() {
            public IBlockState at(int dx, int dy, int dz, boolean corner) {
                // The porch opens the dz 0 wall at dx 3 up to dy 3. The next check gives dx 2 and
                // 4 beside it brick picks up to dy 2.
                if (dz == 0 && dx == w / 2 && dy <= 3) return AIR; // porche ouvert
                if (dz == 0 && dx >= w / 2 - 1 && dx <= w / 2 + 1 && dy <= 2) {
                    return dx == w / 2 ? AIR : FarmlandStructures.this.pick(BRICK, BRICK_MOSS);
                }
                // The dx 0 and 6 walls get windows at dz 2, 4 and 6 on levels 2 and 3. Each is 60%
                // a field_150397_co state with metadata 14 or 11 at even odds, else an opening.
                if ((dx == 0 || dx == w - 1) && (dz == 2 || dz == 4 || dz == 6) && (dy == 2 || dy == 3)) {
                    return FarmlandStructures.this.chance(60) ? Blocks.field_150397_co.func_176203_a(FarmlandStructures.this.random.nextInt(2) == 0 ? 14 : 11) : AIR;
                }
                // The top course loses 30% of its cells. This check comes before the corner rule,
                // so corners can break too.
                if (dy == 5 && chance(30)) return null; // haut de mur effondre
                if (corner) return Blocks.field_150417_aV.func_176203_a(3);
                return pick(BRICK, BRICK, BRICK_MOSS, BRICK_CRACK, COB);
            }
        });
        // toiture a deux pans, tuiles manquantes
        for (int i = 0; i <= 3; i++) {
            for (int dz = -1; dz <= d; dz++) {
                // Roof stairs climb from x0-1 and x0+7 at y+6 to x0+2 and x0+4 at y+9, overhanging
                // one block at both ends, with each block kept at 85%.
                if (chance(85)) set(x0 - 1 + i, y + 6 + i, z0 + dz,
                        Blocks.field_150390_bg.func_176203_a(0));
                if (chance(85)) set(x0 + w - i, y + 6 + i, z0 + dz,
                        Blocks.field_150390_bg.func_176203_a(1));
            }
        }
        // pignons
        for (int dy = 1; dy <= 2; dy++) {
            // Gables on both end walls: y+6 for x 1..5 and y+7 for x 2..4.
            for (int dx = dy; dx <= w - 1 - dy; dx++) {
                set(x0 + dx, y + 5 + dy, z0, BRICK);
                set(x0 + dx, y + 5 + dy, z0 + d - 1, BRICK);
            }
        }
        // clocher quadrangulaire ajoure
        for (int dy = 6; dy <= 11; dy++) {
            // The tower is 3x3 over the front end (x 2..4, z 0..2), from y+6 to y+11. It has shell
            // walls up to y+8, only four corner posts at y+9 and y+10, and a full slab layer at
            // y+11.
            for (int dx = 2; dx <= 4; dx++) {
                for (int dz = 0; dz <= 2; dz++) {
                    boolean edge = dx == 2 || dx == 4 || dz == 0 || dz == 2;
                    boolean corner = (dx == 2 || dx == 4) && (dz == 0 || dz == 2);
                    // All non-corner cells at y+9 and y+10 are cleared. This runs before the bell
                    // lines below, which then place their blocks in the tower centre.
                    if (dy >= 9 && dy <= 10) {
                        if (corner) set(x0 + dx, y + dy, z0 + dz, BRICK); // seuls quatre poteaux tiennent
                        else set(x0 + dx, y + dy, z0 + dz, AIR);
                    } else if (edge || dy == 11) {
                        set(x0 + dx, y + dy, z0 + dz, dy == 11 ? Blocks.field_150333_U.func_176203_a(5) : BRICK_MOSS);
                    }
                }
            }
        }
        // cloche en or suspendue a une barriere
        set(x0 + w / 2, y + 10, z0 + 1, Blocks.field_180407_aO);
        set(x0 + w / 2, y + 9, z0 + 1, Blocks.field_150340_R);
        set(x0 + w / 2, y + 12, z0 + 1, Blocks.field_150463_bK); // epi du clocher
        // bancs alignes dans la nef
        for (int rz = 2; rz <= 5; rz += 2) {
            set(x0 + 1, y + 1, z0 + rz, Blocks.field_150485_bF.func_176203_a(3));
            set(x0 + 2, y + 1, z0 + rz, chance(70) ? Blocks.field_150485_bF.func_176203_a(3) : AIR);
            set(x0 + w - 3, y + 1, z0 + rz, chance(70) ? Blocks.field_150485_bF.func_176203_a(3) : AIR);
            set(x0 + w - 2, y + 1, z0 + rz,
                    Blocks.field_150485_bF.func_176203_a(3));
        }
        // autel au fond
        set(x0 + w / 2, y + 1, z0 + d - 2, Blocks.field_150371_ca.func_176203_a(1));
        set(x0 + w / 2 - 1, y + 1, z0 + d - 2, Blocks.field_150382_bo);
        set(x0 + w / 2 + 1, y + 1, z0 + d - 2, Blocks.field_150457_bL);
        set(x0 + 1, y + 4, z0 + d - 2, WEB);
        set(x0 + w - 2, y + 3, z0 + 2, WEB);
        // The chest stands at x0+1 in the altar row z0+7, beside the block at x0+2.
        chest(x0 + 1, y + 1, z0 + d - 2, 5, false);
        // le cimetiere a l'ouest de la nef
        for (int dz = 0; dz < d; dz += 3) {
            // The graveyard column is three blocks outside the dx 0 wall, with one grave every 3
            // rows from z0 (offsets 0, 3, 6). The marker at +1 is a brick variant or a
            // field_150463_bK state at 50% odds, and a 40% plant may go at +2, both on PODZOL.
            int gx = x0 - 3;
            set(gx, y, z0 + dz + 1, PODZOL);
            set(gx, y, z0 + dz + 2, PODZOL);
            set(gx, y + 1, z0 + dz + 1,
                    chance(50) ? Blocks.field_150417_aV.func_176203_a(this.random.nextInt(3)) : Blocks.field_150463_bK.func_176203_a(1));
            if (chance(40)) {
                set(gx, y + 1, z0 + dz + 2, Blocks.field_150328_O.func_176203_a(this.random.nextInt(3)));
            }
        }
        // A loose skull beside the last grave, with any of the 16 rotations.
        skull(x0 - 2, y + 1, z0 + d - 1, this.random.nextInt(16));
        // The cellar interior is 5x4 at x0+1, z0+2, so its shell spans x0..x0+6 and z0+1..z0+6.
        if (spawner) {
            cellar(x0 + 1, z0 + 2, w - 2, d - 5, y, "Witch", false);
        }
    }

}
