// Stand-in for Forge's ServerChatEvent: posted when a player sends a chat line to the server; canceling drops it.
package net.minecraftforge.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class ServerChatEvent extends Event {
    public final String message;
    public final String username;

    public ServerChatEvent(String username, String message) {
        this.username = username;
        this.message = message;
    }
}
