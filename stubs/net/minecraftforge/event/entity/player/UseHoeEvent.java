// Stand-in for Forge's UseHoeEvent: posted when a player tills a block; canceling stops it, ALLOW means handled.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

public class UseHoeEvent extends PlayerEvent {
    public final ItemStack current;
    public final World world;
    public final BlockPos pos;

    public UseHoeEvent(EntityPlayer player, ItemStack current, World world, BlockPos pos) {
        super(player);
        this.current = current;
        this.world = world;
        this.pos = pos;
    }
}
