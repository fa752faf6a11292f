/*
 * Replaces the output slot of an open vanilla furnace container with a subclass that tallies how
 * many items the player takes out. It then hands MineurXp.rewardSmelt a copy sized to that tally,
 * before the vanilla output handling runs. install must be called while the furnace container is
 * the player's open container. The tally builds up in pending across the take and amount callbacks
 * and is cleared each time func_75208_c fires. The static handling flag lets other code tell when
 * the vanilla handling is in progress.
 */
package fr.solvotra.content;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.ContainerFurnace;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.inventory.SlotFurnaceOutput;
import net.minecraft.item.ItemStack;

/** Sortie du four vanilla : compte les items que le joueur retire et
 *  recompense leur cuisson via MineurXp avant le traitement vanilla. */
public class SlotFurnaceXp extends SlotFurnaceOutput {

    /** Vrai pendant le traitement vanilla de la sortie (super.func_75208_c). */
    public static boolean handling;

    private final EntityPlayer player;
    /**
     * Items taken since the last func_75208_c call; that method reads it and resets it to 0.
     */
    private int pending;

    public SlotFurnaceXp(EntityPlayer player, IInventory inv, int index, int x, int y) {
        super(player, inv, index, x, y);
        this.player = player;
    }

    /** Substitue le slot 2 (sortie) du conteneur de four ouvert par le joueur,
     *  seulement si ce slot est bien une sortie vanilla non encore remplacee. */
    public static void install(EntityPlayer player) {
        if (!(player.field_71070_bA instanceof ContainerFurnace)) return;
        if (player.field_71070_bA.field_75151_b.size() < 3) return;
        // Index 2 is the output slot in the furnace layout checked above; the size check keeps the
        // get from going out of range.
        Slot old = player.field_71070_bA.field_75151_b.get(2);
        if (old instanceof SlotFurnaceXp) return;
        if (!(old instanceof SlotFurnaceOutput)) return;
        // The replacement copies the inventory, index and position, then the container slot
        // number, so the container addresses it exactly as it did the old slot.
        SlotFurnaceXp replacement = new SlotFurnaceXp(player, old.field_75224_c, old.getSlotIndex(), old.field_75223_e, old.field_75221_f);
        replacement.field_75222_d = old.field_75222_d;
        player.field_71070_bA.field_75151_b.set(2, replacement);
    }

    /**
     * Example: a request for 64 when the slot holds 10 adds 10 to pending.
     */
    @Override
    public ItemStack func_75209_a(int amount) {
        /* ne compte que ce qui est reellement retire du slot */
        if (func_75216_d()) pending += Math.min(amount, func_75211_c().field_77994_a);
        return super.func_75209_a(amount);
    }

    @Override
    protected void func_75210_a(ItemStack stack, int amount) {
        // Amounts reported through this callback add to the same tally as direct takes.
        pending += amount;
        super.func_75210_a(stack, amount);
    }

    @Override
    protected void func_75208_c(ItemStack stack) {
        // The tally is read and zeroed before any reward, so a second call cannot count the same
        // items twice.
        int count = pending;
        pending = 0;
        // Rewards go only to server-side players; on the client the tally is still cleared.
        if (count > 0 && player instanceof EntityPlayerMP && stack != null) {
            // The copy keeps the item and its data, and only its count is replaced by the tally,
            // so the slot's own stack is left unchanged.
            ItemStack counted = stack.func_77946_l();
            counted.field_77994_a = count;
            MineurXp.rewardSmelt((EntityPlayerMP) player, counted);
        }
        // The finally resets handling even if the vanilla handling throws.
        handling = true;
        try {
            super.func_75208_c(stack);
        } finally {
            handling = false;
        }
    }
}
