/*
 * One screen class draws five vanilla container types, chosen by the kind constant. The kind sets
 * the height, the header icon, the decoration drawn before the slots, and which output slot is
 * highlighted. The title and, for furnaces, the progress values are read from the inventory behind
 * the container's first slot. The furnace progress is drawn as a fuel gauge and a cooking arrow,
 * both computed from that inventory's numeric fields 0 to 3 every frame.
 */
package fr.solvotra.client;

import net.minecraft.block.Block;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.resources.I18n;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * Interfaces vanilla restylées : établi, fourneau, distributeur, entonnoir, cheval.
 *
 * Les conteneurs vanilla sont conservés : seul l'habillage change. Les cases de sortie
 * (résultat de l'établi, sortie du fourneau) sont mises en évidence.
 */
public class GuiSolvotraVanilla extends GuiContainer {

    /**
     * These kind codes are passed in by the caller. HORSE, and any value outside 0 to 3, gets the
     * fallback item icon.
     */
    public static final int CRAFTING = 0;
    public static final int FURNACE = 1;
    public static final int DISPENSER = 2;
    public static final int HOPPER = 3;
    public static final int HORSE = 4;

    private final int kind;
    private final String title;
    /**
     * This is non-null only for FURNACE screens, and only when the container has at least one
     * slot.
     */
    private final IInventory furnace;

    public GuiSolvotraVanilla(Container container, int kind) {
        super(container);
        this.kind = kind;
        this.field_146999_f = 176;
        // The hopper screen is shorter (133) than the others (166).
        this.field_147000_g = kind == HOPPER ? 133 : 166;

        // The first slot's inventory stands in for the block's inventory; an empty container
        // leaves it null, and the title then becomes empty unless the kind is CRAFTING.
        IInventory inv = container.field_75151_b.isEmpty() ? null
                : container.field_75151_b.get(0).field_75224_c;
        String t;
        // The crafting title is always the translated key, whatever the first slot holds.
        if (kind == CRAFTING) t = I18n.func_135052_a("container.crafting");
        else if (inv != null && inv.func_70005_c_() != null) t = inv.func_145818_k_() ? inv.func_70005_c_() : I18n.func_135052_a(inv.func_70005_c_());
        else t = "";
        this.title = t;

        this.furnace = (kind == FURNACE) ? inv : null;
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        // The label sits 93 pixels above the bottom, so it follows the shorter hopper height
        // automatically.
        UiKit.label(field_146297_k.field_71466_p, I18n.func_135052_a("container.inventory"), 8, field_147000_g - 93);
    }

    @Override
    protected void func_146976_a(float partial, int mouseX, int mouseY) {
        int lx = field_147003_i, ty = field_147009_r;
        Block block =
                kind == CRAFTING ? Blocks.field_150462_ai
                : kind == FURNACE ? Blocks.field_150460_al
                : kind == DISPENSER ? Blocks.field_150367_z
                : kind == HOPPER ? Blocks.field_150438_bZ : null;
        // HORSE, or an unknown kind, leaves the block null and uses the fixed item icon instead.
        ItemStack icon = block != null ? new ItemStack(block) : new ItemStack(Items.field_151141_av);
        UiKit.window(field_146297_k.field_71466_p, lx, ty, lx + field_146999_f, ty + field_147000_g, title, null, icon);

        // Décor propre à chaque interface, posé avant les slots.
        switch (kind) {
            case CRAFTING:
                UiKit.arrow(lx + 90, ty + 39, 28, 0f, 0xFFE8B440);
                break;
            case FURNACE:
                furnaceDecor(lx, ty);
                break;
            case HORSE:
                UiKit.section(field_146297_k.field_71466_p, lx + 26, ty + 18, lx + 78, ty + 70, null);
                break;
        }

        for (Slot s : field_147002_h.field_75151_b) {
            // This flag marks the output slots, which get the highlight colour:
            // slot 0 on the crafting table and slot 2 on the furnace.
            boolean output = (kind == CRAFTING && s.field_75222_d == 0)
                    || (kind == FURNACE && s.field_75222_d == 2);
            UiKit.slotAt(lx + s.field_75223_e, ty + s.field_75221_f,
                    output ? 0xFFE8B440 : 0xFF46424E);
        }
    }

    /**
     * The gauge and arrow are drawn over an empty 13 by 13 box at (57, 36). Fuel is field 0
     * divided by field 1 and is only computed while field 0 is positive. Cooking progress is field
     * 2 divided by field 3. A zero divisor gives 0 instead of a division by zero.
     */
    private void furnaceDecor(int lx, int ty) {
        int x = lx + 57, y = ty + 36;
        UiKit.gauge(x, y, x + 13, y + 13);
        float fuel = 0f, cook = 0f;
        if (furnace != null) {
            if (furnace.func_174887_a_(0) > 0) {
                fuel = furnace.func_174887_a_(1) == 0 ? 0f : (float) furnace.func_174887_a_(0) / (float) furnace.func_174887_a_(1);
            }
            cook = furnace.func_174887_a_(3) == 0 ? 0f : (float) furnace.func_174887_a_(2) / (float) furnace.func_174887_a_(3);
        }
        if (fuel > 0f) {
            // The height is rounded, with a minimum of 1 so that any fuel at all stays visible.
            // For example, a ratio of 0.5 gives a height of 7 (6.5 rounded up), and 0.01 gives 1.
            int h = Math.max(1, Math.round(13f * fuel));
            // The gradient fills upward from the bottom of the box, so h pixels are coloured at
            // its base.
            func_73733_a(x, y + 13 - h, x + 13, y + 13, 0xFFFFC040, 0xFFD02810);
        }
        UiKit.arrow(lx + 80, ty + 38, 24, cook, 0xFFE8B440);
    }
}
