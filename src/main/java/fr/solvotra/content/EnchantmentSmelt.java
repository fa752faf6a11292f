/*
 * Smelting enchantment under the solvotra namespace with weight 1 and a single level. Every level
 * has an enchantability range of 15 to 50. It applies only to ItemHammer stacks and is refused
 * next to any enchantment whose id matches silk touch.
 */
package fr.solvotra.content;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

/**
 * Smelting enchantment. Single level, applies only to the hammer and can't be
 * combined with silk touch.
 */
public class EnchantmentSmelt extends Enchantment {

    public EnchantmentSmelt(int id) {
        super(id, new ResourceLocation("solvotra", "smelt"), 1, EnumEnchantmentType.DIGGER);
        func_77322_b("solvotra.smelt");
    }

    @Override public int func_77321_a(int level) { return 15; }
    @Override public int func_77317_b(int level) { return 50; }
    @Override public int func_77325_b() { return 1; }

    @Override
    public boolean func_92089_a(ItemStack stack) { return stack.func_77973_b() instanceof ItemHammer; }

    @Override
    public boolean func_77326_a(Enchantment other) {
        // Ids are compared, so the base rules must also allow the pair.
        return super.func_77326_a(other) && other.field_77352_x != Enchantment.field_77348_q.field_77352_x;
    }
}
