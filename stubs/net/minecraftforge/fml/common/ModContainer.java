// Stand-in for Forge's ModContainer: a loaded mod, with the file it was loaded from.
package net.minecraftforge.fml.common;

import java.io.File;

public interface ModContainer {
    File getSource();
}
