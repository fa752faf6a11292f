/*
 * Settings read from config/solvotra.cfg: sections in brackets and key=value lines. A missing file
 * is written with the defaults below; a missing or unreadable key keeps its default.
 */
package fr.solvotra;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * The initial values here are the defaults: they stay when a key is missing or bad, and defaults()
 * writes them into a new file.
 */
public final class SolvotraConfig {

    public static String licenceKey = "";
    public static String discordWebhook = "";
    /** Adresse qui renvoie le SHA-1 de la derniere version publiee ; vide = aucune. */
    public static String updateUrl = "";

    /**
     * Solvotra.init uses each of these ids both as a dimension id and as its provider type id.
     */
    public static int dimensionId = 6;
    public static int farmlandDimensionId = 7;
    public static int mineSlotBase = 100;
    public static int mineSlots = 4;
    public static int mineSessionMinutes = 240;

    public static int clearLagMinutes = 5;
    public static boolean clearLagMobs = false;
    public static int vanillaStackMax = 50;
    public static double fertileBoost = 0.25;
    public static int hudSeconds = 5;
    public static int reductionThreshold = 5;
    public static double reductionPerLevel = 0.05;
    public static double reductionMin = 0.1;
    public static double xpGlobalFactor = 1.0;
    public static int smeltEnchantId = 100;
    public static double travelSpeedPerPiece = 0.1;

    private SolvotraConfig() {}

    /**
     * A key ends at the first '=' and must be non-empty, so "=5" is skipped while "a=b=c" gives
     * key "a" and value "b=c". Keys and values are trimmed, so "stack_max = 64" gives "stack_max"
     * and "64". Lines starting with '#', section headers and blank lines have no usable '=' or are
     * skipped; section names are ignored, and a repeated key keeps its last value.
     */
    public static void load(File configDir) {
        File f = new File(configDir, "solvotra.cfg");
        Map<String, String> v = new HashMap<String, String>();
        try {
            if (!f.isFile()) {
                // The folder is made first so that the defaults can be written into a fresh game
                // folder.
                f.getParentFile().mkdirs();
                Files.write(f.toPath(), defaults().getBytes(StandardCharsets.UTF_8));
            }
            for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                int eq = line.indexOf('=');
                if (eq > 0 && !line.trim().startsWith("#")) v.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        } catch (IOException e) {
            // If writing or reading fails, no field is assigned, so every setting keeps its
            // current value.
            return;
        }
        licenceKey = str(v, "cle_licence", licenceKey);
        discordWebhook = str(v, "discord_webhook", discordWebhook);
        updateUrl = str(v, "url_version", updateUrl);
        // Integer settings are parsed as doubles and then cast, so "6.9" becomes 6, "NaN" becomes
        // 0, and values too large saturate at Integer.MAX_VALUE.
        dimensionId = (int) num(v, "mine_dimension", dimensionId);
        farmlandDimensionId = (int) num(v, "farmland_dimension", farmlandDimensionId);
        mineSlotBase = (int) num(v, "mine_slot_base", mineSlotBase);
        mineSlots = (int) num(v, "mine_slots", mineSlots);
        mineSessionMinutes = (int) num(v, "mine_session_minutes", mineSessionMinutes);
        clearLagMinutes = (int) num(v, "clearlag_minutes", clearLagMinutes);
        // Only "true", in any case, gives true; "yes", "1" or "vrai" give false and not the
        // default.
        clearLagMobs = Boolean.parseBoolean(str(v, "clearlag_mobs", String.valueOf(clearLagMobs)));
        vanillaStackMax = (int) num(v, "stack_max", vanillaStackMax);
        fertileBoost = num(v, "fertile_boost", fertileBoost);
        hudSeconds = (int) num(v, "hud_secondes", hudSeconds);
        reductionThreshold = (int) num(v, "reduction_seuil", reductionThreshold);
        reductionPerLevel = num(v, "reduction_par_niveau", reductionPerLevel);
        reductionMin = num(v, "reduction_min", reductionMin);
        xpGlobalFactor = num(v, "xp_global", xpGlobalFactor);
        smeltEnchantId = (int) num(v, "enchant_fonte_id", smeltEnchantId);
        travelSpeedPerPiece = num(v, "vitesse_voyage_par_piece", travelSpeedPerPiece);
    }

    /**
     * A key that is present but empty gives "" and not the default.
     */
    private static String str(Map<String, String> v, String key, String def) {
        return v.containsKey(key) ? v.get(key) : def;
    }

    /**
     * An unparsable value falls back to the default, but "1e3", "NaN" and "Infinity" parse as
     * numbers.
     */
    private static double num(Map<String, String> v, String key, double def) {
        try {
            return v.containsKey(key) ? Double.parseDouble(v.get(key)) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Built from the current field values, so a first run writes the initial values. The bracketed
     * headers only group keys for a reader, since load ignores them.
     */
    private static String defaults() {
        return "[serveur]\n"
                + "cle_licence=" + licenceKey + "\n"
                + "discord_webhook=" + discordWebhook + "\n"
                + "url_version=" + updateUrl + "\n"
                + "\n[dimensions]\n"
                + "mine_dimension=" + dimensionId + "\n"
                + "farmland_dimension=" + farmlandDimensionId + "\n"
                + "mine_slot_base=" + mineSlotBase + "\n"
                + "mine_slots=" + mineSlots + "\n"
                + "mine_session_minutes=" + mineSessionMinutes + "\n"
                + "\n[jeu]\n"
                + "clearlag_minutes=" + clearLagMinutes + "\n"
                + "clearlag_mobs=" + clearLagMobs + "\n"
                + "stack_max=" + vanillaStackMax + "\n"
                + "fertile_boost=" + fertileBoost + "\n"
                + "hud_secondes=" + hudSeconds + "\n"
                + "reduction_seuil=" + reductionThreshold + "\n"
                + "reduction_par_niveau=" + reductionPerLevel + "\n"
                + "reduction_min=" + reductionMin + "\n"
                + "xp_global=" + xpGlobalFactor + "\n"
                + "enchant_fonte_id=" + smeltEnchantId + "\n"
                + "vitesse_voyage_par_piece=" + travelSpeedPerPiece + "\n";
    }
}
