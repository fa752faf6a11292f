/*
 * Brings ids and keys stored under the old metal names (ModContent.OLD_NAMES) to the new ones
 * (ModContent.NAMES); everything else comes back unchanged.
 */
package fr.solvotra;

import fr.solvotra.content.ModContent;

public final class Renames {

    private Renames() {}

    public static String fix(String s) {
        if (s == null) return null;
        for (int i = 0; i < ModContent.OLD_NAMES.length; i++) {
            s = s.replace(ModContent.OLD_NAMES[i], ModContent.NAMES[i]);
        }
        return s;
    }
}
