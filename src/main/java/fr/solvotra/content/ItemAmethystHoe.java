/*
 * A hoe of the given tool material, with no behaviour beyond the inherited one.
 */
package fr.solvotra.content;

import net.minecraft.item.Item;
import net.minecraft.item.ItemHoe;

public class ItemAmethystHoe extends ItemHoe {
    public ItemAmethystHoe(Item.ToolMaterial material) {
        super(material);
    }
}
