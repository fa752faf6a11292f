/*
 * Checks the backpack item: using it opens a container on the server and a GuiBackpack screen on
 * the client, and its contents are kept in the item stack. Closing from the client must keep what
 * was moved, even when the screen has not yet seen the move. Crafting the bag with eight rubellite
 * ingots gives the next bag size and keeps the contents.
 */
package fr.solvotra.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;
import fr.solvotra.client.GuiBackpack;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

public class BackpackTest {

    @Test
    public void backpackOpensKeepsItsContentsInTheItemAndUpgradesWithThem() throws Exception {
        Host host = Play.start("Alice");
        EntityPlayerMP alice = host.players.get("Alice");
        InventoryPlayer inv = alice.field_71071_by;
        // The bag goes in hotbar slot 8, selected, and cobblestone in main slot 9.
        inv.field_70461_c = 8;
        inv.func_70299_a(8, new ItemStack(ModContent.backpacks[0]));
        inv.func_70299_a(9, new ItemStack(Blocks.field_150347_e, 20));

        alice.field_71134_c.func_73085_a(alice, alice.field_70170_p, inv.func_70448_g());
        host.tick();
        assertTrue(host.client.field_71462_r instanceof GuiBackpack);
        ContainerBackpack c = (ContainerBackpack) alice.field_71070_bA;
        // The first bag has 1 row, so container slots 0 to 8 are the bag and 9 onward are the
        // player's inventory.
        assertEquals(1, c.rows);
        // Container slot 9 is inventory slot 9, the cobblestone: 9 bag slots come first.
        c.func_75144_a(9, 0, 1, alice);                       // shift-click the cobblestone into the bag
        // 9 + 27 + 8 = 44 is hotbar slot 8, where the bag itself lies, so it cannot be moved.
        assertNull(c.func_75144_a(9 + 27 + 8, 0, 0, alice));  // the bag's own slot is locked
        assertNull(inv.func_70301_a(9));
        assertEquals(20, ItemBackpack.countItems(inv.func_70448_g()));

        // Closed before the client's screen heard of the move: the server's closing keeps the contents.
        host.client.field_71462_r.func_73863_a(0, 0, 0f);
        host.client.pressKey(Keyboard.KEY_ESCAPE, (char) 27);
        host.tick();
        assertNull(host.client.field_71462_r);
        assertEquals(20, ItemBackpack.countItems(inv.func_70448_g()));
        // After closing, the open container is the player's own inventory container again.
        assertSame(alice.field_71069_bz, alice.field_71070_bA);

        // Opened again, the bag shows what it holds.
        alice.field_71134_c.func_73085_a(alice, alice.field_70170_p, inv.func_70448_g());
        host.tick();
        // Slot 0 of the reopened bag holds the 20 cobblestone read back from the item.
        assertEquals(20, alice.field_71070_bA.func_75139_a(0).func_75211_c().field_77994_a);

        // Eight rubellite ingots around it give the rubellite bag, contents included.
        ItemStack r = new ItemStack(ModContent.ingots[1]);
        // The bag is in the middle of the 3x3 grid with an ingot in each of the other eight cells.
        ItemStack up = Play.craft(r, r, r, r, inv.func_70448_g(), r, r, r, r);
        assertSame(ModContent.backpacks[1], up.func_77973_b());
        // 18 slots are two rows of 9.
        assertEquals(18, ((ItemBackpack) up.func_77973_b()).size());
        assertEquals(20, ItemBackpack.countItems(up));
    }
}
