/*
 * Five tests on one host with Alice, Bob and Carol cover the glider's steering, fall cancelling
 * and folding, the hunter compass, the mod armour's model and texture, and a detector fitted into
 * a helmet through the anvil event. Tests act on both sides: server players are moved and ticked
 * with host.tick(), while client state is read on host.client's player and from the text the
 * client draws, caught by frame(). use() right-clicks in the air with the held item and returns
 * the chat lines sent for that one click, by slicing the sent list from its size before the call.
 * Tests that put something in a shared player's hand or armour slot clear it afterwards.
 */
package fr.solvotra.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;
import fr.solvotra.client.ClientJobState;
import fr.solvotra.client.ModelSolvotraArmor;
import fr.solvotra.job.Job;
import fr.solvotra.job.JobData;
import fr.solvotra.job.JobManager;

import java.util.List;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;

import org.junit.BeforeClass;
import org.junit.Test;

public class GearTest {

    private static Host host;

    @BeforeClass
    public static void start() throws Exception {
        host = Play.start("Alice", "Bob", "Carol");
    }

    /** The text the client draws in one frame. */
    private static List<String> frame() {
        // The Font is taken before rendering so its drawn list holds the text of this frame.
        Play.Font font = Play.font(host);
        host.client.render(0, 0);
        return font.drawn;
    }

    /** Right-click in the air with the held item; what the server said in answer. */
    private static String use(EntityPlayerMP p) {
        int before = p.field_71135_a.sent.size();
        p.field_71134_c.func_73085_a(p, p.field_70170_p, p.func_70694_bm());
        return Play.seen(p).subList(before, p.field_71135_a.sent.size()).toString();
    }

    @Test
    public void openGliderSteersTheClientsFall() {
        EntityPlayerMP alice = host.players.get("Alice");
        ItemStack glider = new ItemStack(ModContent.glider);
        // The glider goes into the selected slot; use() opens it.
        alice.field_71071_by.field_70462_a[alice.field_71071_by.field_70461_c] = glider;
        use(alice);
        alice.func_70012_b(alice.field_70165_t, 100, alice.field_70161_v, 0, 0); // high in the air
        host.tick();
        net.minecraft.client.entity.EntityPlayerSP sp = host.client.field_71439_g;
        // The client's player is made airborne and falling at -0.5 with no z motion; one client
        // tick must turn this into a slow fall of -0.08 and a push of 0.03 along +z.
        sp.field_70122_E = false;
        sp.field_70181_x = -0.5;
        sp.field_70179_y = 0;
        host.client.tick();                                        // looking level along +z
        assertEquals(-0.08, sp.field_70181_x, 1e-9);
        assertEquals(0.03, sp.field_70179_y, 1e-9);
        // Cleared so the other tests start with an empty hand.
        alice.field_71071_by.field_70462_a[alice.field_71071_by.field_70461_c] = null;
    }

    @Test
    public void compassNamesTheNearestHostileMobFromHunterLevel30() {
        EntityPlayerMP alice = host.players.get("Alice");
        // Moved to x 3000, away from the areas the other tests use, so only the zombies placed
        // here are near.
        alice.func_70012_b(3000.5, 64, 1000.5, 0, 0);
        alice.field_71071_by.field_70462_a[alice.field_71071_by.field_70461_c] = new ItemStack(ModContent.compass);
        // Below hunter 30 the compass refuses.
        assertEquals("[[chat] Il faut être niveau 30 de hunter pour utiliser la boussole.]", use(alice));
        JobData.set(alice, Job.HUNTER, 30, 0);
        // The new level is later read on the client through ClientJobState.level[2], so it is
        // pushed with syncAll here.
        JobManager.syncAll(alice);
        // With no hostile mob within 64 blocks the compass says so.
        assertEquals("[[chat] Aucun mob hostile à moins de 64 blocs.]", use(alice));

        // near is 10 blocks away on -z and far is 30 blocks away on +x, so the answer names the
        // zombie at 10 blocks and calls -z north.
        EntityZombie near = new EntityZombie(alice.field_70170_p), far = new EntityZombie(alice.field_70170_p);
        near.func_70012_b(3000.5, 64, 990.5, 0, 0);
        far.func_70012_b(3030.5, 64, 1000.5, 0, 0);
        alice.field_70170_p.func_72838_d(near);
        alice.field_70170_p.func_72838_d(far);
        assertEquals("[[chat] Mob le plus proche : Zombie à 10 blocs (nord)]", use(alice));
        host.tick();
        assertEquals(30, ClientJobState.level[2]);
        // The client's player is put on the same spot so the panel's distance and direction match
        // the server's answer.
        host.client.field_71439_g.func_70012_b(3000.5, 64, 1000.5, 0, 0);
        String drawn = frame().toString();                         // the client's compass panel
        // Cleared before the assertion so the shared player is left empty-handed even if it fails.
        alice.field_71071_by.field_70462_a[alice.field_71071_by.field_70461_c] = null;
        assertEquals("[N, Zombie, 10 blocs, Direction : nord]", drawn);
    }

