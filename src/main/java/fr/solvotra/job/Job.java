/*
 * Defines the three jobs as constants, each carrying a stable storage key, a display name, the XP
 * curve parameters and two parallel milestone arrays. xpForNext turns base and ratio into the cost
 * of the next level, and byIndex and byKey map an ordinal or a stored key back to a constant,
 * returning null on a miss.
 */
package fr.solvotra.job;

/** Les trois métiers Solvotra. xpForNext(niv) = base * ratio^(niv-1). */
public enum Job {

    MINEUR("mineur", "Mineur", 4000, 1.12, 1.0,
            new int[]{1, 5, 8, 10, 25, 40, 70},
            new String[]{"Charbon, fer", "Or, redstone, lapis", "Diamant", "Azurite", "Rubellite",
                    "Obscurium", "Solarite"}),
    FARMER("farmer", "Farmer", 4000, 1.12, 1.0,
            new int[]{2, 5, 15, 20, 30, 40, 50, 60, 70, 80, 90, 100},
            new String[]{"Houe en rubellite", "Terre fertile, /farmland", "Houe en azurite",
                    "Graine spéciale", "Semoir", "Double récolte 10 %", "Talisman de graines",
                    "Graine spéciale", "Houe en obscurium", "Double récolte 25 %",
                    "Graine spéciale", "Houe ultime"}),
    HUNTER("hunter", "Hunter", 4000, 1.12, 1.0,
            new int[]{15, 20, 30, 50, 60, 80, 90, 100},
            new String[]{"Spawner, marteau spawner", "Drops +10 %", "Boussole du chasseur",
                    "Talisman de chasseur", "Drops +25 %", "+15 % de dégâts",
                    "Bonus Nether / End", "Arme ultime"});

    public static final int MAX_LEVEL = 100;

    public final String key;            // clef NBT stable
    public final String displayName;    // affichage
    public int base;                    // courbe d'XP
    public double ratio;
    public final double xpFactor;
    /**
     * Parallel to milestoneTexts: entry i is the level for text i, so both arrays keep the same
     * length and order (7, 12 and 8 entries here).
     */
    public final int[] milestoneLevels; // paliers d'objets
    public final String[] milestoneTexts;

    Job(String key, String displayName, int base, double ratio, double xpFactor,
        int[] milestoneLevels, String[] milestoneTexts) {
        this.key = key;
        this.displayName = displayName;
        this.base = base;
        this.ratio = ratio;
        this.xpFactor = xpFactor;
        this.milestoneLevels = milestoneLevels;
        this.milestoneTexts = milestoneTexts;
    }

    /** XP nécessaire pour passer du niveau donné au suivant. */
    public long xpForNext(int level) {
        // The cast truncates instead of rounding: with base 4000 and ratio 1.12, level 1 needs
        // 4000, level 2 needs 4480 and level 3 needs 5017 (from 5017.6). The floor of 1 makes
        // every level cost at least one point.
        return Math.max(1, (long) (base * Math.pow(ratio, level - 1)));
    }

    public static Job byIndex(int i) {
        Job[] v = values();
        return i >= 0 && i < v.length ? v[i] : null;
    }

    public static Job byKey(String k) {
        for (Job j : values()) {
            // Matches the key without regard to case, not the enum name; a null or unknown key
            // falls through to null.
            if (j.key.equalsIgnoreCase(k)) return j;
        }
        return null;
    }
}
