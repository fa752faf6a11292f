/*
 * Places the grinder machine in the world. Each placed block gets a new TileGrinder. A right-click
 * on the server opens GUI id 0 through the mod instance at the block's coordinates. Breaking the
 * block first scatters copies of the tile's slots 0 to 4 as item entities, then runs the normal
 * removal, so slot 5 is never spilled.
 */
package fr.solvotra.content;

import fr.solvotra.Solvotra;
import fr.solvotra.compat.W;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

/** The grinder block. Opens its GUI on right-click and spills its first five slots when broken. */
public class BlockGrinder extends BlockContainer {

    private final Random rand = new Random();

    public BlockGrinder() {
        super(Material.field_151573_f);
        func_149711_c(3.5F);
        func_149672_a(Block.field_149777_j);
        setHarvestLevel("pickaxe", 1);
    }

    @Override
    public int func_149645_b() {
        return 3; // model render type
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        return new TileGrinder();
    }

    @Override
    public boolean func_180639_a(World w, BlockPos pos, IBlockState state, EntityPlayer p, EnumFacing facing, float hx, float hy, float hz) {
        int x = pos.func_177958_n(); int y = pos.func_177956_o(); int z = pos.func_177952_p();
        // Only the server opens the GUI; true is returned on both sides so the click counts as
        // handled.
        if (!w.field_72995_K) p.openGui(Solvotra.instance, 0, w, x, y, z);
        return true;
    }

    @Override
    public void func_180663_b(World w, BlockPos pos, IBlockState state) {
        int x = pos.func_177958_n(); int y = pos.func_177956_o(); int z = pos.func_177952_p();
        TileEntity te = W.tile(w, x, y, z);
        // The tile is read before the super call at the end, which removes it; the client skips
        // this so drops are spawned once.
        if (te instanceof TileGrinder && !w.field_72995_K) {
            TileGrinder t = (TileGrinder) te;
            for (int i = 0; i < 5; i++) {
                ItemStack s = t.func_70301_a(i);
                if (s != null) {
                    // Each offset lies in 0.1 to 0.9, e.g. nextFloat 0.5 gives 0.5, so drops start
                    // inside the block's space.
                    float ox = rand.nextFloat() * 0.8f + 0.1f, oy = rand.nextFloat() * 0.8f + 0.1f, oz = rand.nextFloat() * 0.8f + 0.1f;
                    // A copy is spawned; the tile's own stack is not cleared here.
                    EntityItem e = new EntityItem(w, x + ox, y + oy, z + oz, s.func_77946_l());
                    // Small random sideways speed with a fixed 0.2 upward kick.
                    e.field_70159_w = rand.nextGaussian() * 0.05; e.field_70181_x = rand.nextGaussian() * 0.05 + 0.2; e.field_70179_y = rand.nextGaussian() * 0.05;
                    w.func_72838_d(e);
                }
            }
        }
        super.func_180663_b(w, pos, state);
    }
}
