// Stand-in for Forge's FillBucketEvent: posted when a player uses a bucket on what it targets; canceling stops it.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

public class FillBucketEvent extends PlayerEvent {
    public final World world;
    public final MovingObjectPosition target;

    public FillBucketEvent(EntityPlayer player, World world, MovingObjectPosition target) {
        super(player);
        this.world = world;
        this.target = target;
    }
}
