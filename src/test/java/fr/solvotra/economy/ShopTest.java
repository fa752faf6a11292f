/*
 * Drives the shop screen and its catalogue file on one host with a single player. click() sends a
 * mouse click to the open client screen, ticks twice so the server's answer reaches the screen,
 * and returns the status line the screen shows. The first test buys and sells iron ingots through
 * the screen's buttons and follows the inventory count and the balance. The second reads the JSON
 * catalogue written under config, then checks that /shop reload moves a file of an older version
 * aside and writes the defaults in its place.
 */
package fr.solvotra.economy;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import example.Host;
import fr.solvotra.Play;
import fr.solvotra.client.GuiShop;

import java.io.File;
import java.nio.file.Files;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

import org.junit.BeforeClass;
import org.junit.Test;

public class ShopTest {

    private static Host host;
    private static EntityPlayerMP alice;

    @BeforeClass
    public static void start() throws Exception {
        host = Play.start("Alice");
        alice = host.players.get("Alice");
    }

    /** Clicks a button on the open shop screen and lets the server answer. */
    private static String click(int x, int y) throws Exception {
        host.client.click(x, y, 0);
        host.tick();
        host.tick();
        return GuiShop.status;
    }

    @Test
    public void shopBuysAndSellsOnItsScreen() throws Exception {
        Economy.set(alice, 100000);
        Play.type(host, "Alice", "/shop");
        host.tick();
        assertTrue(host.client.field_71462_r instanceof GuiShop);
        assertEquals(100000, GuiShop.balance);
        ItemStack iron = new ItemStack(Items.field_151042_j);
        // Tab "Minerais", second row (iron ingot, 35 $ / 3 $): buy 1, buy a stack, sell 1, sell all.
        assertEquals("§aAcheté 1 x item.iron_ingot.name pour 35 $.", click(258, 79));
        // 100000 - 3500 leaves 96500 cents, and 96500 / 3500 rounds down to 27. The stack button
        // buys only the 27 ingots the money covers (945 $), which leaves 2000 cents.
        assertEquals("§aAcheté 27 x item.iron_ingot.name pour 945 $.", click(275, 79));
        assertEquals(28, Shop.count(alice, iron));
        assertEquals(2000, GuiShop.balance);
        // The 20 $ left is below the 35 $ unit price, so even a single buy fails.
        assertEquals("§cPas assez d'argent (35 $ l'unité).", click(258, 79));
        assertEquals("§aVendu 1 x item.iron_ingot.name pour 3 $.", click(306, 79));
        // Selling all takes the 27 ingots still held, at 3 $ each, for 81 $.
        assertEquals("§aVendu 27 x item.iron_ingot.name pour 81 $.", click(323, 79));
        assertEquals(0, Shop.count(alice, iron));
        // 2000 + 300 + 8100 = 10400 cents, the same on the server and on the client.
        assertEquals(10400, Economy.get(alice));
        assertEquals(10400, GuiShop.balance);
    }

    @Test
    public void catalogueFileGetsTheDefaultsAndReplacesOldVersions() throws Exception {
        File config = new File(host.server.worldDir.getParentFile(), "config");
        File file = new File(config, "solvotra_shop.json");
        Play.type(host, "Alice", "/shop");
        // Running /shop is enough to get the catalogue file written, so the file is read straight
        // back with Gson into ShopConfig.Shop.
        ShopConfig.Shop written = new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), "UTF-8"), ShopConfig.Shop.class);
        assertEquals(ShopConfig.VERSION, written.version);
        assertEquals(5, written.categories.size());
        assertEquals("Minerais", written.categories.get(0).nom);
        assertEquals("minecraft:iron_ingot", written.categories.get(0).objets.get(1).id);
        // achat is compared as a floating-point value with zero tolerance.
        assertEquals(35, written.categories.get(0).objets.get(1).achat, 0);

        // A file of an older version is kept aside and the defaults take its place.
        String old = "{\"version\": 3, \"categories\": [{\"nom\": \"Vieux\", \"objets\": [{\"id\": \"minecraft:coal\", \"achat\": 1}]}]}";
        Files.write(file.toPath(), old.getBytes("UTF-8"));
        host.server.func_71203_ab().ops.add("Alice");
        // Because the file was of an older version, the reload replaces it, and the message
        // reports no corrected sell prices.
        assertEquals(asList("[chat] Prix du shop rechargés."), Play.type(host, "Alice", "/shop reload"));
        // The old file is kept byte for byte as solvotra_shop.old.json in the same config folder.
        assertEquals(old, new String(Files.readAllBytes(new File(config, "solvotra_shop.old.json").toPath()), "UTF-8"));
        assertEquals("Minerais", ShopConfig.get().categories.get(0).nom);
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").contains("\"version\": 4"));
    }
}
