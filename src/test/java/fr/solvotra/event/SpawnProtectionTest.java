/*
 * Checks the spawn protection area on a host where Alice is an operator and Bob is not. The first
 * test moves the area and switches it off and on through /protection, checking each time whether
 * Bob can break blocks. The second sets a 41 by 41 area around the origin and checks item use,
 * drawers, entities, PvP, explosions and natural spawning against it. Both tests share the area's
 * state in SpawnProtection.data(), so the second sets its own zone and turns it on before relying
 * on it.
 */
package fr.solvotra.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;
import fr.solvotra.content.TileDrawer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityHanging;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.item.EntityArmorStand;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.event.entity.player.EntityInteractEvent;
import net.minecraftforge.event.world.ExplosionEvent;

import org.junit.BeforeClass;
import org.junit.Test;

public class SpawnProtectionTest {

    private static Host host;
    private static EntityPlayerMP alice, bob;
    private static World w;

    @BeforeClass
    public static void start() throws Exception {
        host = Play.start("Alice", "Bob");
        host.server.func_71203_ab().ops.add("Alice");
        alice = host.players.get("Alice");
        bob = host.players.get("Bob");
        w = alice.field_70170_p;
    }

    /**
     * Still true while the grass at y 63 is in place, which means the break or the item use there
     * was refused.
     */
    private static boolean grass(int x, int z) {
        return w.func_180495_p(new BlockPos(x, 63, z)).func_177230_c() == Blocks.field_150349_c;
    }

    /** What the natural spawner asks before placing a mob: DENY refuses, ALLOW accepts, DEFAULT leaves the normal rule (a free spot). */
    private static boolean spawns(EntityLiving mob, float x, float y, float z) {
        LivingSpawnEvent.CheckSpawn check = new LivingSpawnEvent.CheckSpawn(mob, w, x, y, z);
        MinecraftForge.EVENT_BUS.post(check);
        switch (check.getResult()) {
            case DENY: return false;
            case ALLOW: return true;
            // With DEFAULT, the spawn goes ahead only if the block at the spot is air.
            default: return w.func_175623_d(new BlockPos(x, y, z));
        }
    }

    @Test
    public void spawnIsProtectedUntilAnOpMovesOrStopsIt() {
        SpawnProtection.data().set = false; // the default: 150 blocks around spawn
        SpawnProtection.data().on = true;
        // 150 63 -150 lies on the edge of the default 150-block area, so the break is refused and
        // the grass stays. x 151 is just outside, so that break succeeds.
        assertFalse(bob.field_71134_c.func_180237_b(new BlockPos(150, 63, -150)));
        assertTrue(grass(150, -150));
        assertTrue(Play.seen(bob).contains("[chat] Le spawn est une zone protégée."));
        assertTrue(bob.field_71134_c.func_180237_b(new BlockPos(151, 63, 0)));
        assertEquals(Arrays.asList("[chat] You do not have permission to use this command."), Play.type(host, "Bob", "/protection off"));

        // The corners are given as 120 -20 100 40 and reported sorted, from 100 -20 to 120 40.
        assertEquals(Arrays.asList("[chat] Zone protégée du spawn : activée, de 100 -20 à 120 40.",
                "[chat] Les opérateurs en mode créatif peuvent construire dedans."), Play.type(host, "Alice", "/protection zone 120 -20 100 40"));
        // The default area no longer applies: 5 63 5 can be broken, while 110 63 0 inside the new
        // zone cannot.
        assertTrue(bob.field_71134_c.func_180237_b(new BlockPos(5, 63, 5)));
        assertFalse(bob.field_71134_c.func_180237_b(new BlockPos(110, 63, 0)));
        alice.func_70012_b(300.7, 64, -3.2, 0, 0);
        // "ici 10" centres a zone of radius 10 on Alice's block. 300.7 and -3.2 floor to 300 and
        // -4, which gives 290 -14 to 310 6.
        assertEquals("[chat] Zone protégée du spawn : activée, de 290 -14 à 310 6.", Play.type(host, "Alice", "/protection ici 10").get(0));
        assertFalse(bob.field_71134_c.func_180237_b(new BlockPos(290, 63, 6)));
        assertTrue(Play.type(host, "Alice", "/protection off").get(0).contains("désactivée"));
        assertTrue(bob.field_71134_c.func_180237_b(new BlockPos(290, 63, 6)));
        // /protection on brings back the same zone that was in place before it was switched off.
        assertEquals("[chat] Zone protégée du spawn : activée, de 290 -14 à 310 6.", Play.type(host, "Alice", "/protection on").get(0));
        assertFalse(bob.field_71134_c.func_180237_b(new BlockPos(290, 63, 5)));
    }

