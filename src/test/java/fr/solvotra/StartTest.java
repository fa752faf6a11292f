/*
 * Boots a Host as player Alice in a new temporary directory with no config file, then checks what
 * startup set up: the command map, the server and client packet handlers, the owners on the FML
 * and Forge event buses, the dimension providers, the default config file and the /aide reply. The
 * start method runs once, so all three tests share one host. The config test therefore reads a
 * file written by that single startup.
 */
package fr.solvotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import example.Host;
import fr.solvotra.net.*;
import fr.solvotra.world.WorldProviderFarmland;
import fr.solvotra.world.WorldProviderMiner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {

    private static Host host;

    @BeforeClass
    public static void start() throws Exception {
        // A fresh empty directory on every run means the config test can only pass if this startup
        // wrote the file.
        host = new Host(Files.createTempDirectory("solvotra").toFile(), "Alice");   // no config/solvotra.cfg
    }

    /**
     * Reduces each bus owner to its simple class name, so the bus checks below compare by class
     * name; two owners of the same class count once.
     */
    private static Set<String> names(List<Object> owners) {
        Set<String> s = new HashSet<String>();
        for (Object o : owners) s.add(o.getClass().getSimpleName());
        return s;
    }

    @Test
    public void startRegistersEveryPart() {
        // Counts distinct command objects rather than the map's keys, so a name that points at an
        // already counted command does not add to the 37.
        assertEquals(37, new HashSet<Object>(host.server.func_71187_D().func_71555_a().values()).size());
        // containsAll only requires these names to be present; other commands may also exist.
        assertTrue(host.server.func_71187_D().func_71555_a().keySet().containsAll(Arrays.asList(
                "money", "pay", "eco", "shop", "market", "sethome", "home", "claim", "aide", "dimension", "farmland",
                "rtp", "anticheat", "pnjquete", "protection", "clearlag", "niveaux", "spawn", "farmoriaxp")));

        // Exact set equality: adding or removing a server packet handler must be reflected here,
        // and the same holds for the client set below.
        assertEquals(new HashSet<Class<?>>(Arrays.asList(PacketElevator.class, PacketHello.class,
                PacketMarketAction.class, PacketNpcAction.class, PacketShopAction.class)),
                Solvotra.network.serverHandlers.keySet());
        assertEquals(new HashSet<Class<?>>(Arrays.asList(PacketJobUpdate.class, PacketMoney.class,
                PacketQuests.class, PacketMarket.class, PacketShopOpen.class)),
                Solvotra.network.clientHandlers.keySet());

        Set<String> fml = names(FMLCommonHandler.instance().bus().owners);
        Set<String> forge = names(MinecraftForge.EVENT_BUS.owners);
        // Extras, Claims, AntiCheat, BlockLog, FertileEvents and GameEvents must appear on both
        // buses.
        assertTrue(fml.containsAll(Arrays.asList("Events", "JobManager", "QuestManager", "TeleportDelay",
                "VersionCheck", "ClearLag", "ExactSpawn", "TravelEvents", "MineSessions", "Extras", "Claims",
                "AntiCheat", "BlockLog", "FertileEvents", "GameEvents", "HelloSender", "Enforcer")));
        assertTrue(forge.containsAll(Arrays.asList("SpawnProtection", "LegacyOreConverter", "MinerDimensionEvents",
                "MobStackEvents", "DetectorHelmet", "Extras", "Claims", "AntiCheat", "BlockLog", "FertileEvents",
                "GameEvents", "JobHud", "ClientEvents")));
        // JobManager must sit on the FML bus only.
        assertFalse(forge.contains("JobManager"));

        assertSame(WorldProviderMiner.class, DimensionManager.createProviderFor(SolvotraConfig.dimensionId).getClass());
        assertSame(WorldProviderFarmland.class, DimensionManager.createProviderFor(SolvotraConfig.farmlandDimensionId).getClass());
        // With the default mine_slot_base=100, slot ids run from 100 to 100 + mineSlots - 1, and
        // each must get the miner provider.
        for (int i = 0; i < SolvotraConfig.mineSlots; i++) {
            assertSame(WorldProviderMiner.class, DimensionManager.createProviderFor(SolvotraConfig.mineSlotBase + i).getClass());
        }
    }

    @Test
    public void missingConfigIsWrittenWithTheDefaults() throws Exception {
        // The config folder is resolved next to the world folder, under its parent directory.
        List<String> cfg = Files.readAllLines(new File(host.server.worldDir.getParentFile(), "config/solvotra.cfg").toPath(),
                StandardCharsets.UTF_8);
        // Each entry must match a whole line exactly, for example "cle_licence=" with an empty
        // value; the message prints the file when the check fails.
        assertTrue(cfg.toString(), cfg.containsAll(Arrays.asList("[serveur]", "cle_licence=", "[dimensions]", "mine_dimension=6",
                "farmland_dimension=7", "mine_slot_base=100", "[jeu]", "clearlag_minutes=5", "clearlag_mobs=false", "xp_global=1.0")));
    }

    @Test
    public void aideAnswersWithItsHelp() {
        // Play.type returns the lines sent back to the player, each prefixed with its channel such
        // as "[chat] ".
        List<String> chat = Play.type(host, "Alice", "/aide");
        assertTrue(chat.toString(), chat.contains("[chat] ===== Solvotra : commandes ====="));
        assertTrue(chat.contains("[chat] /farmland la Farmland (farmer niveau 5)"));
    }
}
