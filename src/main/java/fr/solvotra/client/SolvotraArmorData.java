/*
 * Extra model boxes of the mod armour, per material and slot, for ModelSolvotraArmor. The art for
 * them is missing, so every armour piece has none.
 */
package fr.solvotra.client;

public final class SolvotraArmorData {

    private SolvotraArmorData() {}

    public static float[][] boxes(int mat, int slot) {
        return new float[0][];
    }
}
