// Stand-in for Minecraft's BlockFenceGate: a block kind the mod only tests with instanceof.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockFenceGate extends Block {
    public BlockFenceGate(Material material) { super(material); }
}
