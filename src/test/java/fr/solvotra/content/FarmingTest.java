/*
 * Three tests share one host with Alice, Bob and Carol and its overworld, each working in its own
 * area near x 1000, 1100 or 1200 so that the blocks they set do not overlap. Each gates an item on
 * a farmer level: a first click below the level must answer with a chat refusal and leave the
 * world unchanged, then JobData.set raises the level and the same click must do its work. click()
 * makes a top-face right-click with the held item and returns only the chat lines sent in answer,
 * by slicing the sent list from its size before the call.
 */
package fr.solvotra.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;
import fr.solvotra.job.Job;
import fr.solvotra.job.JobData;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

import org.junit.BeforeClass;
import org.junit.Test;

public class FarmingTest {

    /**
     * Shared by every test in the class, so blocks and levels set by one test stay for the next.
     */
    private static Host host;
    private static World w;

    @BeforeClass
    public static void start() throws Exception {
        host = Play.start("Alice", "Bob", "Carol");
        // World 0 of the server, where every click, block and dropped item of these tests is
        // checked.
        w = host.server.func_71218_a(0);
    }

    /** A right-click on the top of the block; what the server said in answer. */
    private static List<String> click(EntityPlayerMP p, BlockPos pos) {
        // Messages already sent before this click are excluded by starting the slice here.
        int before = p.field_71135_a.sent.size();
        p.field_71134_c.func_180236_a(p, w, p.func_70694_bm(), pos, EnumFacing.UP, 0.5F, 1F, 0.5F);
        return Play.seen(p).subList(before, p.field_71135_a.sent.size());
    }

    @Test
    public void areaHoeTurnsA3x3OfGrassIntoFertileSoilFromFarmerLevel15() {
        ItemStack hoe = new ItemStack(ModContent.hoes[0]);
        EntityPlayerMP p = Play.hold(Play.at(host, "Alice", 1000.5 + 10, 1010.5, 0, 0), hoe);
        BlockPos centre = new BlockPos(1000, 63, 1000);
        // Below farmer 15 the hoe refuses and the grass under the click stays grass.
        assertTrue(click(p, centre).contains("[chat] Il faut être niveau 15 de farmer pour utiliser cette houe."));
        assertEquals(Blocks.field_150349_c, w.func_180495_p(centre).func_177230_c());

        JobData.set(p, Job.FARMER, 15, 0);
        click(p, centre);
        // The click and its eight neighbours, x and z from 999 to 1001, all turn to fertile soil.
        for (int x = 999; x <= 1001; x++)
            for (int z = 999; z <= 1001; z++) assertEquals(ModContent.fertileSoil, w.func_180495_p(new BlockPos(x, 63, z)).func_177230_c());
        // One block past the 3x3 is untouched, so the area stops at one block from the centre.
        assertEquals(Blocks.field_150349_c, w.func_180495_p(new BlockPos(1002, 63, 1000)).func_177230_c());
        // The hoe's value read by func_77952_i is 9, one per cell worked.
        assertEquals(9, hoe.func_77952_i());
    }

    @Test
    public void seederPlantsSeedsOnTheFertileSoilAroundTheClick() {
        ItemStack seeder = new ItemStack(ModContent.seeder);
        EntityPlayerMP p = Play.hold(Play.at(host, "Bob", 1100.5 + 10, 1010.5, 0, 0), seeder);
        // Only z 999 and 1000 get fertile soil, so the 3x3 around the click holds 6 fertile cells
        // and 3 that stay as they were.
        for (int x = 1099; x <= 1101; x++)
            for (int z = 999; z <= 1000; z++) w.func_180501_a(new BlockPos(x, 63, z), ModContent.fertileSoil.func_176223_P(), 3);
        // Slot 10 holds 4 of one seed item and slot 11 holds 8 special seeds; the seeder takes
        // them in slot order.
        p.field_71071_by.field_70462_a[10] = new ItemStack(Items.field_151014_N, 4);
        p.field_71071_by.field_70462_a[11] = new ItemStack(ModContent.specialSeeds[0], 8);
        BlockPos centre = new BlockPos(1100, 63, 1000);
        // Below farmer 30 the seeder refuses and nothing grows above the click.
        assertTrue(click(p, centre).contains("[chat] Il faut être niveau 30 de farmer pour utiliser le semoir."));
        assertTrue(w.func_175623_d(centre.func_177984_a()));

        JobData.set(p, Job.FARMER, 30, 0);
        click(p, centre);
        // The count scans the full 3x3 one block above the soil, the non-fertile row included.
        int wheat = 0, golden = 0;
        for (int x = 1099; x <= 1101; x++)
            for (int z = 999; z <= 1001; z++) {
                Object b = w.func_180495_p(new BlockPos(x, 64, z)).func_177230_c();
                if (b == Blocks.field_150464_aj) wheat++;
                if (b == ModContent.crops[0]) golden++;
            }
        // 4 from slot 10 plus 2 from slot 11 fill the 6 fertile cells: slot 10 ends empty and slot
        // 11 goes from 8 to 6.
        assertEquals(4, wheat);                                  // the first seeds of the inventory go first
        assertEquals(2, golden);                                 // 6 fertile cells only
        assertNull(p.field_71071_by.field_70462_a[10]);
        assertEquals(6, p.field_71071_by.field_70462_a[11].field_77994_a);
        // The whole seeding click counts as one use of the seeder.
        assertEquals(1, seeder.func_77952_i());
    }

    @Test
    public void specialSeedNeedsItsFarmerLevelAndTheRipeCropPaysFarmerXp() {
        ItemStack seeds = new ItemStack(ModContent.specialSeeds[1], 3);   // crystal carrot, farmer 60
        EntityPlayerMP p = Play.hold(Play.at(host, "Carol", 1200.5 + 10, 1010.5, 0, 0), seeds);
        BlockPos soil = new BlockPos(1200, 63, 1000), crop = soil.func_177984_a();
        // The seed needs this soil block under the crop position to be planted.
        w.func_180501_a(soil, Blocks.field_150458_ak.func_176223_P(), 3);
        // Below farmer 60 the seed is refused and the crop position stays air.
        assertTrue(click(p, soil).contains("[chat] Il faut être niveau 60 de farmer pour planter cette graine."));
        assertTrue(w.func_175623_d(crop));

        JobData.set(p, Job.FARMER, 60, 0);
        click(p, soil);
        assertEquals(ModContent.crops[1], w.func_180495_p(crop).func_177230_c());
        // Planting takes one seed, 3 down to 2.
        assertEquals(2, seeds.field_77994_a);

        p.field_71134_c.func_180237_b(crop);                              // unripe: no XP
        assertEquals(0, JobData.getXp(p, Job.FARMER));
        // The crop is forced to its state 7; breaking it now pays 90 farmer XP and drops the
        // matching special food.
        w.func_180501_a(crop, ModContent.crops[1].func_176203_a(7), 3);
        p.field_71134_c.func_180237_b(crop);
        assertEquals(90, JobData.getXp(p, Job.FARMER));
        boolean food = false;
        // Any dropped item in the world carrying specialFoods[1] counts as the harvest.
        for (Entity e : w.field_72996_f)
            food |= e instanceof EntityItem && ((EntityItem) e).func_92059_d().func_77973_b() == ModContent.specialFoods[1];
        assertTrue(food);
    }
}
