// Stand-in for Forge's BlockEvent: a block changes; BreakEvent (player breaks) and PlaceEvent (player placed, with a snapshot) may be canceled.
package net.minecraftforge.event.world;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * Carries a changed block's world, position and state; PlaceEvent sets that state to the placed
 * block and keeps the replaced one in its snapshot.
 */
public class BlockEvent extends Event {
    public final World world;
    public final BlockPos pos;
    public final IBlockState state;

    public BlockEvent(World world, BlockPos pos, IBlockState state) {
        this.world = world;
        this.pos = pos;
        this.state = state;
    }

    public static class BreakEvent extends BlockEvent {
        private final EntityPlayer player;

        public BreakEvent(World world, BlockPos pos, IBlockState state, EntityPlayer player) {
            super(world, pos, state);
            this.player = player;
        }

        public EntityPlayer getPlayer() { return player; }
    }

    public static class PlaceEvent extends BlockEvent {
        public final EntityPlayer player;
        public final BlockSnapshot blockSnapshot;
        public final IBlockState placedBlock;

        public PlaceEvent(BlockSnapshot blockSnapshot, IBlockState placedBlock, EntityPlayer player) {
            super(blockSnapshot.world, blockSnapshot.pos, placedBlock);
            this.blockSnapshot = blockSnapshot;
            this.placedBlock = placedBlock;
            this.player = player;
        }
    }
}
