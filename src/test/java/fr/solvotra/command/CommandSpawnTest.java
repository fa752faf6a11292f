/*
 * Checks that /spawn brings a player back to the overworld spawn from the farmland dimension.
 * Alice is first sent there through Homes.teleport, then left to land before /spawn runs. After
 * the 3-second delay she must stand on the centre of the spawn block with yaw 180.
 */
package fr.solvotra.command;

import static org.junit.Assert.assertEquals;

import example.Host;
import fr.solvotra.Play;
import fr.solvotra.SolvotraConfig;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

import org.junit.Test;

public class CommandSpawnTest {

    @Test
    public void spawnBringsThePlayerBackFromTheFarmland() throws Exception {
        Host host = Play.start("Alice");
        EntityPlayerMP a = host.players.get("Alice");
        // A location record with keys dim, x, y and z, the form that Homes.teleport reads.
        NBTTagCompound farm = new NBTTagCompound();
        farm.func_74768_a("dim", SolvotraConfig.farmlandDimensionId);
        farm.func_74780_a("x", 300.5);
        farm.func_74780_a("y", 70);
        farm.func_74780_a("z", -80.5);
        Homes.teleport(a, farm);
        assertEquals(SolvotraConfig.farmlandDimensionId, a.field_71093_bK);
        for (int i = 0; i < 40; i++) host.tick(); // she lands first: a fall would cancel the teleport

        Play.type(host, "Alice", "/spawn");
        // 60 ticks is the 3-second delay at 20 ticks a second.
        for (int i = 0; i < 60; i++) host.tick();
        List<String> seen = Play.seen(a);
        assertEquals("[chat] Bienvenue au spawn !", seen.get(seen.size() - 1));
        assertEquals(0, a.field_71093_bK);
        assertEquals(host.server.func_71218_a(0), a.field_70170_p);
        // The arrival point is the centre of the spawn block: its x and z plus 0.5.
        assertEquals(host.server.func_71218_a(0).func_175694_M().func_177958_n() + 0.5, a.field_70165_t, 0);
        assertEquals(host.server.func_71218_a(0).func_175694_M().func_177952_p() + 0.5, a.field_70161_v, 0);
        assertEquals(180f, a.field_70177_z, 0);
    }
}
