/*
 * Reskins any chest-like container. It works out the number of rows from the slot count and the
 * title from the chest inventory's name, then draws a UiKit window with a chest icon and every
 * slot in one colour. Nothing here depends on ContainerChest except the title, so other containers
 * fall back to the generic name.
 */
package fr.solvotra.client;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.resources.I18n;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * Écran de coffre restylé.
 *
 * Le nombre de rangées est déduit du nombre de slots, moins les 36 de l'inventaire joueur.
 */
public class GuiSolvotraChest extends GuiContainer {

    private final String title;
    private final int rows;

    public GuiSolvotraChest(Container container) {
        super(container);
        // The player inventory takes 36 slots and the remainder belongs to the chest; for example,
        // 63 slots leave 27, which is 3 rows, and 90 slots leave 54, which is 6 rows.
        int extra = Math.max(0, container.field_75151_b.size() - 36);
        // The result is at least one row even when there are fewer than 45 slots. Integer division
        // drops a partial row, so 40 extra slots give 4 rows.
        rows = Math.max(1, extra / 9);

        String name = "Coffre";
        if (container instanceof ContainerChest) {
            IInventory inv = ((ContainerChest) container).func_85151_d();
            if (inv != null) {
                String n = inv.func_70005_c_();
                // A custom name is shown as it is; otherwise the name is treated as a translation
                // key.
                name = inv.func_145818_k_() ? n : I18n.func_135052_a(n);
            }
        }
        this.title = name;

        this.field_146291_p = false;
        this.field_146999_f = 176;
        // The height follows the same formula as the backpack screen: 114 plus 18 per row, so 6
        // rows give 222.
        this.field_147000_g = 114 + rows * 18;
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        UiKit.label(field_146297_k.field_71466_p, "Inventaire", 8, field_147000_g - 93);
    }

    @Override
    protected void func_146976_a(float partial, int mouseX, int mouseY) {
        int lx = field_147003_i, ty = field_147009_r;
        UiKit.window(field_146297_k.field_71466_p, lx, ty, lx + field_146999_f, ty + field_147000_g,
                title, null, new ItemStack(Blocks.field_150486_ae));
        // Every slot, chest and player alike, is drawn in the same neutral colour.
        for (Slot s : field_147002_h.field_75151_b) {
            UiKit.slotAt(lx + s.field_75223_e, ty + s.field_75221_f, 0xFF46424E);
        }
    }
}
