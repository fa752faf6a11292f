/*
 * Starts a host with Alice and Bob and checks chunk claims. The tests cover claiming and its
 * refusal near spawn, keeping a claim across a restart, the territory action bar, and blocking a
 * stranger from breaking, building, filling drawers, using buckets, hoes, bonemeal and animals.
 * Trust and untrust, and which blocks an explosion may break, are also checked. Alice claims chunk
 * 62:62 in the first test and Bob claims chunk 125:125 in the second, so the two tests never share
 * a chunk. Player fields must be reloaded after host.restart.
 */
package fr.solvotra.claim;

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
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.ExplosionEvent;

import org.junit.BeforeClass;
import org.junit.Test;

public class ClaimsTest {

    /**
     * 1003 >> 4 = 62, the same chunk as Alice's claim at x and z 1000.5.
     */
    private static final BlockPos GRASS = new BlockPos(1003, 63, 1003); // chunk 62:62
    /**
     * 2003 >> 4 = 125, the chunk Bob claims from 2000.5.
     */
    private static final BlockPos SPOT = new BlockPos(2003, 63, 2003); // chunk 125:125
    private static Host host;
    private static EntityPlayerMP alice, bob;
    private static World w;

    @BeforeClass
    public static void start() throws Exception {
        host = Play.start("Alice", "Bob");
        players();
    }

    /**
     * Refreshes the static references; host.restart replaces the player objects, so this runs
     * after every restart.
     */
    private static void players() {
        alice = host.players.get("Alice");
        bob = host.players.get("Bob");
        w = alice.field_70170_p;
    }

    @Test
    public void claimOutlivesARestartAndKeepsOthersOutUntilTrusted() throws Exception {
        alice.func_70012_b(0.5, 64, 0.5, 0, 0);
        // Chunk 0:0 holds the spawn, so the claim is refused.
        assertEquals(Arrays.asList("[chat] Impossible : ce chunk touche la zone du spawn."), Play.type(host, "Alice", "/claim"));
        alice.func_70012_b(1000.5, 64, 1000.5, 0, 0);
        assertEquals(Arrays.asList("[chat] Chunk protégé (1/32) gratuitement. Prochain : gratuit. Touche G pour voir les bordures."),
                Play.type(host, "Alice", "/claim"));
        host.restart("Alice", "Bob"); // the claim comes back from the world folder
        players();
        alice.func_70012_b(1000.5, 64, 1000.5, 0, 0);
        // Chunk 62 spans 992 to 1007, so its listed centre is 992 + 8 = 1000.
        assertEquals(Arrays.asList("[chat] Ici : Alice", "[chat] Tes chunks : 1/32 (prochain : gratuit)",
                "[chat] Tes amis : aucun", "[chat] Centres de tes chunks : 1000 1000"), Play.type(host, "Alice", "/claims"));

        bob.func_70012_b(0.5, 64, 0.5, 0, 0);
        // Standing in the wild first makes entering Alice's chunk a change that shows the action
        // bar.
        for (int i = 0; i < 10; i++) host.tick(); // Bob is seen in the wild first
        bob.func_70012_b(1005.5, 64, 1005.5, 0, 0);
        // Snapshot of what Bob has seen, so only lines shown after the move are checked.
        List<String> seen = Play.seen(bob);
        for (int i = 0; i < 10; i++) host.tick();
        assertTrue(Play.seen(bob).subList(seen.size(), Play.seen(bob).size()).contains("[action bar] Terrain de Alice"));
        assertEquals(Arrays.asList("[chat] Ce chunk n'est pas à toi."), Play.type(host, "Bob", "/unclaim"));

        // Breaking is refused, the grass stays and Bob is told whose land it is.
        assertFalse(bob.field_71134_c.func_180237_b(GRASS));
        assertSame(Blocks.field_150349_c, w.func_180495_p(GRASS).func_177230_c());
        assertTrue(Play.seen(bob).contains("[chat] Ce terrain appartient à Alice."));
        // Bob can neither fill Alice's drawer nor build into her chunk from the wild (x 1008 is the next chunk)
        BlockPos drawer = new BlockPos(1004, 64, 1004), wild = new BlockPos(1008, 64, 1000);
        Play.fillDrawerAndBuildFrom(bob, drawer, wild);
        assertEquals(0, ((TileDrawer) w.func_175625_s(drawer)).count[0]);
        // x 1007 is the last column of Alice's chunk and stays empty.
        assertTrue(w.func_175623_d(wild.func_177982_a(-1, 0, 0)));
        // Bob still holds all 64 blocks, so none was placed.
        assertEquals(64, Play.count(bob, Blocks.field_150347_e));

        assertEquals(Arrays.asList("[chat] Bob peut maintenant construire et ouvrir les coffres sur tous tes terrains."),
                Play.type(host, "Alice", "/trust Bob"));
        assertTrue(bob.field_71134_c.func_180237_b(GRASS));
        assertSame(Blocks.field_150350_a, w.func_180495_p(GRASS).func_177230_c());
        assertEquals(Arrays.asList("[chat] Bob n'a plus accès à tes terrains."), Play.type(host, "Alice", "/untrust Bob"));
        // After untrust, breaking the block under GRASS is refused again.
        assertFalse(bob.field_71134_c.func_180237_b(GRASS.func_177977_b()));
        assertSame(Blocks.field_150346_d, w.func_180495_p(GRASS.func_177977_b()).func_177230_c());

        bob.func_70012_b(0.5, 64, 0.5, 0, 0);
        for (int i = 0; i < 10; i++) host.tick();
        // Walking back to the spawn area switches the action bar to the wild.
        assertEquals("[action bar] Zone sauvage", Play.seen(bob).get(Play.seen(bob).size() - 1));
        // Frees Alice's only chunk.
        assertEquals(Arrays.asList("[chat] 1 chunk(s) libéré(s)."), Play.type(host, "Alice", "/unclaim tout"));
    }

