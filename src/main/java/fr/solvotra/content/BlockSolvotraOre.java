/*
 * Plain block of rock material with default properties and no behaviour of its own.
 */
package fr.solvotra.content;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class BlockSolvotraOre extends Block {
    public BlockSolvotraOre() {
        super(Material.field_151576_e);
    }
}
