// Stand-in for Minecraft's InventoryBasic: a named array of slots.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.IChatComponent;

public class InventoryBasic implements IInventory {
    private final String title;
    private final boolean customName;
    private final ItemStack[] slots;

    public InventoryBasic(String title, boolean customName, int size) {
        this.title = title;
        this.customName = customName;
        this.slots = new ItemStack[size];
    }

    public int func_70302_i_() { return slots.length; }
    public ItemStack func_70301_a(int i) { return i >= 0 && i < slots.length ? slots[i] : null; }
    public ItemStack func_70298_a(int i, int n) {
        ItemStack s = slots[i];
        if (s == null) return null;
        ItemStack out;
        if (s.field_77994_a <= n) { out = s; slots[i] = null; }
        else { out = s.func_77979_a(n); if (s.field_77994_a == 0) slots[i] = null; }
        func_70296_d();
        return out;
    }
    public ItemStack func_70304_b(int i) { ItemStack s = slots[i]; slots[i] = null; return s; }
    public void func_70299_a(int i, ItemStack s) {
        slots[i] = s;
        if (s != null && s.field_77994_a > func_70297_j_()) s.field_77994_a = func_70297_j_();
        func_70296_d();
    }
    public String func_70005_c_() { return title; }
    public boolean func_145818_k_() { return customName; }
    public IChatComponent func_145748_c_() {
        return customName ? new ChatComponentText(title) : new ChatComponentTranslation(title, new Object[0]);
    }
    public int func_70297_j_() { return 64; }
    /**
     * Does nothing in this stub; Minecraft's InventoryBasic notifies its registered change
     * listeners here.
     */
    public void func_70296_d() {}
    public boolean func_70300_a(EntityPlayer p) { return true; }
    public void func_174889_b(EntityPlayer p) {}
    public void func_174886_c(EntityPlayer p) {}
    public boolean func_94041_b(int i, ItemStack s) { return true; }
    public int func_174887_a_(int id) { return 0; }
    public void func_174885_b(int id, int value) {}
    public int func_174890_g() { return 0; }
    public void func_174888_l() { java.util.Arrays.fill(slots, null); }
}
