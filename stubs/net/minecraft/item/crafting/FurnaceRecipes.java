// Stand-in for Minecraft's FurnaceRecipes: smelting results by input stack (meta 32767 = any), with the vanilla
// ones for the blocks that drop themselves and reach the Fusion hammer: iron and gold ore, cobblestone, sand, log.
package net.minecraft.item.crafting;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

public class FurnaceRecipes {
    private static final FurnaceRecipes INSTANCE = new FurnaceRecipes();
    private final Map<ItemStack, ItemStack> results = new LinkedHashMap<ItemStack, ItemStack>();

    public static FurnaceRecipes func_77602_a() { return INSTANCE; }

    private FurnaceRecipes() {
        add(new ItemStack(Blocks.field_150366_p, 1, 32767), new ItemStack(Items.field_151042_j));
        add(new ItemStack(Blocks.field_150352_o, 1, 32767), new ItemStack(Items.field_151043_k));
        add(new ItemStack(Blocks.field_150347_e, 1, 32767), new ItemStack(Blocks.field_150348_b));
        add(new ItemStack(Blocks.field_150354_m, 1, 32767), new ItemStack(Blocks.field_150359_w));
        add(new ItemStack(Blocks.field_150364_r, 1, 32767), new ItemStack(Items.field_151044_h, 1, 1));
    }

    private void add(ItemStack in, ItemStack out) { func_151394_a(in, out, 0.0F); }

    public void func_151394_a(ItemStack input, ItemStack output, float xp) { results.put(input, output); }

    public ItemStack func_151395_a(ItemStack stack) {
        for (Map.Entry<ItemStack, ItemStack> e : results.entrySet())
            if (ShapelessRecipes.same(e.getKey(), stack)) return e.getValue();
        return null;
    }
}