    @Test
    public void areaRulesForItemsEntitiesPvpExplosionsAndMobs() {
        Play.type(host, "Alice", "/protection zone -20 -20 20 20");
        Play.type(host, "Alice", "/protection on");
        bob.func_70012_b(3.5, 64, 3.5, 0, 90); // looking down at 3 63 3
        ItemStack lava = new ItemStack(Items.field_151129_at);
        bob.field_71071_by.func_70299_a(bob.field_71071_by.field_70461_c, lava);
        // Using the lava bucket inside the area places no lava, so 3 64 3 stays air.
        bob.field_71134_c.func_73085_a(bob, w, lava);
        assertTrue(w.func_175623_d(new BlockPos(3, 64, 3)));
        // The item's use on the grass at 4 63 3 returns false, and the grass stays.
        assertFalse(Items.field_151019_K.func_180614_a(new ItemStack(Items.field_151019_K), bob, w, new BlockPos(4, 63, 3), EnumFacing.UP, 0.5F, 1, 0.5F));
        assertTrue(grass(4, 3));
        w.func_180501_a(new BlockPos(5, 64, 3), Blocks.field_150464_aj.func_176223_P(), 3);
        ItemStack bonemeal = new ItemStack(Items.field_151100_aR, 5, 15);
        // Bonemeal used on the crop is refused, and the stack keeps all 5 items.
        assertFalse(bonemeal.func_77973_b().func_180614_a(bonemeal, bob, w, new BlockPos(5, 64, 3), EnumFacing.UP, 0.5F, 0.5F, 0.5F));
        assertEquals(5, bonemeal.field_77994_a);
        // a drawer inside takes nothing, and no block goes in from outside (x 21)
        BlockPos drawer = new BlockPos(3, 64, 6), out = new BlockPos(21, 64, 10);
        Play.fillDrawerAndBuildFrom(bob, drawer, out);
        assertEquals(0, ((TileDrawer) w.func_175625_s(drawer)).count[0]);
        // One block west of out is 20 64 10, on the area's edge, where a block built from outside
        // would land. It stays air.
        assertTrue(w.func_175623_d(out.func_177982_a(-1, 0, 0)));

        EntityArmorStand stand = new EntityArmorStand(w);
        stand.func_70012_b(3.5, 64, 4.5, 0, 0);
        w.func_72838_d(stand);
        bob.func_71059_n(stand);
        // The hit does no damage, and the stand keeps its 20 health.
        assertEquals(20.0F, stand.func_110143_aJ(), 0);
        Entity frame = new EntityHanging(w) {}; // an item frame
        frame.func_70012_b(3.5, 65, 5.5, 0, 0);
        for (Entity e : Arrays.asList(stand, frame)) { // the engine drops a use whose event is cancelled
            assertTrue(MinecraftForge.EVENT_BUS.post(new EntityInteractEvent(bob, e)));
        }

        // PvP: the victim inside, the attacker inside, then both outside
        bob.func_70012_b(21.5, 64, 0.5, 90, 0);
        alice.func_70012_b(20.5, 64, 0.5, 0, 0);
        bob.func_71059_n(alice);
        alice.func_70012_b(22.5, 64, 0.5, 0, 0);
        bob.func_70012_b(20.5, 64, 0.5, -90, 0);
        bob.func_71059_n(alice);
        // Both hits so far were blocked, because one of the two stood inside the area: x 20.5 is
        // inside, while 21.5 and 22.5 are outside.
        assertEquals(20.0F, alice.func_110143_aJ(), 0);
        bob.func_70012_b(21.5, 64, 0.5, -90, 0);
        bob.func_71059_n(alice);
        // With Bob at 21.5 and Alice at 22.5, both are outside the area, so the hit lands for 1.
        assertEquals(19.0F, alice.func_110143_aJ(), 0);

        // an explosion on the edge spares the area's blocks and players, not its mobs: Detonate gets the
        // blast's lists, the blocks left in them are broken and the entities left are hurt
        alice.func_70012_b(19.5, 63, 2.5, 0, 0);
        EntityCow cow = new EntityCow(w);
        cow.func_70012_b(19.5, 63, -1.5, 0, 0);
        w.func_72838_d(cow);
        List<BlockPos> blocks = new ArrayList<BlockPos>(Arrays.asList(new BlockPos(20, 62, 0), new BlockPos(21, 62, 0)));
        List<Entity> hit = new ArrayList<Entity>(Arrays.<Entity>asList(alice, cow));
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(w, blocks, hit));
        // The test carries out the rest of the explosion itself: every position still in blocks is
        // set to air.
        for (BlockPos p : blocks) w.func_175698_g(p);
        // 20 62 0 is inside the area, so the Detonate handler took it out of the list and the dirt
        // stays. 21 62 0 is outside and is broken.
        assertSame(Blocks.field_150346_d, w.func_180495_p(new BlockPos(20, 62, 0)).func_177230_c());
        assertTrue(w.func_175623_d(new BlockPos(21, 62, 0)));
        // Alice, standing inside, is taken out of the hit list, while the cow stays in it.
        assertEquals(Arrays.<Entity>asList(cow), hit);

        // A zombie inside the area is denied, a cow inside still spawns, and a zombie at x 25,
        // outside the area, spawns.
        assertFalse(spawns(new EntityZombie(w), 5, 64, 5));
        assertTrue(spawns(new EntityCow(w), 5, 64, 5));
        assertTrue(spawns(new EntityZombie(w), 25, 64, 5));

        // Both players are put in creative mode, but only Alice is an operator. She can break at
        // -5 63 -5, while Bob is refused at -6 63 -5.
        alice.field_71075_bZ.field_75098_d = bob.field_71075_bZ.field_75098_d = true; // only an op in creative builds inside
        assertTrue(alice.field_71134_c.func_180237_b(new BlockPos(-5, 63, -5)));
        assertFalse(bob.field_71134_c.func_180237_b(new BlockPos(-6, 63, -5)));
    }
}
