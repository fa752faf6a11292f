/*
 * Checks elevator blocks: a jump on the client moves the player up to the next usable elevator,
 * and sneaking moves them down. Each move is done on the server first and reaches the client a
 * tick later. The stack has elevators at y 64, 70 and 78, with stone at 72 over the one at 70, so
 * both moves must skip 70.
 */
package fr.solvotra.content;

import static org.junit.Assert.assertEquals;

import example.Host;
import fr.solvotra.Play;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

import org.junit.Test;

public class ElevatorTest {

    @Test
    public void jumpGoesUpAndSneakGoesDownToTheNextFreeElevator() throws Exception {
        Host host = Play.start("Alice");
        EntityPlayerMP alice = host.players.get("Alice");
        EntityPlayerSP client = host.client.field_71439_g;
        World w = alice.field_70170_p;
        host.tick();                                              // the login move to spawn reaches the client
        // Stone at 72 leaves no room to stand on the elevator at 70.
        for (int y : new int[] { 64, 70, 78 }) w.func_180501_a(new BlockPos(1000, y, 1000), ModContent.elevator.func_176223_P(), 3);
        w.func_180501_a(new BlockPos(1000, 72, 1000), net.minecraft.init.Blocks.field_150348_b.func_176223_P(), 3); // 70 is blocked
        alice.func_70012_b(1000.5, 65, 1000.5, 0, 0);
        client.func_70012_b(1000.5, 65, 1000.5, 0, 0);
        // The client player is on the ground, standing on the elevator at 64.
        client.field_70122_E = true;

        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(client));
        host.tick();
        // Up from 64 skips 70 and lands on top of the elevator at 78, at y 79.
        assertEquals(79.0, alice.field_70163_u, 0);
        host.tick();
        // The client sees the new height one tick after the server.
        assertEquals(79.0, client.field_70163_u, 0);

        for (int i = 0; i < 6; i++) host.tick();                  // the client's cooldown
        client.func_70095_a(true);
        host.tick();                                              // sneaking starts: the request goes out
        host.tick();
        // Down from 78 skips the blocked 70 and lands on top of 64, at y 65.
        assertEquals(65.0, alice.field_70163_u, 0);
    }
}
