// Stand-in for Forge's EntityViewRenderEvent: camera events; RenderFogEvent comes when fog is set up.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class EntityViewRenderEvent extends Event {
    public static class RenderFogEvent extends EntityViewRenderEvent {
    }
}
