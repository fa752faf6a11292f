// Stand-in for Minecraft's ShapelessRecipes: a list of ingredient stacks in any arrangement and a result.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ShapelessRecipes implements IRecipe {
    public final List<ItemStack> field_77579_b;
    private final ItemStack output;

    public ShapelessRecipes(ItemStack output, List<ItemStack> items) {
        this.output = output;
        field_77579_b = items;
    }

    public ItemStack func_77571_b() { return output; }
    public int func_77570_a() { return field_77579_b.size(); }
    public ItemStack func_77572_b(InventoryCrafting inv) { return output.func_77946_l(); }
    /**
     * This stub gives every slot null, whereas vanilla puts container items back into the grid.
     */
    public ItemStack[] func_179532_b(InventoryCrafting inv) { return new ItemStack[inv.func_70302_i_()]; }

    public boolean func_77569_a(InventoryCrafting inv, World world) {
        List<ItemStack> left = new ArrayList<ItemStack>(field_77579_b);
        for (int i = 0; i < inv.func_70302_i_(); i++) {
            ItemStack s = inv.func_70301_a(i);
            if (s == null) continue;
            boolean found = false;
            for (int j = 0; j < left.size() && !found; j++)
                if (same(left.get(j), s)) { left.remove(j); found = true; }
            if (!found) return false;
        }
        return left.isEmpty();
    }

    /** Same item, and same meta unless the wanted stack's meta is 32767; null matches only null. */
    static boolean same(ItemStack want, ItemStack have) {
        if (want == null || have == null) return want == have;
        return want.func_77973_b() == have.func_77973_b()
                && (want.func_77960_j() == 32767 || want.func_77960_j() == have.func_77960_j());
    }
}
