// Stand-in for Forge's RenderLivingEvent: drawing of a living entity; Specials.Pre comes before its name plate.
package net.minecraftforge.client.event;

import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.fml.common.eventhandler.Event;

public class RenderLivingEvent extends Event {
    public final EntityLivingBase entity;

    public RenderLivingEvent(EntityLivingBase entity) { this.entity = entity; }

    public static class Specials extends RenderLivingEvent {
        public Specials(EntityLivingBase entity) { super(entity); }

        public static class Pre extends Specials {
            public Pre(EntityLivingBase entity) { super(entity); }
        }
    }
}
