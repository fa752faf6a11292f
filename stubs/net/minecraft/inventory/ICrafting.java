// Stand-in for Minecraft's ICrafting: a listener of a container (a player) told about slot and numeric field changes.
package net.minecraft.inventory;

public interface ICrafting {
    void func_71112_a(Container container, int id, int value);
    void func_71111_a(Container container, int slot, net.minecraft.item.ItemStack stack);
}
