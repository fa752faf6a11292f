// Stand-in for Minecraft's BlockButton: a block kind the mod only tests with instanceof.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockButton extends Block {
    public BlockButton(Material material) { super(material); }
}
