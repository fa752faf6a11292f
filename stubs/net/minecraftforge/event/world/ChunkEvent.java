// Stand-in for Forge's ChunkEvent: Load is posted when a world loads (or creates) a chunk.
package net.minecraftforge.event.world;

import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.fml.common.eventhandler.Event;

public class ChunkEvent extends Event {
    public final World world;
    private final Chunk chunk;

    public ChunkEvent(World world, Chunk chunk) {
        this.world = world;
        this.chunk = chunk;
    }

    public Chunk getChunk() { return chunk; }

    public static class Load extends ChunkEvent {
        public Load(World world, Chunk chunk) { super(world, chunk); }
    }
}
