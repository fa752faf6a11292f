/*
 * Replaces the player inventory background with a dark UiKit panel. The left side holds a framed
 * area where the player model is drawn facing the mouse. The crafting area gets a heading bar and
 * an arrow pointing to the result slot. The slot loop colours the result slot and the armour
 * column differently from ordinary slots. The container and slot positions come from GuiInventory
 * unchanged; only the drawing is replaced.
 */
package fr.solvotra.client;

import java.lang.reflect.Method;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

/** Écran d'inventaire Solvotra : fenêtre sombre avec le mannequin du joueur à gauche. */
public class GuiSolvotraInventory extends GuiInventory {

    private static Method drawModel;
    private static boolean modelLooked;

    private int mouseX, mouseY;

    public GuiSolvotraInventory(EntityPlayer player) { super(player); }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partial) {
        this.mouseX = mouseX;
        this.mouseY = mouseY;
        super.func_73863_a(mouseX, mouseY, partial);
    }

    /** Dessine le mannequin via la routine vanilla, recherchée une seule fois par réflexion. */
    private void model(int cx, int y, int size, float dx, float dy) {
        if (!modelLooked) {
            modelLooked = true;
            try {
                drawModel = ReflectionHelper.findMethod(GuiInventory.class, null,
                        new String[]{"drawEntityOnScreen", "func_147046_a"},
                        int.class, int.class, int.class, float.class, float.class, EntityLivingBase.class);
            } catch (Throwable t) { drawModel = null; }
        }
        if (drawModel != null) try {
            drawModel.invoke(null, cx, y, size, dx, dy, field_146297_k.field_71439_g);
        } catch (Throwable t) { drawModel = null; }
    }

    /**
     * The empty body draws no foreground text at all; the crafting heading is drawn on the
     * background layer instead.
     */
    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        // Aucun texte au premier plan.
    }

    @Override
    protected void func_146976_a(float partial, int mouseX, int mouseY) {
        int lx = field_147003_i, ty = field_147009_r;
        UiKit.panel(lx, ty, lx + field_146999_f, ty + field_147000_g);

        // Cadre du mannequin.
        UiKit.section(field_146297_k.field_71466_p, lx + 25, ty + 7, lx + 77, ty + 79, null);
        // The gradient fills the frame inset by 1 pixel on each side, so the section border stays
        // visible around it.
        func_73733_a(lx + 26, ty + 8, lx + 76, ty + 78, 0xFF201D26, 0xFF0F0E13);

        // The colour is reset to opaque white before the model is drawn, so a tint left over from
        // earlier drawing does not colour it.
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        // The feet are anchored at (lx+51, ty+73) with scale 30. The look direction is the mouse
        // offset from a point 50 pixels above the feet; for example, with the mouse at (lx+51,
        // ty+23) both offsets are 0 and the model looks straight ahead.
        GuiInventory.func_147046_a(lx + 51, ty + 73, 30,
                (float) (lx + 51) - (float) mouseX, (float) (ty + 73 - 50) - (float) mouseY,
                field_146297_k.field_71439_g);

        // Fabrication : titre et flèche vers le résultat.
        Gui.func_73734_a(lx + 87, ty + 12, lx + 89, ty + 21, 0xFFE8B440);
        // The heading is drawn with the font renderer directly, beside the 2-pixel accent bar
        // placed just before it.
        field_146297_k.field_71466_p.func_78276_b("Fabrication", lx + 92, ty + 13, 0xFFECE8F2);
        UiKit.arrow(lx + 126, ty + 37, 15, 0f, 0xFFE8B440);

        for (Slot s : field_147002_h.field_75151_b) {
            // An armour slot is recognised by position and index together: it sits in the x = 8
            // column above y = 70 and has a slot index from 5 to 8.
            boolean isArmor = s.field_75223_e == 8 && s.field_75221_f < 70
                    && s.field_75222_d >= 5 && s.field_75222_d <= 8;
            // Slot index 0 is treated as the crafting result.
            boolean isResult = s.field_75222_d == 0;
            UiKit.slotAt(lx + s.field_75223_e, ty + s.field_75221_f,
                    isResult ? 0xFFE8B440 : isArmor ? 0xFF966818 : 0xFF46424E);
        }
    }
}
