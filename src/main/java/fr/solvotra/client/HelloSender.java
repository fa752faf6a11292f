/*
 * Sends a PacketHello carrying this client's build identifier once per connection, 20 end-of-tick
 * events after both the player and the network handler exist. sent and wait belong to the instance
 * and reset on disconnect or whenever either object is missing. The identifier is looked up at
 * most once per run and shared through static fields.
 */
package fr.solvotra.client;

import fr.solvotra.Solvotra;
import fr.solvotra.net.PacketHello;
import fr.solvotra.server.VersionCheck;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;

/**
 * Envoie le bonjour (version du mod) au serveur une fois par connexion,
 * environ 1 s (20 ticks) après être entré dans le monde.
 */
public class HelloSender {

    private static String sha; // null = build de dev
    private static boolean shaLooked;
    private boolean sent;
    private int wait;

    @SubscribeEvent
    public void onDisconnect(FMLNetworkEvent.ClientDisconnectionFromServerEvent e) {
        sent = false;
        wait = 0;
    }

    @SubscribeEvent
    public void onTick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.func_147114_u() == null) {
            sent = false;
            wait = 0;
            return;
        }
        // The pre-increment counts the current tick, so the packet leaves on the 20th qualifying
        // tick; the lookup happens then rather than at startup.
        if (!sent && ++wait >= 20) {
            sent = true;
            if (!shaLooked) {
                shaLooked = true;
                sha = VersionCheck.ownSha();
            }
            Solvotra.network.sendToServer(new PacketHello(sha == null ? "dev" : sha));
        }
    }

}
