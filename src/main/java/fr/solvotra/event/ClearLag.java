/*
 * Every configured number of minutes, removes dropped items, experience orbs, arrows whose
 * field_70173_aa exceeds 200 and, optionally, lone hostile mobs from every world the server lists,
 * with chat warnings before and a tally after. onTick runs the countdown on its own counter and
 * then calls run. run can also be called on its own without resetting that counter, and
 * removableMob filters the optional mob pass.
 */
package fr.solvotra.event;

import fr.solvotra.SolvotraConfig;
import fr.solvotra.content.StackUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.boss.EntityDragon;
import net.minecraft.entity.boss.EntityWither;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Nettoyage léger des entités : objets au sol, orbes d'expérience, flèches qui traînent
 * et monstres isolés (non nommés, non montés) sont périodiquement supprimés de tous les
 * mondes. Les boss ne sont jamais touchés. Intervalle/activation via la config.
 */
public class ClearLag {

    private long ticks;

    private static void broadcast(String m) {
        MinecraftServer.func_71276_C().func_71203_ab()
                .func_148539_a(new ChatComponentText(m));
    }

    @SubscribeEvent
    public void onTick(TickEvent.ServerTickEvent e) {
        // Only the END phase counts, so each server tick adds exactly one, and a setting of zero
        // or less disables both warnings and sweeps.
        if (e.phase != TickEvent.Phase.END || SolvotraConfig.clearLagMinutes <= 0) return;
        long period = SolvotraConfig.clearLagMinutes * 60L * 20L;
        ticks++;
        // With 5 minutes the period is 6000 ticks, and the warnings at 1200, 600 and 200 ticks
        // left read 60, 30 and 10 s. Because ticks is already at least 1 here, a 1-minute period
        // of 1200 never shows the 60 s warning.
        long left = period - ticks;
        if (left == 1200 || left == 600 || left == 200) {
            broadcast("§6[Solvotra] §eNettoyage des objets au sol dans " + (left / 20) + " s.");
        }
        // Uses >= rather than == so that lowering the setting below the current count still
        // triggers a sweep on the next tick.
        if (ticks >= period) { ticks = 0; run(); }
    }

    /**
     * Supprime objets/flèches (et monstres isolés si activé). Renvoie {objets, mobs}.
     */
    public static int[] run() {
        int items = 0, mobs = 0;
        for (WorldServer w : MinecraftServer.func_71276_C().field_71305_c) {
            // Targets are gathered first and acted on only after the loop over the world's entity
            // list has finished.
            List<Entity> kill = new ArrayList<Entity>();
            for (Entity en : w.field_72996_f) {
                if (en instanceof EntityItem || en instanceof EntityXPOrb
                        || (en instanceof EntityArrow && en.field_70173_aa > 200)) {
                    kill.add(en); items++; continue;
                }
                if (SolvotraConfig.clearLagMobs && removableMob(en)) {
                    kill.add(en); mobs++;
                }
            }
            for (Entity en : kill) en.func_70106_y();
        }
        broadcast("§6[Solvotra] §7Nettoyage : §e" + items + "§7 objets au sol et §e" + mobs
                + "§7 monstres supprimés.");
        return new int[]{items, mobs};
    }

    /** Vrai seulement pour les monstres vraiment sans valeur (jamais le joueur). */
    private static boolean removableMob(Entity en) {
        if (!(en instanceof IMob) || !(en instanceof EntityLiving)) return false;
        EntityLiving l = (EntityLiving) en;
        if (StackUtil.getStack(l) > 0 || l.func_145818_k_() || l.field_70153_n != null
                || l.field_70154_o != null) return false;            // pas monté/chevauché
        if (en instanceof EntityWither || en instanceof EntityDragon) return false;
        return true;
    }
}
