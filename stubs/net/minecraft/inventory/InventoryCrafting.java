// Stand-in for Minecraft's InventoryCrafting: a width x height crafting grid of slots.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.IChatComponent;

public class InventoryCrafting implements IInventory {
    private final ItemStack[] slots;
    private final int width, height;

    public InventoryCrafting(Container container, int width, int height) {
        this.slots = new ItemStack[width * height];
        this.width = width;
        this.height = height;
    }

    public ItemStack func_70463_b(int column, int row) {
        return column >= 0 && column < width && row >= 0 && row < height ? slots[column + row * width] : null;
    }
    public int func_174922_i() { return width; }
    public int func_174923_h() { return height; }

    public int func_70302_i_() { return slots.length; }
    public ItemStack func_70301_a(int i) { return i >= 0 && i < slots.length ? slots[i] : null; }
    public ItemStack func_70298_a(int i, int n) {
        ItemStack s = slots[i];
        if (s == null) return null;
        if (s.field_77994_a <= n) { slots[i] = null; return s; }
        return s.func_77979_a(n);
    }
    public ItemStack func_70304_b(int i) { ItemStack s = slots[i]; slots[i] = null; return s; }
    public void func_70299_a(int i, ItemStack s) { slots[i] = s; }
    public String func_70005_c_() { return "container.crafting"; }
    public boolean func_145818_k_() { return false; }
    public IChatComponent func_145748_c_() { return new ChatComponentTranslation(func_70005_c_(), new Object[0]); }
    public int func_70297_j_() { return 64; }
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
