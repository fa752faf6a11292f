/*
 * Backpack item in four tiers; the tier index picks both the slot count and the name. Right-click
 * on the server opens GUI_ID with the player's current hotbar index. The tooltip reads the item
 * count straight from the stack's NBT.
 */
package fr.solvotra.content;

import fr.solvotra.Solvotra;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;

/** Sac à dos : 4 tiers (azurite → solarite), contenu stocké dans la pile, ouverture via GUI */
public class ItemBackpack extends Item {

    public static final int GUI_ID = 1;
    /**
     * Indexed by tier, so tier must be 0 to 3: tier 2 gives 27 slots.
     */
    public static final int[] SIZES = {9, 18, 27, 36};
    public static final String[] NAMES = {"azurite", "rubellite", "obscurium", "solarite"};

    public final int tier;

    public ItemBackpack(int tier) {
        this.tier = tier;
        // Each stack holds exactly one bag, so each bag's contents stay on its own stack.
        this.func_77625_d(1); // setMaxStackSize
    }

    public int size() { return SIZES[tier]; }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        if (!world.field_72995_K)
            player.openGui(Solvotra.instance, GUI_ID, world, player.field_71071_by.field_70461_c, 0, 0);
        return stack;
    }

    /** Nombre d'objets dans le sac */
    public static int countItems(ItemStack s) {
        NBTTagCompound t = s.func_77978_p();
        if (t == null || !t.func_74764_b("Items")) return 0;
        NBTTagList l = t.func_150295_c("Items", 10);
        int n = 0;
        for (int i = 0; i < l.func_74745_c(); i++)
            n += l.func_150305_b(i).func_74771_c("Count");
        return n;
    }

    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean adv) {
        list.add(size() + " cases - clic droit pour ouvrir");
        int n = countItems(stack);
        if (n > 0) list.add("§7Contient " + n + " objet" + (n > 1 ? "s" : ""));
    }
}
