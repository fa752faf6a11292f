// Stand-in for Minecraft's Container: the slots of an open screen; clicks move stacks between slots and the cursor; changed slots go to its listeners.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

public abstract class Container {
    public List<Slot> field_75151_b = new ArrayList<Slot>();
    public int field_75152_c;
    protected List<ICrafting> field_75149_d = new ArrayList<ICrafting>();
    /** Copies of the slots' stacks as last sent to the listeners. */
    protected List<ItemStack> field_75153_a = new ArrayList<ItemStack>();

    protected Slot func_75146_a(Slot slot) {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add(slot);
        field_75153_a.add(null);
        return slot;
    }

    public Slot func_75139_a(int index) { return field_75151_b.get(index); }

    public abstract boolean func_75145_c(EntityPlayer player);

    /**
     * A listener that was already added is silently ignored here; Minecraft's version throws
     * IllegalArgumentException for it, and on adding a listener it sends the whole inventory and
     * then the changes.
     */
    public void func_75132_a(ICrafting listener) { if (!field_75149_d.contains(listener)) field_75149_d.add(listener); }
    /** Sends the listeners every slot whose stack changed since the last call. */
    public void func_75142_b() {
        for (int i = 0; i < field_75151_b.size(); i++) {
            ItemStack now = field_75151_b.get(i).func_75211_c();
            if (ItemStack.func_77989_b(field_75153_a.get(i), now)) continue;
            field_75153_a.set(i, now == null ? null : now.func_77946_l());
            for (ICrafting c : field_75149_d) c.func_71111_a(this, i, field_75153_a.get(i));
        }
    }
    public void func_75141_a(int slot, ItemStack stack) { func_75139_a(slot).func_75215_d(stack); }
    public void func_75137_b(int id, int value) {}
    public boolean func_75140_a(EntityPlayer player, int id) { return false; }
    /**
     * This always returns null here, so a shift-click in a container that does not override it
     * moves nothing; Minecraft's base version returns the slot's stack.
     */
    public ItemStack func_82846_b(EntityPlayer player, int index) { return null; }

    public void func_75134_a(EntityPlayer player) {
        InventoryPlayer inv = player.field_71071_by;
        if (inv.func_70445_o() != null) {
            player.func_71019_a(inv.func_70445_o(), false);
            inv.func_70437_b(null);
        }
    }

    /** A click: mode 0 picks up or puts down with the cursor, 1 shift-clicks, 2 swaps with hotbar slot `button`. */
    public ItemStack func_75144_a(int slotId, int button, int mode, EntityPlayer player) {
        InventoryPlayer inv = player.field_71071_by;
        if (mode == 1) {
            if (slotId < 0) return null;
            ItemStack result = null, moved;
            for (int i = 0; i < 64 && (moved = func_82846_b(player, slotId)) != null; i++) {
                result = moved;
                Slot s = func_75139_a(slotId);
                if (!s.func_75216_d() || s.func_75211_c().func_77973_b() != moved.func_77973_b()) break;
            }
            return result;
        }
        if (mode == 0 && slotId == -999) {
            ItemStack held = inv.func_70445_o();
            if (held != null) {
                player.func_71019_a(button == 0 ? held : held.func_77979_a(1), true);
                if (button == 0 || held.field_77994_a == 0) inv.func_70437_b(null);
            }
            return null;
        }
        if (slotId < 0 || slotId >= field_75151_b.size()) return null;
        Slot slot = func_75139_a(slotId);
        ItemStack inSlot = slot.func_75211_c();
        if (mode == 0) {
            ItemStack held = inv.func_70445_o();
            if (inSlot == null) {
                if (held != null && slot.func_75214_a(held)) {
                    int n = Math.min(button == 0 ? held.field_77994_a : 1, slot.func_75219_a());
                    slot.func_75215_d(held.func_77979_a(n));
                    if (held.field_77994_a == 0) inv.func_70437_b(null);
                }
            } else if (slot.func_82869_a(player)) {
                if (held == null) {
                    ItemStack taken = slot.func_75209_a(button == 0 ? inSlot.field_77994_a : (inSlot.field_77994_a + 1) / 2);
                    inv.func_70437_b(taken);
                    slot.func_82870_a(player, taken);
                } else if (slot.func_75214_a(held)) {
                    if (held.func_77973_b() == inSlot.func_77973_b() && held.func_77960_j() == inSlot.func_77960_j()
                            && ItemStack.func_77970_a(held, inSlot)) {
                        int room = Math.min(slot.func_75219_a(), inSlot.func_77976_d()) - inSlot.field_77994_a;
                        int n = Math.min(button == 0 ? held.field_77994_a : 1, room);
                        if (n > 0) {
                            held.field_77994_a -= n;
                            inSlot.field_77994_a += n;
                            if (held.field_77994_a == 0) inv.func_70437_b(null);
                        }
                    } else if (held.field_77994_a <= slot.func_75219_a()) {
                        slot.func_75215_d(held);
                        inv.func_70437_b(inSlot);
                    }
                }
                slot.func_75218_e();
            }
        } else if (mode == 2 && button >= 0 && button < 9) {
            ItemStack hot = inv.func_70301_a(button);
            if (slot.func_82869_a(player) && (hot == null || slot.func_75214_a(hot))) {
                inv.func_70299_a(button, inSlot);
                slot.func_75215_d(hot);
                if (inSlot != null) slot.func_82870_a(player, inSlot);
            }
        }
        return slot.func_75211_c() == null ? null : slot.func_75211_c().func_77946_l();
    }

    /** Moves the stack into slots start..end-1: first onto matching stacks, then into an empty slot. */
    protected boolean func_75135_a(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.func_77985_e()) {
            for (int i = reverse ? end - 1 : start; stack.field_77994_a > 0 && i >= start && i < end; i += reverse ? -1 : 1) {
                Slot slot = func_75139_a(i);
                ItemStack s = slot.func_75211_c();
                if (s != null && s.func_77973_b() == stack.func_77973_b()
                        && (!stack.func_77981_g() || stack.func_77960_j() == s.func_77960_j()) && ItemStack.func_77970_a(stack, s)) {
                    int n = Math.min(stack.field_77994_a, stack.func_77976_d() - s.field_77994_a);
                    if (n > 0) {
                        s.field_77994_a += n;
                        stack.field_77994_a -= n;
                        slot.func_75218_e();
                        moved = true;
                    }
                }
            }
        }
        for (int i = reverse ? end - 1 : start; stack.field_77994_a > 0 && i >= start && i < end; i += reverse ? -1 : 1) {
            Slot slot = func_75139_a(i);
            if (slot.func_75211_c() == null && slot.func_75214_a(stack)) {
                slot.func_75215_d(stack.func_77946_l());
                stack.field_77994_a = 0;
                moved = true;
            }
        }
        return moved;
    }
}
