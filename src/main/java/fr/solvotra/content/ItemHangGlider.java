/*
 * Stores an open or closed flag for the glider in the item's NBT. Right-clicking flips it with an
 * arm swing and a sound played from the server, and isOpen is what the glint and tooltip read. The
 * reequip animation is suppressed when only that flag changes.
 */
package fr.solvotra.content;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumAction;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * Le deltaplane : clic droit pour l'ouvrir ou le replier ; ouvert, tu planes
 * doucement en tombant. Le réglage ouvert/fermé est stocké dans le NBT de l'item.
 */
public class ItemHangGlider extends Item {

    private static final String OPEN = "solvotraOpen";

    public ItemHangGlider() {
        func_77625_d(1);
        func_77656_e(400);
    }

    public static boolean isOpen(ItemStack stack) {
        // False for null stacks, other items, or a stack without NBT, so a fresh glider starts
        // closed.
        return stack != null && stack.func_77973_b() instanceof ItemHangGlider
                && stack.func_77942_o() && stack.func_77978_p().func_74767_n(OPEN);
    }

    public static void setOpen(ItemStack stack, boolean open) {
        if (stack == null) return;
        // Creates the tag on first use so the flag can be written.
        if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
        stack.func_77978_p().func_74757_a(OPEN, open);
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        boolean open = !isOpen(stack);
        setOpen(stack, open);
        player.func_71038_i();
        // Uses a higher pitch when opening (1.2) than when closing (0.8), and plays the sound from
        // the server only.
        if (!world.field_72995_K) world.func_72956_a(player, "mob.horse.leather", 0.6f, open ? 1.2f : 0.8f);
        return stack;
    }

    @Override
    public EnumAction func_77661_b(ItemStack stack) {
        return EnumAction.NONE; // aucune animation d'utilisation
    }

    @Override
    public boolean func_77636_d(ItemStack stack) {
        return isOpen(stack);
    }

    /**
     * Ouvrir/fermer (NBT) ne relance pas l'animation de changement d'item.
     */
    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // A stack of the same item in the same slot returns false, so toggling the NBT flag does
        // not replay the equip animation of the item in hand.
        return slotChanged
                || oldStack == null || newStack == null
                || oldStack.func_77973_b() != newStack.func_77973_b();
    }

    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean adv) {
        list.add(isOpen(stack) ? "§aOuvert§7 : tu planes en tombant" : "§7Fermé : clic droit pour l'ouvrir");
        list.add("§7Se referme en touchant le sol ou l'eau");
    }
}
