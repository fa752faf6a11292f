// Stand-in for Minecraft's ItemArmor: an armour piece of a material for one slot (0 helmet .. 3 boots).
package net.minecraft.item;

public class ItemArmor extends Item {
    private static final int[] DURABILITY_FACTOR = { 11, 16, 15, 13 };

    public final int field_77881_a;

    public ItemArmor(ArmorMaterial material, int renderIndex, int armorType) {
        this.field_77881_a = armorType;
        func_77656_e(material.durability * DURABILITY_FACTOR[armorType]);
        func_77625_d(1);
    }

    public static class ArmorMaterial {
        final int durability;

        public ArmorMaterial(String name, String textureName, int durability, int[] reduction, int enchantability) {
            this.durability = durability;
        }
    }
}
