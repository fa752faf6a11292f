/*
 * Lets a helmet carry the detector as a boolean tag. The anvil handler copies a helmet, sets the
 * tag and prices the result, and has reads the tag back. active accepts either a detector in hand
 * or a tagged item in the head armour slot.
 */
package fr.solvotra.content;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Detector built into a helmet. Combining a helmet with the detector in an
 * anvil flags the helmet; while a flagged helmet is worn,
 * {@link #active(EntityPlayer)} holds just as if the detector were in hand.
 */
public class DetectorHelmet {

    public static final String TAG = "solvotraDetector";
    public static final int COST = 5;

    public static boolean isHelmet(ItemStack s) {
        // Armour type 0 is the head slot.
        return s != null && s.func_77973_b() instanceof ItemArmor
            && ((ItemArmor) s.func_77973_b()).field_77881_a == 0;
    }

    public static boolean has(ItemStack s) {
        return s != null && s.func_77942_o() && s.func_77978_p().func_74767_n(TAG);
    }

    // Hold the detector, or wear a helmet carrying it.
    public static boolean active(EntityPlayer p) {
        ItemStack held = p.func_70694_bm();
        if (held != null && held.func_77973_b() == ModContent.detector) return true;
        // Armour index 3 is the head slot; has returns false on null.
        return has(p.field_71071_by.field_70460_b[3]);
    }

    // Anvil: helmet + detector → helmet carrying the detector.
    @SubscribeEvent
    public void onAnvil(AnvilUpdateEvent e) {
        if (!isHelmet(e.left) || e.right == null) return;
        if (e.right.func_77973_b() != ModContent.detector) return;
        if (has(e.left)) return; // already fitted
        ItemStack out = e.left.func_77946_l();
        // The result is always a single helmet, even if the left stack held more.
        out.field_77994_a = 1;
        if (!out.func_77942_o()) out.func_77982_d(new NBTTagCompound());
        out.func_77978_p().func_74757_a(TAG, true);
        // Renames only when the anvil text is non-empty and differs from the current display name.
        if (e.name != null && !e.name.isEmpty() && !e.name.equals(e.left.func_82833_r()))
            out.func_151001_c(e.name);
        e.output = out;
        e.cost = COST;
        // Costs five levels and uses one item from the right stack.
        e.materialCost = 1;
    }
}
