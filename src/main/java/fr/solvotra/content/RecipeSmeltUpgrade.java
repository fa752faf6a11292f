/*
 * Shapeless recipe that turns one hammer plus one rod item into the same hammer carrying Fusion.
 * Both the match test and the crafted result go through find, which rejects any grid with extra or
 * duplicate items, a hammer that already has Fusion, or one that cannot be upgraded.
 */
package fr.solvotra.content;

import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;
import net.minecraftforge.common.ForgeHooks;

/** Upgrade du marteau : 1 marteau + 1 baton de blaze donnent le marteau avec
 *  la Fusion, s'il ne l'a pas deja et peut etre ameliore. */
public class RecipeSmeltUpgrade implements IRecipe {

    private ItemStack find(InventoryCrafting inv) {
        ItemStack hammer = null;
        boolean rod = false;
        for (int i = 0; i < inv.func_70302_i_(); i++) {
            ItemStack stack = inv.func_70301_a(i);
            if (stack == null) continue;
            // The first hammer and the first rod are taken. A second hammer, a second rod or any
            // other item falls to the else and rejects the grid, so the grid must hold exactly
            // these two.
            if (stack.func_77973_b() instanceof ItemHammer && hammer == null) hammer = stack;
            else if (stack.func_77973_b() == Items.field_151072_bj && !rod) rod = true;
            else return null;
        }
        if (hammer == null || !rod) return null;
        if (ItemHammer.hasFusion(hammer) || !ItemHammer.upgradable(hammer)) return null;
        return hammer;
    }

    public boolean func_77569_a(InventoryCrafting inv, World world) {
        return find(inv) != null;
    }

    public ItemStack func_77572_b(InventoryCrafting inv) {
        ItemStack hammer = find(inv);
        // find runs again on the current grid, so the result always matches what matches() saw,
        // and is null when nothing fits.
        if (hammer == null) return null;
        return ItemHammer.withFusion(hammer);
    }

    public int func_77570_a() {
        // Two grid cells are used: the hammer and the rod.
        return 2;
    }

    public ItemStack[] func_179532_b(InventoryCrafting inv) {
        return ForgeHooks.defaultRecipeGetRemainingItems(inv);
    }

    @Override
    public ItemStack func_77571_b() {
        // Display output only; the crafted result comes from withFusion applied to the actual
        // hammer.
        return new ItemStack(ModContent.hammers[0]);
    }
}
