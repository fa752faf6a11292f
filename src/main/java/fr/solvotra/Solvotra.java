/*
 * The mod class. Pre-init reads the config, builds the content and the shop catalogue and opens the
 * "solvotra" channel; init registers the GUI handler, the quest NPC, the dimensions, the world
 * generator and the event handlers; server start registers the commands and starts the licence
 * check and the mine sessions.
 */
package fr.solvotra;

import fr.solvotra.anticheat.AntiCheat;
import fr.solvotra.anticheat.CommandAntiCheat;
import fr.solvotra.claim.Claims;
import fr.solvotra.claim.CommandClaim;
import fr.solvotra.command.*;
import fr.solvotra.content.ContainerBackpack;
import fr.solvotra.content.ContainerGrinder;
import fr.solvotra.content.DetectorHelmet;
import fr.solvotra.content.EntityQuestNpc;
import fr.solvotra.content.ItemBackpack;
import fr.solvotra.content.ModContent;
import fr.solvotra.content.TileGrinder;
import fr.solvotra.economy.Economy;
import fr.solvotra.economy.ShopConfig;
import fr.solvotra.event.*;
import fr.solvotra.job.JobManager;
import fr.solvotra.license.License;
import fr.solvotra.log.BlockLog;
import fr.solvotra.log.CommandBlockLog;
import fr.solvotra.net.*;
import fr.solvotra.quest.QuestManager;
import fr.solvotra.server.CommandExtras;
import fr.solvotra.server.Extras;
import fr.solvotra.server.VersionCheck;
import fr.solvotra.world.MineSessions;
import fr.solvotra.world.ModWorldGen;
import fr.solvotra.world.WorldProviderFarmland;
import fr.solvotra.world.WorldProviderMiner;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.common.registry.EntityRegistry;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Host reads this annotation to get the mod id, and it fills the static fields marked below before
 * any event handler runs.
 */
@Mod(modid = Solvotra.MODID, name = "Solvotra", version = "1.0")
public class Solvotra {

    /**
     * The one id is used three ways: as the mod id, as the Mod.Instance key and as the name of the
     * network channel opened in preInit.
     */
    public static final String MODID = "solvotra";

    /**
     * Set by the loader to the mod object; init passes it as the owner of the GUI handler and of
     * the quest NPC entity.
     */
    @Mod.Instance(MODID)
    public static Solvotra instance;

    /**
     * A client process gets ClientProxy and a dedicated server gets CommonProxy, whose methods do
     * nothing; Host always sets the client one. Packet handlers and the client GUI lookup reach
     * client code only through this field.
     */
    @SidedProxy(clientSide = "fr.solvotra.client.ClientProxy", serverSide = "fr.solvotra.CommonProxy")
    public static CommonProxy proxy;

