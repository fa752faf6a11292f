/*
 * Builds a forge structure with a crucible at x 1000 and z 1000, checks it reports one missing
 * block, completes it with lava and opens its screen, then runs it from both sides. Ingots and a
 * mold shift-clicked into the container are melted and cast into a hammer, the client's "Vider"
 * button empties the tank on the server, and the upgrade slots turn a hammer plus a module into a
 * Fusion hammer. set() places a block relative to X and Z, so every coordinate given to it is an
 * offset from (1000, y, 1000).
 */
package fr.solvotra.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;

import net.minecraft.block.Block;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

import org.junit.Test;

public class GrinderTest {

    /** Far from the protected spawn. */
    static final int X = 1000, Z = 1000;

    /**
     * Places the block at the given offset from (X, y, Z).
     */
    private static void set(World w, int x, int y, int z, Block b) {
        w.func_180501_a(new BlockPos(X + x, y, Z + z), b.func_176223_P(), 3);
    }

    /** Forge at (0,64,0), crucible at (1,64,0): a 3x3 casing base and a casing ring around the crucible. */
    @Test
    public void forgeMeltsIngotsCastsAHammerUpgradesItAndEmpties() throws Exception {
        Host host = Play.start("Alice");
        EntityPlayerMP alice = host.players.get("Alice");
        World w = alice.field_70170_p;
        alice.func_70012_b(X - 2, 64, Z, 0, 0);
        // Casing covers the 3x3 at y 63 for x 0 to 2 and z -1 to 1, and the ring around (1, 64, 0)
        // at y 64, leaving the crucible cell free.
        for (int x = 0; x <= 2; x++)
            for (int z = -1; z <= 1; z++) {
                set(w, x, 63, z, ModContent.forgeCasing);
                if (x != 1 || z != 0) set(w, x, 64, z, ModContent.forgeCasing);
            }
        set(w, 2, 64, 1, Blocks.field_150350_a);
        set(w, 0, 64, 0, ModContent.grinder);
        // The grinder placed at offset (0, 64, 0) owns the TileGrinder read by the assertions.
        TileGrinder t = (TileGrinder) w.func_175625_s(new BlockPos(X, 64, Z));
        host.tick();
        // With (2, 64, 1) still air, the forge reports one block missing.
        assertEquals("Structure incomplète : il manque 1 bloc(s). Voir le Guide.", GrinderLogic.forge(t).text);
        set(w, 2, 64, 1, ModContent.forgeCasing);
        set(w, 1, 64, 0, Blocks.field_150353_l);
        // After the last casing and the lava go in, 20 ticks leave 0 missing and 1 lava counted.
        for (int i = 0; i < 20; i++) host.tick();
        assertEquals(0, t.missing);
        assertEquals(1, t.lava);

        // An empty-hand click on the grinder opens ContainerGrinder on the server and, after a
        // tick, GuiGrinder on the client.
        alice.field_71134_c.func_180236_a(alice, w, null, new BlockPos(X, 64, Z), EnumFacing.WEST, 0.5f, 0.5f, 0.5f);
        host.tick();
        Container c = alice.field_71070_bA;
        assertTrue(c instanceof ContainerGrinder);
        assertTrue(host.client.field_71462_r instanceof fr.solvotra.client.GuiGrinder);

        // Inventory slots 9 and 10 are the container's slots 6 and 7, and shift-clicking them
        // lands the stacks in tile slots 0 and 1.
        alice.field_71071_by.func_70299_a(9, new ItemStack(ModContent.ingots[0], 6));
        alice.field_71071_by.func_70299_a(10, new ItemStack(ModContent.patterns[0]));
        c.func_75144_a(6, 0, 1, alice);                   // shift-click the ingots and the mold in
        c.func_75144_a(7, 0, 1, alice);
        assertEquals(6, t.func_70301_a(0).field_77994_a);
        assertSame(ModContent.patterns[0], t.func_70301_a(1).func_77973_b());

        // Up to 420 ticks are given for the cast hammer to reach tile slot 2.
        for (int i = 0; i < 420 && t.func_70301_a(2) == null; i++) host.tick();
        assertSame(ModContent.hammers[0], t.func_70301_a(2).func_77973_b());
        // Casting used up the lava, leaving air at the crucible's cell.
        assertSame(Blocks.field_150350_a, w.func_180495_p(new BlockPos(X + 1, 64, Z)).func_177230_c());
        assertEquals(1, t.tankAmount);                    // the sixth ingot, melted on the heat left

        // "Vider" on the client screen empties the crucible on the server.
        GuiScreen gui = host.client.field_71462_r;
        GuiButton vider = gui.field_146292_n.get(0);
        assertEquals("Vider", vider.field_146126_j);
        assertTrue(vider.field_146124_l);
        gui.func_73863_a(vider.field_146128_h + 10, vider.field_146129_i - 20, 0f);   // draws, tank tooltip included
        // The click lands 2 pixels inside the button; the ticks after it carry the action to the
        // server.
        host.client.click(vider.field_146128_h + 2, vider.field_146129_i + 2, 0);
        host.tick();
        assertEquals(0, t.tankAmount);
        // An emptied tank has amount 0 and metal -1.
        assertEquals(-1, t.tankMetal);

        // Upgrade: an obscurium hammer and the Fusion module give a Fusion hammer, taking both.
        alice.field_71071_by.func_70299_a(11, new ItemStack(ModContent.hammers[2]));
        alice.field_71071_by.func_70299_a(12, new ItemStack(ModContent.moduleSmelt));
        c.func_75144_a(8, 0, 1, alice);
        c.func_75144_a(9, 0, 1, alice);
        assertTrue(ItemHammer.hasFusion(t.func_70301_a(5)));
        // Taking the result from container slot 5 consumes both inputs and puts the Fusion hammer
        // in inventory slot 8.
        c.func_75144_a(5, 0, 1, alice);
        assertNull(t.func_70301_a(3));
        assertNull(t.func_70301_a(4));
        assertNull(t.func_70301_a(5));
        assertTrue(ItemHammer.hasFusion(alice.field_71071_by.func_70301_a(8)));
    }
}
