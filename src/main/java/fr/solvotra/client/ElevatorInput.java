/*
 * Sends an elevator request to the server when the local player either jumps, or starts sneaking
 * while standing on the ground, on top of a BlockElevator. Jumps arrive through LivingJumpEvent,
 * and sneaking is checked once at the end of every client tick. A single cooldown field is shared
 * by both paths and counts down in the tick handler, so one packet of either kind blocks both
 * directions for a few ticks. PacketElevator(true) asks to go up and PacketElevator(false) asks to
 * go down.
 */
package fr.solvotra.client;

import fr.solvotra.Solvotra;
import fr.solvotra.content.BlockElevator;
import fr.solvotra.net.PacketElevator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.util.BlockPos;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Côté client : détecte un saut (montée) ou un accroupissement (descente) sur un ascenseur
 * et demande au serveur de faire le téléport.
 */
public class ElevatorInput {

    private boolean wasSneaking;
    private int cooldown;

    private static boolean onElevator(EntityPlayerSP p) {
        // The block tested is the one half a block below the player's feet, so it is the block
        // being stood on.
        BlockPos under = new BlockPos(p.field_70165_t, p.field_70163_u - 0.5D, p.field_70161_v);
        return p.field_70170_p.func_180495_p(under).func_177230_c() instanceof BlockElevator;
    }

    @SubscribeEvent
    public void onJump(LivingEvent.LivingJumpEvent e) {
        Minecraft mc = Minecraft.func_71410_x();
        // Jump events fire for every living entity on the client, so only the local player is
        // handled, and only when the cooldown has run out.
        if (e.entity != mc.field_71439_g || cooldown > 0) return;
        if (onElevator(mc.field_71439_g)) {
            Solvotra.network.sendToServer(new PacketElevator(true));
            cooldown = 6;
        }
    }

    @SubscribeEvent
    public void onTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.func_71410_x();
        // The countdown runs before the null check, so the cooldown expires even while no player
        // exists; 6 therefore means 6 client ticks.
        if (cooldown > 0) cooldown--;
        if (mc.field_71439_g == null) {
            // With no player there is no previous sneak state, so the edge detector is reset.
            wasSneaking = false;
            return;
        }
        boolean sneak = mc.field_71439_g.func_70093_af();
        // The trigger is a rising edge: holding sneak down sends one packet, not one per tick.
        if (sneak && !wasSneaking && cooldown == 0
                && mc.field_71439_g.field_70122_E && onElevator(mc.field_71439_g)) {
            Solvotra.network.sendToServer(new PacketElevator(false));
            cooldown = 6;
        }
        // The current state is stored every tick, even when nothing was sent, so the next edge is
        // measured against it.
        wasSneaking = sneak;
    }
}
