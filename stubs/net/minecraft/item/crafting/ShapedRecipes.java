// Stand-in for Minecraft's ShapedRecipes: a width x height pattern of stacks (meta 32767 = any) and a result.
package net.minecraft.item.crafting;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ShapedRecipes implements IRecipe {
    public final int field_77576_b;
    public final int field_77577_c;
    public final ItemStack[] field_77574_d;
    private final ItemStack output;

    public ShapedRecipes(int width, int height, ItemStack[] items, ItemStack output) {
        field_77576_b = width;
        field_77577_c = height;
        field_77574_d = items;
        this.output = output;
    }

    public ItemStack func_77571_b() { return output; }
    public int func_77570_a() { return field_77576_b * field_77577_c; }
    public ItemStack func_77572_b(InventoryCrafting inv) { return output.func_77946_l(); }
    /**
     * All nulls in this stub, while vanilla leaves each ingredient's container item in its slot.
     */
    public ItemStack[] func_179532_b(InventoryCrafting inv) { return new ItemStack[inv.func_70302_i_()]; }

    /** True when the pattern fits the grid at some offset with every other cell empty. */
    public boolean func_77569_a(InventoryCrafting inv, World world) {
        // Only the pattern as given is tried here; vanilla also tries its left-right mirror at
        // each offset.
        for (int ox = 0; ox + field_77576_b <= inv.func_174922_i(); ox++)
            for (int oy = 0; oy + field_77577_c <= inv.func_174923_h(); oy++)
                if (matches(inv, ox, oy)) return true;
        return false;
    }

    private boolean matches(InventoryCrafting inv, int ox, int oy) {
        for (int x = 0; x < inv.func_174922_i(); x++)
            for (int y = 0; y < inv.func_174923_h(); y++) {
                int px = x - ox, py = y - oy;
                ItemStack want = px >= 0 && py >= 0 && px < field_77576_b && py < field_77577_c ? field_77574_d[px + py * field_77576_b] : null;
                if (!ShapelessRecipes.same(want, inv.func_70463_b(x, y))) return false;
            }
        return true;
    }
}
