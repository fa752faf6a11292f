/*
 * Covers quest NPCs. The op command /pnjquete places and removes them, and a right-click opens a
 * client screen chosen by the NPC's role. The quest screen's Livrer button delivers items for
 * money. A second test sends raw delivery packets to check that the server pays nothing for
 * missing items, bad indices or a distant player. Both tests share one server with Alice as op.
 */
package fr.solvotra.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;
import fr.solvotra.Solvotra;
import fr.solvotra.client.ClientQuests;
import fr.solvotra.client.GuiMarket;
import fr.solvotra.client.GuiQuestNpc;
import fr.solvotra.client.GuiShop;
import fr.solvotra.content.EntityQuestNpc;
import fr.solvotra.economy.Economy;
import fr.solvotra.net.PacketNpcAction;

import java.util.Arrays;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import org.junit.BeforeClass;
import org.junit.Test;

public class NpcQuestsTest {

    private static Host host;
    private static EntityPlayerMP alice;

    /** The op places an NPC and right-clicks it; returns the screen the client shows. */
    private static Object placeAndClick(String line) {
        Play.type(host, "Alice", line);
        EntityQuestNpc npc = null;
        // Keeps the last quest NPC in the world's entity list, so with several present the last
        // one listed is used; npc stays null if none exists.
        for (Object o : alice.field_70170_p.field_72996_f) if (o instanceof EntityQuestNpc) npc = (EntityQuestNpc) o;
        alice.func_70998_m(npc);
        host.tick();
        // Returns whatever screen the client shows after one tick, which is the screen the
        // interaction opened.
        return host.client.field_71462_r;
    }

    private static int have(ItemStack want) {
        int n = 0;
        // Counts only the main inventory and matches by item alone, so stacks that differ in
        // metadata or NBT still count.
        for (ItemStack s : alice.field_71071_by.field_70462_a) if (s != null && s.func_77973_b() == want.func_77973_b()) n += s.field_77994_a;
        return n;
    }

    @BeforeClass
    public static void start() throws Exception {
        host = Play.start("Alice");
        alice = host.players.get("Alice");
        host.server.func_71203_ab().ops.add("Alice");
    }

    @Test
    public void placeRightClickDeliverAndShopMarketRoles() throws Exception {
        assertEquals(Arrays.asList("[chat] Mineur placé en 2 64 0."), Play.type(host, "Alice", "/pnjquete mineur 2 64 0"));
        assertEquals(Arrays.asList("[chat] PNJ retiré."), Play.type(host, "Alice", "/pnjquete supprimer"));

        GuiQuestNpc gui = (GuiQuestNpc) placeAndClick("/pnjquete mineur 2 64 0");
        assertEquals("Mineur", ClientQuests.npc.func_74779_i("title"));
        // The NPC data synced to the client holds a title and a list o of compound tags, one per
        // offer, THEMED_OFFERS entries long.
        assertEquals(NpcQuests.THEMED_OFFERS, ClientQuests.npc.func_150295_c("o", 10).func_74745_c());
        NBTTagCompound offer = ClientQuests.npc.func_150295_c("o", 10).func_150305_b(0);
        ItemStack want = ItemStack.func_77949_a(offer.func_74775_l("item"));
        // Gives exactly the requested amount in stacks of at most 64; for an amount of 150 that is
        // 64, 64 and 22.
        for (int left = offer.func_74762_e("a"); left > 0; left -= 64) {
            ItemStack s = want.func_77946_l();
            s.field_77994_a = Math.min(64, left);
            alice.field_71071_by.func_70441_a(s);
        }
        long before = Economy.get(alice);

        // A frame is drawn, its countdown counted from the NPC's data even when the last quest sync is older;
        // then "Livrer" on the first row is clicked.
        ClientQuests.receivedAt -= 65000;
        Play.Font font = Play.font(host);
        gui.func_73863_a(0, 0, 0);
        long left = ClientQuests.npc.func_74763_f("left");
        // Builds the expected text from left in seconds: 3725 gives 1 h 02 min, 600 gives 10 min,
        // and anything under 60 still shows 1 min.
        String shown = left >= 3600 ? String.format("%d h %02d min", left / 3600, left % 3600 / 60) : Math.max(1, left / 60) + " min";
        assertTrue(font.drawn.toString(), font.drawn.contains("Nouvelles demandes dans " + shown));
        // The quest screen is 300 by 196 and centred, and the point 230, 60 from its corner is the
        // first row's Livrer button.
        host.client.click((gui.field_146294_l - 300) / 2 + 230, (gui.field_146295_m - 196) / 2 + 60, 0);
        host.tick();
        host.tick();
        long reward = offer.func_74763_f("r");
        assertTrue(Play.seen(alice).contains("[chat] [Mineur] Merci ! +" + Economy.format(reward)));
        assertEquals(before + reward, Economy.get(alice));
        // All requested items are taken, the reward r is paid once, the offer is flagged done on
        // the client and the screen stays open.
        assertEquals(0, have(want));
        assertTrue(ClientQuests.npc.func_150295_c("o", 10).func_150305_b(0).func_74767_n("done"));
        assertTrue(host.client.field_71462_r == gui);

        host.client.func_147108_a(null);
        Play.type(host, "Alice", "/pnjquete supprimer");
        // The shop and market roles open their own screens. The previous NPC is removed first so
        // placeAndClick picks up the new one.
        assertTrue(placeAndClick("/pnjquete shop 0 64 2") instanceof GuiShop);
        Play.type(host, "Alice", "/pnjquete supprimer");
        assertTrue(placeAndClick("/pnjquete market 0 64 2") instanceof GuiMarket);
    }

    @Test
    public void deliveryRefusedWhenShortFarOrOutOfRange() {
        placeAndClick("/pnjquete fermier 6 64 0");
        host.client.func_147108_a(null);
        int npc = ClientQuests.npc.func_74762_e("npc");
        NBTTagCompound offer = ClientQuests.npc.func_150295_c("o", 10).func_150305_b(1);
        long before = Economy.get(alice);
        int sent = alice.field_71135_a.sent.size();
        // Packets as a modified client could send them: an offer without the items, a wrong index, from too far.
        for (int index : new int[] {1, 2, -1}) Solvotra.network.sendToServer(new PacketNpcAction(npc, index));
        host.tick();
        host.tick();
        // At x 20 the player is out of range, so the delivery is ignored even while holding the
        // items.
        alice.func_70012_b(20, 64, 0, 0, 0);
        for (int i = 0; i < 20; i++) alice.field_71071_by.func_70441_a(ItemStack.func_77949_a(offer.func_74775_l("item")));
        Solvotra.network.sendToServer(new PacketNpcAction(npc, 1));
        host.tick();
        host.tick();
        alice.func_70012_b(0.5, 64, 0.5, 0, 0);
        // Across all four packets only one message is expected: the shortfall for offer 1 sent
        // from nearby, counting 0 items held.
        assertEquals(Arrays.asList("[chat] Il te manque des objets : 0 / " + offer.func_74762_e("a") + " " + offer.func_74779_i("label") + "."),
                Play.seen(alice).subList(sent, alice.field_71135_a.sent.size()));
        assertEquals(before, Economy.get(alice));
    }
}
