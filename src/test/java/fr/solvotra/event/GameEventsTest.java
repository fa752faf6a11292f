/*
 * Exercises the server-side game event handlers on one host with seven players. Each test uses its
 * own player, placed at x 1000, 1200 and so on up to 2200, so that one test's mobs and blocks stay
 * apart from another's. The tests cover job XP for hunting, farming and mining, the hunter's
 * weapon level rule and drop copying, the travel armour set, and the stacking of spawner mobs with
 * its client label. spawn() puts a mob into the world and then gives it the requested health.
 * since() returns the chat lines a player has received after a recorded packet count.
 */
package fr.solvotra.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;
import fr.solvotra.content.ModContent;
import fr.solvotra.content.SlotFurnaceXp;
import fr.solvotra.content.StackUtil;
import fr.solvotra.job.Job;
import fr.solvotra.job.JobData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityPigZombie;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.ContainerFurnace;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.tileentity.TileEntityMobSpawner;
import net.minecraft.util.BlockPos;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameEventsTest {

    private static Host host;
    private static World w;

    @BeforeClass
    public static void start() throws Exception {
        host = Play.start("Alice", "Bob", "Carol", "Dan", "Eve", "Fay", "Gil");
        w = host.server.func_71218_a(0);
    }

    /**
     * The health argument is applied after the mob joins the world. The tests pass 1F so that one
     * hit kills, 20F for a full-health target, and 0F for a mob that is only needed for its death
     * event.
     */
    private static <T extends EntityLiving> T spawn(T mob, double x, double y, double z, float health) {
        mob.func_70012_b(x, y, z, 0, 0);
        w.func_72838_d(mob);
        mob.func_70606_j(health);
        return mob;
    }

    /**
     * Slices Play.seen(p) from before up to the current number of packets sent to p. This relies
     * on seen holding one entry per sent packet, so before must be a sent.size() taken earlier.
     */
    private static List<String> since(EntityPlayerMP p, int before) {
        return Play.seen(p).subList(before, p.field_71135_a.sent.size());
    }

    @Test
    public void killsPayHunterXpByMob() {
        EntityPlayerMP p = Play.at(host, "Alice", 1000.5, 1000.5, 180, 0);
        p.func_71059_n(spawn(new EntityZombie(w), 1000.5, 64, 999.5, 1F));
        assertEquals(20, JobData.getXp(p, Job.HUNTER));                       // zombie 10, doubled early on
        p.func_71059_n(spawn(new EntityPigZombie(w), 1000.5, 64, 999.5, 1F));
        assertEquals(20, JobData.getXp(p, Job.HUNTER));                       // pigmen pay nothing
        p.func_71059_n(spawn(new EntityCow(w), 1000.5, 64, 999.5, 1F));
        // The cow adds 6 XP (26 - 20).
        assertEquals(26, JobData.getXp(p, Job.HUNTER));
    }

    @Test
    public void weaponAboveTheHunterLevelHitsForHalfAHeartAndSkipsTheBonus() {
        EntityPlayerMP p = Play.at(host, "Bob", 1200.5, 1000.5, 180, 0);
        JobData.set(p, Job.HUNTER, 80, 0);
        EntityZombie zombie = spawn(new EntityZombie(w), 1200.5, 64, 999.5, 20F);
        p.func_71059_n(zombie);
        assertEquals(20F - 1.15F, zombie.func_110143_aJ(), 1e-4);               // +15 % from level 80

        // The ultimate sword needs hunter level 100, which is above Bob's 80.
        p.field_71071_by.field_70462_a[p.field_71071_by.field_70461_c] = new ItemStack(ModContent.ultimateSword);
        int before = p.field_71135_a.sent.size();
        p.field_70173_aa = 20;                                                 // the warning comes once a second
        p.func_71059_n(zombie);
        // This hit takes only 1 more health (2.15 in total), half a heart, and gets no +15 %
        // bonus.
        assertEquals(20F - 2.15F, zombie.func_110143_aJ(), 1e-4);
        assertTrue(since(p, before).contains("[chat] Il faut être niveau 100 de hunter pour utiliser cette arme."));
    }

    @Test
    public void hunterFrom60CopiesAQuarterOfHostileDrops() {
        EntityPlayerMP p = Play.at(host, "Carol", 1400.5, 1000.5, 180, 0);
        JobData.set(p, Job.HUNTER, 60, 0);
        // A fixed seed makes the random choice of copied drops repeatable from run to run.
        w.field_73012_v.setSeed(1);
        List<EntityItem> drops = new ArrayList<EntityItem>();
        // 400 identical drops, so copying a quarter of them should add about 100 items.
        for (int i = 0; i < 400; i++) drops.add(new EntityItem(w, 0, 0, 0, new ItemStack(Items.field_151078_bh)));
        // what a zombie's death posts
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(spawn(new EntityZombie(w), 1400.5, 64, 999.5, 0F), DamageSource.func_76365_a(p), drops));
        // The failure message is the actual size. The 460 to 540 window surrounds 400 + 100 and
        // leaves room for how many drops are picked.
        assertTrue(drops.size() + "", drops.size() > 460 && drops.size() < 540);
    }

    @Test
    public void ripeCropsAndGrownPumpkinsPayTheFarmerButNotHandPlacedOnes() {
        EntityPlayerMP p = Play.at(host, "Dan", 1600.5, 1000.5, 180, 0);
        BlockPos a = new BlockPos(1600, 64, 990), b = new BlockPos(1602, 64, 990);
        // Wheat with metadata 6, one step before the ripe value 7 set below.
        w.func_180501_a(a, Blocks.field_150464_aj.func_176203_a(6), 3);
        p.field_71134_c.func_180237_b(a);
        assertEquals(0, JobData.getXp(p, Job.FARMER));                        // wheat not ripe
        w.func_180501_a(a, Blocks.field_150464_aj.func_176203_a(7), 3);
        p.field_71134_c.func_180237_b(a);
        assertEquals(20, JobData.getXp(p, Job.FARMER));                       // 10, doubled early on

        ItemStack pumpkin = new ItemStack(Blocks.field_150423_aK);
        p.field_71071_by.field_70462_a[p.field_71071_by.field_70461_c] = pumpkin;
        // The pumpkin is placed by the player on top of the block under a. Breaking it afterwards
        // must pay nothing.
        p.field_71134_c.func_180236_a(p, w, pumpkin, a.func_177977_b(), EnumFacing.UP, 0.5F, 1F, 0.5F);
        assertEquals(Blocks.field_150423_aK, w.func_180495_p(a).func_177230_c());
        p.field_71134_c.func_180237_b(a);
        assertEquals(20, JobData.getXp(p, Job.FARMER));                       // placed by hand: nothing
        w.func_180501_a(b, Blocks.field_150423_aK.func_176223_P(), 3);          // grown from a stem
        p.field_71134_c.func_180237_b(b);
        // The grown pumpkin adds 30 XP (50 - 20).
        assertEquals(50, JobData.getXp(p, Job.FARMER));
    }

    @Test
    public void oresStoneAndFurnaceOutputPayTheMinerFromTheRequiredLevel() {
        EntityPlayerMP p = Play.at(host, "Eve", 1800.5, 1000.5, 180, 0);
        p.field_71071_by.field_70462_a[p.field_71071_by.field_70461_c] = new ItemStack(ModContent.pickaxes[0]);
        w.func_180501_a(new BlockPos(1800, 50, 1000), Blocks.field_150365_q.func_176223_P(), 3);
        p.field_71134_c.func_180237_b(new BlockPos(1800, 50, 1000));
        assertEquals(10, JobData.getXp(p, Job.MINEUR));                       // coal 5, doubled early on
        // Nothing is placed at 1801 50 1000, so the block broken is whatever the world generated
        // there, which the test expects to be stone.
        p.field_71134_c.func_180237_b(new BlockPos(1801, 50, 1000));          // stone: half a point, doubled
        // Half a point doubled is 1, so 10 + 1 = 11.
        assertEquals(11, JobData.getXp(p, Job.MINEUR));

        int before = p.field_71135_a.sent.size();
        w.func_180501_a(new BlockPos(1802, 50, 1000), Blocks.field_150482_ag.func_176223_P(), 3);
        p.field_71134_c.func_180237_b(new BlockPos(1802, 50, 1000));          // diamond needs miner 8
        assertTrue(since(p, before).contains("[chat] Il faut être mineur niveau 8 pour gagner de l'XP avec ce minerai."));
        // The refused diamond ore leaves the XP at 11.
        assertEquals(11, JobData.getXp(p, Job.MINEUR));

        // Slot 2 is the output slot of the furnace container built on this three-slot inventory,
        // and it holds 4 iron ingots.
        InventoryBasic furnace = new InventoryBasic("container.furnace", false, 3);
        furnace.func_70299_a(2, new ItemStack(Items.field_151042_j, 4));
        p.field_71070_bA = new ContainerFurnace(p.field_71071_by, furnace);
        // One tick lets the handler replace the output slot with SlotFurnaceXp, which the next
        // assertion checks.
        host.tick();
        assertTrue(p.field_71070_bA.func_75139_a(2) instanceof SlotFurnaceXp);
        p.field_71070_bA.func_75144_a(2, 0, 0, p);                             // takes the 4 iron ingots
        assertEquals(4, p.field_71071_by.func_70445_o().field_77994_a);
        // 4 ingots x 15 XP x 2 for the early doubling, on top of the 11 XP already earned by
        // mining.
        assertEquals(11 + 4 * 15 * 2, JobData.getXp(p, Job.MINEUR));
        // Puts back the player's own inventory container, so the furnace container is not used
        // after this test.
        p.field_71070_bA = p.field_71069_bz;
    }

    @Test
    public void fullTravelArmourGivesItsEffectsAndTakesThemBackWhenRemoved() {
        EntityPlayerMP p = Play.at(host, "Fay", 2000.5, 1000.5, 180, 0);
        // The fixed UUID of the speed modifier the armour adds. It is used to find the modifier
        // and then to confirm it is gone.
        UUID speed = UUID.fromString("5f3c1e9a-7a2b-4e55-9c1d-4a1b2c3d4e5f");
        ItemStack[] armour = p.field_71071_by.field_70460_b;
        // Pieces go in reverse order: armour[3] = travel[0] down to armour[0] = travel[3].
        for (int piece = 0; piece < 4; piece++) armour[3 - piece] = new ItemStack(ModContent.travel[piece]);
        // One tick lets the handler see the full set and apply its effects.
        host.tick();
        assertEquals(1.0F, p.field_70138_W, 0F);                                               // boots
        assertTrue(p.func_70644_a(Potion.field_76439_r));                                     // helmet
        assertEquals(1, p.func_70660_b(Potion.field_76430_j).func_76458_c());                  // chestplate
        assertEquals(0.4, p.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111127_a(speed).func_111164_d(), 0);
        // Health stays at the full 20 after a 12-block fall.
        p.func_180430_e(12F, 1F);                                                              // full set: no fall damage
        assertEquals(20F, p.func_110143_aJ(), 0F);

        Arrays.fill(armour, null);
        host.tick();
        // The value the boots raised to 1.0 is back at 0.6, and the potion effects and the speed
        // modifier are gone as well.
        assertEquals(0.6F, p.field_70138_W, 0F);
        assertFalse(p.func_70644_a(Potion.field_76439_r));
        assertNull(p.func_70660_b(Potion.field_76430_j));
        assertNull(p.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111127_a(speed));
    }

    @Test
    public void spawnerMobsStackAndAKillTakesOneOffTheStack() {
        EntityPlayerMP p = Play.at(host, "Gil", 2201.5, 1000.5, 180, 0);
        p.func_70012_b(2201.5, 61, 1003.5, 180, 0);
        w.func_180501_a(new BlockPos(2200, 60, 1000), Blocks.field_150474_ac.func_176223_P(), 3);
        ((TileEntityMobSpawner) w.func_175625_s(new BlockPos(2200, 60, 1000))).func_145881_a().func_98272_a("Zombie");

        // what the spawner spawns
        EntityZombie first = spawn(new EntityZombie(w), 2201.5, 61, 1001.5, 1F);
        // Three full-health zombies near the spawner merge into first, which gives a stack of 4.
        for (int i = 0; i < 3; i++) spawn(new EntityZombie(w), 2199.5, 61, 1000.5 + i, 20F);
        // At x 2230 this zombie is far enough from the spawner that it does not stack, and its
        // count stays 0.
        EntityZombie wild = spawn(new EntityZombie(w), 2230.5, 61, 1000.5, 20F);
        assertEquals(4, StackUtil.getStack(first));
        assertEquals("Zombie x4", first.func_95999_t());
        assertEquals(0, StackUtil.getStack(wild));

        // first has 1 health, so one hit kills it. After a tick, the one zombie left near the
        // spawner carries the remaining 3.
        p.func_71059_n(first);
        host.tick();
        List<Entity> left = new ArrayList<Entity>();
        // Zombies between x 2190 and 2210 are the ones around the spawner. The wild zombie at 2230
        // falls outside that range.
        for (Entity e : w.field_72996_f) if (e instanceof EntityZombie && e.field_70165_t > 2190 && e.field_70165_t < 2210) left.add(e);
        assertEquals(1, left.size());
        assertEquals(3, StackUtil.getStack(left.get(0)));
        assertEquals("Zombie x3", left.get(0).func_95999_t());

        // the client draws its own label instead of the name plate
        host.client.field_71439_g.func_70012_b(2201.5, 61, 1003.5, 180, 0);
        Play.Font font = Play.font(host);
        MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(0F));
        // Only the stacked zombie gets a label, drawn in brackets.
        assertEquals("[Zombie x3]", font.drawn.toString());
        // post returns true when the event is cancelled. The name plate is cancelled for the
        // stacked zombie and left alone for the wild one.
        assertTrue(MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Specials.Pre((EntityZombie) left.get(0))));
        assertFalse(MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Specials.Pre(wild)));
    }
}
