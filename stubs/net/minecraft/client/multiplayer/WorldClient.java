// Stand-in for Minecraft's WorldClient: the client's copy of the world its player is in, here a remote view of the server's world.
package net.minecraft.client.multiplayer;

import net.minecraft.world.World;

public class WorldClient extends World {
    public WorldClient(World shown) { super(shown); }
}
