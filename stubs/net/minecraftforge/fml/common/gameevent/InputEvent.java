// Stand-in for Forge's InputEvent: KeyInputEvent is posted on FMLCommonHandler's bus when a key is pressed.
package net.minecraftforge.fml.common.gameevent;

import net.minecraftforge.fml.common.eventhandler.Event;

public class InputEvent extends Event {
    public static class KeyInputEvent extends InputEvent {
    }
}
