/*
 * Container block for TileFarmSpawner whose data travels with the item. On break, the tile writes
 * into the root NBT tag of a new stack, which is dropped as an entity, and on placement readFrom
 * restores the tile from that tag. The default drop quantity is 0 so this stack is the only drop.
 * Right-click shows the stored mob, the level, the speed and mob cap derived from it, and soul
 * progress toward SpawnerData.soulsNeeded for the current level.
 */
package fr.solvotra.content;

import fr.solvotra.compat.W;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

public class BlockFarmSpawner extends BlockContainer {
    public BlockFarmSpawner() {
        super(Material.field_151573_f);
        func_149711_c(5.0F);
        func_149752_b(20.0F);
        func_149672_a(Block.field_149777_j);
        setHarvestLevel("pickaxe", 1);
    }

    @Override
    public int func_149645_b() {
        return 3;
    }

    @Override
    public TileEntity func_149915_a(World world, int meta) {
        return new TileFarmSpawner();
    }

    @Override
    public void func_180633_a(World world, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {
        int x = pos.func_177958_n();
        int y = pos.func_177956_o();
        int z = pos.func_177952_p();
        TileEntity te = W.tile(world, x, y, z);
        // Only a stack carrying a tag restores data; a plain stack leaves the tile as created.
        if (te instanceof TileFarmSpawner && stack.func_77942_o()) {
            ((TileFarmSpawner) te).readFrom(stack.func_77978_p());
        }
    }

    @Override
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        int x = pos.func_177958_n();
        int y = pos.func_177956_o();
        int z = pos.func_177952_p();
        if (!world.field_72995_K) {
            // The tile's data is written before super runs, which is why the drop is built here.
            TileEntity te = W.tile(world, x, y, z);
            if (te instanceof TileFarmSpawner) {
                ItemStack stack = new ItemStack(this);
                NBTTagCompound tag = new NBTTagCompound();
                ((TileFarmSpawner) te).writeTo(tag);
                stack.func_77982_d(tag);
                world.func_72838_d(new EntityItem(world, x + 0.5, y + 0.5, z + 0.5, stack));
            }
        }
        super.func_180663_b(world, pos, state);
    }

    @Override
    public int func_149745_a(Random rand) {
        return 0; // géré à la casse du bloc pour conserver les données du spawner
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player,
                                    EnumFacing side, float hitX, float hitY, float hitZ) {
        int x = pos.func_177958_n();
        int y = pos.func_177956_o();
        int z = pos.func_177952_p();
        if (!world.field_72995_K) {
            TileEntity te = W.tile(world, x, y, z);
            if (te instanceof TileFarmSpawner) {
                TileFarmSpawner spawner = (TileFarmSpawner) te;
                // An empty mobId marks a spawner with no mob yet; mobId must not be null at this
                // point.
                if (spawner.mobId.isEmpty()) {
                    player.func_145747_a(new ChatComponentText("Spawner vide : absorbe l'âme d'un spawner avec le marteau à spawners."));
                } else {
                    // A need of 0 or less is shown as max level.
                    int need = SpawnerData.soulsNeeded(spawner.level);
                    // Speed and cap both scale with level: level 3 shows speed x3 and max 750
                    // mobs.
                    player.func_145747_a(new ChatComponentText(
                            "Spawner " + spawner.mobId + " niveau " + spawner.level
                                    + " (vitesse x" + spawner.level + ", max " + (250 * spawner.level) + " mobs)"
                                    + (need > 0 ? ", âmes " + spawner.souls + "/" + need : ", niveau max")));
                }
            }
        }
        // Returns true on both sides, so the click counts as handled even when the tile is not a
        // spawner.
        return true;
    }
}
