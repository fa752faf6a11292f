/*
 * Builds the backpack menu from the item in one player inventory slot. An InventoryBackpack wraps
 * that stack, and its size sets the row count. Slot indices run bag storage first, then 27 main
 * inventory slots, then the hotbar. Click, shift-click and close each write the bag back after the
 * base logic. The menu stays open only while an item of the same kind sits in that slot.
 */
package fr.solvotra.content;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * The backpack's inventory.
 *
 * Slots are the backpack's storage (9 per row) followed by the player's main
 * inventory and hotbar. The hotbar slot holding the opened backpack is replaced
 * by a locked slot, and backpacks can't be put into the storage.
 *
 * The bag is saved after every click, shift-click and on close.
 */
public class ContainerBackpack extends Container {

    public final InventoryBackpack bag;
    public final int rows;
    private final int bagSlot;     // slot index in the player's inventory
    private final ItemStack opened; // to detect replacement

    public ContainerBackpack(EntityPlayer player, int bagSlot) {
        this.bagSlot = bagSlot;
        opened = player.field_71071_by.func_70301_a(bagSlot);
        bag = new InventoryBackpack(player, bagSlot, opened);
        // Any slots beyond a multiple of 9 get no Slot, e.g. a size of 30 gives 3 rows.
        rows = bag.func_70302_i_() / 9;
        // Vertical shift relative to a four-row bag, e.g. 6 rows moves the player inventory down
        // 36 px and 2 rows up 36 px.
        int off = (rows - 4) * 18;

        // Pack storage, 18 px slots.
        for (int r = 0; r < rows; r++)
            for (int c = 0; c < 9; c++)
                func_75146_a(new Slot(bag, c + r * 9, 8 + c * 18, 18 + r * 18) {
                    @Override
                    public boolean func_75214_a(ItemStack s) { return !(s.func_77973_b() instanceof ItemBackpack); }
                });

        // Player inventory.
        InventoryPlayer inv = player.field_71071_by;
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++)
                func_75146_a(new Slot(inv, c + r * 9 + 9, 8 + c * 18, 103 + r * 18 + off));
        // Hotbar — the opened backpack slot is replaced by a locked one.
        for (int c = 0; c < 9; c++) {
            // c is a hotbar index, so a bag opened from a main inventory slot (9 or above) leaves
            // every hotbar slot open.
            if (c == bagSlot) func_75146_a(new Locked(inv, c, 8 + c * 18, 161 + off));
            else func_75146_a(new Slot(inv, c, 8 + c * 18, 161 + off));
        }
    }

    /** A slot nothing can be taken from or put into. */
    public static class Locked extends Slot {
        public Locked(IInventory inv, int index, int x, int y) { super(inv, index, x, y); }
        @Override public boolean func_82869_a(EntityPlayer p) { return false; } // can't take
        @Override public boolean func_75214_a(ItemStack s) { return false; }   // can't put
    }

    @Override
    public boolean func_75145_c(EntityPlayer p) {
        ItemStack s = p.field_71071_by.func_70301_a(bagSlot);
        // Only the item type is compared, not the stack or its tag.
        return s != null && opened != null && s.func_77973_b() == opened.func_77973_b();
    }

    @Override
    public ItemStack func_75144_a(int slotId, int button, int mode, EntityPlayer p) {
        // 1) Number-key swaps with the backpack's own hotbar slot are ignored.
        if (mode == 2 && button == bagSlot) return null;
        // 2) Clicks on the locked slot do nothing.
        if (slotId >= 0 && slotId < field_75151_b.size() && func_75139_a(slotId) instanceof Locked) {
            return null;
        }
        ItemStack r = super.func_75144_a(slotId, button, mode, p);
        bag.save();
        return r;
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer p, int index) {
        Slot slot = field_75151_b.get(index);
        if (slot == null || !slot.func_75216_d() || slot instanceof Locked) return null;
        ItemStack s = slot.func_75211_c();
        ItemStack copy = s.func_77946_l();
        int n = rows * 9;
        // shift-click: bag ↔ player inventory; backpacks never go into the bag.
        if (index < n) {
            // Bag items go to the player's slots, filling from the last slot backwards.
            if (!func_75135_a(s, n, field_75151_b.size(), true)) return null;
        } else {
            if (s.func_77973_b() instanceof ItemBackpack) return null;
            if (!func_75135_a(s, 0, n, false)) return null;
        }
        // An emptied stack clears the slot; otherwise the slot is only marked changed.
        if (s.field_77994_a == 0) slot.func_75215_d(null); else slot.func_75218_e();
        bag.save();
        return copy;
    }

    @Override
    public void func_75134_a(EntityPlayer p) {
        super.func_75134_a(p);
        bag.save();
    }
}
