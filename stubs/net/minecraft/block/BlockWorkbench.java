// Stand-in for Minecraft's BlockWorkbench: a block kind the mod only tests with instanceof.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockWorkbench extends Block {
    public BlockWorkbench(Material material) { super(material); }
}
