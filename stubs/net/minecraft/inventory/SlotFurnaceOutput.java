// Stand-in for Minecraft's SlotFurnaceOutput: the furnace result slot; taking from it reports the smelted items
// through Forge's ItemSmeltedEvent.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class SlotFurnaceOutput extends Slot {
    private final EntityPlayer player;

    public SlotFurnaceOutput(EntityPlayer player, IInventory inventory, int index, int x, int y) {
        super(inventory, index, x, y);
        this.player = player;
    }

    public boolean func_75214_a(ItemStack stack) { return false; }

    public void func_82870_a(EntityPlayer player, ItemStack stack) {
        func_75208_c(stack);
        super.func_82870_a(player, stack);
    }

    protected void func_75210_a(ItemStack stack, int amount) {
        func_75208_c(stack);
    }

    /**
     * This stub only posts the event; Minecraft's version also drops experience orbs and grants
     * smelting achievements for the taken items.
     */
    protected void func_75208_c(ItemStack stack) {
        FMLCommonHandler.instance().bus().post(new PlayerEvent.ItemSmeltedEvent(player, stack));
    }
}
