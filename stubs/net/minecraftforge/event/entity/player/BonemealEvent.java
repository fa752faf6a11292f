// Stand-in for Forge's BonemealEvent: posted when a player uses bonemeal on a block; canceling stops it.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

public class BonemealEvent extends PlayerEvent {
    public final World world;
    public final BlockPos pos;

    public BonemealEvent(EntityPlayer player, World world, BlockPos pos) {
        super(player);
        this.world = world;
        this.pos = pos;
    }
}
