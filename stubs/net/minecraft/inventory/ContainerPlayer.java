// Stand-in for Minecraft's ContainerPlayer: the survival inventory screen: crafting result (0), 2x2 grid (1-4),
// armour (5-8), main inventory (9-35) and hotbar (36-44).
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;

public class ContainerPlayer extends Container {
    private final InventoryCrafting craftMatrix = new InventoryCrafting(this, 2, 2);

    public ContainerPlayer(InventoryPlayer playerInventory, EntityPlayer player) {
        func_75146_a(new Slot(new InventoryBasic("Result", true, 1), 0, 144, 36));
        for (int r = 0; r < 2; r++)
            for (int c = 0; c < 2; c++) func_75146_a(new Slot(craftMatrix, c + r * 2, 88 + c * 18, 26 + r * 18));
        for (int i = 0; i < 4; i++) func_75146_a(new Slot(playerInventory, 39 - i, 8, 8 + i * 18));
        addPlayerSlots(this, playerInventory, 84, 142);
    }

    /** Adds the 27 main slots at mainY and the 9 hotbar slots at hotbarY. */
    static void addPlayerSlots(Container c, IInventory inv, int mainY, int hotbarY) {
        for (int r = 0; r < 3; r++)
            for (int col = 0; col < 9; col++) c.func_75146_a(new Slot(inv, col + r * 9 + 9, 8 + col * 18, mainY + r * 18));
        for (int col = 0; col < 9; col++) c.func_75146_a(new Slot(inv, col, 8 + col * 18, hotbarY));
    }

    public boolean func_75145_c(EntityPlayer player) { return true; }
}
