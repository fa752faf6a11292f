/*
 * Returns the instance stored in per-world storage under KEY, creating and storing a new one on
 * first access so every later call on that world gets the same object.
 */
package fr.solvotra.content;

import net.minecraft.world.World;

/** Donnees par monde des plants places. */
public class PlacedCropData extends FertileData {
    public static final String KEY = "solvotra_placed_crops";

    public PlacedCropData(String key) {
        super(key);
    }

    public static PlacedCropData get(World world) {
        PlacedCropData d = (PlacedCropData) world.getPerWorldStorage()
            .func_75742_a(PlacedCropData.class, KEY);
        if (d == null) {
            d = new PlacedCropData(KEY);
            world.getPerWorldStorage().func_75745_a(KEY, d);
        }
        return d;
    }
}
