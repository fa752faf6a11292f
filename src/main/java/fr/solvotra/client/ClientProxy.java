/*
 * Client side of the proxy: registers the client parts at init and hands what the server sends to
 * the screens and overlays, on the client thread.
 */
package fr.solvotra.client;

import fr.solvotra.CommonProxy;
import fr.solvotra.content.EntityQuestNpc;
import fr.solvotra.content.ItemBackpack;
import fr.solvotra.content.ModContent;
import fr.solvotra.content.TileDrawer;
import fr.solvotra.content.TileGrinder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.FMLCommonHandler;

/**
 * Overrides the no-op server methods; the server GUI handler and the packet handlers call these
 * through Solvotra.proxy.
 */
public class ClientProxy extends CommonProxy {

    /** Item models are bound during pre-init, once the content exists. */
    @Override
    public void preInit() {
        // Each entry is an item and a model name; only metadata 0 is bound, to
        // "solvotra:<name>#inventory". An entry whose first element is not an Item throws
        // ClassCastException.
        for (Object[] m : ModContent.MODELS) {
            ModelLoader.setCustomModelResourceLocation((Item) m[0], 0,
                    new ModelResourceLocation("solvotra:" + m[1], "inventory"));
        }
    }

    @Override
    public void init() {
        // Runs from Solvotra.init after all shared handlers are registered.
        ClientEvents.register();
        FMLCommonHandler.instance().bus().register(new HelloSender());
        ClientRegistry.bindTileEntitySpecialRenderer(TileDrawer.class, new DrawerRenderer());
        RenderingRegistry.registerEntityRenderingHandler(EntityQuestNpc.class,
                new RenderQuestNpc(Minecraft.func_71410_x().func_175598_ae()));
    }

    @Override
    public Object clientGui(int id, EntityPlayer p, World w, int x, int y, int z) {
        // Mirrors the server GUI handler's cases: the backpack id with x, or id 0 over a
        // TileGrinder. Each client screen then pairs with the container the server opened, and any
        // other case gives null.
        if (id == ItemBackpack.GUI_ID) return new GuiBackpack(p, x);
        Object te = w.func_175625_s(new BlockPos(x, y, z));
        return id == 0 && te instanceof TileGrinder ? new GuiGrinder(p.field_71071_by, (TileGrinder) te) : null;
    }

    private static void later(Runnable r) {
        // Packet handlers call straight into these methods, so the work is queued for the client's
        // main thread, where screens and their static state are touched.
        Minecraft.func_71410_x().func_152344_a(r);
    }

    @Override
    public void handleJobUpdate(final int job, final int level, final long xp, final long need, final long gained) {
        later(new Runnable() {
            public void run() { ClientJobState.update(job, level, xp, need, gained); }
        });
    }

    @Override
    public void handleMoney(final long cents, final String message) {
        later(new Runnable() {
            public void run() {
                // The balance is always updated. Status text and its timestamp change only for a
                // non-empty message, so a null or empty message leaves the previous status
                // showing.
                GuiShop.balance = cents;
                if (message != null && !message.isEmpty()) {
                    GuiShop.status = message;
                    GuiShop.statusTime = Minecraft.func_71386_F();
                }
            }
        });
    }

    @Override
    public void handleQuests(final NBTTagCompound tag) {
        later(new Runnable() {
            public void run() { ClientQuests.receive(tag); }
        });
    }

    @Override
    public void handleShopOpen(final NBTTagCompound tag) {
        later(new Runnable() {
            // Setting the new screen replaces whatever screen the client has open.
            public void run() { Minecraft.func_71410_x().func_147108_a(new GuiShop(tag)); }
        });
    }

    @Override
    public void handleMarket(final NBTTagCompound tag) {
        later(new Runnable() {
            public void run() { GuiMarket.receive(tag); }
        });
    }

    @Override
    public void openGuide() {
        later(new Runnable() {
            public void run() { Minecraft.func_71410_x().func_147108_a(new GuiGuide()); }
        });
    }
}
