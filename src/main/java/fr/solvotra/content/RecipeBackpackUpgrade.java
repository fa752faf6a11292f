/*
 * Custom 3x3 recipe that turns a tier n backpack surrounded by eight tier n+1 ingots into a tier
 * n+1 backpack that carries over the old stack's NBT. tierOf() does all the matching and is rerun
 * by both the match and the result method, so the two always agree.
 */
package fr.solvotra.content;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * Amelioration des sacs : 8 lingots du palier SUIVANT entourant un sac
 * Solvotra - le sac obtenu recopie les donnees NBT du sac d'origine.
 */
public class RecipeBackpackUpgrade implements IRecipe {

    /** Palier cible du sac place au centre, ou -1 si la grille n'est pas
        8 lingots du palier suivant plus 1 sac au centre */
    private int tierOf(InventoryCrafting inv) {
        if (inv.func_174922_i() != 3 || inv.func_174923_h() != 3) return -1;
        ItemStack core = inv.func_70463_b(1, 1);
        if (core == null || !(core.func_77973_b() instanceof ItemBackpack)) return -1;
        int next = ((ItemBackpack) core.func_77973_b()).tier + 1;
        // A tier 3 backpack has no next tier: next would be 4, past the four ingot tiers, so the
        // grid never matches.
        if (next >= ModContent.ingots.length) return -1;
        // Slots 0 to 8 cover the grid row by row; slot 4 is the centre, already checked as the
        // backpack.
        for (int i = 0; i < 9; i++) {
            if (i == 4) continue;
            ItemStack s = inv.func_70301_a(i);
            if (s == null || s.func_77973_b() != ModContent.ingots[next]) return -1;
        }
        return next;
    }

    public boolean func_77569_a(InventoryCrafting inv, World world) {
        return tierOf(inv) >= 0;
    }

    public ItemStack func_77572_b(InventoryCrafting inv) {
        int next = tierOf(inv);
        if (next < 0) return null;
        ItemStack old = inv.func_70463_b(1, 1);
        ItemStack res = new ItemStack(ModContent.backpacks[next]);
        if (old.func_77942_o()) res.func_77982_d((NBTTagCompound) old.func_77978_p().func_74737_b());
        return res;
    }

    /**
     * The recipe always fills all nine slots.
     */
    public int func_77570_a() { return 9; }
    @Override
    public ItemStack func_77571_b() { return new ItemStack(ModContent.backpacks[1]); }
    public ItemStack[] func_179532_b(InventoryCrafting inv) { return new ItemStack[inv.func_70302_i_()]; }
}
