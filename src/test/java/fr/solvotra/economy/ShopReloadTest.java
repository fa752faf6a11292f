package fr.solvotra.economy;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import example.Host;
import fr.solvotra.Play;
import fr.solvotra.client.GuiShop;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ShopReloadTest {

    @Test
    public void reloadIsForOpsAndUsesTheEditedCatalogue() throws Exception {
        Host host = Play.start("Alice", "Bob");
        Play.type(host, "Alice", "/shop");
        File file = new File(host.server.worldDir.getParentFile(), "config/solvotra_shop.json");
        // An admin edits the file: one category, an unknown item, a sell price above the buy price.
        Files.write(file.toPath(), ("{\"version\": 4, \"categories\": [{\"nom\": \"Promo\", \"icone\": \"minecraft:coal\","
                + " \"objets\": [{\"id\": \"minecraft:inconnu\", \"achat\": 5},"
                + " {\"id\": \"minecraft:iron_ingot\", \"achat\": 10, \"vente\": 12}]}]}").getBytes("UTF-8"));
        assertEquals(asList("[chat] Réservé aux opérateurs."), Play.type(host, "Bob", "/shop reload"));
        host.server.func_71203_ab().ops.add("Alice");
        assertEquals(asList("[chat] Prix du shop rechargés (1 prix de vente corrigés : ils étaient plus hauts que l'achat)."),
                Play.type(host, "Alice", "/shop reload"));

        Play.type(host, "Alice", "/shop");
        host.tick();
        // First row is now the iron ingot at 10 $, sold back at 30 % of that.
        host.client.click(258, 51, 0);
        host.tick();
        host.tick();
        assertEquals("§aAcheté 1 x item.iron_ingot.name pour 10 $.", GuiShop.status);
        host.client.click(306, 51, 0);
        host.tick();
        host.tick();
        assertEquals("§aVendu 1 x item.iron_ingot.name pour 3 $.", GuiShop.status);
        assertEquals(Economy.START - 700, GuiShop.balance);
    }
}
