/*
 * Axe whose attack and durability stats all come from the tool material given to the constructor;
 * it adds no behaviour of its own.
 */
package fr.solvotra.content;

import net.minecraft.item.Item;
import net.minecraft.item.ItemAxe;

/**
 * Hache de base. Ses stats d'attaque et de durabilité viennent du matériau
 * choisi à l'instanciation.
 */
public class ItemModAxe extends ItemAxe {

    public ItemModAxe(Item.ToolMaterial mat) {
        super(mat);
    }
}
