// Stand-in for Minecraft's TileEntityChest: a 27-slot inventory tile.
package net.minecraft.tileentity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.IChatComponent;

public class TileEntityChest extends TileEntity implements IInventory {
    private final ItemStack[] slots = new ItemStack[27];

    public int func_70302_i_() { return slots.length; }
    public ItemStack func_70301_a(int i) { return slots[i]; }
    public ItemStack func_70298_a(int i, int n) {
        if (slots[i] == null) return null;
        ItemStack r;
        if (slots[i].field_77994_a <= n) { r = slots[i]; slots[i] = null; }
        else r = slots[i].func_77979_a(n);
        return r;
    }
    public ItemStack func_70304_b(int i) { ItemStack r = slots[i]; slots[i] = null; return r; }
    public void func_70299_a(int i, ItemStack s) { slots[i] = s; }
    public String func_70005_c_() { return "container.chest"; }
    public boolean func_145818_k_() { return false; }
    public IChatComponent func_145748_c_() { return new ChatComponentText(func_70005_c_()); }
    public int func_70297_j_() { return 64; }
    /**
     * Always true here; Minecraft also needs the chest in place and the player within 8 blocks.
     */
    public boolean func_70300_a(EntityPlayer p) { return true; }
    /**
     * No viewer count here, unlike Minecraft's, which opens the lid.
     */
    public void func_174889_b(EntityPlayer p) {}
    public void func_174886_c(EntityPlayer p) {}
    public boolean func_94041_b(int i, ItemStack s) { return true; }
    public int func_174887_a_(int id) { return 0; }
    public void func_174885_b(int id, int value) {}
    public int func_174890_g() { return 0; }
    public void func_174888_l() { for (int i = 0; i < slots.length; i++) slots[i] = null; }
}
