/*
 * Static helpers that read and update spawner state kept in an NBT compound under MobId, Level and
 * Souls. addSoul binds an unbound compound to a mob at level 1. It then counts souls of that same
 * mob until the current level's threshold is reached, raising the level up to 4.
 */
package fr.solvotra.content;

import net.minecraft.nbt.NBTTagCompound;

/** État du spawner en NBT : mob lié, niveau et âmes accumulées. */
public class SpawnerData {

    public static String mob(NBTTagCompound nbt) {
        // A null compound reads as unbound, with level 0 and no souls.
        return nbt == null ? "" : nbt.func_74779_i("MobId");
    }

    public static int level(NBTTagCompound nbt) {
        return nbt == null ? 0 : nbt.func_74762_e("Level");
    }

    public static int souls(NBTTagCompound nbt) {
        return nbt == null ? 0 : nbt.func_74762_e("Souls");
    }

    /** Âmes nécessaires pour QUITTER ce niveau (0 pour les autres niveaux). */
    public static int soulsNeeded(int level) {
        switch (level) {
            case 1: return 20;
            case 2: return 40;
            case 3: return 80;
            default: return 0;
        }
    }

    /** Ajoute une âme du mob donné ; lie le spawner s'il est vierge. Vrai si changé. */
    public static boolean addSoul(NBTTagCompound nbt, String mobId) {
        // The writes below need a non-null compound, even though mob() tolerates null.
        String id = mob(nbt);
        if (id.isEmpty()) {
            // Binding uses up this first soul without counting it toward level 1.
            nbt.func_74778_a("MobId", mobId);
            nbt.func_74768_a("Level", 1);
            nbt.func_74768_a("Souls", 0);
            return true;
        }
        if (!id.equals(mobId)) return false; // cage impure
        int level = level(nbt);
        if (level >= 4) return false;        // déjà au top
        int souls = souls(nbt) + 1;
        // Example: at level 2 with 39 souls, one more reaches 40, so the level becomes 3 and souls
        // restart at 0. Another 80 then reach level 4.
        if (souls >= soulsNeeded(level)) {
            nbt.func_74768_a("Level", level + 1);
            souls = 0;
        }
        nbt.func_74768_a("Souls", souls);
        return true;
    }
}