    @Test
    public void openGliderCancelsTheFallAndFoldsAfterLanding() {
        EntityPlayerMP bob = host.players.get("Bob");
        ItemStack glider = new ItemStack(ModContent.glider);
        bob.field_71071_by.field_70462_a[bob.field_71071_by.field_70461_c] = glider;
        use(bob);
        // One right-click in the air opens the glider.
        assertTrue(ItemHangGlider.isOpen(glider));

        bob.func_70012_b(1000.5, 90, 1000.5, 0, 20);
        bob.field_70122_E = false;
        // Each of 8 falling ticks adds 1.5 to the fall distance, and each tick must reset it to 0
        // while the glider is open.
        for (int t = 0; t < 8; t++) {
            bob.field_70181_x = -0.5;
            bob.field_70143_R += 1.5F;
            host.tick();
            assertEquals(0F, bob.field_70143_R, 0F);
        }
        bob.func_180430_e(12F, 1F);                                // lands while still open
        // The 12-block landing costs no health while open, so health stays at 20.
        assertEquals(20F, bob.func_110143_aJ(), 0F);

        bob.func_70012_b(1000.5, 64, 1000.5, 0, 20);
        // On the ground the glider stays open for 4 ticks and folds on the fifth.
        bob.field_70122_E = true;
        for (int t = 0; t < 4; t++) host.tick();
        assertTrue(ItemHangGlider.isOpen(glider));
        host.tick();                                               // fifth tick on the ground
        assertFalse(ItemHangGlider.isOpen(glider));
        bob.func_180430_e(12F, 1F);
        // Folded, the same 12-block landing costs 9 health, 20 down to 11.
        assertEquals(11F, bob.func_110143_aJ(), 0F);

        // A glider on its last point breaks while gliding and leaves the hand.
        bob.field_71071_by.field_70462_a[bob.field_71071_by.field_70461_c] = new ItemStack(ModContent.glider, 1, 400);
        // The worn glider is opened before being flown for 40 falling ticks.
        use(bob);
        bob.func_70012_b(1000.5, 90, 1000.5, 0, 20);
        bob.field_70122_E = false;
        for (int t = 0; t < 40; t++) {
            bob.field_70181_x = -0.5;
            host.tick();
        }
        // The broken glider leaves the hand empty.
        assertEquals(null, bob.func_70694_bm());
    }

    @Test
    public void modArmourGetsItsMaterialTextureAndAModelShowingItsPiece() {
        // The client's player is used, since armour models and textures are read on the client.
        EntityPlayer alice = host.client.field_71439_g;
        Item chest = ModContent.armor[2][1], legs = ModContent.armor[2][2];
        // Sneaking is set so the model's copied pose can be checked, and unset at the end.
        alice.func_70095_a(true);

        ModelBiped model = chest.getArmorModel(alice, new ItemStack(chest), 3);      // chest slot, as the renderer asks
        assertTrue(model instanceof ModelSolvotraArmor && model.field_78117_n);      // sneaking pose copied
        // In slot 3 the model shows field_78115_e and field_178723_h and hides field_78116_c and
        // field_178721_j; the legs model for slot 2 shows field_178721_j and hides field_178723_h.
        assertTrue(model.field_78115_e.field_78806_j && model.field_178723_h.field_78806_j);
        assertFalse(model.field_78116_c.field_78806_j || model.field_178721_j.field_78806_j);
        // Material row 2 gives the obscurium texture; slot 3 ends in _1 and slot 2 in _2.
        assertEquals("solvotra:textures/models/armor/obscurium_3d_1.png", chest.getArmorTexture(null, alice, 3, null));

        ModelBiped legModel = legs.getArmorModel(alice, new ItemStack(legs), 2);
        assertTrue(legModel.field_178721_j.field_78806_j && !legModel.field_178723_h.field_78806_j);
        assertEquals("solvotra:textures/models/armor/obscurium_3d_2.png", legs.getArmorTexture(null, alice, 2, null));
        alice.func_70095_a(false);
    }

    @Test
    public void anvilFitsTheDetectorIntoAHelmetThatThenWorksWhenWorn() {
        EntityPlayer alice = host.client.field_71439_g;
        ItemStack helmet = new ItemStack(ModContent.armor[0][0]);
        // The event carries the helmet as left input, the detector as right input, a new name and
        // a starting cost of 0.
        AnvilUpdateEvent anvil = new AnvilUpdateEvent(helmet, new ItemStack(ModContent.detector), "Casque radar", 0);
        MinecraftForge.EVENT_BUS.post(anvil);                     // what the anvil posts when its inputs change
        ItemStack fitted = anvil.output;
        // The output carries the detector while the input helmet itself is left without it.
        assertTrue(DetectorHelmet.has(fitted) && !DetectorHelmet.has(helmet));
        assertEquals(5, anvil.cost);
        assertEquals("Casque radar", fitted.func_82833_r());

        // Index 3 of the armour array is the head slot the helmet is worn in.
        ItemStack[] armour = alice.field_71071_by.field_70460_b;
        armour[3] = helmet;
        // The detector is active only while the fitted helmet is worn; a plain helmet in the same
        // slot is not enough.
        assertFalse(DetectorHelmet.active(alice));
        armour[3] = fitted;
        assertTrue(DetectorHelmet.active(alice));
        // The second tooltip line names the fitted detector.
        assertEquals("§bDétecteur de spawners intégré", fitted.func_82840_a(alice, false).get(1));
        // A spawner placed at (5, 40, 5) below the player at (0.5, 64, 0.5) is listed with its
        // mob, rounded distance, direction, height offset and coordinates.
        alice.field_70170_p.func_180501_a(new BlockPos(5, 40, 5), Blocks.field_150474_ac.func_176223_P(), 3);
        alice.func_70012_b(0.5, 64, 0.5, 0, 0);
        String drawn = frame().toString();                         // the client's spawner panel
        // Cleared before the assertion so the shared player loses the helmet even if it fails.
        armour[3] = null;
        assertEquals("[Spawners proches : 1, Pig, 25 blocs, sud-est -23 bas, 5 40 5]", drawn);
    }
}
