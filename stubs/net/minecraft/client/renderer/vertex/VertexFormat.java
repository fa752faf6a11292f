// Stand-in for Minecraft's VertexFormat: a vertex layout marker.
package net.minecraft.client.renderer.vertex;

public class VertexFormat {
}
