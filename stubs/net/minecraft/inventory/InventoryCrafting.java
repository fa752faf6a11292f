// Stand-in for Minecraft's InventoryCrafting: a width x height crafting grid of slots.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class InventoryCrafting extends InventoryBasic {
    private final int width, height;

    /**
     * The container argument is ignored here; Minecraft's InventoryCrafting keeps it and notifies
     * it whenever a grid slot changes.
     */
    public InventoryCrafting(Container container, int width, int height) {
        super("container.crafting", false, width * height);
        this.width = width;
        this.height = height;
    }

    public ItemStack func_70463_b(int column, int row) {
        return column >= 0 && column < width && row >= 0 && row < height ? func_70301_a(column + row * width) : null;
    }
    public int func_174922_i() { return width; }
    public int func_174923_h() { return height; }
}
