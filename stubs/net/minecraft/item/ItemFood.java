// Stand-in for Minecraft's ItemFood: a food item with its heal amount and saturation.
package net.minecraft.item;

public class ItemFood extends Item {
    private final int healAmount;
    private final float saturation;
    private final boolean wolfsFavorite;

    public ItemFood(int healAmount, float saturation, boolean wolfsFavorite) {
        this.healAmount = healAmount; this.saturation = saturation; this.wolfsFavorite = wolfsFavorite;
    }

}
