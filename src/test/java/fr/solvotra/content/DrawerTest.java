package fr.solvotra.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;
import fr.solvotra.client.DrawerRenderer;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import net.minecraftforge.fml.client.registry.ClientRegistry;

import org.junit.Test;

public class DrawerTest {

    static final int X = 1000, Z = 1000;

    private static Host host;
    private static EntityPlayerMP alice;

    /** Right-click with whatever is in the hand. */
    private static List<String> use(BlockPos pos, EnumFacing side, ItemStack hand) {
        InventoryPlayer inv = alice.field_71071_by;
        if (hand != null) inv.func_70299_a(inv.field_70461_c, hand);
        int before = alice.field_71135_a.sent.size();
        alice.field_71134_c.func_180236_a(alice, alice.field_70170_p, inv.func_70448_g(), pos, side, 0.5f, 0.5f, 0.9f);
        return Play.seen(alice).subList(before, alice.field_71135_a.sent.size());
    }

    @Test
    public void drawerStoresUpgradesLocksAndKeepsItsContentsWhenBroken() throws Exception {
        host = Play.start("Alice");
        alice = host.players.get("Alice");
        World w = alice.field_70170_p;
        InventoryPlayer inv = alice.field_71071_by;
        // Alice stands 3 blocks south of the drawer, facing north and looking at its front.
        alice.func_70012_b(X + 0.5, 64, Z + 3.5, 180, 24);
        inv.field_70461_c = 8;
        BlockPos pos = new BlockPos(X, 64, Z);
        use(pos.func_177977_b(), EnumFacing.UP, new ItemStack(ModContent.drawer1));
        TileDrawer d = (TileDrawer) w.func_175625_s(pos);
        assertEquals(EnumFacing.SOUTH, w.func_180495_p(pos).func_177229_b(BlockDrawer.FACING));

        // Insert the held stack, then a quick second click pours in the same items from the inventory.
        inv.func_70299_a(20, new ItemStack(Blocks.field_150347_e, 64));
        inv.func_70299_a(21, new ItemStack(Blocks.field_150347_e, 10));
        use(pos, EnumFacing.SOUTH, new ItemStack(Blocks.field_150347_e, 64));
        assertEquals(64, d.count[0]);
        assertNull(inv.func_70448_g());
        host.tick();
        use(pos, EnumFacing.SOUTH, null);
        assertEquals(138, d.count[0]);
        assertEquals(0, Play.count(alice, Blocks.field_150347_e));
        assertTrue(use(pos, EnumFacing.UP, new ItemStack(Blocks.field_150346_d)).isEmpty());   // not the front
        use(pos, EnumFacing.SOUTH, new ItemStack(ModContent.drawerKey));   // locks; the key stays in hand

        // Left-click takes one; sneaking takes a stack.
        alice.field_71134_c.func_180784_a(pos, EnumFacing.SOUTH);
        assertEquals(137, d.count[0]);
        alice.func_70095_a(true);
        alice.field_71134_c.func_180784_a(pos, EnumFacing.SOUTH);
        assertEquals(73, d.count[0]);
        assertEquals(65, Play.count(alice, Blocks.field_150347_e));

        // Locked, the emptied compartment keeps cobblestone and refuses dirt.
        alice.field_71134_c.func_180784_a(pos, EnumFacing.SOUTH);
        alice.field_71134_c.func_180784_a(pos, EnumFacing.SOUTH);
        alice.func_70095_a(false);
        assertEquals(138, Play.count(alice, Blocks.field_150347_e));
        for (int i = 0; i < 11; i++) host.tick();   // no double-click
        use(pos, EnumFacing.SOUTH, new ItemStack(Blocks.field_150346_d, 5));
        assertEquals(5, Play.count(alice, Blocks.field_150346_d));
        assertEquals(0, d.count[0]);

        // Upgrades: x4, then x16 gives the x4 back; void.
        assertTrue(use(pos, EnumFacing.SOUTH, new ItemStack(ModContent.drawerUpgrades[1])).get(0).contains("Capacité x4 : 128 stacks"));
        use(pos, EnumFacing.SOUTH, new ItemStack(ModContent.drawerUpgrades[3]));
        assertEquals(4, d.level);
        assertEquals(32 * 64 * 16, d.capacity(0));
        use(pos, EnumFacing.SOUTH, new ItemStack(ModContent.drawerVoid));
        // With void, 64 held into a drawer 10 short of full: 10 are stored, the rest is gone from the hand.
        d.count[0] = d.capacity(0) - 10;
        for (int i = 0; i < 11; i++) host.tick();   // no double-click
        use(pos, EnumFacing.SOUTH, new ItemStack(Blocks.field_150347_e, 64));
        assertEquals(d.capacity(0), d.count[0]);
        assertEquals(138, Play.count(alice, Blocks.field_150347_e));
        alice.func_70095_a(true);
        assertEquals("[chat] Tiroir : capacité solarite (x16), 512 stacks par compartiment, Vide, verrouillé",
                use(pos, EnumFacing.SOUTH, null).get(0));
        alice.func_70095_a(false);
        host.client.field_71439_g.func_70012_b(X + 0.5, 64, Z + 3.5, 180, 24);
        ((DrawerRenderer) ClientRegistry.RENDERERS.get(TileDrawer.class)).func_180535_a(d, 0, 0, 0, 0f, -1);   // draws without error

        // A click on the upper left of a 4-compartment drawer, as Alice sees it (west is on her left), fills
        // compartment 0, the one DrawerRenderer draws upper left.
        BlockPos four = new BlockPos(X - 3, 64, Z);
        use(four.func_177977_b(), EnumFacing.UP, new ItemStack(ModContent.drawer4));
        inv.func_70299_a(inv.field_70461_c, new ItemStack(Blocks.field_150346_d, 5));
        alice.field_71134_c.func_180236_a(alice, w, inv.func_70448_g(), four, EnumFacing.SOUTH, 0.2f, 0.8f, 1f);
        // Lower right is compartment 3, with its own item.
        inv.func_70299_a(inv.field_70461_c, new ItemStack(Blocks.field_150347_e, 3));
        alice.field_71134_c.func_180236_a(alice, w, inv.func_70448_g(), four, EnumFacing.SOUTH, 0.8f, 0.2f, 1f);
        TileDrawer f = (TileDrawer) w.func_175625_s(four);
        assertEquals(5, f.count[0]);
        assertEquals(3, f.count[3]);

        // Breaking drops one drawer carrying everything; placing it again restores it.
        alice.field_71134_c.func_180237_b(pos);
        EntityItem drop = null;
        for (Entity e : w.field_72996_f) if (e instanceof EntityItem) drop = (EntityItem) e;
        ItemStack item = drop.func_92059_d();
        assertSame(Item.func_150898_a(ModContent.drawer1), item.func_77973_b());
        BlockPos other = new BlockPos(X + 2, 64, Z);
        use(other.func_177977_b(), EnumFacing.UP, item);
        TileDrawer back = (TileDrawer) w.func_175625_s(other);
        assertEquals(32 * 64 * 16, back.count[0]);
        assertEquals(4, back.level);
        assertTrue(back.voidUp && back.locked);
        assertTrue(TileDrawer.same(new ItemStack(Blocks.field_150347_e), back.type[0]));
    }
}
