// Stand-in for Minecraft's IResource: one opened resource file.
package net.minecraft.client.resources;

import java.io.InputStream;

public class IResource {
    private final InputStream in;

    public IResource(InputStream in) { this.in = in; }

    public InputStream func_110527_b() { return in; }
}
