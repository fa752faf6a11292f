// Stand-in for Forge's FMLPreInitializationEvent: first lifecycle event, with the config folder and the side.
package net.minecraftforge.fml.common.event;

import java.io.File;

import net.minecraftforge.fml.relauncher.Side;

public class FMLPreInitializationEvent {
    private final File configDir;
    private final Side side;

    public FMLPreInitializationEvent(File configDir, Side side) {
        this.configDir = configDir;
        this.side = side;
    }

    public File getModConfigurationDirectory() { return configDir; }

    public Side getSide() { return side; }
}
