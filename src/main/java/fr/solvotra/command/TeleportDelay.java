/*
 * Keeps one pending delayed action per player UUID in a shared static map, and the server tick
 * handler counts each entry down from TICKS. An entry is cancelled if the player moves or loses
 * health, and runs when its count reaches zero. Callers pass either an NBT target and a message,
 * which end in Homes.teleport, or a Runnable that replaces the teleport entirely. Players who pass
 * the admin check skip the queue and are handled at once. onTick must be registered on an event
 * bus for any queued entry to run, and a new start for the same player overwrites the earlier
 * entry.
 */
package fr.solvotra.command;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Gestion simple des téléportations différées :
 * compte à rebours de 3 secondes (60 ticks) pendant lequel le joueur ne doit
 * ni bouger ni prendre de dégâts, sinon la téléportation est annulée.
 * Les opérateurs (OP) sont téléportés instantanément, sans délai.
 */
public class TeleportDelay {
    /**
     * 60 ticks is the 3 seconds written in the chat message in start; changing this value does not
     * change that text.
     */
    public static final int TICKS = 60;

    /**
     * Snapshot taken at start: onTick compares position and health against the live player every
     * tick, and decrements left once per END tick.
     */
    private static class Pending {
        NBTTagCompound target;
        /** Si non nul, exécuté tel quel à la place de la téléportation de base. */
        Runnable action;
        String done;
        double x, y, z;
        float health;
        int left = TICKS;
    }

    /**
     * Keyed by player UUID, so a player never has more than one entry; it is a plain HashMap
     * shared by every caller.
     */
    private static final Map<UUID, Pending> PENDING = new HashMap<UUID, Pending>();

    /** Exécute une action arbitraire avec le même délai de 3 s + annulation sur mouvement ou dégât.
     *  Les opérateurs (OP) déclenchent l'action instantanément. */
    public static void start(EntityPlayerMP player, Runnable action) {
        if (admin(player)) {
            player.field_70143_R = 0.0F;
            action.run();
            return;
        }
        // Queues with a null target and message, then attaches the action to the entry that call
        // just stored; the order matters because that call creates a fresh Pending.
        start(player, null, null);
        PENDING.get(player.func_110124_au()).action = action;
    }

    /** Niveau de permission requis pour être "admin" : 2 (opérateur). */
    static boolean admin(EntityPlayerMP player) {
        return player.func_70003_b(2, "tp");
    }

    /** Démarre une téléportation différée (remplace une téléportation en attente).
     *  Les opérateurs (OP) sont téléportés instantanément, sans délai, si {@code target} est fourni. */
    public static void start(EntityPlayerMP player, NBTTagCompound target, String doneMessage) {
        // Admins are shortcut only when a target is given; with a null target they fall through to
        // the queue.
        if (target != null && admin(player)) {
            player.field_70143_R = 0.0F;
            Homes.teleport(player, target);
            player.func_145747_a(new ChatComponentText(doneMessage));
            return;
        }
        Pending pending = new Pending();
        pending.target = target;
        pending.done = doneMessage;
        pending.x = player.field_70165_t;
        pending.y = player.field_70163_u;
        pending.z = player.field_70161_v;
        pending.health = player.func_110143_aJ();
        // put replaces any earlier entry for the same UUID, so the countdown restarts from TICKS.
        PENDING.put(player.func_110124_au(), pending);
        player.func_145747_a(new ChatComponentText("§eTéléportation dans 3 secondes, ne bouge pas..."));
    }

    @SubscribeEvent
    public void onTick(TickEvent.ServerTickEvent event) {
        // Only the END phase counts, so each entry loses exactly one tick per server tick.
        if (event.phase != TickEvent.Phase.END || PENDING.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<UUID, Pending>> it = PENDING.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Pending> entry = it.next();
            Pending pending = entry.getValue();
            EntityPlayerMP player = null;
            // Linear scan of the server player list for the stored UUID; an entry whose player is
            // absent or has field_70128_L set is dropped silently.
            for (EntityPlayerMP candidate : MinecraftServer.func_71276_C().func_71203_ab().field_72404_b) {
                if (candidate.func_110124_au().equals(entry.getKey())) {
                    player = candidate;
                }
            }
            if (player == null || player.field_70128_L) {
                it.remove();
                continue;
            }
            // Squared distance from the start position, so 0.25 means half a block: moving 0.4 on
            // x and 0.3 on z gives 0.16 + 0.09 = 0.25, which is not above the limit and passes.
            double moved = (player.field_70165_t - pending.x) * (player.field_70165_t - pending.x)
                    + (player.field_70163_u - pending.y) * (player.field_70163_u - pending.y)
                    + (player.field_70161_v - pending.z) * (player.field_70161_v - pending.z);
            // Any health below the snapshot counts as a hit; healing neither cancels nor raises
            // the stored value, so later damage is measured against the starting health.
            boolean hit = player.func_110143_aJ() < pending.health;
            if (moved > 0.25 || hit) {
                it.remove();
                player.func_145747_a(new ChatComponentText("§cTéléportation annulée : tu as bougé"
                        + (hit ? " ou pris un coup" : "") + "."));
                continue;
            }
            // Pre-decrement: with left = 60 the entry fires on the 60th END tick after start.
            if (--pending.left <= 0) {
                it.remove();
                player.field_70143_R = 0.0F;
                // A Runnable replaces both the teleport and the done message.
                if (pending.action != null) {
                    pending.action.run();
                } else {
                    Homes.teleport(player, pending.target);
                    player.func_145747_a(new ChatComponentText(pending.done));
                }
            }
        }
    }
}
