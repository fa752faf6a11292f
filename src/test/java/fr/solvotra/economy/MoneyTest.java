/*
 * Checks the money commands against one host with three players: /money reads a balance, /pay
 * moves money between players, and /eco lets an operator give, take or set it. Each change is also
 * pushed to the client's GuiShop.balance. Amounts are counted in cents, so Economy.set(alice,
 * 123450) shows as "1 234,50 $". Each test sets the balances it checks with Economy.set before
 * asserting on them.
 */
package fr.solvotra.economy;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import example.Host;
import fr.solvotra.Play;
import fr.solvotra.client.GuiShop;

import java.io.File;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.storage.MapStorage;

import org.junit.BeforeClass;
import org.junit.Test;

public class MoneyTest {

    private static Host host;
    private static EntityPlayerMP alice, bob;
    private static long loginBalance;

    @BeforeClass
    public static void start() throws Exception {
        host = Play.start("Alice", "Bob", "Carol");
        alice = host.players.get("Alice");
        bob = host.players.get("Bob");
        host.tick();
        // The balance is read after one tick, so the starting balance sent at login has reached
        // the client. It is kept here because later tests overwrite GuiShop.balance.
        loginBalance = GuiShop.balance;
    }

    @Test
    public void moneyShowsBalancesAndTheClientKnowsIt() {
        // The balance reaches the client at login, before anything was bought.
        assertEquals(Economy.START, loginBalance);
        assertEquals(asList("[chat] Solde de Carol : 1 000 $"), Play.type(host, "Alice", "/money Carol"));
        assertEquals(asList("[chat] Joueur inconnu."), Play.type(host, "Alice", "/money Zed"));
        Economy.set(alice, 123450);
        assertEquals(asList("[chat] Ton solde : 1 234,50 $"), Play.type(host, "Alice", "/money"));
        assertEquals(123450, GuiShop.balance);
    }

    @Test
    public void payMovesMoneyToAnotherPlayer() {
        Economy.set(alice, 5000);
        Economy.set(bob, 100);
        // "12,5" with a comma parses as 12.50 $, which is 1250 cents. Alice goes from 5000 to 3750
        // and Bob from 100 to 1350.
        assertEquals(asList("[chat] Tu as envoyé 12,50 $ à Bob."), Play.type(host, "Alice", "/pay Bob 12,5"));
        assertEquals("[chat] Alice t'a envoyé 12,50 $.", Play.last(bob));
        assertEquals(3750, Economy.get(alice));
        assertEquals(1350, Economy.get(bob));
        assertEquals(3750, GuiShop.balance);
        // 40 $ is 4000 cents, more than the 3750 Alice has left, so the transfer is refused and
        // her balance does not change.
        assertEquals(asList("[chat] Tu n'as pas assez d'argent."), Play.type(host, "Alice", "/pay Bob 40"));
        assertEquals(3750, Economy.get(alice));
    }

    @Test
    public void ecoIsForOpsAndGivesTakesSetsSavedBalances() throws Exception {
        Economy.set(bob, 100000);
        assertEquals(asList("[chat] You do not have permission to use this command."),
                Play.type(host, "Bob", "/eco give Bob 10"));
        // Only Alice becomes an operator, which is why Bob's /eco above was denied.
        host.server.func_71203_ab().ops.add("Alice");
        assertEquals(asList("[chat] Solde de Bob : 1 010 $"), Play.type(host, "Alice", "/eco give Bob 10"));
        // Taking 5000 $ from 1010 $ stops at 0 $ rather than going negative.
        assertEquals(asList("[chat] Solde de Bob : 0 $"), Play.type(host, "Alice", "/eco take Bob 5000"));
        assertEquals(asList("[chat] Solde de Bob : 250 $"), Play.type(host, "Alice", "/eco set Bob 250"));

        // Balances are kept in the world's "solvotra_money" data and read back from its file.
        host.server.func_71218_a(0).getPerWorldStorage().saveAllData();
        MoneyData saved = (MoneyData) new MapStorage(new File(host.server.worldDir, "data"))
                .func_75742_a(MoneyData.class, MoneyData.KEY);
        // The 250 $ is saved as 25000 cents under Bob's UUID string, and his name is kept under
        // the same key.
        assertEquals(Long.valueOf(25000), saved.balance.get(bob.func_110124_au().toString()));
        assertEquals("Bob", saved.names.get(bob.func_110124_au().toString()));
    }
}
