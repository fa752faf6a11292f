package fr.solvotra.economy;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.Play;
import fr.solvotra.Solvotra;
import fr.solvotra.client.GuiMarket;
import fr.solvotra.net.PacketMarketAction;

import java.io.File;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.storage.MapStorage;

import org.junit.BeforeClass;
import org.junit.Test;

public class MarketTest {

    private static Host host;
    private static EntityPlayerMP alice, bob, carol, dan;
    private static final ItemStack DIAMOND = new ItemStack(Items.field_151045_i), IRON = new ItemStack(Items.field_151042_j);

    @BeforeClass
    public static void start() throws Exception {
        host = Play.start("Alice", "Bob", "Carol", "Dan");
        alice = host.players.get("Alice");
        bob = host.players.get("Bob");
        carol = host.players.get("Carol");
        dan = host.players.get("Dan");
    }

    /** A click on Alice's market screen, then the server's answer. */
    private static void click(int x, int y) throws Exception {
        host.client.click(x, y, 0);
        host.tick();
        host.tick();
    }

    @Test
    public void offerByCommandIsBoughtOnTheScreenAfterRefresh() throws Exception {
        Economy.set(alice, 100000);
        Economy.set(bob, 100000);
        Play.type(host, "Alice", "/market");
        host.tick();
        assertTrue(host.client.field_71462_r instanceof GuiMarket);
        click(62, 25); // tab "Offres"

        Play.hold(bob, new ItemStack(Items.field_151045_i, 5));
        assertEquals(asList("[chat] En vente : 2 x item.diamond.name pour 100 $."), Play.type(host, "Bob", "/market vendre 100 2"));
        assertEquals(3, bob.field_71071_by.func_70448_g().field_77994_a);
        int had = Shop.count(alice, DIAMOND);
        click(86, 190); // "Actualiser" shows Bob's new offer on the first row
        click(302, 46); // "Acheter", then "Confirmer"
        assertEquals(had, Shop.count(alice, DIAMOND));
        click(302, 46);
        assertEquals(had + 2, Shop.count(alice, DIAMOND));
        assertEquals(90000, Economy.get(alice));
        assertEquals(109500, Economy.get(bob)); // 5 % tax
        assertEquals("[chat] [Market] Alice a acheté 2 x item.diamond.name : +95 $", Play.last(bob));
        assertEquals(0, Market.countOf(bob));
    }

    @Test
    public void screenSellsTheHeldStackAndRemovesItSavedMeanwhile() throws Exception {
        Play.hold(dan, new ItemStack(Items.field_151042_j, 7));
        for (int i = 0; i < 7; i++) Play.type(host, "Dan", "/market vendre 10 1"); // two pages of offers
        Play.type(host, "Alice", "/market");
        host.tick();
        Play.hold(alice, new ItemStack(Items.field_151042_j, 3));
        click(250, 208); // price field
        host.client.pressKey(5, '4');
        host.client.pressKey(51, ',');
        host.client.pressKey(6, '5');
        click(350, 210); // the top of "Vendre", below the page row's ">"
        assertNull(alice.field_71071_by.func_70448_g());
        assertEquals(1, Market.countOf(alice));

        // The offer is kept in the world's "solvotra_market" data and read back from its file.
        host.server.func_71218_a(0).getPerWorldStorage().saveAllData();
        Market.Data saved = (Market.Data) new MapStorage(new File(host.server.worldDir, "data"))
                .func_75742_a(Market.Data.class, Market.Data.KEY);
        Market.Offer o = saved.offers.get(saved.offers.size() - 1);
        assertEquals("Alice", o.sellerName);
        assertEquals(450, o.price);
        assertEquals(3, o.item.field_77994_a);

        int had = Shop.count(alice, IRON);
        click(302, 46); // tab "Mes ventes" is shown after selling: "Retirer" on the first row
        assertEquals(0, Market.countOf(alice));
        assertEquals(had + 3, Shop.count(alice, IRON));
    }

    /** A market action as Alice's client sends it, then the server's answer. */
    private static void send(int mode, long id, long price) {
        Solvotra.network.sendToServer(new PacketMarketAction(mode, id, price));
        host.tick();
        host.tick();
    }

    @Test
    public void offlineSellerIsPaidAndOthersOffersNeedAnOp() throws Exception {
        Economy.set(alice, 100000);
        Play.hold(bob, new ItemStack(Items.field_151045_i, 1));
        Play.type(host, "Bob", "/market vendre 20");
        long bobs = Market.data().offers.get(Market.data().offers.size() - 1).id;
        Play.hold(carol, new ItemStack(Items.field_151042_j, 4));
        Play.type(host, "Carol", "/market vendre 10");
        long carols = Market.data().offers.get(Market.data().offers.size() - 1).id;
        Play.Font font = Play.font(host);
        Play.type(host, "Alice", "/market");
        host.tick();

        send(Market.CANCEL, bobs, 0);
        assertTrue(font.drawn.contains("Ce n'est pas ton offre."));
        send(Market.BUY, carols, 900);
        assertTrue(font.drawn.contains("Le prix a changé, regarde à nouveau."));
        carol.field_71135_a.func_147360_c("bye");
        host.tick();
        send(Market.BUY, carols, 1000);
        // Carol is paid while offline, and /money finds her by name.
        assertEquals(asList("[chat] Solde de Carol : 1 009,50 $"), Play.type(host, "Alice", "/money Carol"));

        // Made op, Alice sees a red "Retirer" on Bob's offer, now the newest, and one click gives it back to Bob.
        host.server.func_71203_ab().ops.add("Alice");
        click(62, 25);  // tab "Offres"
        click(86, 190); // "Actualiser"
        int had = Shop.count(bob, DIAMOND);
        click(302, 46);
        assertEquals(had + 1, Shop.count(bob, DIAMOND));
        assertTrue(font.drawn.contains("Offre de Bob retirée."));
        host.server.func_71203_ab().ops.remove("Alice");
    }
}
