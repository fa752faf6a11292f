// Stand-in for Minecraft's EnumEnchantmentType: the item kinds an enchantment targets.
package net.minecraft.enchantment;

public enum EnumEnchantmentType {
    DIGGER
}
