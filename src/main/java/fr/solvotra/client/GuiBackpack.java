/*
 * Draws the backpack container screen with the shared UiKit look. ContainerBackpack supplies the
 * slots and the row count. The stack in the given inventory slot supplies both the window title
 * and the icon. Locked slots are painted in the highlight colour and all other slots in the normal
 * colour. A double separator line divides the backpack grid from the player inventory.
 */
package fr.solvotra.client;

import fr.solvotra.content.ContainerBackpack;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * Écran du sac à dos.
 *
 * Les slots verrouillés sont marqués d'une couleur distincte.
 */
public class GuiBackpack extends GuiContainer {

    private final ContainerBackpack c;
    private final ItemStack icon;

    public GuiBackpack(EntityPlayer p, int handSlot) {
        super(new ContainerBackpack(p, handSlot));
        // The container built in the super call is read back from the GuiContainer field, because
        // its row count sets the height and the separator position.
        this.c = (ContainerBackpack) field_147002_h;
        // The stack is read once, when the screen opens, and is used for the title and icon from
        // then on.
        icon = p.field_71071_by.func_70301_a(handSlot).func_77946_l();
        this.field_146999_f = 176;
        // 114 pixels are reserved for the header and the player inventory, plus 18 per backpack
        // row; for example, 3 rows give a height of 168.
        this.field_147000_g = 114 + c.rows * 18;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partial) {
        // The dimmed screen background is drawn before the container, so it sits underneath the
        // window.
        func_146276_q_();
        super.func_73863_a(mouseX, mouseY, partial);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        // The label is placed at 93 pixels above the bottom edge, which is just above the
        // player-inventory block whatever the row count.
        UiKit.label(field_146297_k.field_71466_p, "Inventaire", 8, field_147000_g - 93);
    }

    @Override
    protected void func_146976_a(float partial, int mouseX, int mouseY) {
        int lx = field_147003_i, ty = field_147009_r;
        UiKit.window(field_146297_k.field_71466_p, lx, ty, lx + field_146999_f, ty + field_147000_g,
                icon.func_82833_r(), null, icon);
        for (Slot s : field_147002_h.field_75151_b) {
            if (s instanceof ContainerBackpack.Locked) {
                // Locked slot instances get the highlight colour, so the player can see which
                // cells will not accept items.
                UiKit.slotAt(lx + s.field_75223_e, ty + s.field_75221_f, 0xFFE8B440);
            } else {
                UiKit.slotAt(lx + s.field_75223_e, ty + s.field_75221_f, 0xFF46424E);
            }
        }
        // The backpack grid starts at 17 and takes 18 pixels per row; the line sits 3 pixels below
        // it. For example, 3 rows give ty + 74.
        int line = ty + 17 + c.rows * 18 + 3;
        // Two 1-pixel lines, dark then lighter, form the separator.
        func_73734_a(lx + 7, line, lx + field_146999_f - 7, line + 1, 0xFF100E14);
        func_73734_a(lx + 7, line + 1, lx + field_146999_f - 7, line + 2, 0xFF3C3746);
    }
}
