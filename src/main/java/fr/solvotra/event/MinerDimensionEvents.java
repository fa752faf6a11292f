/*
 * Cancels falling-block entities as they join any world whose dimension MineSessions.isMine
 * accepts; every other entity, and falling blocks in other dimensions, join as usual.
 */
package fr.solvotra.event;

import fr.solvotra.world.MineSessions;

import net.minecraft.entity.item.EntityFallingBlock;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/** Keeps falling blocks out of mine dimensions: the entity is cancelled when it
 *  joins the world, so it never falls for anyone in the dim. */
public class MinerDimensionEvents {

    @SubscribeEvent
    public void onJoin(EntityJoinWorldEvent e) {
        if (e.entity instanceof EntityFallingBlock
                && MineSessions.isMine(e.world.field_73011_w.func_177502_q())) {
            e.setCanceled(true);
        }
    }
}
