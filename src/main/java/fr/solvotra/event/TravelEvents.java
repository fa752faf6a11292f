/*
 * Applies and removes travel-armour effects on each player tick, with has() telling which pieces
 * are worn. Step height is handled on both sides; night vision and jump boost only on the server.
 * Each effect keeps a flag in the player's entity data, so its removal happens once, on the first
 * tick after the piece comes off.
 */
package fr.solvotra.event;

import fr.solvotra.content.ModContent;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/** Travel armour effects: step assist with the boots, night vision with the
 *  helmet and jump boost with the chestplate. */
public class TravelEvents {

    /**
     * Indices into ModContent.travel; has() turns each one into an armour slot.
     */
    public static final int HELMET = 0, CHEST = 1, LEGS = 2, BOOTS = 3;

    public static boolean has(EntityPlayer p, int type) {
        // The slot is 4 minus the type, so HELMET (0) reads slot 4 and BOOTS (3) reads slot 1.
        ItemStack s = p.func_71124_b(4 - type);
        return s != null && s.func_77973_b() == ModContent.travel[type];
    }

    private static final String TAG_NV = "solvotraTravelNv";
    private static final String TAG_JUMP = "solvotraTravelJump";
    private static final String TAG_STEP = "solvotraTravelStep";

    @SubscribeEvent
    public void onTick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        EntityPlayer p = e.player;
        NBTTagCompound data = p.getEntityData();

        // Boots: 1-block step assist, previous step height restored when they come off
        if (has(p, TravelEvents.BOOTS)) {
            // The old height is saved only when no value is stored yet, so later ticks don't
            // overwrite it with 1.0.
            if (!data.func_74764_b(TAG_STEP)) data.func_74776_a(TAG_STEP, p.field_70138_W);
            p.field_70138_W = 1.0F;
        } else if (data.func_74764_b(TAG_STEP)) {
            p.field_70138_W = data.func_74760_g(TAG_STEP);
            data.func_82580_o(TAG_STEP);
        }

        // The step-height changes above run on both client and server.
        if (p.field_70170_p.field_72995_K) return;   // the effects live server-side
        // Helmet: night vision, refreshed every 40 ticks
        if (has(p, TravelEvents.HELMET)) {
            // The flag makes the first tick with the helmet apply the effect at once instead of
            // waiting up to 40 ticks. Each 330-tick effect is renewed well before it ends.
            if (p.field_70173_aa % 40 == 0 || !data.func_74767_n(TAG_NV)) {
                p.func_70690_d(new PotionEffect(Potion.field_76439_r.field_76415_H, 330, 0, true, false));
                data.func_74757_a(TAG_NV, true);
            }
        } else if (data.func_74767_n(TAG_NV)) {
            // Removes night vision whatever gave it, once the flag shows this code had applied it.
            p.func_82170_o(Potion.field_76439_r.field_76415_H);
            data.func_74757_a(TAG_NV, false);
        }
        // Chestplate: jump boost, refreshed every 20 ticks
        if (has(p, TravelEvents.CHEST)) {
            if (p.field_70173_aa % 20 == 0 || !data.func_74767_n(TAG_JUMP)) {
                // Amplifier 1 for 60 ticks, renewed every 20 ticks, so it never runs out while the
                // chestplate is worn.
                p.func_70690_d(new PotionEffect(Potion.field_76430_j.field_76415_H, 60, 1, true, false));
                data.func_74757_a(TAG_JUMP, true);
            }
        } else if (data.func_74767_n(TAG_JUMP)) {
            p.func_82170_o(Potion.field_76430_j.field_76415_H);
            data.func_74757_a(TAG_JUMP, false);
        }
    }
}
