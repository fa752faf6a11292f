// Stand-in for Minecraft's InventoryPlayer: 36 main slots (0-8 hotbar), 4 armour slots and the stack held by the cursor.
package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.IChatComponent;

/**
 * A player in creative mode gets no special case in the store method below, so the stack is stored
 * like any other; Minecraft's version instead empties the stack and returns true.
 */
public class InventoryPlayer implements net.minecraft.inventory.IInventory {
    public ItemStack[] field_70462_a = new ItemStack[36];
    public ItemStack[] field_70460_b = new ItemStack[4];
    public int field_70461_c;
    public EntityPlayer field_70458_d;
    private ItemStack cursor;

    public InventoryPlayer(EntityPlayer player) { field_70458_d = player; }

    public ItemStack func_70448_g() { return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a[field_70461_c] : null; }
    public ItemStack func_70445_o() { return cursor; }
    public void func_70437_b(ItemStack s) { cursor = s; }

    /** Merges the stack into matching stacks, then empty slots; true when all of it was stored. */
    public boolean func_70441_a(ItemStack stack) {
        if (stack == null || stack.field_77994_a == 0) return false;
        for (int i = 0; i < field_70462_a.length && stack.field_77994_a > 0; i++) {
            ItemStack s = field_70462_a[i];
            if (s != null && s.func_77973_b() == stack.func_77973_b() && s.func_77985_e()
                    && s.func_77960_j() == stack.func_77960_j() && ItemStack.func_77970_a(s, stack)) {
                int n = Math.min(stack.field_77994_a, Math.min(s.func_77976_d(), func_70297_j_()) - s.field_77994_a);
                if (n > 0) { s.field_77994_a += n; stack.field_77994_a -= n; }
            }
        }
        for (int i = 0; i < field_70462_a.length && stack.field_77994_a > 0; i++) {
            if (field_70462_a[i] == null) {
                int n = Math.min(stack.field_77994_a, stack.func_77976_d());
                field_70462_a[i] = stack.func_77979_a(n);
            }
        }
        return stack.field_77994_a == 0;
    }

    public NBTTagList func_70442_a(NBTTagList list) {
        for (int i = 0; i < field_70462_a.length; i++) write(list, i, field_70462_a[i]);
        for (int i = 0; i < field_70460_b.length; i++) write(list, i + 100, field_70460_b[i]);
        return list;
    }
    private static void write(NBTTagList list, int slot, ItemStack s) {
        if (s == null) return;
        NBTTagCompound t = new NBTTagCompound();
        t.func_74774_a("Slot", (byte) slot);
        s.func_77955_b(t);
        list.func_74742_a(t);
    }
    public void func_70443_b(NBTTagList list) {
        field_70462_a = new ItemStack[36];
        field_70460_b = new ItemStack[4];
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound t = list.func_150305_b(i);
            int slot = t.func_74771_c("Slot") & 255;
            ItemStack s = ItemStack.func_77949_a(t);
            if (slot < field_70462_a.length) field_70462_a[slot] = s;
            else if (slot >= 100 && slot < 104) field_70460_b[slot - 100] = s;
        }
    }

    public int func_70302_i_() { return field_70462_a.length + field_70460_b.length; }
    public ItemStack func_70301_a(int i) { return i < 36 ? field_70462_a[i] : field_70460_b[i - 36]; }
    public void func_70299_a(int i, ItemStack s) { if (i < 36) field_70462_a[i] = s; else field_70460_b[i - 36] = s; }
    public ItemStack func_70298_a(int i, int n) {
        ItemStack s = func_70301_a(i);
        if (s == null) return null;
        if (s.field_77994_a <= n) { func_70299_a(i, null); return s; }
        return s.func_77979_a(n);
    }
    public ItemStack func_70304_b(int i) { ItemStack s = func_70301_a(i); func_70299_a(i, null); return s; }
    public String func_70005_c_() { return "container.inventory"; }
    public boolean func_145818_k_() { return false; }
    public IChatComponent func_145748_c_() { return new ChatComponentTranslation(func_70005_c_(), new Object[0]); }
    public int func_70297_j_() { return 64; }
    /**
     * Does nothing here, whereas Minecraft's version marks the inventory as changed.
     */
    public void func_70296_d() {}
    public boolean func_70300_a(EntityPlayer p) { return !field_70458_d.field_70128_L && p.func_70068_e(field_70458_d) <= 64.0; }
    public void func_174889_b(EntityPlayer p) {}
    public void func_174886_c(EntityPlayer p) {}
    public boolean func_94041_b(int i, ItemStack s) { return true; }
    public int func_174887_a_(int id) { return 0; }
    public void func_174885_b(int id, int value) {}
    public int func_174890_g() { return 0; }
    public void func_174888_l() {
        java.util.Arrays.fill(field_70462_a, null);
        java.util.Arrays.fill(field_70460_b, null);
    }
}
