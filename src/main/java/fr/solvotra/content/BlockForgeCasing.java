/*
 * Defines a forge casing block with fixed strength values, metal sound and a pickaxe requirement
 * of harvest level 1.
 */
package fr.solvotra.content;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

/** Hard casing block for the forge, mined with a pickaxe. */
public class BlockForgeCasing extends Block {

    public BlockForgeCasing() {
        super(Material.field_151573_f);
        func_149711_c(3.5F);
        func_149752_b(15F);
        func_149672_a(Block.field_149777_j);
        setHarvestLevel("pickaxe", 1);
    }
}
