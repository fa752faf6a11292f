/*
 * Turns the state of a TileGrinder into one status sentence and a colour for each tab of the forge
 * screen. forge checks the structure first. An active cast, then an active melt, hides every other
 * message. After that it looks at the tank, the mold and the input in a fixed order, so only the
 * first problem met is shown, together with what to do about it. upgrade follows the same pattern
 * for the hammer and module slots. Both only read fields and stacks of the TileGrinder and never
 * change them.
 */
package fr.solvotra.content;

import net.minecraft.item.ItemStack;

/**
 * Statut de la forge, en clair : une phrase par situation, avec sa couleur. Une seule priorite :
 * chaque probleme est signale avec sa solution.
 */
public class GrinderLogic {

    /** Noms des metaux, indexes par type de metal */
    public static final String[] MAT = {"azurite", "rubellite", "obscurium", "solarite"};

    /** Couleurs : gris = neutre, orange = action attendue, vert = en cours / pret, rouge = probleme. */
    private static final int GRAY = 0xFF9A9A9A, ORANGE = 0xFFFFB02E, GREEN = 0xFF55FF55,
                             RED = 0xFFFF6B6B;

    /**
     * Immutable pair handed to the screen: text is the ready-to-show French sentence, and color is
     * an ARGB int taken from the constants above.
     */
    public static class Status {
        public final String text;
        public final int color;
        Status(String text, int color) { this.text = text; this.color = color; }
    }

    /**
     * An out-of-range metal index, such as a negative value from metalOf on a non-metal stack,
     * prints "?" instead of throwing.
     */
    private static String mat(int m) { return m >= 0 && m < MAT.length ? MAT[m] : "?"; }

    /** Onglet Fonte : une occupation interdit l'autre, et chaque probleme dit sa solution */
    public static Status forge(TileGrinder t) {
        // Any missing block wins over every other status, even over a cast already running.
        if (t.missing != 0)
            return new Status("Structure incomplète : il manque " + t.missing
                    + " bloc(s). Voir le Guide.", RED);

        ItemStack in = t.func_70301_a(TileGrinder.IN_INGOT);
        ItemStack mold = t.func_70301_a(TileGrinder.IN_MOLD);
        int metal = TileGrinder.metalOf(in);
        // The cast is tested before the melt, so while a cast runs the melt is never reported.
        boolean casting = t.cast > 0;

        // Coulee en cours : on la regarde finir avant toute autre manip
        if (casting)
            return new Status("Coulée du marteau en " + mat(t.tankMetal) + "...", GREEN);

        // Fonte en cours
        if (t.melt > 0)
            return new Status("Fonte de " + mat(metal) + " en cours...", GREEN);

        // Assez de metal pour couler : il faut un moule
        if (t.tankAmount >= TileGrinder.CAST_COST) {
            // Five units is the casting threshold: with tankAmount 7 and no mold, the player is
            // asked for a mold in the tank's metal.
            if (mold == null)
                return new Status("Ajoute un moule en " + mat(t.tankMetal) + " pour couler.", ORANGE);
            // A mold stack whose item is not an ItemPattern raises no message here and falls
            // through to the input checks below.
            if (mold.func_77973_b() instanceof ItemPattern) {
                int mm = ((ItemPattern) mold.func_77973_b()).material;
                if (mm != t.tankMetal)
                    return new Status("Moule en " + mat(mm) + " mais creuset en " + mat(t.tankMetal) + ".", RED);
                // Index 2 holds the cast hammer; while it is occupied the next cast is blocked.
                if (t.func_70301_a(TileGrinder.OUT_CAST) != null)
                    return new Status("Retire le marteau coulé pour continuer.", ORANGE);
            }
        }

        // Peut-on avancer sur la fonte ?
        if (in != null && metal >= 0) {
            // The tank holds a single metal at a time: adding rubellite while it holds 3 azurite
            // gives this red message.
            if (t.tankAmount > 0 && t.tankMetal != metal)
                return new Status("Le creuset contient du " + mat(t.tankMetal)
                        + " : coule-le ou vide-le.", RED);
            // From 10 units on, melting is refused even though casting needs only 5.
            if (t.tankAmount >= TileGrinder.TANK_MAX)
                return new Status("Creuset plein : coule un marteau.", ORANGE);
            // Heat and stored lava each count; lava is requested only when both are at zero.
            if (t.heat <= 0 && t.lava == 0)
                return new Status("Pas de chaleur : verse de la lave au centre.", ORANGE);
            return new Status("Prêt à fondre.", GRAY);
        }

        // Creuset a moitie (lingots manquants)
        if (t.tankAmount > 0 && t.tankAmount < TileGrinder.CAST_COST)
            return new Status("Creuset : " + t.tankAmount + "/" + TileGrinder.CAST_COST
                    + " de " + mat(t.tankMetal) + ". Ajoute des lingots.", ORANGE);

        // Fallback for an empty or non-metal input. It is also reached with 5 or more units, a
        // matching mold and an empty output, because no check above returns in that case.
        return new Status("Fonte : mets des lingots dans la case de gauche.", GRAY);
    }

    /** Onglet Amelioration : quoi pose ou quoi reste a poser */
    public static Status upgrade(TileGrinder t) {
        // Indices 3 and 4 are meant for the hammer and the module, but either order is accepted
        // thanks to the swap below.
        ItemStack h = t.func_70301_a(TileGrinder.IN_HAMMER);
        ItemStack m = t.func_70301_a(TileGrinder.IN_MODULE);
        if (h == null && m == null)
            return new Status("Améliorer : marteau fini + module.", GRAY);
        if (m == null)
            return new Status("Ajoute un module.", ORANGE);
        if (h == null)
            return new Status("Ajoute un marteau déjà fabriqué.", ORANGE);
        // The structure is checked only once both slots are filled, so the empty-slot hints still
        // show on a broken forge.
        if (t.missing != 0)
            return new Status("Structure incomplète.", RED);
        // Only the local references are swapped; the stacks stay where they are in the inventory.
        if (h.func_77973_b() instanceof ItemModule && m.func_77973_b() instanceof ItemHammer) {
            ItemStack x = h; h = m; m = x;
        }
        if (!ItemHammer.upgradable(h))
            return new Status("Les marteaux en azurite et rubellite ne s'améliorent pas.", RED);
        // The speed module fits only hammers[2], which is obscurium in MAT order.
        if (m.func_77973_b() == ModContent.moduleSpeed && h.func_77973_b() != ModContent.hammers[2])
            return new Status("Le module Vitesse va sur le marteau en obscurium.", RED);
        // Index 5 holds the upgrade result; if it is empty while the inputs are valid, the pair
        // yields nothing.
        if (t.func_70301_a(TileGrinder.OUT_UPGRADE) == null)
            return new Status("Ce module n'apporte rien à ce marteau.", RED);
        return new Status("Prêt : récupère le marteau amélioré.", GREEN);
    }
}