    /**
     * Null until preInit has run, so nothing may send on it before then.
     */
    public static SimpleNetworkWrapper network;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent e) {
        // The config is read first because later steps read its values, such as the dimension ids
        // used in init and the config folder reused by ShopConfig.
        SolvotraConfig.load(e.getModConfigurationDirectory());
        ModContent.init();
        // The proxy runs after ModContent.init because ClientProxy binds models from
        // ModContent.MODELS, which must already be filled.
        proxy.preInit();
        ShopConfig.init(e.getModConfigurationDirectory());
        network = NetworkRegistry.INSTANCE.newSimpleChannel(MODID);
        // Discriminators come from registration order, from PacketElevator as 0 to PacketShopOpen
        // as 9; both ends must register the same list in the same order, and inserting a message
        // shifts every later id. Side.SERVER marks messages handled on the server, and Side.CLIENT
        // marks those handled on the client.
        int id = 0;
        network.registerMessage(PacketElevator.Handler.class, PacketElevator.class, id++, Side.SERVER);
        network.registerMessage(PacketHello.Handler.class, PacketHello.class, id++, Side.SERVER);
        network.registerMessage(PacketMarketAction.Handler.class, PacketMarketAction.class, id++, Side.SERVER);
        network.registerMessage(PacketNpcAction.Handler.class, PacketNpcAction.class, id++, Side.SERVER);
        network.registerMessage(PacketShopAction.Handler.class, PacketShopAction.class, id++, Side.SERVER);
        network.registerMessage(PacketJobUpdate.Handler.class, PacketJobUpdate.class, id++, Side.CLIENT);
        network.registerMessage(PacketMoney.Handler.class, PacketMoney.class, id++, Side.CLIENT);
        network.registerMessage(PacketQuests.Handler.class, PacketQuests.class, id++, Side.CLIENT);
        network.registerMessage(PacketMarket.Handler.class, PacketMarket.class, id++, Side.CLIENT);
        network.registerMessage(PacketShopOpen.Handler.class, PacketShopOpen.class, id++, Side.CLIENT);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent e) {
        NetworkRegistry.INSTANCE.registerGuiHandler(instance, new IGuiHandler() {
            @Override
            public Object getServerGuiElement(int id, EntityPlayer p, World w, int x, int y, int z) {
                // For the backpack id, x goes straight to the container and no block is looked up;
                // only id 0 with a TileGrinder at the position gives a container, and any other
                // case returns null, so no GUI opens.
                if (id == ItemBackpack.GUI_ID) return new ContainerBackpack(p, x);
                Object te = w.func_175625_s(new BlockPos(x, y, z));
                return id == 0 && te instanceof TileGrinder ? new ContainerGrinder(p.field_71071_by, (TileGrinder) te) : null;
            }

            @Override
            public Object getClientGuiElement(int id, EntityPlayer p, World w, int x, int y, int z) {
                // The client answer comes from the proxy, so a dedicated server gets null there.
                return proxy.clientGui(id, p, w, x, y, z);
            }
        });
        // Mod entity id 0, tracked within 64 blocks, updated every 3 ticks, with velocity updates
        // sent.
        EntityRegistry.registerModEntity(EntityQuestNpc.class, "quest_npc", 0, instance, 64, 3, true);

        // Each dimension uses its configured id as its provider type id too, and false keeps the
        // world from being held loaded.
        DimensionManager.registerProviderType(SolvotraConfig.dimensionId, WorldProviderMiner.class, false);
        DimensionManager.registerDimension(SolvotraConfig.dimensionId, SolvotraConfig.dimensionId);
        MineSessions.registerSlots();
        DimensionManager.registerProviderType(SolvotraConfig.farmlandDimensionId, WorldProviderFarmland.class, false);
        DimensionManager.registerDimension(SolvotraConfig.farmlandDimensionId, SolvotraConfig.farmlandDimensionId);
        // The world generator is registered with weight 0.
        GameRegistry.registerWorldGenerator(new ModWorldGen(), 0);

        // Each handler goes on the bus of the events it subscribes to: FML's for ticks, logins and
        // smelting, Forge's for the world and entity events.
        Object[] fml = { new Economy.Events(), new JobManager(), new QuestManager(), new TeleportDelay(),
                new VersionCheck(), new ClearLag(), new ExactSpawn(), new TravelEvents(), new MineSessions() };
        Object[] forge = { new SpawnProtection(), new LegacyOreConverter(), new MinerDimensionEvents(),
                new MobStackEvents(), new DetectorHelmet() };
        Object[] both = { new Extras(), new Claims(), new AntiCheat(), new BlockLog(), new FertileEvents(),
                new GameEvents() };
        for (Object h : fml) FMLCommonHandler.instance().bus().register(h);
        for (Object h : forge) MinecraftForge.EVENT_BUS.register(h);
        // Each handler in this list goes on both buses, once each; moving one into a single list
        // would cut it off from the other bus's events.
        for (Object h : both) {
            FMLCommonHandler.instance().bus().register(h);
            MinecraftForge.EVENT_BUS.register(h);
        }
        // Client registrations run last, after every shared handler is on its bus.
        proxy.init();
    }

    /**
     * Runs at each server start, and Host.restart posts it again, so commands are made anew for
     * each server and License.start and MineSessions.serverStarted run again.
     */
    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent e) {
        // One command object per index: indices 0 to 3 for the economy and homes families, 0 to 4
        // for claims and 0 to 9 for extras.
        for (int i = 0; i < 4; i++) {
            e.registerServerCommand(new CommandEconomy(i));
            e.registerServerCommand(new CommandHomes(i));
        }
        for (int i = 0; i < 5; i++) e.registerServerCommand(new CommandClaim(i));
        for (int i = 0; i < 10; i++) e.registerServerCommand(new CommandExtras(i));
        // Two block-log commands from one class, one built with false and one with true.
        e.registerServerCommand(new CommandBlockLog(false));
        e.registerServerCommand(new CommandBlockLog(true));
        e.registerServerCommand(new CommandAide());
        e.registerServerCommand(new CommandClearLag());
        e.registerServerCommand(new CommandDimension());
        e.registerServerCommand(new CommandMarket());
        e.registerServerCommand(new CommandNiveaux());
        e.registerServerCommand(new CommandProtection());
        e.registerServerCommand(new CommandQuestNpc());
        e.registerServerCommand(new CommandRtp());
        e.registerServerCommand(new CommandSolvotraXp());
        e.registerServerCommand(new CommandSpawn());
        e.registerServerCommand(new CommandFarmland());
        e.registerServerCommand(new CommandAntiCheat());
        License.start(e.getServer());
        MineSessions.serverStarted();
    }
}
