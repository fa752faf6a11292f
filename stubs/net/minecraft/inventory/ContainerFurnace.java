// Stand-in for Minecraft's ContainerFurnace: input, fuel and output slots of a furnace, then the player's inventory.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;

public class ContainerFurnace extends Container {
    private final IInventory furnace;

    public ContainerFurnace(InventoryPlayer playerInventory, IInventory furnace) {
        this.furnace = furnace;
        func_75146_a(new Slot(furnace, 0, 56, 17));
        func_75146_a(new Slot(furnace, 1, 56, 53));
        func_75146_a(new SlotFurnaceOutput(playerInventory.field_70458_d, furnace, 2, 116, 35));
        ContainerPlayer.addPlayerSlots(this, playerInventory, 84, 142);
    }

    public boolean func_75145_c(EntityPlayer player) { return furnace.func_70300_a(player); }
}
