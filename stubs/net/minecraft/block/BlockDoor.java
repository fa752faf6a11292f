// Stand-in for Minecraft's BlockDoor: a block kind the mod only tests with instanceof.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockDoor extends Block {
    public BlockDoor(Material material) { super(material); }
}
