/*
 * Builds a single stack of the guide book item from ModContent.
 */
package fr.solvotra.content;

import net.minecraft.item.ItemStack;

/** Le Guide de Solvotra. */
public class GuideBook {

    public static ItemStack create() {
        return new ItemStack(ModContent.guideBook);
    }
}
