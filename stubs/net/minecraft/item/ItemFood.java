// Stand-in for Minecraft's ItemFood: a food item.
package net.minecraft.item;

public class ItemFood extends Item {
    public ItemFood(int healAmount, float saturation, boolean wolfsFavorite) {}
}
