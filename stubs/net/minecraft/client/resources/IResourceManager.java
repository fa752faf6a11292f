// Stand-in for Minecraft's IResourceManager: finds assets/<domain>/<path> on the class path.
package net.minecraft.client.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.util.ResourceLocation;

public class IResourceManager {
    /**
     * Reads the class path only, not Minecraft's resource packs.
     */
    public IResource func_110536_a(ResourceLocation loc) throws IOException {
        String path = "/assets/" + loc.func_110624_b() + "/" + loc.func_110623_a();
        InputStream in = IResourceManager.class.getResourceAsStream(path);
        if (in == null) throw new FileNotFoundException(path);
        return new IResource(in);
    }
}