    @Test
    public void bucketsHoesBonemealAnimalsAndExplosionsAreGuarded() throws Exception {
        bob.func_70012_b(2000.5, 64, 2000.5, 0, 0);
        Play.type(host, "Bob", "/claim");
        // Pitch 90 aims straight down at SPOT.
        alice.func_70012_b(2003.5, 64, 2003.5, 0, 90); // looking down at SPOT

        ItemStack lava = new ItemStack(Items.field_151129_at);
        alice.field_71071_by.func_70299_a(alice.field_71071_by.field_70461_c, lava);
        alice.field_71134_c.func_73085_a(alice, w, lava);
        assertTrue(w.func_175623_d(SPOT.func_177984_a()));
        // The same stack Alice used is given to Bob; her refused use left it as a lava bucket.
        bob.field_71071_by.func_70299_a(bob.field_71071_by.field_70461_c, lava);
        bob.func_70012_b(2003.5, 64, 2003.5, 0, 90);
        bob.field_71134_c.func_73085_a(bob, w, lava);
        // The owner's use places lava above SPOT.
        assertSame(Blocks.field_150353_l, w.func_180495_p(SPOT.func_177984_a()).func_177230_c());

        // an area tool tills or fertilises each cell through the item itself
        BlockPos grass = SPOT.func_177982_a(1, 0, 0), crop = SPOT.func_177982_a(2, 1, 0);
        // The hoe use is refused for Alice, so the grass stays grass.
        assertFalse(Items.field_151019_K.func_180614_a(new ItemStack(Items.field_151019_K), alice, w, grass, EnumFacing.UP, 0.5F, 1, 0.5F));
        assertSame(Blocks.field_150349_c, w.func_180495_p(grass).func_177230_c());
        w.func_180501_a(crop, Blocks.field_150464_aj.func_176223_P(), 3);
        ItemStack bonemeal = new ItemStack(Items.field_151100_aR, 5, 15);
        // Bonemeal is refused for Alice but works for Bob, who owns the chunk; one item is used (5
        // to 4) and the crop's metadata becomes 1.
        assertFalse(bonemeal.func_77973_b().func_180614_a(bonemeal, alice, w, crop, EnumFacing.UP, 0.5F, 0.5F, 0.5F));
        assertTrue(bonemeal.func_77973_b().func_180614_a(bonemeal, bob, w, crop, EnumFacing.UP, 0.5F, 0.5F, 0.5F));
        assertEquals(4, bonemeal.field_77994_a);
        assertEquals(1, Blocks.field_150464_aj.func_176201_c(w.func_180495_p(crop)));

        EntityCow cow = new EntityCow(w);
        cow.func_70012_b(2004.5, 64, 2004.5, 0, 0);
        w.func_72838_d(cow);
        alice.func_70012_b(2004.5, 64, 2003.5, 0, 0);
        // The hit is cancelled, so the cow keeps its full 20 health.
        alice.func_71059_n(cow);
        // Clearing the stored time of the last claim message lets the next refusal print its
        // message again.
        alice.getEntityData().func_74772_a("solvotraClaimMsg", 0); // past the 3 s quiet time
        assertFalse(alice.func_70998_m(cow));
        assertEquals("[chat] Ce terrain appartient à Bob.", Play.seen(alice).get(Play.seen(alice).size() - 1));
        assertEquals(20.0F, cow.func_110143_aJ(), 0);

        // chunk 125:125 ends at x = 2015: the claimed half of the blast is spared (Detonate gets the blast's
        // blocks, what is left in the list is broken)
        List<BlockPos> blocks = new ArrayList<BlockPos>(Arrays.asList(new BlockPos(2015, 62, 2000), new BlockPos(2016, 62, 2000)));
        // Posting Detonate lets the claim handler remove protected positions from the list; 2015
        // >> 4 = 125 is Bob's chunk, while 2016 falls in chunk 126.
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(w, blocks, new ArrayList<Entity>()));
        // Sets every position still in the list to air, the way the explosion would break it.
        for (BlockPos p : blocks) w.func_175698_g(p);
        assertSame(Blocks.field_150346_d, w.func_180495_p(new BlockPos(2015, 62, 2000)).func_177230_c());
        assertTrue(w.func_175623_d(new BlockPos(2016, 62, 2000)));
    }
}
