// Stand-in for Minecraft's Enchantment: an enchantment kept in a table by numeric id, with its level rules.
package net.minecraft.enchantment;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public class Enchantment {
    private static final Enchantment[] BY_ID = new Enchantment[256];

    public static final Enchantment field_77348_q = new Enchantment(33, new ResourceLocation("silk_touch"), 1, EnumEnchantmentType.DIGGER).func_77322_b("untouching");
    public static final Enchantment field_77346_s = new Enchantment(35, new ResourceLocation("fortune"), 2, EnumEnchantmentType.DIGGER).func_77322_b("lootBonusDigger");

    public final int field_77352_x;
    private final ResourceLocation location;
    private final int weight;
    private final EnumEnchantmentType type;
    private String name;

    protected Enchantment(int id, ResourceLocation location, int weight, EnumEnchantmentType type) {
        if (BY_ID[id] != null) throw new IllegalArgumentException("Duplicate enchantment id!");
        field_77352_x = id;
        this.location = location;
        this.weight = weight;
        this.type = type;
        BY_ID[id] = this;
    }

    public Enchantment func_77322_b(String name) { this.name = name; return this; }
    public int func_77321_a(int level) { return 1 + level * 10; }
    public int func_77317_b(int level) { return func_77321_a(level) + 5; }
    public int func_77325_b() { return 1; }
    /**
     * Accepts every stack; Minecraft asks the enchantment's type whether the item can take it.
     */
    public boolean func_92089_a(ItemStack stack) { return true; }
    public boolean func_77326_a(Enchantment other) { return this != other; }
}
