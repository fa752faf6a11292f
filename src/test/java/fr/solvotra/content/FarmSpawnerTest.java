/*
 * Drives one scenario on a fresh host: Alice is given farmer and hunter levels, made op, has the
 * anticheat switched off and moves to the farmland dimension. She then breaks a zombie spawner 141
 * times with the spawner hammer, which binds the farm spawner held in slot 20 and raises it to
 * level 4. Each break's chat lines are taken by slicing the sent list from its size before the
 * break. The charged farm spawner is then placed and right-clicked for its status, and the server
 * is ticked until its one zombie's stack grows from 4 to 8.
 */
package fr.solvotra.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;
import fr.solvotra.job.Job;
import fr.solvotra.job.JobData;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntityMobSpawner;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

import org.junit.Test;

public class FarmSpawnerTest {

    @Test
    public void hammerTakesSpawnerSoulsUpToLevel4AndTheFarmSpawnerGrowsAMobStack() throws Exception {
        Host host = Play.start("Alice");
        EntityPlayerMP alice = host.players.get("Alice");
        JobData.set(alice, Job.FARMER, 5, 0);
        JobData.set(alice, Job.HUNTER, 15, 0);
        host.server.func_71203_ab().ops.add("Alice");
        Play.type(host, "Alice", "/anticheat off");       // 141 breaks in a row would read as a nuker
        Play.type(host, "Alice", "/farmland");
        World w = alice.field_70170_p;
        assertEquals(fr.solvotra.SolvotraConfig.farmlandDimensionId, w.field_73011_w.func_177502_q());
        InventoryPlayer inv = alice.field_71071_by;
        inv.func_70299_a(inv.field_70461_c, new ItemStack(ModContent.spawnerHammer));
        inv.func_70299_a(20, new ItemStack(ModContent.farmSpawner));

        // 1 soul binds the empty spawner, then 20, 40 and 80 more raise it to levels 2, 3 and 4.
        BlockPos cage = new BlockPos(3, 64, 0);
        // Kept outside the loop so the last break's messages can be checked once the loop ends.
        List<String> said = null;
        // 141 breaks are the 1 binding soul plus 20 + 40 + 80, which lands the spawner on level 4.
        for (int i = 0; i < 141; i++) {
            // The cage is rebuilt as a zombie spawner on every pass, since each break must leave
            // air there.
            w.func_180501_a(cage, Blocks.field_150474_ac.func_176223_P(), 3);
            ((TileEntityMobSpawner) w.func_175625_s(cage)).func_145881_a().func_98272_a("Zombie");
            // The size before the break marks where this break's messages start in the sent list.
            int before = alice.field_71135_a.sent.size();
            alice.field_71134_c.func_180237_b(cage);
            said = Play.seen(alice).subList(before, alice.field_71135_a.sent.size());
            // The first soul binds at level 1, with 0 of the 20 souls needed for level 2.
            if (i == 0) assertEquals("[[chat] Âme absorbée : Zombie niveau 1 (0/20)]", said.toString());
            assertTrue(w.func_175623_d(cage));
        }
        // After the 141st soul the count is replaced by "(max)".
        assertEquals("[[chat] Âme absorbée : Zombie niveau 4 (max)]", said.toString());

        // Placed, it tells its state and keeps a stack of zombies growing next to Alice.
        inv.field_70461_c = 1;
        // Slot 1 is now the selected slot, so copying slot 20 into it makes the charged farm
        // spawner the held item.
        inv.func_70299_a(1, inv.func_70301_a(20));
        BlockPos pos = new BlockPos(3, 64, 3);
        // Placing against the block under pos with the UP face puts the spawner at pos, which the
        // next click targets.
        alice.field_71134_c.func_180236_a(alice, w, inv.func_70448_g(), pos.func_177977_b(), EnumFacing.UP, 0.5f, 1f, 0.5f);
        int before = alice.field_71135_a.sent.size();
        // An empty-hand click on the placed spawner answers with its mob, level, speed and mob
        // cap.
        alice.field_71134_c.func_180236_a(alice, w, null, pos, EnumFacing.UP, 0.5f, 1f, 0.5f);
        assertEquals("[[chat] Spawner Zombie niveau 4 (vitesse x4, max 1000 mobs), niveau max]",
                Play.seen(alice).subList(before, alice.field_71135_a.sent.size()).toString());
        // One tick is enough for the first spawn; zombie() fails if more than one living entity
        // exists.
        host.tick();
        EntityLiving mob = zombie(w);
        assertEquals(4, StackUtil.getStack(mob));
        // Bounded at 200 ticks so a spawner that stops spawning fails on the next assertion
        // instead of looping forever.
        for (int i = 0; i < 200 && StackUtil.getStack(mob) == 4; i++) host.tick();   // next try within 200 ticks at level 4
        assertEquals(8, StackUtil.getStack(mob));
        assertEquals("Zombie x8", mob.func_95999_t());
        // The stack grew on the same entity, and its name shows the count.
        assertSame(mob, zombie(w));
    }

    private static EntityLiving zombie(World w) {
        EntityLiving found = null;
        for (Entity e : w.field_72996_f) {
            if (e instanceof EntityLiving) {
                // A second living entity fails the test; with none, the method returns null.
                assertTrue(found == null);
                found = (EntityLiving) e;
            }
        }
        return found;
    }
}
