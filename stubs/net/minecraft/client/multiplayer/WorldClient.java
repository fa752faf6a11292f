// Stand-in for Minecraft's WorldClient: the client's world, here a view of the server's world (the same blocks, tile entities and entities).
package net.minecraft.client.multiplayer;

import net.minecraft.world.World;

public class WorldClient extends World {
    public WorldClient(World shown) { super(shown); }
}
