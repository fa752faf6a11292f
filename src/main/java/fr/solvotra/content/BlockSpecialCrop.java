/*
 * Crop block whose seed and harvest items are given later through setItems; until that call both
 * getters return null.
 */
package fr.solvotra.content;

import net.minecraft.block.BlockCrops;
import net.minecraft.item.Item;

public class BlockSpecialCrop extends BlockCrops {

    public final int index;
    private Item seed, crop;

    public BlockSpecialCrop(int index) {
        this.index = index;
    }

    public void setItems(Item seed, Item crop) {
        this.seed = seed;
        this.crop = crop;
    }

    @Override
    protected Item func_149866_i() { return seed; }
    @Override
    protected Item func_149865_P() { return crop; }
}
