// Stand-in for Minecraft's ItemBucket (full bucket): right-click posts Forge's FillBucketEvent for the block looked at, then pours its liquid in front of it; the stand-in has no empty bucket, so the bucket stays full.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.BlockPos;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.FillBucketEvent;

public class ItemBucket extends Item {
    private final Block contents;

    public ItemBucket(Block contents) {
        this.contents = contents;
        func_77625_d(1);
    }

    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        MovingObjectPosition target = func_77621_a(world, player, false);
        if (target == null || MinecraftForge.EVENT_BUS.post(new FillBucketEvent(player, world, target))) return stack;
        BlockPos to = target.func_178782_a().func_177972_a(target.field_178784_b);
        if (world.func_175623_d(to)) world.func_180501_a(to, contents.func_176223_P(), 3);
        return stack;
    }
}
