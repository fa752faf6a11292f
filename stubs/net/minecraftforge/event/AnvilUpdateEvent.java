// Stand-in for Forge's AnvilUpdateEvent: posted when anvil inputs change; a handler sets output, cost and materialCost.
package net.minecraftforge.event;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.eventhandler.Event;

public class AnvilUpdateEvent extends Event {
    public final ItemStack left;
    public final ItemStack right;
    public final String name;
    public ItemStack output;
    public int cost;
    public int materialCost;

    public AnvilUpdateEvent(ItemStack left, ItemStack right, String name, int cost) {
        this.left = left;
        this.right = right;
        this.name = name;
        this.cost = cost;
    }
}
