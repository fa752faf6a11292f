/*
 * Checks the forge multiblock around a controller and reports how many blocks are wrong, plus
 * where the crucible center sits. scan tries the crucible on each of the four horizontal
 * neighbours of the controller and keeps the orientation with the fewest missing blocks. The kept
 * instance then serves hasLava and consumeLava, which both act on that stored center.
 */
package fr.solvotra.content;

import fr.solvotra.compat.W;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.world.World;

/**
 * Scan de la structure multibloc autour du controleur : base 3x3 en blocs de forge, anneau en
 * blocs de forge au niveau du creuset, creuset (vide ou lave) au centre.
 */
public class GrinderStructure {

    /** Les quatre cotes ou peut se trouver le centre du creuset */
    private static final int[][] DIRS = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};

    /**
     * Number of wrong blocks for the chosen orientation, from 0 (complete) up to 17: 9 base cells,
     * plus 7 ring cells, plus the crucible.
     */
    public final int missing;
    public final int cx, cy, cz;

    private GrinderStructure(int missing, int cx, int cy, int cz) {
        this.missing = missing;
        this.cx = cx; this.cy = cy; this.cz = cz;
    }

    public boolean valid() { return missing == 0; }

    /** Tente les quatre orientations, garde la plus complete */
    public static GrinderStructure scan(World w, int x, int y, int z) {
        GrinderStructure best = null;
        for (int[] d : DIRS) {
            GrinderStructure s = scanDir(w, x, y, z, x + d[0], z + d[1]);
            // Strict less-than keeps the earliest direction on ties, so an empty area reports the
            // +x side.
            if (best == null || s.missing < best.missing) best = s;
        }
        return best;
    }

    private static GrinderStructure scanDir(World w, int x, int y, int z, int cx, int cz) {
        int missing = 0;
        for (int dx = -1; dx <= 1; dx++)
            for (int dz = -1; dz <= 1; dz++) {
                int px = cx + dx, pz = cz + dz;
                // Base
                if (W.getBlock(w, px, y - 1, pz) != ModContent.forgeCasing) missing++;
                // Anneau : tout l'etage, le creuset et le controleur exceptes
                boolean center = dx == 0 && dz == 0;
                // The controller lies on the ring level at the edge of the 3x3, so its own cell is
                // skipped rather than counted as missing.
                boolean controller = px == x && pz == z;
                if (!center && !controller && W.getBlock(w, px, y, pz) != ModContent.forgeCasing)
                    missing++;
            }
        // Creuset : vide ou rempli de lave
        Block c = W.getBlock(w, cx, y, cz);
        // Besides lava, an empty crucible is recognised either by identity with the air block or
        // through W.isAir.
        if (c != Blocks.field_150350_a && !isLava(c) && !W.isAir(w, cx, y, cz)) missing++;
        return new GrinderStructure(missing, cx, y, cz);
    }

    /** Lave source ou en mouvement */
    public static boolean isLava(Block b) {
        return b == Blocks.field_150353_l || b == Blocks.field_150356_k;
    }

    public boolean hasLava(World w) {
        Block c = W.getBlock(w, cx, cy, cz);
        // Only meta 0 counts, which is source lava; flowing lava passes the scan but is rejected
        // here.
        return isLava(c) && W.getMeta(w, cx, cy, cz) == 0;
    }

    /** Retire la lave source du creuset : true si elle y etait */
    public boolean consumeLava(World w) {
        // The crucible is set to air, so the same lava cannot be consumed twice.
        if (hasLava(w)) { W.setAir(w, cx, cy, cz); return true; }
        return false;
    }
}
