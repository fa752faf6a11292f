// Stand-in for Minecraft's MapGenCaves: the cave carver (carves nothing here, see MapGenBase).
package net.minecraft.world.gen;

public class MapGenCaves extends MapGenBase {
}
