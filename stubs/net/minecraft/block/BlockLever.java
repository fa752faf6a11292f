// Stand-in for Minecraft's BlockLever: a block kind the mod only tests with instanceof.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockLever extends Block {
    public BlockLever(Material material) { super(material); }
}
