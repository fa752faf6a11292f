// Stand-in for Minecraft's BlockEnderChest: a block kind the mod only tests with instanceof (no tile entity here).
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class BlockEnderChest extends BlockContainer {
    public BlockEnderChest(Material material) { super(material); }

    @Override public TileEntity func_149915_a(World world, int meta) { return null; }
}
