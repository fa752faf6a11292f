// Stand-in for Forge's FMLNetworkHandler: openGui sets the server player's container (with a new window id) and has the client's tick open the screen (client player: at once).
package net.minecraftforge.fml.common.network.internal;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.network.NetworkManager;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;

public class FMLNetworkHandler {
    private static int lastWindow;

    public static void openGui(EntityPlayer player, Object mod, final int id, World world, final int x, final int y,
                               final int z) {
        final IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
        if (handler == null) return;
        if (player instanceof EntityPlayerMP) {
            Object server = handler.getServerGuiElement(id, player, world, x, y, z);
            if (!(server instanceof Container)) return;
            EntityPlayerMP mp = (EntityPlayerMP) player;
            // Replaces the open container without closing the old one, unlike Forge, which closes
            // it first.
            mp.field_71070_bA = (Container) server;
            // One counter cycling 1 to 100 is shared by all players, where Forge uses each
            // player's own next window id on the same cycle.
            final int window = lastWindow = lastWindow % 100 + 1;
            mp.field_71070_bA.field_75152_c = window;
            mp.field_71070_bA.func_75132_a(mp);
            NetworkManager nm = mp.field_71135_a == null ? null : mp.field_71135_a.field_147371_a;
            if (nm == null || !nm.hasClient) return;
            nm.toClient.add(new Runnable() {
                @Override
                public void run() { openClient(handler, id, x, y, z, window); }
            });
        } else if (player == Minecraft.func_71410_x().field_71439_g) {
            openClient(handler, id, x, y, z, 0);
        }
    }

    /** The client's screen; a container screen gets the server container's window id. */
    private static void openClient(IGuiHandler handler, int id, int x, int y, int z, int window) {
        Minecraft mc = Minecraft.func_71410_x();
        Object gui = handler.getClientGuiElement(id, mc.field_71439_g, mc.field_71441_e, x, y, z);
        if (gui instanceof GuiContainer) ((GuiContainer) gui).field_147002_h.field_75152_c = window;
        if (gui instanceof GuiScreen) mc.func_147108_a((GuiScreen) gui);
    }
}
