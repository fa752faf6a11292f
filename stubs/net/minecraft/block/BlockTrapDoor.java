// Stand-in for Minecraft's BlockTrapDoor: a block kind the mod only tests with instanceof.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockTrapDoor extends Block {
    public BlockTrapDoor(Material material) { super(material); }
}
