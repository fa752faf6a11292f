package fr.solvotra.economy;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import example.Host;
import fr.solvotra.Play;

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

        Play.Font font = Play.font(host);
        Play.type(host, "Alice", "/shop");
        host.tick();
        host.client.render(0, 0);
        // The only row is now the iron ingot (its name cut to the column) at 10 $, sold back at 30 % of that.
        int row = font.drawn.indexOf("item.iron_in");
        assertEquals(asList("item.iron_in", "Tu en as : 0", "10 $", "1", "64", "3 $"), font.drawn.subList(row, row + 6));
    }
}
