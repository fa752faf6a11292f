// Stand-in for Forge's FMLInitializationEvent: second lifecycle event, carrying nothing.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}
