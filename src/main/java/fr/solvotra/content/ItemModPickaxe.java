/*
 * Pickaxe with no behaviour of its own; all its stats come from the tool material given at
 * construction.
 */
package fr.solvotra.content;

import net.minecraft.item.Item;
import net.minecraft.item.ItemPickaxe;

/**
 * Pioche de base. Ses stats viennent du matériau choisi à l'instanciation.
 */
public class ItemModPickaxe extends ItemPickaxe {

    public ItemModPickaxe(Item.ToolMaterial mat) {
        super(mat);
    }

}
