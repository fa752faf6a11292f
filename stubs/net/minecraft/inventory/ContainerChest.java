// Stand-in for Minecraft's ContainerChest: the rows of a chest inventory followed by the player's inventory.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;

/**
 * This chest container does not override shift-click, so shift-clicking here moves nothing, unlike
 * Minecraft's, which moves stacks between the chest and the player.
 */
public class ContainerChest extends Container {
    private final IInventory lower;

    public ContainerChest(IInventory playerInventory, IInventory chestInventory, EntityPlayer player) {
        lower = chestInventory;
        int rows = chestInventory.func_70302_i_() / 9, off = (rows - 4) * 18;
        chestInventory.func_174889_b(player);
        for (int r = 0; r < rows; r++)
            for (int c = 0; c < 9; c++) func_75146_a(new Slot(chestInventory, c + r * 9, 8 + c * 18, 18 + r * 18));
        ContainerPlayer.addPlayerSlots(this, playerInventory, 103 + off, 161 + off);
    }

    public IInventory func_85151_d() { return lower; }

    public boolean func_75145_c(EntityPlayer player) { return lower.func_70300_a(player); }

    public void func_75134_a(EntityPlayer player) {
        super.func_75134_a(player);
        lower.func_174886_c(player);
    }
}
